package jp.velvitia.hamoooooon;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Network-provider listener registered beside the GPS request; a fix from either reaches the
 * activity, and the first one wins.
 */
class NetworkLocationListener implements LocationListener {
	final TwitterPostBaseActivity activity;

	NetworkLocationListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.onLocationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
