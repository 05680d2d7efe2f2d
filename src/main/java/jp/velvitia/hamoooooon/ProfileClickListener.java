/*
 * Click handler that opens the App.net user screen for the current user, named "me", using the
 * activity's access token and no further argument.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    ProfileClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = AppNetUserActivity.createIntent(activity.getAccessToken(), "me", (String) null);
        activity.startActivity(intent);
    }

    final MessageWrapperListActivity activity;
}
