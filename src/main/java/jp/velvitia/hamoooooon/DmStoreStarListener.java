/*
 * Star tap handler for one stored message. It opens the user's store, toggles the message's filter
 * flag, shows the on or off star from the returned value, and closes the store.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

class DmStoreStarListener implements android.view.View.OnClickListener {

	final DmStoreListAdapter adapter;
	final Context context;
	final long id;
	final DmStoreItemHolder holder;
	DmStoreStarListener(DmStoreListAdapter thisAdapter, Context context, long id, DmStoreItemHolder holder){
		this.adapter=thisAdapter;
		this.context=context;
		this.id=id;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) {
		DirectMessageDbHelper store = DirectMessageDbHelper.openForUser(context, adapter.activity.getUserIdFromIntent());
		long flag=store.toggleFilter(id);
		// The icon is chosen from toggleFilter's return value, not from the cursor row bound
		// earlier.
		if((flag & 1L) >0){
			ImageLoader.showResourceImage(holder.star, R.drawable.btn_star_big_on);
		}else{
			ImageLoader.showResourceImage(holder.star, R.drawable.btn_star_big_off);
		}
		store.close();

	}

}
