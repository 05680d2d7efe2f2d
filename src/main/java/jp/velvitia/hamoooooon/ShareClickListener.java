/*
 * Shares the permalink of the held PostItem through StringUtils.share, using the TweetActivity as
 * the Context; any exception is printed and the click is otherwise ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class ShareClickListener implements View.OnClickListener{

	final TweetActivity activity;
	final PostItem tweet;
	
	ShareClickListener(TweetActivity a,PostItem t){
		this.activity=a;
		this.tweet=t;
	}
	
	@Override
	public void onClick(View v) {
		try {
			StringUtils.share((Context) activity, tweet.getPermalink());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

}
