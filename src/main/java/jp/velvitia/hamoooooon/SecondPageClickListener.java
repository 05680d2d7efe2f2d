package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * Selects page index 1 through SnsUserListActivity.selectPage.
 */
class SecondPageClickListener implements View.OnClickListener {
	
	final SnsUserListActivity activity;
	
	SecondPageClickListener(SnsUserListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SnsUserListActivity.selectPage(activity, 1);
		
	}
}
