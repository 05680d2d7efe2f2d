/*
 * Worker started by a multi-post job that posts the job's text to the Facebook feed. It then
 * fetches the created item using the string that call returns and hands it to the activity as a
 * sent status.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class FacebookPostTask implements Runnable {

	FacebookPostTask(final MultiPostTask multiposttask) {
		parent = multiposttask;
	}

	public void run() {
		try {
			final String datastring = FacebookUtil.postFeed(parent.activity.getActivity(), parent.text, null);
			// A null return skips the fetch, so the activity hears of no sent status.
			if (datastring != null) {
				final PostItem tweet = FacebookUtil.fetchFeedItem(parent.activity.getActivity(), datastring);
				parent.activity.onStatusSent(tweet);
			}
		} catch (final com.facebook.android.FacebookError facebookerror) {
			facebookerror.printStackTrace();
			// Asks for login again only when isTokenInvalid() is true; other such errors are just printed.
			if (facebookerror.isTokenInvalid()) {
				AppHelper.showNotification(parent.activity.getActivity(), parent.activity.getString(R.string.oauth_reauth), 1);
				parent.activity.openFacebookLogin();
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	final MultiPostTask parent;
}
