/*
 * When the dialog is dismissed with the check box present and ticked, and a preference key is set,
 * the key is turned off both via its own setBoolean on the activity and in the activity settings.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

class PostTypeDismissListener implements DialogInterface.OnDismissListener {
	final TwitterPostBaseActivity activity;
	final CheckBox checkBox;
	final PreferenceKey postType;
	PostTypeDismissListener(
		final TwitterPostBaseActivity activity,
		final CheckBox checkBox,
		final PreferenceKey postType) {
			this.activity = activity;
			this.checkBox = checkBox;
			this.postType = postType;
	}
	public void onDismiss(DialogInterface dialog) {
	
		if (checkBox != null && checkBox.isChecked()) {
			if (postType != null) {
				postType.setBoolean(activity, false);
				activity.settings.setPrefBool(postType, false);
			}
		}
	}
}
