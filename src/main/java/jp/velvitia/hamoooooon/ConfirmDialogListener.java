/*
 * Dialog button handler that passes its stored callback, activity and view, plus the clicked
 * dialog, to AppHelper.handleRetweetConfirm; the button index is ignored.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    ConfirmDialogListener(final DialogViewClickListener callback, final Activity activity,
                          final View view) {
        this.callback = callback;
        this.activity = activity;
        this.view = view;
    }

    final DialogViewClickListener callback;
    final Activity activity;
    final View view;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The boolean result is discarded here, whereas EnterKeyDismissListener dismisses only
        // when it is true.
        AppHelper.handleRetweetConfirm(this.callback, this.activity, this.view, dialog);

    }


}
