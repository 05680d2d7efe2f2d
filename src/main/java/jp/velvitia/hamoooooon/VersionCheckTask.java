package jp.velvitia.hamoooooon;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Background task that compares the current app version against the
 * stored version code.  If the app was updated and the stored version
 * is older, schedules the update dialog on the UI thread.
 */
class VersionCheckTask implements Runnable {

    final HelloSample sample;

    VersionCheckTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            String packageName = sample.getPackageName();

            PackageInfo pi = sample.getPackageManager().getPackageInfo(
                packageName, PackageManager.GET_META_DATA);
            int versionCode = AppHelper.getVersionCode(sample);
            // A stored code of 0 or less means no earlier version, so no dialog.
            if (versionCode > 0) {
                // Shows the dialog only when the stored code is older, e.g. stored 5 and installed
                // 6.
                if (versionCode < pi.versionCode) {
                    sample.runOnUiThread(new VersionUpdateDialogTask(this));
                }
            }
            // Saved on every run, so the dialog appears once per upgrade.
            AppHelper.saveVersionCode(sample, pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
