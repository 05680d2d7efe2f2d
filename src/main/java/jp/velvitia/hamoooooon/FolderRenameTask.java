/*
 * Moves every tweet of the activity's current folder into newName on a background thread, by
 * rewriting each tweet's folder_name and replacing the row, and then deletes the old folder.
 * Dialog 701 is removed on each path. FolderRenameFinisher is posted to reload the folders unless
 * an Error was thrown.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;

class FolderRenameTask implements Runnable {
    final FolderRenameListener renameListener;
    final String newName;

    FolderRenameTask(FolderRenameListener renameListener, String newName) {
        this.renameListener = renameListener;
        this.newName = newName;
    }

    @Override
    public void run() {
        TweetDbHelper helper = null;
        try {
            helper = this.renameListener.activity.openDatabase();
            // folderName is read from the activity both here and at the delete, so it has to stay
            // the same while this runs.
            for (TweetDbItem tweet : helper.getFolderTweets(this.renameListener.activity.folderName)) {
                tweet.folder_name = this.newName;
                helper.replaceTweet(tweet);
            }
            // Runs only after the loop finishes. If a replaceTweet throws, the old folder stays,
            // and the tweets already updated keep the new name.
            helper.deleteFolder(this.renameListener.activity.folderName);
            if (helper != null) {
                helper.close();
            }
            try {
                this.renameListener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (helper != null) {
                helper.close();
            }
            try {
                this.renameListener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            try {
                this.renameListener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
            throw th;
        }
        renameListener.activity.runOnUiThread(new FolderRenameFinisher(this));
    }
}
