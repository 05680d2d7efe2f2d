/*
 * List adapter for notices. newView inflates a row and attaches a NoticeItemViewHolder as its tag,
 * and bindView reads a NoticeItem from the cursor to fill that holder's views. readNotice takes
 * the item directly from a MessageCursor, and for any other cursor it builds the item from named
 * columns. Rows with an image URL show the picture and pass loading to the shared ImageLoader,
 * while rows without one hide it.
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

public class NoticeItemCursorAdapter extends CursorAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This Handler is bound to the thread that constructs the adapter and is passed to ImageLoader
	 * with each load.
	 */
	Handler handler = new Handler();
	/**
	 * Set on each newView call, so it stays null until the first row is created; bindView passes
	 * it to ImageLoader.
	 */
	ViewGroup parent = null;
	public NoticeItemCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, true);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	/**
	 * Storing the holder as the view's tag is what lets bindView and the catch block retrieve it
	 * later with getTag.
	 */
	public static NoticeItemViewHolder createViewHolder(View view) {
		NoticeItemViewHolder holder = new NoticeItemViewHolder();
		holder.pictureView = (ImageView) view.findViewById(R.id.pict);
		holder.bodyView = (TextView) view.findViewById(R.id.body);
		holder.dateView = (TextView) view.findViewById(R.id.date);
		holder.nameView = (TextView) view.findViewById(R.id.name);
		view.setTag(holder);

		return holder;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		this.parent = parent;

		// The row is inflated without a parent, so the layout_ attributes on the row's root are
		// not applied at inflation.
		View view = inflater.inflate(R.layout.notice_item, null);
		createViewHolder(view);

		return view;
	}

	public static NoticeItem readNotice(Cursor cursor){
        NoticeItem item;
        // A MessageCursor supplies its own NoticeItem, so the column lookups are skipped for it.
        if (cursor instanceof MessageCursor) {
            MessageCursor messageCursor = (MessageCursor) cursor;
            item = messageCursor.getMessage();
        } else {
            item = new NoticeItem();
            long messageId = cursor.getLong(cursor
                    .getColumnIndex("messageid"));
            String user = cursor.getString(cursor
                    .getColumnIndex("user"));
            String type = cursor.getString(cursor
                    .getColumnIndex("type"));
            String source = cursor.getString(cursor
                    .getColumnIndex("source"));
            String imageUrl = cursor.getString(cursor
                    .getColumnIndex("imageurl"));
            long writeDate = cursor.getLong(cursor
                    .getColumnIndex("write_date"));
            item.setMessageId(messageId);
            item.setUser(user);
            item.setType(type);
            item.setSource(source);
            item.setImageUrl(imageUrl);
            // The write_date column is read as a long and wrapped in a Date, meaning it is taken
            // as milliseconds since the epoch.
            item.setWriteDate(new Date(writeDate));
        }
        return item;		
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		try {
			NoticeItem item = readNotice(cursor);

			NoticeItemViewHolder holder = (NoticeItemViewHolder) view.getTag();
			StringBuilder builder=new StringBuilder();
			
			builder.append(item.getType());
			if(item.getUser()!=null && item.getUser().length()>0){
				builder.append(" @");
				builder.append(item.getUser());
			}
			holder.nameView.setText(builder.toString());
			holder.dateView.setText(AppHelper.formatTime(item.getWriteDate()));
			
			String src = item.getSource();

			holder.bodyView.setText("" + src);
			
			// An empty URL hides the picture and any other value shows and loads it. A null URL
			// throws and falls into the catch block, which blanks the row.
			if (item.getImageUrl().equals("")) {
				// Visibility is changed only when it differs, so rebinding a recycled row does not
				// set the same value again.
				if (holder.pictureView.getVisibility() != View.GONE) {
					holder.pictureView.setVisibility(View.GONE);
				}
			}else{
				if (holder.pictureView.getVisibility() != View.VISIBLE) {
					holder.pictureView.setVisibility(View.VISIBLE);
				}
				
				ImageKey imageKey=new ImageKey(item.getImageUrl());
				ImageLoader imageLoader=ImageLoader.getInstance();
				// This adapter's handler and the parent remembered from newView go to ImageLoader
				// along with the row's user name. The meaning of the boolean flags is defined by
				// ImageLoader.
				imageLoader.load(handler, imageKey, holder.pictureView, true,
						parent, true,false,item.getUser());				
			}
			
		} catch (Exception ex) {
			// Bind failures are printed, and the row is cleared so no data from a recycled row remains.
			ex.printStackTrace();
			NoticeItemViewHolder holder = (NoticeItemViewHolder) view.getTag();
			holder.nameView.setText("");
			holder.dateView.setText("");
			holder.bodyView.setText("");
			holder.pictureView.setVisibility(View.GONE);
		}
	}

}
