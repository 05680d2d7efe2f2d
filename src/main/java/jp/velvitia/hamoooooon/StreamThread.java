package jp.velvitia.hamoooooon;

import twitter4j.Status;

/**
 * Hands the mentions queued in the application to the notice listener, one at a time, while a
 * listener is set. It runs for the life of the process.
 */
class StreamThread extends Thread {
	final HamoooooonApplication app;
	volatile NoticeListener listener = null;

	StreamThread(HamoooooonApplication app) {
		super("StreamThread");
		this.app = app;
		setDaemon(true);
		setPriority(Thread.MIN_PRIORITY);
	}

	void setNoticeListener(NoticeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				NoticeListener current = listener;
				Status status = current != null ? app.pollMention() : null;
				if (status != null) {
					current.onMention(status);
				} else {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
