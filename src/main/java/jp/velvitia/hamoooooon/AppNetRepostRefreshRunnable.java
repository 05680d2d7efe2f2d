/*
 * Asks the activity held by the given repost task to refresh when run.
 */
package jp.velvitia.hamoooooon;

class AppNetRepostRefreshRunnable implements Runnable{
	final AppNetRepostTask target;
	AppNetRepostRefreshRunnable(AppNetRepostTask target){
		this.target = target;
	}

	@Override
	public void run() {
		target.activity.onRefresh();
	}
}
