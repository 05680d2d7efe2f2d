/*
 * Handles clicks on the Tumblr login preference. When the settings activity reports a user name,
 * it shows that activity's delete dialog; otherwise it opens the Tumblr login screen. Exceptions
 * are logged and passed to AppHelper.showNotification with a long duration, and the click is
 * always reported as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

class TumblrLoginClickListener implements Preference.OnPreferenceClickListener {
    final SettingAllActivity settingActivity;

    TumblrLoginClickListener(SettingAllActivity activity) {

        this.settingActivity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Only null counts as logged out here, so an empty name still leads to the delete
            // dialog.
            if (settingActivity.getTumblrUserName() != null) {
                settingActivity.showDeleteTumblrDialog();
            } else {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.TumblrLoginActivity");
                settingActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(settingActivity, "Fail to connect tumblr server", Toast.LENGTH_LONG);
        }

        return true;
    }
}
