/*
 * Deletes every direct-message row through the database helper on a worker thread, then reports
 * Success or Fail with a short notification.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class ClearDirectMessageTask implements Runnable {
    final ClearDirectMessageConfirmListener parent;

    ClearDirectMessageTask(ClearDirectMessageConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Declared outside the try so finally can close it; it stays null if open throws, and then
        // the close is skipped.
        DirectMessageDbHelper helper = null;
        try {
            // The activity is reached through the confirm listener and then through the click
            // listener that built the dialog.
            helper = DirectMessageDbHelper.open(parent.parent.activity);
            helper.deleteAll();

            AppHelper.showNotification(parent.parent.activity, "Success",
                    Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();

            AppHelper.showNotification(parent.parent.activity, "Fail",
                    Toast.LENGTH_SHORT);
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
