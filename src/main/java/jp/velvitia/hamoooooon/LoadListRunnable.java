/*
 * Background job that lists the device ringtones through SoundEffectManager and stores that list
 * on the application. It then posts UpdateUiRunnable to the UI thread so the folder-condition
 * dialog opens with the list. The progress dialog passed in is dismissed in finally, whether
 * loading succeeded or failed.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;

import java.util.List;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.support.StringUtils;

final class LoadListRunnable implements Runnable {

    final Activity activity;

    final FolderRule settings;

    final LoadingProgressDialog callback;

    LoadListRunnable(Activity activity, FolderRule settings, LoadingProgressDialog callback) {
        this.activity = activity;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<RingtoneInfo> list = SoundEffectManager.getInstance()
                    .listRingtones(activity);
            HamoooooonApplication.getInstance().setEventList(list);
            // The dialog has to be built on the UI thread, hence runOnUiThread.
            activity.runOnUiThread(new UpdateUiRunnable(this, list));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StringUtils.dismissDialog(activity, callback);
        }
    }
}
