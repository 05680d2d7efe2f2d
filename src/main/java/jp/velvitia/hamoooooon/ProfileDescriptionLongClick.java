/*
 * Long-press handler that copies the profile user's description, read through StringUtils, to the
 * clipboard.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class ProfileDescriptionLongClick implements View.OnLongClickListener {

	ProfileDescriptionLongClick(ProfileActivity activity) {
		this.activity = activity;
	}

	final ProfileActivity activity;

	public boolean onLongClick(View view) {
		if (activity.user != null) {
			String s = StringUtils.getDescription(activity.user);
			if (s != null) {
				TwitterPostBaseActivity.copyToClipboard(
						activity.getActivity(),
						s);
			}
		}
		// Returning true consumes the long press even when nothing was copied.
		return true;
	}
}
