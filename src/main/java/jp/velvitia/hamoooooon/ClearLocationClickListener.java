/*
 * Dialog button handler that clears the application-wide last location by setting it to null, then
 * closes the map activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.location.Location;

class ClearLocationClickListener implements DialogInterface.OnClickListener {

	final MapViewActivity activity;
	ClearLocationClickListener(MapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HamoooooonApplication.getInstance().setLastLocation((Location)null);
		activity.finish();
	}
}
