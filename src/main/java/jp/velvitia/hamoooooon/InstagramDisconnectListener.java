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
			parent.settingActivity.instagram.disconnect();
			// The account row is refreshed only after disconnect returns; any failure is just
			// logged.
			parent.settingActivity.refreshInstagramAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
