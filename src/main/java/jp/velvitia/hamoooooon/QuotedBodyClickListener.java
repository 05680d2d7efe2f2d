/*
 * A tap on the quoted body wraps the quoted status in a PostItem and asks the activity's poll task
 * to show its tweet menu, passing the content view; any error is only printed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class QuotedBodyClickListener implements View.OnClickListener{

	final QuotedStatusRunnable quoted;
	
	QuotedBodyClickListener(QuotedStatusRunnable q){
		this.quoted=q;
	}
	
	@Override
	public void onClick(View v) {
		try {
			quoted.callback.activity.getPollTask().showTweetMenu(new PostItem(quoted.status), quoted.callback.activity.getContentView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
