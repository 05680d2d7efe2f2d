/*
 * Dialog button listener that does nothing, so the button only closes the dialog; the stored
 * activity is not used.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BlockSelectedCancelListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    BlockSelectedCancelListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
