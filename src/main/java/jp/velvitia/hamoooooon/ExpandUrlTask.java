/*
 * Background job that expands a URL, hands a non-empty result to ExpandedUrlUiTask on the UI
 * thread for caching, and shows it in a short notification.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class ExpandUrlTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String url;
	/**
	 * When non-null, the result is cached under this key instead of url.
	 */
	final String fallbackUrl;

	ExpandUrlTask(final TwitterPostBaseActivity activity, final String url, String fallbackUrl) {
		this.activity = activity;
		this.url = url;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public void run() {
		try {
			String newUrl = StringUtils.expandUrl(url);
			if (newUrl != null && !newUrl.equals("")) {
				activity.runOnUiThread(new ExpandedUrlUiTask(this, newUrl));
				AppHelper.showNotification(activity, "Expand:" + newUrl, Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs whether or not expansion succeeded, so dialog 701 is removed on error or on an
			// empty result too.
			try {
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
	}

}
