/*
 * When the stop dialog is dismissed by any means, a checked box turns off the BackgroundStart
 * preference; an unchecked box leaves it unchanged.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DismissCheckListener implements DialogInterface.OnDismissListener {
    final StopServiceActivity activity;
    final CheckBox checkBox;

    DismissCheckListener(StopServiceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (checkBox != null && checkBox.isChecked()) {
            PreferenceKey.BackgroundStart.setBooleanValue(false);
        }
    }
}
