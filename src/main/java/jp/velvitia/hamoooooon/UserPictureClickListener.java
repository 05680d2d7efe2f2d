/*
 * Opens the row's account when its icon is tapped, passing the adapter's activity to open, and
 * prints any exception instead of throwing it.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class UserPictureClickListener implements View.OnClickListener {
	
	final SnsUserListAdapter adapter;
	
	final SocialAccount item;

	UserPictureClickListener(SnsUserListAdapter adapter, SocialAccount item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		try {
			
			item.open(adapter.activity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
