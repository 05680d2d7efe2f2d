/*
 * Refreshes one account by calling StringUtils.refreshAccount with its access token at once and
 * then every intervalMinutes minutes, on a Timer the task owns; stop cancels that Timer.
 */
package jp.velvitia.hamoooooon.service;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import jp.velvitia.hamoooooon.support.StringUtils;

public class InteractionCheckTask extends TimerTask {
	Context context;
	Timer timer;
	String accessToken;
	int intervalMinutes;

	public InteractionCheckTask(Context context, int min, String accessToken) {
		this.context = context;
		this.intervalMinutes = min;
		this.accessToken = accessToken;
	}

	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Timer accepts a task only once, so start works once per instance; 15 minutes gives a
		// period of 900,000 ms.
		timer
				.schedule(this, 0, intervalMinutes
						* 1000 * 60);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void run() {
		// Errors are caught because an exception escaping run would end the Timer's thread and
		// stop all later runs.
		try {
			StringUtils.refreshAccount(context,
					accessToken, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
