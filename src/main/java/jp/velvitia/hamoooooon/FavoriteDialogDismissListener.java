/*
 * On dialog dismissal, when the check box exists and is ticked and a preference key is given,
 * writes false for that key twice: through the key's own setBoolean on the activity and through
 * the activity settings.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

class FavoriteDialogDismissListener implements DialogInterface.OnDismissListener {
	final TwitterPostBaseActivity activity;
	final CheckBox checkBox;
	final PreferenceKey postType;
	FavoriteDialogDismissListener(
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
