/*
 * Stores a color picked for a highlight rule's text on the owner's rule and shows it in the
 * owner's preview. It then relabels the owner's button, and the next click on that button clears
 * the color.
 */
package jp.velvitia.hamoooooon;

class HighlightTextColorListener implements IntCallback {

    final HighlightTextColorClickListener owner;

    HighlightTextColorListener(HighlightTextColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(int color) {
        owner.highlight.foregroundColor = color;
        owner.colorPreview.setBackgroundColor(owner.highlight.foregroundColor);

    /*
     * Text of button will reset.
     */
        owner.colorButton.setText(
                owner.activity.getString(R.string.highlight_default_color));
    }
}
