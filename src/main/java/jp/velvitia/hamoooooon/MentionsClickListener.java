/*
 * Click handler that opens a new MessageWrapperListActivity for App.net posts mentioning the
 * current user, passing the activity's access token and the user id "me" as extras.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class MentionsClickListener implements View.OnClickListener {
    MentionsClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "AppNet.MentionPosts");
        intent.putExtra("AppNetAccessToken", activity.getAccessToken());
        intent.putExtra("AppNetUserId", "me");
        activity.startActivity(intent);
    }

    final MessageWrapperListActivity activity;
}
