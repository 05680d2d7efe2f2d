package jp.velvitia.hamoooooon;

/**
 * Runs on the main thread after preferences were saved in bulk: drops the cached values and reads
 * the settings again.
 */
class PostMainTask implements Runnable {
	final HamoooooonApplication app;

	PostMainTask(HamoooooonApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			app.resetAll();
			app.getDataManager().readConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
