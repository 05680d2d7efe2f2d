/*
 * Lists Facebook notifications from a database cursor. Each row is read into an FbNotification
 * through FacebookDbHelper and shown as its title, formatted time and sender thumbnail. Selection,
 * refresh and check mode do nothing, and getItems always returns an empty list. The adapter keeps
 * the last parent ViewGroup passed to newView and gives it to the image loader together with the
 * activity's handler6.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.velvitia.hamoooooon.database.FacebookDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.FbNotification;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.listmenu.ItemList;

public class FacebookNotificationAdapter extends CursorAdapter implements ItemList {
final FacebookNotificationListActivity activity;
LayoutInflater inflater;
Context context;
/**
 * One formatter is shared by all rows, giving text such as 03/14 09:05:07 without a year, in the
 * device's default time zone.
 */
SimpleDateFormat dateFormat;
	public FacebookNotificationAdapter(FacebookNotificationListActivity parent, Context context,
			Cursor c){
		super(context,c,true);
		this.activity = parent;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
	}
	/**
	 * Set by newView and overwritten on each call; null until the first view is created.
	 */
	ViewGroup parentView = null;
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		parentView = parent;
		return inflater.inflate(R.layout.fb_notification_list_item, null);	
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// A failure at any step is printed and leaves the remaining parts of the recycled view
		// unchanged.
		try{
			FbNotification notification = FacebookDbHelper.readNotification(cursor);
		TextView textView = (TextView) view.findViewById(R.id.body);
		textView.setText(notification.getTitleText());
	    TextView dateView=(TextView) view.findViewById(R.id.body2);
	    // created time is stored in seconds
	    Date createdDate = new Date(notification.getCreatedTime()*1000);
	    dateView.setText(dateFormat.format(createdDate));
	    ImageView imageView =(ImageView) view.findViewById(R.id.pict);
	    
	    String message = notification.getSenderThumbnailUrl();
		ImageKey key = new ImageKey(message);
		// The thumbnail URL is used directly as the image key, and the last recorded parent view
		// is passed along with it.
		ImageLoader.getInstance().load(activity.handler6, key, imageView, true,parentView,true,false,null);
		}catch(Exception e){e.printStackTrace();};
	}
	/**
	 * A new empty list on every call.
	 */
	@Override
	public ArrayList<PostItem> getItems() {
		return new ArrayList<PostItem>();
	}

	@Override
	public void refresh() {
	}

	@Override
	public void clearSelection() {
		
	}

	@Override
	public void addSelected(PostItem tweet) {
	}

	@Override
	public void setCheckMode(boolean b) {
	}

}
