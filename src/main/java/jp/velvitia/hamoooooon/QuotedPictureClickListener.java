/*
 * A tap on the quoted author's avatar opens the same ProfileActivity as the name line, passing the
 * screen name as the UserId extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class QuotedPictureClickListener implements View.OnClickListener{

	final QuotedStatusRunnable quoted;
	
	QuotedPictureClickListener(QuotedStatusRunnable q){
		this.quoted=q;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.ProfileActivity");
		intent.putExtra("UserId", quoted.status.getUser().getScreenName());
		quoted.callback.activity.startActivity(intent);
		
	}

}
