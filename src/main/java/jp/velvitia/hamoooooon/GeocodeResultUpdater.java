/*
 * Runs on the UI thread with a finished geocode result, shows the geo menu for it and location,
 * then runs the owner's fallback even if showing the menu throws.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.gsonmodel.GeoCodeResult;

class GeocodeResultUpdater implements Runnable {
	final GeoCodeResult result;
	final GeocodeLocationTask owner;

	GeocodeResultUpdater(GeocodeLocationTask owner, GeoCodeResult result2) {
		this.owner=owner;
		this.result=result2;
	}

	@Override
	public void run() {
		try {
			owner.activity.showGeoMenu(result,
					owner.location);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (owner.fallback != null) {
				owner.fallback.run();
			}
		}

	}
}
