/*
 * Button handler that starts a folder delete. It shows dialog 701 and then runs FolderDeleteTask
 * on a new thread, and that task removes the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FolderDeleteListener implements DialogInterface.OnClickListener {
    final TweetDbItemListActivity activity;

    FolderDeleteListener(TweetDbItemListActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int position) {
        this.activity.showDialog(701);
        new Thread(new FolderDeleteTask(this)).start();
    }
}
