/*
 * UI-thread step that passes the updated wallpaper list from SaveImageRunnable to the activity's
 * showWallPapers, printing any error without rethrowing it.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UpdateListRunnable implements Runnable {
    final SaveImageRunnable parent;
    final List list;
    UpdateListRunnable(SaveImageRunnable parent, List list) {
        this.parent = parent;
        this.list = list;
    }
    @Override
    public void run() {
        try {
            parent.activity.showWallPapers(list);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
