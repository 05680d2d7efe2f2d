/*
 * UI-thread step that records an expanded URL in the application-wide map and refreshes the
 * activity's list.
 */
package jp.velvitia.hamoooooon;

class ExpandedUrlUiTask implements Runnable {

	final ExpandUrlTask parent;
	final String expandedUrl;

	ExpandedUrlUiTask(final ExpandUrlTask task, final String expandedUrl) {
		parent = task;
		this.expandedUrl = expandedUrl;
	}

	@Override
	public void run() {
		// Store the expansion under the fallback URL when one was given.
		if (parent.fallbackUrl != null) {
			HamoooooonApplication.getInstance().putExpandedUrl(parent.fallbackUrl,
					expandedUrl);
		} else {
			HamoooooonApplication.getInstance().putExpandedUrl(parent.url,
					expandedUrl);
		}
		// The refresh comes after the put, so redrawn rows read the updated map.
		parent.activity.notifyAdapterChanged();
	}

}
