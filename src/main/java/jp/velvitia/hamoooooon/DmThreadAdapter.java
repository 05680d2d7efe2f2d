/*
 * Binds one conversation's stored direct messages to dm_thread_item rows and places each sender
 * icon on the own or partner side by comparing the sender with the cached user id. newView caches
 * row views in a DmThreadItemHolder tag. bindView fills them, sets the activity title from the
 * first bound row, shows the star from the filter column and lays out linked images inline. Check
 * mode and selection work as in the stored-message list: DmThreadCheckListener edits selectedItems
 * and getItems copies it out.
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

class DmThreadAdapter extends CursorAdapter implements ItemList {
	final DirectMessageStoreThreadActivity activity;

	/**
	 * Selected posts keyed by getId3(); adding the same id twice keeps one entry.
	 */
	Map<Long, PostItem> selectedItems = new HashMap<Long, PostItem>();
	boolean checkMode = false;
	/**
	 * Bound to the looper of the thread that builds the adapter; sender icon loads post through
	 * it.
	 */
	Handler handler = new Handler();
	public DmThreadAdapter(DirectMessageStoreThreadActivity thisActivity, Context context, Cursor c) {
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
		// Inflated with no parent, with the holder kept as the tag so recycled rows skip the view
		// lookups.
		View row = inflater.inflate(R.layout.dm_thread_item, null);
		DmThreadItemHolder holder =DirectMessageStoreThreadActivity.createViewHolder(row);
		holder.body.setTextSize(HamoooooonApplication.getInstance().getDataManager().dmTextSize);
		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		try {
			// The current account's id; a message whose sender_id equals it is treated as the
			// user's own.
			long lastid=HamoooooonApplication.getInstance().getDataManager().getCachedUserId();
			UserRecord u = DirectMessageDbHelper.readMessage(cursor);
			PostItem post = new PostItem(u);
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			long sender_id = cursor.getLong(cursor
					.getColumnIndex("sender_id"));
			String senderthumbnail = cursor.getString(cursor
					.getColumnIndex("sender_thumbnail"));
			String sender = cursor.getString(cursor
					.getColumnIndex("sender_screen_name"));
			long recipient_id = cursor.getLong(cursor
					.getColumnIndex("recipient_id"));
			String recipient = cursor.getString(cursor
					.getColumnIndex("recipient_screen_name"));
			cursor.getString(cursor
					.getColumnIndex("recipient_thumbnail"));
			String body = cursor.getString(cursor
					.getColumnIndex("dm_text"));
			// Set only while the title is null, so the first row bound after that names the
			// conversation as sender->recipient, and later rows leave it alone.
			if(activity.title ==null){
				activity.title=sender+"->"+recipient;
				activity.getSupportActionBar().setTitle(activity.title);
			}
			long created_at = cursor.getLong(cursor
					.getColumnIndex("created_at"));
			long filter = cursor.getLong(cursor
					.getColumnIndex("filter"));
			DmThreadItemHolder holder=(DmThreadItemHolder)v.getTag();
			// A fresh listener per bind, so it holds this row's id and post rather than those of
			// the view's previous message.
			DmThreadCheckListener l = new DmThreadCheckListener(this, id, post);
			if (isCheckMode()) {
				holder.check.setVisibility(View.VISIBLE);
				if (isSelected(id)) {
					holder.check.setChecked(true);
				} else {
					holder.check.setChecked(false);
				}
				holder.check.setOnClickListener(l);
			} else {
				// Outside check mode the box is hidden and unhooked, so a recycled view keeps no
				// old listener.
				if (holder.check.getVisibility() != View.GONE) {
					holder.check.setVisibility(View.GONE);
				}
				holder.check.setOnClickListener(null);
			}

			// own messages show the icon on the right, the partner's on the left
			ImageView thumb;
			if(sender_id==lastid) {
				thumb=holder.ownThumb;
				// Each visibility is checked before it is set, so a view already in the right
				// state is not set again.
				if(holder.ownThumb.getVisibility()!=View.VISIBLE){
					holder.ownThumb.setVisibility(View.VISIBLE);
				}
				if(holder.partnerThumb.getVisibility()!=View.GONE){
					holder.partnerThumb.setVisibility(View.GONE);
				}
			}else{
				thumb = holder.partnerThumb;
				if(holder.partnerThumb.getVisibility()!=View.VISIBLE){
					holder.partnerThumb.setVisibility(View.VISIBLE);
				}
				if(holder.ownThumb.getVisibility()!=View.GONE){
					holder.ownThumb.setVisibility(View.GONE);
				}

			}
			// Only the sender's icon is loaded, into whichever side was chosen above.
			try {
				ImageKey i = new ImageKey(senderthumbnail);
				ImageLoader.getInstance().load(handler, i,
						thumb, true, null, true, false, sender);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String text = TextFormatter.format(body, true);
			holder.body.setText(text);

			Date created_day = new Date(created_at);
			holder.date.setText(AppHelper.formatFullDate(created_day));

			holder.sender.setText(sender);
			// bit 1 of the filter column marks a starred message
			if ((filter & 1L) > 0) {
				ImageLoader.setPlaceholder(holder.star, R.drawable.btn_star_big_on);
			} else {
				ImageLoader.setPlaceholder(holder.star, R.drawable.btn_star_big_off);
			}
			holder.star.setOnClickListener(new DmThreadStarListener(this, context, id, holder));
			// Emptied first because a recycled row still holds the previous message's inline
			// images.
			holder.inlineContainer.removeAllViews();
			List<InlineViewParam> params = post.getLinkInlineViews(true);
			if(params!=null && params.size()>0){
				holder.inlineContainer.setVisibility(View.VISIBLE);
				Display display = activity.getWindowManager().getDefaultDisplay();
				int dispWidth = display.getWidth();
				int dispHeight = display.getHeight();
				int width = 0;
				// The shorter screen side is used, so images are sized the same in portrait and
				// landscape.
				if (dispWidth > dispHeight) {
					width = dispHeight;
				} else {
					width = dispWidth;
				}
				// The product is cast back to int. For example, 1080 becomes 1026.
				width *= 0.95f;

				int[] margin=null;
				// Several images each get a margin array ending in 10; a lone image gets null.
				if(params.size()>1){
					margin=new int[]{0,0,0,10};
				}
                LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

				// Local handler, shadowing the field, shared by this row's inline image loads.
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
