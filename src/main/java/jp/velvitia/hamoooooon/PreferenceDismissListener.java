/*
 * When the dialog closes, turns off the boolean preference named by key if the checkbox exists and
 * is ticked, so one class serves any preference key passed in. A null or unticked checkbox leaves
 * settings unchanged.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Dismiss listener that conditionally updates a preference based on checkbox state
 */
class PreferenceDismissListener implements DialogInterface.OnDismissListener {
    final TwitterPostBaseActivity activity;
    final CheckBox checkBox;
    final PreferenceKey key;

    PreferenceDismissListener(TwitterPostBaseActivity activity, CheckBox checkBox, PreferenceKey key) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.key = key;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.checkBox != null && this.checkBox.isChecked()) {
            this.activity.settings.setPrefBool(this.key, false);
        }
    }
}
