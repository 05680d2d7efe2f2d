/*
 * Dialog button handler with an empty body; clicking runs no code and the held activity is never
 * used.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final SendMessageListActivity activity;

	NoOpClickListener(SendMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
