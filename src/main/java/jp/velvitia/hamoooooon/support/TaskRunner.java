/*
 * Calls load() on a web page loader; only if it throws does it print the exception and release one
 * semaphore permit, so a waiter is not left blocked.
 */
package jp.velvitia.hamoooooon.support;

import java.util.concurrent.Semaphore;

/**
 * 実際に、リクエストする処理
 */
final class TaskRunner implements Runnable {

	/**
	 * Webページローダー
	 */
	final WebPageLoader task;
	
	/**
	 * セマフォ
	 */
	final Semaphore semaphore;
	
	/**
	 * コンストラクタ
	 * @param task
	 * @param semaphore
	 */
	TaskRunner(WebPageLoader task, Semaphore semaphore) {
		this.task = task;
		this.semaphore = semaphore;
	}
	
	@Override
	public void run() {
		try {
			task.load();
		}
		catch(Exception e) {
			e.printStackTrace();
			// 失敗時はセマフォを開放する
			this.semaphore.release();
		}
	}
}
