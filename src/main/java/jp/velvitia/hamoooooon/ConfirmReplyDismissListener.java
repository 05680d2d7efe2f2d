/*
 * Whenever the dialog closes, a ticked checkbox turns CONFIRM_REPLY_MYSELF off, and an unticked
 * one leaves it unchanged; checkBox must be non-null because it is read without a check.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

/** Confirm reply dismiss listener */
class ConfirmReplyDismissListener implements DialogInterface.OnDismissListener {
    final TwitterPostBaseActivity activity;
    final CheckBox checkBox;
    ConfirmReplyDismissListener(TwitterPostBaseActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (checkBox.isChecked()) {
            this.activity.settings.setPrefBool(PreferenceKey.CONFIRM_REPLY_MYSELF, false);
        }
    }
}
