package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.instagram.AuthListener;

/**
 * Result of the Instagram sign-in started from a post screen: reloads on success, tells the user
 * on failure.
 */
class InstagramAuthHandler implements AuthListener {
	final TwitterPostBaseActivity activity;

	InstagramAuthHandler(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.onAccountChanged();
	}

	@Override
	public void onError(String error) {
		AppHelper.showNotification(activity, error, 1);
	}
}
