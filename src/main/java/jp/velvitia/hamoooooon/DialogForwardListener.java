/*
 * Forwards a dialog button click to the callback together with the view given at construction.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.View;

final class DialogForwardListener implements DialogInterface.OnClickListener {

    DialogForwardListener(final DialogViewClickListener callback, final View view) {
        this.callback = callback;
        this.view = view;
    }

    final DialogViewClickListener callback;
    final View view;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The callback is not null-checked here, unlike in CustomTextConfirmListener, so it must
        // be non-null.
        this.callback.onDialogClick(dialog, which, this.view);
    }


}
