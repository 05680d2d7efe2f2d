package jp.velvitia.hamoooooon;

/**
 * Builds the post template history on first use, off the UI thread.
 */
class PostTemplateTask implements Runnable {
	final HamoooooonApplication app;

	PostTemplateTask(HamoooooonApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			app.buildPostTemplateHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
