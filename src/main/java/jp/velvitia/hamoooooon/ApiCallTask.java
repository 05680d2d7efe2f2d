/*
 * Runs BaseActivity.shareImage with the three stored strings and then removes dialog 701, whether
 * or not the share succeeded.
 */
package jp.velvitia.hamoooooon;

class ApiCallTask implements Runnable {

	final String first;
	final String second;
	final String third;
	final BaseActivity activity;
	
	ApiCallTask(final BaseActivity activity,final String first,final String second,final String third) {
		this.activity=activity;
		this.first=first;
		this.second=second;
		this.third=third;
	}
	
	public void run() {
		try {
			try {
				activity.shareImage(first, second, third);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} finally {
			// This sits in finally so the dialog goes away after success or failure, and an error
			// from the removal is dropped so it cannot escape run().
			try { activity.removeDialog(701); } catch (final Exception e2) {}
		}
	}
	
}
