/*
 * Dialog button handler with an empty body, so its button runs no app code.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class NoOpDialogListener implements
        android.content.DialogInterface.OnClickListener {

    NoOpDialogListener() {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
