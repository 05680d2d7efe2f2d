package jp.velvitia.hamoooooon;

class RefreshTimelineTask2 implements Runnable {

	final LoadAndDeleteTask parent;

	RefreshTimelineTask2(final LoadAndDeleteTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Runs on the UI thread, posted by LoadAndDeleteTask after its delete attempt.
			parent.activity.onAccountChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
