/*
 * Dialog button handler with an empty body, so pressing its button runs no app code.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class TweetSearchCancelListener implements
        android.content.DialogInterface.OnClickListener {

    TweetSearchCancelListener() {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
