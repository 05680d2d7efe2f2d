/*
 * Toggles the Evernote posting account when its settings preference is clicked. If an account name
 * is stored, the click clears it and refreshes the settings summary. If none is stored, it opens
 * the single-user picker limited to Evernote users and waits for a result under request code 2233,
 * which the settings activity must handle.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

class EvernoteAccountClickListener implements Preference.OnPreferenceClickListener {

    final SettingAllActivity settingActivity;

    EvernoteAccountClickListener(SettingAllActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        try {
            // A null name and an empty name both count as no account, so either one leads to the
            // picker.
            String name = PreferenceKey.SendEvernotePostAccount.getStringValue();
            if (name != null && name.length() != 0) {
                // 無効にする
                PreferenceKey.SendEvernotePostAccount.setStringValue("");
                settingActivity.updateEvernoteSummary();
            } else {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                intent.putExtra("UserTW", false);
                intent.putExtra("UserENNB", true);
                settingActivity.startActivityForResult(intent, 2233);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in either branch is logged and passed to AppHelper.showNotification with a
            // long duration instead of being thrown on.
            AppHelper.showNotification(settingActivity, "Fail to connect tumblr server", Toast.LENGTH_LONG);
        }

        // True reports the click as handled, even when an exception was caught.
        return true;
    }
}
