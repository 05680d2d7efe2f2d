/*
 * Reads the folder names from the database on a background thread. Unless silent is set, it stores
 * them in the activity and rebuilds the folder spinner through FolderSpinnerUpdater on the UI
 * thread. When showMakeFolderDialog() is true and at least one name exists, the list is also saved
 * to the data manager under the current account number.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class FolderListLoader implements Runnable {
    final TweetDbItemListActivity activity;
    final boolean silent;
    final String folderName;

    FolderListLoader(TweetDbItemListActivity activity, boolean silent,
                     String folderName) {
        this.activity = activity;
        this.silent = silent;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        TweetDbHelper helper = null;
        try {
            int number = AppHelper.getCurrentNumber(this.activity.getActivity());
            helper = this.activity.openDatabase();
            List<String> names = helper.getFolderNames();
            if (this.activity.showMakeFolderDialog() && names.size() > 0) {
                HamoooooonApplication.getInstance().getDataManager().saveGroupList(names, number);
            }
            if (this.silent) {
                // Returning here still runs the finally block, so the helper is closed and dialog
                // 701 is removed.
                return;
            }
            activity.folderNames = names;
            if (activity.folderNames.size() > 0) {
                this.activity.folderName = this.activity.folderNames.get(0);
            } else {
                // With no folders, the name is set to an empty string rather than null.
                this.activity.folderName = "";
            }
            this.activity.runOnUiThread(new FolderSpinnerUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
            try {
                this.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
        }
    }
}
