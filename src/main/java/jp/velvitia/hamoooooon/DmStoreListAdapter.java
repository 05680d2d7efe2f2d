/*
 * Binds rows of the stored direct-message cursor to dm_store_item views. newView inflates a row
 * and caches its views in a DmStoreItemHolder tag, and bindView reads the columns, loads sender
 * and recipient icons, formats text and date, and shows linked images inline. In check mode each
 * row shows a checkbox whose DmStoreCheckListener edits selectedItems, and getItems copies that
 * selection out for list menu actions. Each star tap goes through a DmStoreStarListener that
 * toggles the stored filter flag.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.listmenu.ItemList;

class DmStoreListAdapter extends CursorAdapter implements ItemList {
	final DirectMessageStoreListActivity activity;
	/**
	 * Selected posts keyed by getId3(); adding the same id again replaces the earlier entry.
	 */
	Map<Long, PostItem> selectedItems = new HashMap<Long, PostItem>();
	boolean checkMode = false;
	/**
	 * Created with the adapter, so it posts to the looper of the thread that built the adapter;
	 * the icon loads use it.
	 */
	Handler handler = new Handler();
	public DmStoreListAdapter(DirectMessageStoreListActivity thisActivity, Context context, Cursor c) {
		// The third argument turns on auto-requery, so the list follows changes to the cursor's
		// data.
		super(context, c, true);
		activity=thisActivity;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE );
	}
	LayoutInflater inflater;

	boolean isCheckMode(){
		return checkMode;
	}
	@Override
	public void clearSelection() {
		// A new map is assigned rather than the old one being cleared.
		selectedItems = new HashMap<Long, PostItem>();
	}
	@Override
	public void setCheckMode(boolean b){
		checkMode=b;
	}
	@Override
	public ArrayList<PostItem>getItems(){
		Collection<PostItem> sel = selectedItems.values() ;
		ArrayList<PostItem> itms = new ArrayList<PostItem>();
		Iterator<PostItem> it=sel.iterator();
		while (it.hasNext()){
			PostItem pp = it.next();
			itms.add(pp);
		}
		return itms;
	}
	@Override
	public void addSelected(PostItem pi){
		selectedItems.put(new Long(pi.getId3()), pi);
	}
	@Override
	public void refresh(){
		clearSelection();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Cursor dirc = (Cursor) activity.adapter.getItem(i);
			UserRecord item = DirectMessageDbHelper
					.readMessage(dirc);
			PostItem pi = new PostItem(item);
			addSelected(pi);
		}


	}
	public boolean isSelected(long id){
		return selectedItems.containsKey(new Long(id));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated with no parent; the holder is stored as the tag so bindView can reuse the
		// looked-up views when a row is recycled.
		View row = inflater.inflate(R.layout.dm_store_item, null);
		DmStoreItemHolder holder = DirectMessageStoreListActivity.createViewHolder(row);
		// The text size is read from the shared data manager only when the row is created, so a
		// recycled row keeps the size it was built with.
		holder.body.setTextSize(HamoooooonApplication.getInstance().getDataManager().dmTextSize);
		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		try {
			UserRecord dr = DirectMessageDbHelper.readMessage(cursor);
			PostItem post = new PostItem(dr);
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			long sender_id = cursor.getLong(cursor
					.getColumnIndex("sender_id"));
			String sender_name = cursor.getString(cursor
					.getColumnIndex("sender_screen_name"));
			String sender_thumbnail = cursor.getString(cursor
					.getColumnIndex("sender_thumbnail"));
			long recipient_id = cursor.getLong(cursor
					.getColumnIndex("recipient_id"));
			String recipient_name = cursor.getString(cursor
					.getColumnIndex("recipient_screen_name"));
			String recipient_thumbnail = cursor.getString(cursor
					.getColumnIndex("recipient_thumbnail"));
			String message = cursor.getString(cursor
					.getColumnIndex("dm_text"));
			long created = cursor.getLong(cursor
					.getColumnIndex("created_at"));
			long filter = cursor.getLong(cursor
					.getColumnIndex("filter"));

			DmStoreItemHolder holder = (DmStoreItemHolder) v.getTag();
			// A new listener is made on each bind so it carries this row's id and post, not those
			// of the message the view showed before.
			DmStoreCheckListener l = new DmStoreCheckListener(this, id, post);
			if (isCheckMode()) {
				holder.check.setVisibility(View.VISIBLE);
				if (isSelected(id)) {
					holder.check.setChecked(true);
				} else {
					holder.check.setChecked(false);
				}
				holder.check.setOnClickListener(l);
			} else {
				// Outside check mode the box is hidden and its listener removed, so a recycled
				// view never keeps a stale listener.
				if (holder.check.getVisibility() != View.GONE) {
					holder.check.setVisibility(View.GONE);
				}
				holder.check.setOnClickListener(null);
			}

			// Each icon load has its own try, so a failure for the sender still lets the recipient
			// icon load.
			try {
				ImageKey i = new ImageKey(sender_thumbnail);
				ImageLoader.getInstance(
						).load(handler, i,
						holder.senderThumb, true, null, true, false, sender_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ImageKey i = new ImageKey(recipient_thumbnail);
				ImageLoader.getInstance(
						).load(handler, i,
						holder.recipientThumb, true, null, true, false, recipient_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String text = TextFormatter.format(message, true);
			holder.body.setText(text);
			Date created_at = new Date(created);
			holder.date.setText(AppHelper.formatTime(created_at));
			holder.sender.setText(sender_name+" -> ");
			holder.recipient.setText(recipient_name);
			// bit 1 of the filter column marks a starred message
			if ((filter & 1L) > 0) {
				ImageLoader.setPlaceholder(holder.star,
						R.drawable.btn_star_big_on);
			} else {
				ImageLoader.setPlaceholder(holder.star,
						R.drawable.btn_star_big_off);
			}
			// Replaced on every bind so the tap toggles this row's id.
			holder.star.setOnClickListener(new DmStoreStarListener(this, context, id, holder));

			// Recycled rows still hold the previous message's inline images, so the container is
			// emptied before any new ones are added.
			holder.inlineContainer.removeAllViews();
			List<InlineViewParam> params = post.getLinkInlineViews(true);
			if(params!=null && params.size()>0){
				holder.inlineContainer.setVisibility(View.VISIBLE);
				Display display = activity.getWindowManager().getDefaultDisplay();
				int dispWidth = display.getWidth();
				int dispHeight = display.getHeight();
				int width = 0;
				// The shorter screen side is used, so images get the same size in either
				// orientation.
				if (dispWidth > dispHeight) {
					width = dispHeight;
				} else {
					width = dispWidth;
				}
				// The float product is cast back to int. For example, a 1080 by 1920 display gives
				// 1080, then 1026.
				width *= 0.95f;

				int[] margin=null;
				// With more than one image, each image gets a margin array whose last value is 10;
				// a single image gets null.
				if(params.size()>1){
					margin=new int[]{0,0,0,10};
				}
                LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

				// This local handler shadows the field and is shared by this row's inline image
				// views.
				Handler handler = new Handler();
				for(InlineViewParam param:params){
                    ImageView view = param.createImageView(activity,  handler, activity.getInlineImageHelper(),true,width, false,margin);
					holder.inlineContainer.addView(view, slp);
					param.loadInto(view, handler, activity.getInlineImageHelper(), true, post);
				}
			}else{
				holder.inlineContainer.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
