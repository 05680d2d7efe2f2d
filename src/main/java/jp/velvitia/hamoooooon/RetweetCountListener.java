package jp.velvitia.hamoooooon;

/** Listener for retweet count slider changes */
class RetweetCountListener implements IntCallback {
    final RetweetNumberColorClickListener listener;
    RetweetCountListener(RetweetNumberColorClickListener listener) {
        this.listener = listener;
    }
    /**
     * The count is stored as a string. Settings are refreshed before notifyDataSetChanged so the
     * redraw reads the new value.
     */
    @Override
    public void onValueSelected(int count) {
        PreferenceKey.RETWEET_NUMBER_COLOR.setString(this.listener.owner.getContext(), count + "");
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        this.listener.owner.notifyDataSetChanged();
    }
}
