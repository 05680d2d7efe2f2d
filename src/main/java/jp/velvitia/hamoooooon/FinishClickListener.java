/*
 * Dialog button that closes the stop screen without stopping the service.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final StopServiceActivity activity;

    FinishClickListener(StopServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        activity.finish();
    }
}
