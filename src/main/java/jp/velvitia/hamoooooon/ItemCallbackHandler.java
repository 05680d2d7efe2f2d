package jp.velvitia.hamoooooon;

/**
 * The ItemCallback of a TwitterPostBaseActivity.
 */
class ItemCallbackHandler implements ItemCallback {
	final TwitterPostBaseActivity activity;

	ItemCallbackHandler(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}
}
