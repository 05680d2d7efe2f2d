/*
 * Callback that delivers loaded image items along with an int of flags.
 */
package jp.velvitia.hamoooooon.support;

import java.util.List;

public interface ImageListListener {
	public void onImagesLoaded(int flags, List<FavstarItem> items);
}
