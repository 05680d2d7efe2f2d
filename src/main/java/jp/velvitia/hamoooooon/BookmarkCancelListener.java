/*
 * Dialog button listener for the bookmark list whose click callback does nothing, leaving only the
 * dialog's own default button behavior.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BookmarkCancelListener implements DialogInterface.OnClickListener {
    final BookmarkListActivity activity;

    BookmarkCancelListener(BookmarkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
