package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.AppHelper;

/**
 * Writes the search and hashtag history of the current account to its file, off the UI thread.
 */
class HashTagCacheWriter implements Runnable {
	final AppConfig config;
	final ArrayList<String> history;

	HashTagCacheWriter(AppConfig config, ArrayList<String> history) {
		this.config = config;
		this.history = history;
	}

	@Override
	public void run() {
		try {
			AppHelper.saveObject(config.context, "HashTagCache", history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
