/*
 * Dialog button handler that clears the stored sent messages for the activity's user and then
 * closes the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final SendMessageListActivity activity;

	ConfirmDeleteListener(SendMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If clearing throws, finish is skipped and the screen stays open.
			IconCache.clearSendMessages(activity.getUserId2());
			activity.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
