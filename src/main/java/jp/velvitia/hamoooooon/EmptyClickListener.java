/*
 * Dialog button with no action of its own; the dialog closes as usual when the button is pressed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    EmptyClickListener(final TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
