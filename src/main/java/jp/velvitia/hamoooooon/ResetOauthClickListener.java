/*
 * Asks for confirmation before resetting OAuth. The yes button opens the PIN input screen for the
 * current user number, the no button does nothing, and returning true marks the click as handled.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.preference.Preference;

class ResetOauthClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    ResetOauthClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.menu_pref_reset_oauth_title);
        builder.setMessage(R.string.menu_pref_reset_oauth_message);
        builder.setPositiveButton(R.string.dialogyes, new ResetOauthConfirmListener(this));
        builder.setNegativeButton(R.string.dialogno, new ResetOauthCancelListener(this));
        builder.show();
        return true;
    }
}
