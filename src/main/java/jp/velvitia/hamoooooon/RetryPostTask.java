package jp.velvitia.hamoooooon;

class RetryPostTask implements
		Runnable {

	RetryPostTask(final MultiPostTask multiposttask) {
		parent = multiposttask;
	}

	/**
	 * Hands mode, text and reply id to IconCache.saveEntry. Errors are only printed.
	 */
	public void run() {
		try {
			IconCache.saveEntry(parent.mode, parent.text, parent.inReplyToId);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	final MultiPostTask parent;
}
