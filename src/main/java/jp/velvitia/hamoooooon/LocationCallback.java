/*
 * Hook through which LocationFinder asks its client whether a location fix is good enough.
 */
package jp.velvitia.hamoooooon;

import android.location.Location;

public interface LocationCallback {
	/*
	 * 必要な精度が見つかった場合はtrue 再チェックが必要な場合はfalse
	 */
	public boolean isAcceptable(Location location);
}
