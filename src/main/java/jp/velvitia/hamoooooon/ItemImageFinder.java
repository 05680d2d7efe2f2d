/*
 * Gives the icon views of a user-list row: UserListAdapter stores one as the tag of each newly
 * inflated row, and getIconViews returns that row's pict view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class ItemImageFinder implements ImageViewSource {
	
	final UserListAdapter adapter;
	
	ItemImageFinder(UserListAdapter adapter) {
		this.adapter = adapter;
	}	
	

	@Override
	public List<ImageView> getIconViews(View gView) {
		List<ImageView> result = new ArrayList<ImageView>();
		// An exception leaves the returned list empty rather than propagating.
		try {
			result.add((ImageView) gView.findViewById(R.id.pict));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
