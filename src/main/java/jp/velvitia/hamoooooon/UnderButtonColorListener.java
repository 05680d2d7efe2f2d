/*
 * Saves a picked color value as the UNDER_BUTTON_COLOR preference, reloads the config, then
 * refreshes the picker's host list.
 */
package jp.velvitia.hamoooooon;

class UnderButtonColorListener implements IntCallback {

    final ShowFolderPickerListener adapter;

    UnderButtonColorListener(ShowFolderPickerListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onValueSelected(int value) {
        // The int is stored in decimal text form, so 255 becomes "255".
        PreferenceKey.UNDER_BUTTON_COLOR.setString(adapter.host.getContext(), ""
                + value);
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        adapter.host.notifyDataSetChanged();
    }
}
