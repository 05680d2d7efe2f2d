/*
 * Fetches the Tumblr user info with the saved credentials and stores its string form on the
 * application instance. If the fetch fails, the exception is only logged and setTumblrUserInfo is
 * not called.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class CacheStoreRunnable implements Runnable {

	private final MessageWrapperListActivity activity;

	CacheStoreRunnable(MessageWrapperListActivity messageWrapperListActivity) {
		this.activity = messageWrapperListActivity;
	}

	@Override
	public void run() {
		try {
			String json = TumblrClient.fromSavedCredentials()
					.getUserInfo().toString();
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			app.setTumblrUserInfo(json);

		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
