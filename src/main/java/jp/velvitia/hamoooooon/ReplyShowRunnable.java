/*
 * Shows or hides the reply message view based on how many replies ReplyLoadRunnable loaded.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.TextView;

import java.util.List;

class ReplyShowRunnable implements Runnable{

	final List replies;
	final ReplyLoadRunnable loader;
	
	ReplyShowRunnable(ReplyLoadRunnable l,List replies){
		this.loader=l;
		this.replies=replies;
	}
	
	@Override
	public void run() {
		try {
			TextView replyMessage = (TextView) loader.activity
					.findViewById(R.id.replymessage);
			// With replies, for example 3, the label reads "Reply Message(3)" and the activity
			// handles taps on it; with none, the view is removed from the layout.
			if (replies.size() > 0) {
				replyMessage.setVisibility(View.VISIBLE);
				replyMessage.setText("Reply Message(" + replies.size() + ")");
				replyMessage.setOnClickListener(loader.activity);
			} else {
				replyMessage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
