/*
 * Saves the picked colour as a decimal string under the name text colour key and reloads the data
 * manager's config so the change takes effect. It then redraws the adapter.
 */
package jp.velvitia.hamoooooon;

class NameColorPickListener implements IntCallback {
    final NameColorClickListener clickListener;

    NameColorPickListener(NameColorClickListener nameColorClickListener) {
        clickListener = nameColorClickListener;
    }

    @Override
    public void onValueSelected(int color) {
        PreferenceKey.NAME_TEXT_COLOR.setString(clickListener.adapter.getContext(), "" + color);
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        clickListener.adapter.notifyDataSetChanged();
    }
}
