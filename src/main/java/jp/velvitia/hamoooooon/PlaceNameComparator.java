/*
 * Orders twitter4j Location objects first by place-type rank, then by country name.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.Location;

class PlaceNameComparator implements Comparator {
	PlaceNameComparator(UserListUpdater userListUpdater) {
		this.listUpdater = userListUpdater;
	}

	final UserListUpdater listUpdater;

	// Lower values sort first; unknown place types go last
	Integer rank(String v) {
		// Any place type not matched below keeps rank 9999 and sorts after the three named types.
		int i = 9999;
		if (v.equals("Supername")) {
			i = 0;
		} else if (v.equals("Country")) {
			i = 1;
		} else if (v.equals("Town")) {
			i = 2;
		}
		return new Integer(i);
	}

	public int compare(Object arg0, Object arg1) {
		try {
			Location w1 = (Location) arg0;
			Location w2 = (Location) arg1;

			Integer v1 = rank(w1.getPlaceName());
			Integer v2 = rank(w2.getPlaceName());

			// Example: "Country" (rank 1) against "Town" (rank 2) gives a negative result, so
			// Country sorts first. Two "Town" entries compare by country name instead.
			if (v1.equals(v2)) {
				return w1.getCountryName().compareTo(w2.getCountryName());
			} else {
				return v1.compareTo(v2);
			}
		} catch (Exception e) {

		}
		// Also reached when a cast fails or a place or country name is null; such pairs count as
		// equal.
		return 0;
	}
}
