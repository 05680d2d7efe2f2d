/*
 * Dialog button handler that stores the held location as the application-wide last location and
 * closes the map activity. ClearLocationClickListener is its counterpart and stores null.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.location.Location;

class SaveLocationClickListener implements DialogInterface.OnClickListener {

	final MapViewActivity activity;
	final Location location;
	SaveLocationClickListener(MapViewActivity activity, Location location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HamoooooonApplication.getInstance().setLastLocation(location);
		activity.finish();
	}


}
