/*
 * Works like ShareClickListener but holds a raw twitter4j Status: on each click it wraps the
 * status in a new PostItem to get the permalink, then shares it through StringUtils.share.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Status;

class ShareTweetClickListener implements View.OnClickListener{

	final Status status;
	final TweetActivity activity;
	
	ShareTweetClickListener(TweetActivity a,Status status){
		this.activity=a;
		this.status=status;
	}

	@Override
	public void onClick(View v) {
		try {
			PostItem tw=new PostItem(status);
			StringUtils.share((Context) activity, tw.getPermalink());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	

}
