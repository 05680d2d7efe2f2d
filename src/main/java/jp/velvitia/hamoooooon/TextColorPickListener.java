/*
 * Saves the picked colour as a decimal string for the reply text colour and redraws the adapter so
 * its rows show it.
 */
package jp.velvitia.hamoooooon;

class TextColorPickListener implements IntCallback {
    final TextColorClickListener clickListener;

    TextColorPickListener(TextColorClickListener textColorClickListener) {
        clickListener = textColorClickListener;
    }

    @Override
    public void onValueSelected(int color) {
        AppHelper.setReplyTextColor(clickListener.adapter.activity, "" + color);
        clickListener.adapter.notifyDataSetChanged();
    }
}
