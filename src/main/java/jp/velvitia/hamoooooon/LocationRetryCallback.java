package jp.velvitia.hamoooooon;

import android.location.Location;

class LocationRetryCallback implements LocationCallback {
	final TwitterPostBaseActivity activity;

	LocationRetryCallback(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isAcceptable(Location location) {
		if (location != null) {
			try {
				// With a location, dialog 701 is removed by the passed DismissDialogTask, or
				// here if fetching fails. Without one, it is removed at once below.
				activity.fetchLocation(location,  new DismissDialogTask(this));
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					activity.removeDialog(701);
				} catch (Exception ex2) {

				}
			}
		} else {
			try {
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
		return true;
	}

}
