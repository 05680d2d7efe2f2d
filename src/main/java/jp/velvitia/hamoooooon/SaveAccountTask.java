/*
 * Worker started by a multi-post job for one Tumblr account. It posts the text as a Tumblr text
 * post to the blog found from the account number, then clears the post edit box on the UI thread.
 * The title is the activity's header text when one is set. Otherwise both title and body are split
 * out of the text itself. Errors are only printed, and they skip the clearing.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.HeaderedText;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class SaveAccountTask implements
		Runnable {

	SaveAccountTask(final MultiPostTask multiposttask,
			final PostAccount postaccount1) {
		parent = multiposttask;
		account = postaccount1;
	}

	public void run() {
		try {
			String header = parent.activity.getHeaderText();
			String s = parent.text;
			// Example: with an empty header, HeaderedText supplies both title and body. With a
			// non-empty header, the full text becomes the body.
			if (header == null || header.length() == 0) {
				final HeaderedText headeredtext = new HeaderedText(parent.text, null);
				headeredtext.parseHeader();
				header = headeredtext.getHeader();
				s = headeredtext.getBody();
			}

			final Account blogAccount= FeedTypes.getTumblrBlogAt(account.getUserNum());
			final TumblrClient taumblrclient = TumblrClient.fromSavedCredentials();
			taumblrclient.createTextPost(blogAccount.getName(), header, s);
			parent.activity.getActivity().runOnUiThread(new ClearTextRunnable(this));
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	final MultiPostTask parent;
	final PostAccount account;
}
