/*
 * Holds the views of one stored-message row so binding skips repeated lookups, and hands the two
 * avatar image views to callers of getIconViews.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DmStoreItemHolder implements ImageViewSource {
	TextView body;
	TextView date;
	TextView sender;
	TextView recipient;
	ImageView senderThumb;
	ImageView recipientThumb;

	ImageView star;
	CheckBox check;
	LinearLayout inlineContainer ;

	@Override
	public List<ImageView> getIconViews(View view){
		final List<ImageView> lst=new ArrayList<ImageView>();

		// A failed cast is printed, and the list then holds only the views added before it;
		// findViewById returns null rather than throwing, so a missing id adds a null entry.
		try{
			ImageView h=(ImageView) view.findViewById(R.id.pict);
			lst.add(h);
			ImageView h2=(ImageView) view.findViewById(R.id.pict2);
			lst.add(h2);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return lst;

	}



}
