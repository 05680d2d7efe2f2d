/*
 * Takes a color chosen for a highlight rule's background, stores it on the owner's rule, shows it
 * on the owner's label and puts the default-color text back on the owner's button.
 */
package jp.velvitia.hamoooooon;

class HighlightBgColorListener implements IntCallback {

    final HighlightColorClickListener owner;

    HighlightBgColorListener(HighlightColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(int color) {
        owner.highlight.backgroundColor = color;
        owner.label.setBackgroundColor(owner.highlight.backgroundColor);

    /*
     * Text of button will reset.
     */
        owner.button.setText(owner.activity.getString(R.string.highlight_default_color));
    }
}
