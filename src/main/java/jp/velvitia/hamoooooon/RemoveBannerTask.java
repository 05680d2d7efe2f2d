/*
 * Runs on a worker thread and asks the edit activity's user-info object to remove the profile
 * banner. It then posts a success or "fail" notification.
 */
package jp.velvitia.hamoooooon;

class RemoveBannerTask implements Runnable {

	RemoveBannerTask(RemoveBannerDialogListener listener) {
		this.listener = listener;
	}

	final RemoveBannerDialogListener listener;

	public void run() {
		try {
			listener.activity.getUserInfo()
					.removeProfileBanner();
			AppHelper.showNotification(
					listener.activity,
					"Remove profile banner",
					0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					listener.activity,
					"fail",
					0);
		}
	}
}
