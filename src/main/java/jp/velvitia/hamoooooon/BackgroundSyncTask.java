package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

/**
 * Once a Facebook session is open, asks Facebook who the signed-in user is and keeps that id.
 */
class BackgroundSyncTask implements Runnable {
	final HamoooooonApplication app;

	BackgroundSyncTask(HamoooooonApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			com.facebook.android.Facebook facebook = FacebookUtil.openSession(app, false);
			if (facebook != null) {
				String response = facebook.request("me", app.buildLocaleBundle(), "GET");
				app.setFacebookId(com.facebook.android.Util.parseJson(response).getString("id"));
				PreferenceKey.FacebookMeJson.setStringValue(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A later request may try again.
			app.syncStarted = false;
		}
	}
}
