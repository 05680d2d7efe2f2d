/*
 * Long-press handler that copies the profile user's location to the clipboard when both the user
 * and the location are non-null.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ProfileLocationLongClick implements View.OnLongClickListener {

	ProfileLocationLongClick(ProfileActivity activity) {
		this.activity = activity;
	}

	final ProfileActivity activity;

	public boolean onLongClick(View view) {
		if( activity.user != null ) {
			if (activity.user.getLocation() != null) {
				TwitterPostBaseActivity.copyToClipboard(
						activity.getActivity(),
						activity.user.getLocation());
			}
		}
		// Returning true consumes the long press whether or not anything was copied.
		return true;
	}
}
