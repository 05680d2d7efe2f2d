/*
 * Deadline task for LocationFinder, run on its Timer thread: it reports lastLocation, or null, to
 * the callback, ignores the returned verdict, then cancels the timer and stops the finder.
 */
package jp.velvitia.hamoooooon;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {

	final LocationFinder finder;

	LocationTimeoutTask(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void run() {
		try {
			if (this.finder.callback != null) {
				if (this.finder.lastLocation != null) {
					this.finder.callback.isAcceptable(this.finder.lastLocation);
				} else {
					this.finder.callback.isAcceptable(null);
				}
			}
			if (this.finder.timeoutTimer != null) {
				this.finder.timeoutTimer.cancel();
				this.finder.timeoutTimer = null;
			}
			this.finder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
