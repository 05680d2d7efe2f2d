/*
 * UI-thread step posted by LoadListRunnable; it opens the folder-condition dialog with the
 * parent's activity and settings plus the loaded ringtone list, printing any exception.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UpdateUiRunnable implements Runnable {

    final LoadListRunnable parent;

    final List list;

    UpdateUiRunnable(LoadListRunnable loadListRunnable, List list) {
        parent = loadListRunnable;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            TwitterPostBaseActivity.showFolderConditionDialog(parent.activity, parent.settings, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
