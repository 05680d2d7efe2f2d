package jp.velvitia.hamoooooon;

/**
 * Shows the failed image post dialog; exceptions are only logged.
 */
class RefreshTask2 implements Runnable {
	final ImagePostTask parent;
	
	RefreshTask2(final ImagePostTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			parent.activity.showFailImagePostDialog();
		} catch (final Exception e) { e.printStackTrace(); }
	}
}
