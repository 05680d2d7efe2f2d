/*
 * List adapter that shows one row per notice user. readUser copies the user, image URL, column
 * number and write-date range columns into a NoticeUserItem. bindView renders that item as text
 * plus an optional picture loaded through ImageLoader. Each row's tag is a NoticeUserViewHolder
 * that reports the row's picture view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class NoticeUserCursorAdapter extends CursorAdapter{
	private LayoutInflater inflater;
	private Context context;
	Handler handler = new Handler();
	/**
	 * Remembered from the latest newView and passed to ImageLoader, so it stays null until the
	 * first row is inflated.
	 */
	ViewGroup parent = null;
	public NoticeUserCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, true);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		this.parent = parent;

		View view = inflater.inflate(R.layout.notice_user_item, null);
		
		view.setTag(new NoticeUserViewHolder(this));
		
		return view;
	}

	/**
	 * The column names must match the query's aliases, because getColumnIndex returns -1 for a
	 * missing column and the read that follows then fails inside bindView's try block.
	 */
	public static NoticeUserItem readUser(Cursor cursor){
        NoticeUserItem item =new NoticeUserItem();
        
        item.user = cursor.getString(cursor
                .getColumnIndex("user"));
        item.maxImageUrl = cursor.getString(cursor
                .getColumnIndex("maximageurl"));
        item.columnNumber = cursor.getInt(cursor
                .getColumnIndex("columnnumber"));
        item.maxWriteDate = cursor.getLong(cursor
                .getColumnIndex("max_write_date"));
        item.minWriteDate = cursor.getLong(cursor
                .getColumnIndex("min_write_date"));
        
        return item;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		try {
			NoticeUserItem user = readUser(cursor);

			
			// max_write_date is shown as the end of the range and min_write_date as the start, and
			// both are formatted through AppHelper.
			String fromDate=AppHelper.getInstance2().formatTime(new Date(user.maxWriteDate));
			String toDate=AppHelper.getInstance2().formatTime(new Date(user.minWriteDate));
			
			TextView body=(TextView) view.findViewById(R.id.body);
			// For example, columnNumber 2 and user abc give 2:abc followed by the earliest time, a
			// dash and the latest time.
			body.setText(user.columnNumber+":"+user.user +
				" "+toDate+" - "+fromDate);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.pict);
			// A null or empty URL hides the picture. Unlike the notice adapter, this adapter sets
			// visibility on every bind.
			if(user.maxImageUrl==null || user.maxImageUrl.equals("")){
				imageView.setVisibility(View.GONE);
				
			}else{
				imageView.setVisibility(View.VISIBLE);

				ImageKey imageKey=new ImageKey(user.maxImageUrl);
				ImageLoader imageLoader=ImageLoader.getInstance();
				imageLoader.load(handler, imageKey, imageView, true,
						parent, true,false,user.user);				
	
			}
			
		} catch (Exception ex) {
			// A failed bind is only printed, so the row keeps whatever its recycled views held
			// before.
			ex.printStackTrace();
		}
	}

}
