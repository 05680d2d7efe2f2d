/*
 * Dialog button handler with an empty body, so pressing its button runs no app code.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class PostTemplateCancelListener implements
        android.content.DialogInterface.OnClickListener {

    PostTemplateCancelListener() {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
