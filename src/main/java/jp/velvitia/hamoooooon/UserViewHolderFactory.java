/*
 * Reports the image views a Tumblr user row contains, which is only the pict avatar view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class UserViewHolderFactory implements ImageViewSource {
	final TumblrUserAdapter adapter;
	
	UserViewHolderFactory(TumblrUserAdapter a){
		this.adapter=a;
	}

	@Override
	public List<ImageView> getIconViews(View convertView) {

		List<ImageView> images=new ArrayList<ImageView>();
		try {
			// If the found view is not an ImageView, the cast fails and an empty list is returned.
			images.add((ImageView) convertView.findViewById(R.id.pict));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return images;
	} 

}
