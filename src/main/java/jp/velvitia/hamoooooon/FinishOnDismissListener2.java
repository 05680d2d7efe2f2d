/*
 * Finishes the stored activity whenever the dialog is dismissed, so closing the dialog by any
 * route also closes the activity.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {

    FinishOnDismissListener2(final Activity activity) {
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Any exception from finish is printed and swallowed.
        try {
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
