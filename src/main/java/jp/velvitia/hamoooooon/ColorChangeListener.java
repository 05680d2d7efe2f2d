/*
 * Color-picker callback: it saves the chosen color as the body text color preference, reloads the
 * app config, and then tells the parent adapter that its data changed.
 */
package jp.velvitia.hamoooooon;

class ColorChangeListener implements IntCallback
{
    final OpenMenuClickListener adapter;

    ColorChangeListener(OpenMenuClickListener adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onValueSelected(int color)
    {
        // String concatenation stores the int in decimal form, so -1 is saved as "-1".
        PreferenceKey.BODY_TEXT_COLOR.setString(adapter.parent.getContext(), "" + color);
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        adapter.parent.notifyDataSetChanged();
    }
}
