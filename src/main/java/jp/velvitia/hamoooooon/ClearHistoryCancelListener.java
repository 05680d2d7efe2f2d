/*
 * Dialog button handler with an empty body, so pressing its button runs no app code.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class ClearHistoryCancelListener implements
        android.content.DialogInterface.OnClickListener {

    ClearHistoryCancelListener() {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
