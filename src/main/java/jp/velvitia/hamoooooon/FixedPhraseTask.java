/*
 * Runnable that adds a post's raw text to the fixed-phrase history stored for the activity; errors
 * are printed and otherwise ignored.
 */
package jp.velvitia.hamoooooon;

class FixedPhraseTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;

	FixedPhraseTask(TwitterPostBaseActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			PreferenceKey.FIXED_PHRASE.addToHistory(activity.getActivity(),
					tweet.getRawText());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
