/*
 * Makes a stretch of text clickable so that tapping it opens the app's profile screen, passing the
 * user name as the UserId extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public class DirectMessageProfileLinkSpan extends ClickableSpan {
    final DirectMessageActivity activity;

    public DirectMessageProfileLinkSpan(DirectMessageActivity activity, String userId, Context context) {
        this.activity = activity;
        // Drops the first character, so "@alice" is stored as "alice"; an empty string throws
        // here.
        this.userId = userId.substring(1);
        this.context = context;
    }

    private String userId;

    private Context context;

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
        intent.putExtra("UserId", userId);
        // NEW_TASK is set because the start goes through the given context, which need not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

    }
}
