/*
 * Callback that opens a video URL by starting a new OpenLinkTask thread on each call.
 */
package jp.velvitia.hamoooooon.tumblr;

import jp.velvitia.hamoooooon.Callback;

public class TumblrVideoLink implements Callback {

	String url = null;
	
	public TumblrVideoLink(String url){
		this.url = url;
	}
	@Override
	public void call() {
		Thread thread = new Thread(new OpenLinkTask(this));
		thread.start();
	}

}
