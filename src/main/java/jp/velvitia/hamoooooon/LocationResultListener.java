/*
 * Receives fixes for LocationFinder: each fix is offered to the callback, and the finder stops
 * when the callback accepts it or when no callback is set.
 */
package jp.velvitia.hamoooooon;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationResultListener implements LocationListener {

	final LocationFinder finder;

	LocationResultListener(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			if (this.finder.callback != null) {
				if (this.finder.callback.isAcceptable(location)) {
					this.finder.stop();
				}
			} else {
				this.finder.stop();
			}
			// The timeout is cancelled on the first fix of any kind, so even a rejected fix ends
			// the 20-second deadline while updates continue.
			if (this.finder.timeoutTimer != null) {
				this.finder.timeoutTimer.cancel();
				this.finder.timeoutTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
