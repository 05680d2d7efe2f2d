/*
 * Fills the quoted-status block of a TweetActivity. It makes the callback's layout visible, then
 * sets the author avatar, the name line, the body, the time and the source. A tap on the avatar or
 * the name opens the profile, and a tap on the body opens the tweet menu. Any exception is printed
 * and skips the remaining steps.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import twitter4j.MediaEntity;
import twitter4j.Status;

class QuotedStatusRunnable implements Runnable{

	final StatusCallbackImpl callback;
	final Status status;
	final boolean showMedia;
	
	QuotedStatusRunnable(StatusCallbackImpl c,Status status,boolean showMedia){
		this.callback=c;
		this.status=status;
		this.showMedia=showMedia;
	}
	
	@Override
	public void run() {
		// ここはUIスレッドで動かす
		try {
				callback.layout.setVisibility(View.VISIBLE);
				// Views are looked up on the whole activity rather than on callback.layout, so the
				// first view with each id in the activity is the one used.
				ImageView pictImageView = (ImageView) callback.activity.findViewById(R.id.quotepict);
				
				pictImageView.setOnClickListener(new QuotedPictureClickListener(this));
				
				
				String url = status.getUser().getMiniProfileImageURL();
				
				ImageLoader
				.displayImage(callback.activity, url, pictImageView);
				
				TextView textTextView = (TextView) callback.activity.findViewById(R.id.quoteName);
				
				textTextView.setOnClickListener(new QuotedNameClickListener(this));
				
				textTextView.setText(status.getUser().getName() + " @"
						+ status.getUser().getScreenName());

				TextView textBodyTextView = (TextView) callback.activity
						.findViewById(R.id.quoteBody);
				
				textBodyTextView.setOnClickListener(new QuotedBodyClickListener(this));
				textBodyTextView
						.setText(status.getText());
				PostItem tw = new PostItem(status);

				TextView timeTextView = (TextView) callback.activity
						.findViewById(R.id.quotetime);
				callback.activity.showTime(tw, timeTextView);
				
				TextView sourceTextView = (TextView) callback.activity
						.findViewById(R.id.quotesorce);
				callback.activity.showSource(tw, sourceTextView);
				// When media display was requested and the status carries at least one media
				// entity, the activity's onRefresh is called.
				if(showMedia){
					MediaEntity[] media=status.getMediaEntities();
					if(media!=null&&media.length>0){
						callback.activity.onRefresh();
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
