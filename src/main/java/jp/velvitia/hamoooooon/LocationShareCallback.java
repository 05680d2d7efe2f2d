/*
 * Location callback that starts a search from a placeholder PostSettings holding the fix's
 * coordinates and the extra value, then removes dialog 701.
 */
package jp.velvitia.hamoooooon;

import android.location.Location;

class LocationShareCallback implements LocationCallback {

	final TwitterPostBaseActivity activity;
	final Double extra;

	LocationShareCallback(TwitterPostBaseActivity activity, Double extra) {
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public boolean isAcceptable(Location location) {
		try {
			if (location != null) {
				try {
					PostSettings info = new PostSettings(" ");
					info.setLatitude(location.getLatitude());
					info.setLongitude(location.getLongitude());
					info.setAltitude(this.extra);

					activity.startSearch(info);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} finally {

			// Inside finally, so the dialog is removed even when location is null or building the
			// search fails.
			try {
				activity.removeDialog(701);
			} catch (Exception ex) {

			}

		}
		// Returns true for every input, including null, where no search is started.
		return true;
	}

}
