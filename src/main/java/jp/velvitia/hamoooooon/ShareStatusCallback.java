/*
 * Choice-dialog callback that, when confirmed, adds the selected items as tags to the post through
 * the activity.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class ShareStatusCallback implements ChoiceResultListener {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;

	ShareStatusCallback(TwitterPostBaseActivity toast, PostItem tweet) {
		activity = toast;
		this.tweet = tweet;
	}

	@Override
	public void onResult(Boolean isOk, List<String> items) {
		try {

			// isOk is unboxed here, so a null Boolean throws and is caught below.
			if (isOk) {
				activity.addTagsToAccountPost(tweet, items, true);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
