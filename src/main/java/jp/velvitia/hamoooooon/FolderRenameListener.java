/*
 * Handles the rename dialog's button by reading the typed name and taking one of three paths. If
 * no spinner entry has that name, the folder is renamed in place with renameFolder on the calling
 * thread, and a notice and reloadFolders follow. If the name already exists, FolderRenameTask
 * merges into it on a new thread behind dialog 701, unless the name is that of the current folder.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class FolderRenameListener implements DialogViewClickListener {
    final TweetDbItemListActivity activity;

    FolderRenameListener(TweetDbItemListActivity activity) {
        this.activity = activity;
    }

    @Override // jp.velvitia.hamoooooon.DialogViewClickListener
    public void onDialogClick(DialogInterface dialog, int position, View view) {
        EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
        String newName = ((SpannableStringBuilder) editText.getText()).toString();
        try {
            // An empty name only shows a notice, and nothing is written.
            if (newName.length() == 0) {
                AppHelper.showNotification(this.activity, "length 0", Toast.LENGTH_LONG);
            } else if (this.activity.folderAdapter == null || this.activity.folderAdapter.getPosition(newName) < 0) {
                TweetDbHelper helper = null;
                try {
                    helper = this.activity.openDatabase();
                    if (this.activity.folderName != null) {
                        helper.renameFolder(this.activity.folderName, newName);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (helper != null) {
                        helper.close();
                    }
                }
                // This notice and reloadFolders run even when the rename threw or folderName was null.
                AppHelper.showNotification(this.activity, "Folder rename is end", Toast.LENGTH_LONG);
                try {
                    this.activity.reloadFolders();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (this.activity.folderName.equals(newName)) {
                    AppHelper.showNotification(this.activity, "same folder name [" + newName + "]", Toast.LENGTH_LONG);
                    return;
                }
                // In that same case, renaming "a" to "b" reaches this point, and the tweets of "a"
                // are moved into "b".
                this.activity.showDialog(701);
                new Thread(new FolderRenameTask(this, newName)).start();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
