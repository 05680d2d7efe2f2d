/*
 * On the timer thread, stops location updates, then opens MapViewActivity by explicit class name
 * with the last location as the "Location" extra, or shows a notice if there is none. The refresh
 * timer is cancelled in either case.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.widget.Toast;

import java.util.TimerTask;

class OpenMapTimerTask extends TimerTask {
	final TwitterPostBaseActivity activity;

	OpenMapTimerTask(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			activity.stopLocationUpdates();
			if (activity.lastLocation != null) {
				Intent intent = new Intent();
				intent.setClassName(
						"jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MapViewActivity");
				intent.putExtra("Location", activity.lastLocation);
				activity.startActivity(intent);
			} else {
				AppHelper.showNotification(activity.getActivity(),
						activity.getString(R.string.stop_locationgmanager),
						Toast.LENGTH_LONG);
			}
			activity.cancelRefreshTimer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
