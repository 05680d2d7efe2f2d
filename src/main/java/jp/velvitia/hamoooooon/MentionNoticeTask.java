package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Status;

/**
 * Stores a fetched page of mentions and raises their notices, off the UI thread.
 */
class MentionNoticeTask implements Runnable {
	final HamoooooonApplication app;
	final int accountNumber;
	final List<Status> mentions;

	MentionNoticeTask(HamoooooonApplication app, int accountNumber, List<Status> mentions) {
		this.app = app;
		this.accountNumber = accountNumber;
		this.mentions = mentions;
	}

	@Override
	public void run() {
		app.storeMentions(accountNumber, mentions);
	}
}
