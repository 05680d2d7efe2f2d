package jp.velvitia.hamoooooon;

/**
 * Loads the current account's friend and follower ids at start, at low priority, so timelines
 * can mark the relation of each author.
 */
class PreloadTask implements Runnable {
	final HamoooooonApplication app;

	PreloadTask(HamoooooonApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			if (AppHelper.getAccounts(app, false).size() > 0) {
				AppHelper.getInstance2().getFriendIds(app, false);
				AppHelper.getInstance2().getFollowerIds(app, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
