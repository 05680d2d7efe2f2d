/*
 * Dialog button listener that asks the activity to block the selected items. Any exception from
 * blockSelected is logged and swallowed, so the dialog closes normally.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BlockSelectedClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    BlockSelectedClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.blockSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
