/*
 * Binds rows of a direct-message thread cursor to list items inflated from dm_store_thread_item,
 * each carrying a DirectMessageThreadHolder in its tag. newView builds the holder once per view
 * and sets the message text size. bindView reads the row id and thread count from the cursor and
 * loads the matching UserRecord from the parent activity's store through a per-adapter cache. It
 * then fills two icons, the formatted message, the date and the from/to labels. The adapter is
 * built with auto-requery enabled, and the cache and Handler live as long as the adapter.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

class DirectMessageThreadAdapter extends CursorAdapter {
	final DirectMessageStoreThreadListActivity activity;
	/**
	 * Maps row id to record and is filled lazily by bindView; this class never clears it, so a
	 * record changed in the store after its first bind keeps showing the cached copy.
	 */
	Map<Long,UserRecord> threadCache = new HashMap<Long,UserRecord>();
	public DirectMessageThreadAdapter(DirectMessageStoreThreadListActivity parent, Context context, Cursor c) {
		super(context, c,true);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		activity = parent;
	}
	LayoutInflater inflater;
	/**
	 * Bound to the looper of the thread that constructs the adapter and passed to every icon load
	 * in bindView.
	 */
	Handler handler = new Handler();
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view;
		view = inflater.inflate(R.layout.dm_store_thread_item, null);
		// The holder is kept in the view's tag so bindView can reuse it on recycled views instead
		// of looking up the children again.
		DirectMessageThreadHolder holder = DirectMessageStoreThreadListActivity.createViewHolder(view);
		// The size is applied only when a view is created, so a changed setting reaches only views
		// inflated afterwards.
		holder.messageView.setTextSize(HamoooooonApplication.getInstance().getDataManager().dmTextSize);
		view.setTag(holder);
		return view;
	}

	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Any failure, such as a missing column, is printed and leaves the recycled view partly
		// showing what it held before.
		try {
		long _id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		long num = cursor.getLong(cursor.getColumnIndex("threadnum"));
		cursor.getString(cursor.getColumnIndex("thread_id"));
		
		// records are cached per row id so they are only read once from the store
		UserRecord directMessageRecord;
		// containsKey is checked rather than a null from get, so a null returned by the store is
		// cached as well and is not looked up again.
		if(threadCache.containsKey(new Long(_id))){
			directMessageRecord = threadCache.get(new Long(_id));
		}else{
			directMessageRecord = activity.store.findById(_id);
			threadCache.put(new Long(_id), directMessageRecord);
		}

		// The locals follow what is drawn: getScreenName feeds the from label, and getDisplayName
		// is the key for the sender icon.
		String senderDisplayName = directMessageRecord.getScreenName();
		String senderScreenName = directMessageRecord.getDisplayName();
		directMessageRecord.getLastStatusId();
		String senderProfileImageUrl = directMessageRecord.getProfileImageUrl();
		// The recipient icon is keyed by getBannerUrl, while getProfileImageUrl becomes the text
		// of the to label.
		String recipientProfileImageUrl = directMessageRecord.getBannerUrl();
		String text = directMessageRecord.getLocation();
		long createdAt = directMessageRecord.getUpdatedTime();
		directMessageRecord.getCreatedTime();
		DirectMessageThreadHolder holder = (DirectMessageThreadHolder)view.getTag();
		// Each icon load has its own try, so one failing image does not stop the other icon or the
		// text below.
		try{
			ImageKey key = new ImageKey(senderScreenName);
			ImageLoader.getInstance().load(handler, key, holder.fromIcon, 
					true, null,true,false,senderDisplayName);
		}catch(Exception e){e.printStackTrace();};
		  try{
				ImageKey key = new ImageKey(recipientProfileImageUrl);
				ImageLoader.getInstance().load(handler, key, holder.toIcon, 
						true, null,true,false,senderProfileImageUrl);
				}catch(Exception e){e.printStackTrace();};
				
	String message2 = TextFormatter.format(text, true);
	
	
	  holder.messageView.setText(message2);
	  // createdAt is taken as milliseconds since the epoch, as the Date constructor requires.
	  Date createdDate = new Date(createdAt);
	  holder.dateView.setText(AppHelper.formatFullDate(createdDate));
	  // For a name bob the label reads "bob -> ".
	  holder.fromView.setText(senderDisplayName+" -> ");
	  // With a label value of alice and a thread count of 3 this shows "alice (3)".
	  holder.toView.setText(senderProfileImageUrl+" ("+num+")");
		}catch(Exception e){e.printStackTrace();};
	}
	
}
