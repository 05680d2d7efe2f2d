/*
 * Click handler that switches the user list activity to its page at index 0.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class FirstPageClickListener implements View.OnClickListener {
	
	final SnsUserListActivity activity;
	
	FirstPageClickListener(SnsUserListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SnsUserListActivity.selectPage(activity, 0);
		
	}
}
