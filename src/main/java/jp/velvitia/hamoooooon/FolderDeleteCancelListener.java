/*
 * Click handler that keeps a reference to the activity but does nothing when clicked, so its
 * dialog button changes no folder.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FolderDeleteCancelListener implements DialogInterface.OnClickListener {
    final TweetDbItemListActivity activity;

    FolderDeleteCancelListener(TweetDbItemListActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int position) {
    }
}
