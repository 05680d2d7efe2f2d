/*
 * Stored as the tag of each UserIdAdapter row; for a row it returns a one-element list holding its
 * R.id.pict view, or an empty list if the cast throws.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class UserImageFinder implements ImageViewSource
{

	final UserIdAdapter adapter;

	UserImageFinder( UserIdAdapter adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public List<ImageView> getIconViews(View view)
	{

		List<ImageView> list = new ArrayList<ImageView>();

		try {
			list.add( (ImageView) view.findViewById(R.id.pict) );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
