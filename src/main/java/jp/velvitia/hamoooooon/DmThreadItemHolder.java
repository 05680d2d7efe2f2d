/*
 * Holds the views of one conversation row, with separate partner and own icon views, and gives
 * getIconViews the image views found under the pict and pict_right ids.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DmThreadItemHolder implements ImageViewSource {
	TextView body;
	TextView date;
	TextView sender;
	ImageView partnerThumb;
	ImageView ownThumb;
	ImageView star;
	CheckBox check;
	LinearLayout inlineContainer;
	@Override
	public List<ImageView> getIconViews(View view){
		final List<ImageView> lst=new ArrayList<ImageView>();

		// A failed cast is printed, and the list keeps the views added before it; a missing id
		// yields a null entry, not an exception.
		try{
			ImageView h=(ImageView) view.findViewById(R.id.pict);
			lst.add(h);
			ImageView h2=(ImageView) view.findViewById(R.id.pict_right);
			lst.add(h2);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return lst;

	}
}
