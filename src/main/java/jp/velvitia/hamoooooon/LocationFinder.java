/*
 * Requests location updates and ends them when a fix is accepted or a timeout expires. start picks
 * GPS, otherwise network, registers a LocationResultListener and schedules a LocationTimeoutTask
 * 20 seconds ahead. With both providers enabled, a second listener also watches the network
 * provider. The listener and the task read and clear the shared callback and timeoutTimer fields
 * and call stop. Call setCallback before start.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

class LocationFinder {

	final TwitterPostBaseActivity activity;

	public LocationFinder(TwitterPostBaseActivity twitterPostBaseActivity,
			Context context) {
		activity = twitterPostBaseActivity;
		timeoutTimer = null;
		callback = null;
		lastLocation = null;
		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Consulted on every fix; when it is null, the first fix ends the search.
	 */
	LocationCallback callback = null;
	Location lastLocation = null;
	Context context = null;

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	LocationManager locationManager = null;

	LocationListener gpsListener = null;
	LocationManager networkLocationManager = null;
	LocationListener networkListener = null;

	/**
	 * Shared with the listener and the timeout task, which cancel it and set it to null.
	 */
	Timer timeoutTimer = null;

	public void stop() {

		// The GPS-side fields are always cleared, even when no listener was registered; the
		// network pair is cleared only when both were set.
		if (locationManager != null && gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
		gpsListener = null;
		locationManager = null;

		if (networkLocationManager != null && networkListener != null) {
			networkLocationManager.removeUpdates(networkListener);
			networkListener = null;
			networkLocationManager = null;
		}
	}

	public void start() {
		// start reads the providers from the manager set in the constructor, so it must not follow
		// stop, which nulls that manager.
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		String mode = null;
		if (gps) {
			mode = LocationManager.GPS_PROVIDER;
		} else if (network) {
			mode = LocationManager.NETWORK_PROVIDER;
		}

		if (mode != null && mode.length() > 0) {
			gpsListener = new LocationResultListener(this);

			LocationTimeoutTask timerTask = new LocationTimeoutTask(this);

			// Cancelling the old timer leaves only the newest timeout pending when start is called
			// again.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}

			timeoutTimer = new Timer("locationtimer");
			timeoutTimer.schedule(timerTask,
					TimeUnit.SECONDS.toMillis(20L));

			// A minimum time of zero and a minimum distance of zero deliver every fix.
			locationManager.requestLocationUpdates(mode, 0, 0.0f, gpsListener);

			// When GPS is the primary provider, network updates run alongside it through a
			// separate manager reference, so stop can remove both.
			if (network && gps) {
				networkListener = new LocationResultListener(this);
				networkLocationManager = (LocationManager) activity
						.getSystemService(Context.LOCATION_SERVICE);
				networkLocationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0.0f,
						networkListener);
			}
		}

	}

}
