/*
 * Click handler that opens the Instagram user menu for the signed-in account, turning the user id
 * into a string by concatenation; it does nothing without an account.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class InstagramProfileClickListener implements View.OnClickListener {
    InstagramProfileClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(HamoooooonApplication.getInstance().getInstagramAccount() != null)
            activity.showInstagramUserMenu("" + HamoooooonApplication.getInstance().getInstagramUserId(), "MY PROFILE");
    }

    final MessageWrapperListActivity activity;
}
