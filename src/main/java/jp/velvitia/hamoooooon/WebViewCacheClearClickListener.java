/*
 * Asks for confirmation before clearing the web view cache. Yes goes to
 * WebViewCacheClearConfirmListener, which clears cache, form data, history and cookies, while no
 * goes to IgnoreDialogClickListener.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.preference.Preference;

class WebViewCacheClearClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    WebViewCacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.WebWiewCacheClear_title);
        builder.setMessage(R.string.WebWiewCacheClear_message);
        builder.setPositiveButton(R.string.dialogyes, new WebViewCacheClearConfirmListener(this));
        builder.setNegativeButton(R.string.dialogno, new IgnoreDialogClickListener(this));
        builder.show();
        return true;
    }
}
