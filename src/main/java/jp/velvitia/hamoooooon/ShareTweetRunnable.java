package jp.velvitia.hamoooooon;

import android.content.Intent;

class ShareTweetRunnable implements Runnable {
	final ShareTweetListener owner;
	ShareTweetRunnable(ShareTweetListener shareTweetListener) {
		this.owner = shareTweetListener;
	}

	@Override
	public void run() {
		try {
			// Runs on a worker thread; the settings must be read before the compose screen opens
			// with the share text.
			HamoooooonApplication.getInstance().getDataManager().readConfig();
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HelloSample");
			intent.putExtra("Tweet", owner.activity.getString(R.string.hamoooooon_share_post));
			owner.activity.startActivity(intent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
