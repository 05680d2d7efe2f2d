/*
 * Row tag that gives image loading the picture view of a notice-user row by looking it up in the
 * view passed in.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class NoticeUserViewHolder implements ImageViewSource {
	final NoticeUserCursorAdapter owner;
	
	NoticeUserViewHolder(NoticeUserCursorAdapter owner){
		this.owner=owner;
	}
	
	@Override
	public List<ImageView> getIconViews(View view) {
		List<ImageView>list=new ArrayList<ImageView>();
		// If the lookup throws, for example because the view is not an ImageView, the exception is
		// printed and an empty list is returned.
		try{
			list.add((ImageView) view.findViewById(R.id.pict));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}

}
