/*
 * Runnable that shows a popup menu for the stored item list when it runs, so the display can be
 * posted for later. Any exception is printed, not thrown.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class DelayedCommandTask implements Runnable {
    final CheckableItemList command;
    final TwitterPostBaseActivity activity;

    DelayedCommandTask(TwitterPostBaseActivity activity, CheckableItemList command) {
        super();
        this.activity = activity;
        this.command = command;
    }

    public void run() {
        try {
            activity.showPopupMenu(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
