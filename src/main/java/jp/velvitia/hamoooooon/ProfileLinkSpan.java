/*
 * Clickable text span that opens the profile screen for the user whose name it was built from.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public class ProfileLinkSpan extends ClickableSpan {
	final StoreDirectMessageActivity activity;
	private String userId;
	private Context context;

	public ProfileLinkSpan(StoreDirectMessageActivity activity, String userId, Context context) {
		super();
		this.activity = activity;
		// Drops the first character, for example "@name" becomes "name", so userId must have at
		// least one character.
		this.userId = userId.substring(1);
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.ProfileActivity");
        intent.putExtra("UserId", userId);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

}
