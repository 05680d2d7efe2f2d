/*
 * Delayed task that stops one ringtone. playPreview posts it to run after the preview length, and
 * if stop fails the error is logged, not thrown.
 */
package jp.velvitia.hamoooooon;

import android.media.Ringtone;

class RingtoneStopper implements Runnable {
	final SoundEffectManager manager;
	final Ringtone ringtone;
	
	RingtoneStopper(SoundEffectManager manager,Ringtone ringtone){
		this.manager = manager;
		this.ringtone = ringtone;
	}
	public void run() {
		try {
			ringtone.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
}
