/*
 * Dialog button handler that calls ImageUtils.deleteRecords for the activity's recordTable and
 * shows a short success or failure notification.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.Toast;

class FollowerRecordsDeleteListener implements DialogInterface.OnClickListener {
    final FollowerRecordsListActivity activity;

    FollowerRecordsDeleteListener(FollowerRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // 削除
            ImageUtils.deleteRecords(activity, activity.recordTable);

            AppHelper.showNotification(activity,
                    activity.getString(R.string.toast_delete_success),
                    Toast.LENGTH_SHORT);
            // The activity closes only after a successful delete; on failure it stays open behind
            // the error notice.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity,
                    activity.getString(R.string.toast_delete_fail),
                    Toast.LENGTH_SHORT);
        }
    }
}
