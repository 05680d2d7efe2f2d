/*
 * Orders image JSON objects by width, ascending. A missing or non-numeric width counts as 0
 * through optInt, so such entries sort first.
 */
package jp.velvitia.hamoooooon.facebook;

import java.util.Comparator;

import org.json.JSONObject;

final class ImageWidthComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareWidth((JSONObject) o1, (JSONObject) o2);
	}

	public int compareWidth(JSONObject o1, JSONObject o2) {
		int result = 0;
		try {
			Integer widthA = new Integer(o1.optInt("width"));
			Integer widthB = new Integer(o2.optInt("width"));
			result = widthA.compareTo(widthB);
		} catch (final Exception e) {
		}
		return result;
	}
}
