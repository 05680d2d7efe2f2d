/*
 * Holds the child views of one direct-message thread row so the adapter can fill them without
 * repeated lookups, and lists a row's two icon views.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public  class DirectMessageThreadHolder implements ImageViewSource {
	ImageView fromIcon;
	TextView fromView;
	ImageView toIcon;
	TextView toView;
	TextView messageView;
	TextView dateView;
	/**
	 * Looks up pict and pict2 in the given view rather than using the stored fields; if a lookup
	 * throws, the exception is printed and the list keeps what was added before it.
	 */
	public List<ImageView> getIconViews(View v) {
		List<ImageView> list = new ArrayList<ImageView>();
		try{
		list.add((ImageView) v.findViewById(R.id.pict));
		list.add((ImageView) v.findViewById(R.id.pict2));
		}catch(Exception e){e.printStackTrace();};
		return list;
	}
}
