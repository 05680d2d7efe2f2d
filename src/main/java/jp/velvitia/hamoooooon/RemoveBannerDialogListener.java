/*
 * Confirm handler for banner removal that starts a RemoveBannerTask on a new thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class RemoveBannerDialogListener implements DialogInterface.OnClickListener {

	RemoveBannerDialogListener(ProfileEditActivity activity) {
		this.activity = activity;
	}

	final ProfileEditActivity activity;

	public void onClick(DialogInterface dialog, int button) {
		new Thread(new RemoveBannerTask(this)).start();
	}
}
