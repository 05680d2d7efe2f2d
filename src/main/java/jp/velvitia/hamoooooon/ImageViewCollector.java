/*
 * Returns a list of a row's icon views, holding its R.id.pict view, or an empty list if the lookup
 * throws, such as on a null row.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class ImageViewCollector implements ImageViewSource {
	final AppNetInteractionAdapter owner;

	ImageViewCollector(AppNetInteractionAdapter owner) {
		this.owner=owner;
	}

	@Override
	public List<ImageView> getIconViews(View item) {
		List<ImageView> result = new ArrayList<ImageView>();
		try {
			// If findViewById returns null, that null becomes the list's one element.
			result.add((ImageView) item.findViewById(R.id.pict));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
