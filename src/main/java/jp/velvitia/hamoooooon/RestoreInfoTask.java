/*
 * Clears the HELLOSAMPLE_RESTORE_INFO preference by writing an empty string to it, and logs any
 * failure without rethrowing it.
 */
package jp.velvitia.hamoooooon;

class RestoreInfoTask implements Runnable {

	final TwitterPostBaseActivity activity;

	RestoreInfoTask(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			PreferenceKey.HELLOSAMPLE_RESTORE_INFO.setString(activity, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
