/*
 * Runs on the handler's thread and turns auth-flow messages into UI outcomes: MSG_ERROR dismisses
 * the dialog and reports a failure text chosen by arg1 (1 token, 2 user info), MSG_SUCCESS
 * continues through onAuthSuccess, and any other code dismisses the dialog and reports success.
 */
package jp.velvitia.hamoooooon.instagram;

import android.os.Handler;
import android.os.Message;

class AuthHandler extends Handler {
    final InstagramAuthClient owner;
    AuthHandler( InstagramAuthClient parent ) {
        owner = parent;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InstagramAuthClient.MSG_ERROR) {
            owner.dialog.dismiss();
            if (msg.arg1 == 1) {
                owner.authListener.onError("Failed to get access token");
            } else if (msg.arg1 == 2) {
                owner.authListener.onError("Failed to get user information");
            }
        } else if (msg.what == InstagramAuthClient.MSG_SUCCESS) {
            owner.onAuthSuccess();
        } else {
            owner.dialog.dismiss();
            owner.authListener.onSuccess();
        }
    }
}
