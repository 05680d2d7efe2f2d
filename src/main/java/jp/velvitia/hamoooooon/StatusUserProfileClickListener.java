/*
 * Opens the profile screen for the author of the status that the parent StatusViewUpdater holds
 * when clicked, starting ProfileActivity from the activity reached through that updater's owner
 * chain.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class StatusUserProfileClickListener implements View.OnClickListener {
    final StatusViewUpdater parent;

    StatusUserProfileClickListener(StatusViewUpdater parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(View arg0) {
        // Any failure, such as a missing status or user, is printed and the click is dropped.
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
            // ProfileActivity receives the screen name under "UserId", not a numeric user id.
            intent.putExtra("UserId", this.parent.status.getUser().getScreenName());
            this.parent.parent.owner.activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
