/*
 * Gives callers the ImageViews of a row, such as icons and inline images, without their knowing
 * its layout.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public interface ImageViewSource {
	public List<ImageView> getIconViews(View rootView);
}
