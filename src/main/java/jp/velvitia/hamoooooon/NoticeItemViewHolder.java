/*
 * Per-row view holder for notice rows that exposes its single picture view to image loading
 * through ImageViewSource.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NoticeItemViewHolder implements ImageViewSource{
	private static int idCounter=1;
	ImageView pictureView;
	TextView bodyView;
	TextView dateView;
	TextView nameView;
	int id;
	public NoticeItemViewHolder(){
		assignId();
	}
	
	/**
	 * The static counter is incremented before it is assigned, so the first holder created gets id
	 * 2 and each later one gets the next value.
	 */
	public void assignId(){
		idCounter++;
		id=idCounter;
	}
	
	@Override
	public List<ImageView>getIconViews(View view){
		List<ImageView>list=new ArrayList<ImageView>();
		list.add(pictureView);
		
		return list;
		
	}
}
