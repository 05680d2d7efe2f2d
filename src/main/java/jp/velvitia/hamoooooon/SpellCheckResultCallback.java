/*
 * Handles spell-check results. With no corrections it shows a notification and, in one activity
 * mode, finishes with an empty replace_key result; otherwise it posts the list to the UI thread
 * for display.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringListListener;

class SpellCheckResultCallback implements StringListListener {
	final TwitterPostBaseActivity activity;

	SpellCheckResultCallback(
			TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onResult(List<String> corrections) {
		try {

			// A null list and an empty list are handled the same way.
			if (corrections ==null || corrections.size() == 0) {
				String msg = activity.getString(R.string.toast_no_spell);
				AppHelper.showNotification(activity, msg,0);
				if (activity.isEvernoteEnabled()) {
					Intent it = new Intent();
					it.putExtra("replace_key", "");
					activity.setResult(Activity.RESULT_OK, it);
					activity.finish();
				}
				return;
			}
			activity.runOnUiThread(new SpellResultPostRunnable(this, corrections));

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// The finally block removes dialog 701 on every path, including the early return
			// above.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
