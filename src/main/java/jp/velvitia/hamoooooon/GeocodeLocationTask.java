/*
 * Reverse-geocodes a location on a worker thread, logs the result as JSON and hands it to
 * GeocodeResultUpdater on the UI thread. If anything here throws, the fallback runs on this
 * thread; otherwise the updater runs it.
 */
package jp.velvitia.hamoooooon;

import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;

import jp.velvitia.geo.GeoCodeClient;
import jp.velvitia.gsonmodel.GeoCodeResult;

class GeocodeLocationTask implements Runnable {
	final Runnable fallback;
	final Location location;

	final TwitterPostBaseActivity activity;

	GeocodeLocationTask(TwitterPostBaseActivity activity2, Location loc2, Runnable fallback) {
		this.activity=activity2;
		this.location=loc2;
		this.fallback=fallback;
	}

	@Override
	public void run() {
		try {
			// Coordinates are sent as decimal strings, so 35.68 becomes "35.68".
			GeoCodeResult result = new GeoCodeClient()
					.reverseGeocode("" + location.getLatitude(), "" + location
							.getLongitude());
			Log.v("TPB", "result=" + new Gson().toJson(result));
			activity.getActivity().runOnUiThread(
					new GeocodeResultUpdater(this,result));
		} catch (Exception ex) {
			ex.printStackTrace();
			if (fallback != null) {
				fallback.run();
			}
		}
	}
}
