/*
 * Handler for the "Yes" button of the Instagram disconnect dialog. It disconnects the settings
 * activity's client, then refreshes the Instagram summary so it shows the new state, and logs any
 * exception.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class InstagramDisconnectListener implements DialogInterface.OnClickListener {
	final InstagramClickListener parent;

	InstagramDisconnectListener(InstagramClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		try {
			parent.settingActivity.instagramClient.disconnect();
			parent.settingActivity.updateInstagramSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
