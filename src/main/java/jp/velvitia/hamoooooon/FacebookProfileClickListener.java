/*
 * Click handler that opens the Facebook menu for the signed-in user's own profile, and does
 * nothing when the stored Facebook id is null or empty.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class FacebookProfileClickListener implements View.OnClickListener {
    FacebookProfileClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        try {
            String userId = HamoooooonApplication.getInstance().getFacebookId();
            if (userId != null && userId.length() > 0)
                activity.showFbMenuWithFlag(userId, "FB:MY PROFILE", true);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
