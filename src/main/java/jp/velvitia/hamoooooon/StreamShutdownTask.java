package jp.velvitia.hamoooooon;

import java.util.TimerTask;

/**
 * Closes the user stream once the time set in the settings has passed (HamoooooonApplication
 * .scheduleShutdown).
 */
class StreamShutdownTask extends TimerTask {
	@Override
	public void run() {
		try {
			AppHelper.getInstance2().shutDownTwitterStreamAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
