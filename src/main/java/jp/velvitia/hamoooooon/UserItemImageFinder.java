/*
 * Row tag telling image loading code which image views a row holds: a list with the pict icon; if
 * an exception occurs it is printed and the list is empty.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class UserItemImageFinder implements ImageViewSource {
	
	final SnsUserListAdapter adapter;
	
	UserItemImageFinder(SnsUserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public List<ImageView> getIconViews(View view) {
		
		List<ImageView> lst = new ArrayList<ImageView>();
		try {

			lst.add((ImageView) view
					.findViewById(R.id.pict));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}
}
