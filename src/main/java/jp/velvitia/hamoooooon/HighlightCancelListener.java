/*
 * A dialog click handler whose body is empty, so a click on its button does no work of its own; it
 * only keeps the activity it was built with.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class HighlightCancelListener implements DialogInterface.OnClickListener {

    final HighlightTweetCursorActivity activity;

    HighlightCancelListener(HighlightTweetCursorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
