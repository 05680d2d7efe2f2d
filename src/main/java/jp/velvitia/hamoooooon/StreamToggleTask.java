/*
 * Flips the streaming setting: it reads STREAMING_SWITCH and shuts down the current stream. If
 * streaming was off, it opens a new stream, attaches the UI handler to its listener and saves
 * true; if it was on, it leaves the stream shut and saves false. onSetup runs after either branch.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;

class StreamToggleTask implements Runnable {
	final TwitterPostBaseActivity activity;
	 
	StreamToggleTask(final TwitterPostBaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			boolean streamSwi = activity.settings.getPrefBool(PreferenceKey.STREAMING_SWITCH);
			
			final Handler handler = HamoooooonApplication.getInstance().getUiHandler();

			// Shutdown runs in both cases, so turning streaming on always starts a new stream.
			AppHelper.getInstance2().shutDownTwitterStreamSync();
			if(!streamSwi){
				AppHelper.getInstance2().getTwitterStream(activity);
				AppHelper.showNotification(activity, activity.getString(R.string.connect_stream), 0);
				
				AppHelper.getInstance2().getStreamListener().setHandler(handler);
				
				PreferenceKey.STREAMING_SWITCH.setBoolean(activity, true);
				activity.settings.save();
			}else{
				AppHelper.showNotification(activity, activity.getString(R.string.shutdown_stream), 0);
				PreferenceKey.STREAMING_SWITCH.setBoolean(activity, false);
				activity.settings.save();
			}
			activity.onSetup();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
