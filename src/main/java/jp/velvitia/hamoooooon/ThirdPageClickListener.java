/*
 * Click handler that switches the user list activity to its page at index 2.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ThirdPageClickListener implements View.OnClickListener {
	
	final SnsUserListActivity activity;
	
	ThirdPageClickListener(SnsUserListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SnsUserListActivity.selectPage(activity, 2);
		
	}
}
