/*
 * Releases one permit on the given semaphore each time a loader reports its page ready.
 */
package jp.velvitia.hamoooooon.support;

import java.util.concurrent.Semaphore;

/**
 * 終了時のイベントで、セマフォを開放するクラス
 */
final class SemaphoreReleaser implements WebPageListener {

	SemaphoreReleaser(Semaphore semaphore) {
		this.semaphore = semaphore;
	}
	
	final Semaphore semaphore;
	@Override
	public void onPageReady(WebPageLoader loader) {
		this.semaphore.release();
	}
}
