/*
 * Auth callback: on success it refreshes the activity's Instagram summary, and on error it shows
 * the error text as a short toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.AuthListener;

class ToastCallback implements AuthListener {

	final SettingAllActivity	activity;

	ToastCallback(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public void onSuccess() {
		activity.updateInstagramSummary();
	}

	@Override
	public void onError(final String error) {
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
	}
}
