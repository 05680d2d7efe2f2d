package jp.velvitia.hamoooooon;

/** Stores the colour picked for the retweet number */
class RetweetNumberColorListener implements IntCallback {
    final RetweetNumberColorClickListener listener;
    RetweetNumberColorListener(RetweetNumberColorClickListener listener) {
        this.listener = listener;
    }
    /**
     * The colour is stored as a string. Settings are refreshed before notifyDataSetChanged so the
     * redraw reads the new value.
     */
    @Override
    public void onValueSelected(int color) {
        PreferenceKey.RETWEET_NUMBER_COLOR.setString(this.listener.owner.getContext(), color + "");
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        this.listener.owner.notifyDataSetChanged();
    }
}
