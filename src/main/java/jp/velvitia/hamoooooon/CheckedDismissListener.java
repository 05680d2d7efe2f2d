/*
 * On dialog dismissal, if the check box exists and is ticked, sets the given preference key to
 * false in the activity settings; a null or unticked box changes nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

class CheckedDismissListener implements DialogInterface.OnDismissListener {
	final TwitterPostBaseActivity activity;
	final CheckBox checkBox;
	final PreferenceKey postType;
	CheckedDismissListener(
		final TwitterPostBaseActivity activity,
		final CheckBox checkBox,
		final PreferenceKey postType) {
			this.activity = activity;
			this.checkBox = checkBox;
			this.postType = postType;
	}
	public void onDismiss(DialogInterface dialog) {
		
		if (checkBox != null && checkBox.isChecked()) {
			activity.settings.setPrefBool(postType, false);
		}
	}
}
