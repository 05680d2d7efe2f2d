package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

import jp.velvitia.hamoooooon.service.HamoooooonService;

/**
 * Stops the background service, removes its ongoing notice (id 7), then moves the whole task to the back and finishes.
 */
class StopServiceOkListener implements DialogInterface.OnClickListener {
    final StopServiceActivity activity;

    StopServiceOkListener(StopServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        Intent serviceIntent = new Intent(
                activity.getBaseContext(),
                HamoooooonService.class);
        this.activity.stopService(serviceIntent);
        ImageUtils.cancelNotification(activity.getBaseContext(), 7);
        // true moves the task back even when this activity is not its root.
        activity.moveTaskToBack(true);
        activity.finish();
    }
}
