/*
 * On confirmation, opens InputPinActivity by explicit class name and passes the current number
 * from AppHelper under the UserId extra. The activity is reached through the click listener that
 * built the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

class ResetOauthConfirmListener implements DialogInterface.OnClickListener {
    final ResetOauthClickListener parent;

    ResetOauthConfirmListener(ResetOauthClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.InputPinActivity");
        intent.putExtra("UserId", AppHelper.getCurrentNumber(parent.activity));
        parent.activity.startActivity(intent);
    }
}
