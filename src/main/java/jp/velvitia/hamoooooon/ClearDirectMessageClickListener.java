/*
 * Asks for confirmation before the direct-message database is wiped. It builds a yes/no dialog:
 * the yes button goes to the confirm listener, which starts the delete on a worker thread, and the
 * no button does nothing. Returning true marks the click as handled.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.preference.Preference;

class ClearDirectMessageClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    ClearDirectMessageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.clear_direct_message_database_dialog_title);
        builder.setMessage(R.string.clear_direct_message_database_dialog_message);
        builder.setPositiveButton(R.string.dialogyes, new ClearDirectMessageConfirmListener(this));
        builder.setNegativeButton(R.string.dialogno, new ClearDirectMessageCancelListener(this));
        builder.show();
        return true;
    }
}
