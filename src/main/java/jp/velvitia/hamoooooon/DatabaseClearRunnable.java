/*
 * Background task that wipes the bitmap file cache and then removes dialog 7777 from the activity.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.imageloader.BitmapFileCache;

class DatabaseClearRunnable implements Runnable {

	final SettingActivity	activity;

	DatabaseClearRunnable(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public void run() {

		try {
			BitmapFileCache.getInstance().clearAll();
		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			// ダイアログを閉じる
			try {
				activity.removeDialog(7777);
			} catch (final Exception ex) {

			}
		}
	}
}
