/*
 * Stores the picked colour as a decimal string in the user text colour preference, then redraws
 * the adapter held by the dialog listener.
 */
package jp.velvitia.hamoooooon;

class UserTextColorListener implements IntCallback {
    final DialogClickListener colorAdapterHolder;

    UserTextColorListener(DialogClickListener colorAdapterHolder) {
        this.colorAdapterHolder = colorAdapterHolder;
    }

    @Override
    public void onValueSelected(int color) {
        HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.USERTEXTCOLOR, "" + color);
        colorAdapterHolder.adapter.notifyDataSetChanged();
    }
}
