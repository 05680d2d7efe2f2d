package jp.velvitia.hamoooooon;

class RefreshRunnable3 implements Runnable{
	final AppNetRepostTask target;
	RefreshRunnable3(AppNetRepostTask target){
		this.target = target;
	}

	@Override
	public void run() {
		// Refreshes the task's activity when this runnable is posted.
		target.activity.onRefresh();
	}
}
