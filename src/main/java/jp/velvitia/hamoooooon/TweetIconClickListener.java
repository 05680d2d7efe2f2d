/*
 * Click handler for the name text in a tweet icon view; it passes the holder's post item, with
 * true, to the activity's item click handling.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class TweetIconClickListener implements View.OnClickListener {

	final TweetIconViewHolder holder;
	TweetIconClickListener(TweetIconViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try{
			holder.activity.handleItemClick(holder.listener, true);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

}
