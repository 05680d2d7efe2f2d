/*
 * A tap on the name line opens ProfileActivity for the quoted status's author and passes the
 * screen name as the UserId extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class QuotedNameClickListener implements View.OnClickListener{

	final QuotedStatusRunnable quoted;
	
	QuotedNameClickListener(QuotedStatusRunnable q){
		this.quoted=q;
	}
	

	@Override
	public void onClick(View v) {
		try {

			Intent intent = new Intent();
			// The target is named by strings, so a renamed package or class is not caught at
			// compile time.
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", quoted.status.getUser().getScreenName());
			quoted.callback.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
