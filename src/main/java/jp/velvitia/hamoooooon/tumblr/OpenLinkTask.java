/*
 * Opens a video link's URL in a viewing activity through the application instance, on a worker
 * thread.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.content.Intent;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.support.StringUtils;

class OpenLinkTask implements Runnable{
	final TumblrVideoLink tumblrVideoLink;

     OpenLinkTask(TumblrVideoLink tumblrVideoLink){
        this.tumblrVideoLink = tumblrVideoLink;
     }
     
     public void run(){
    	 try {
				// Any failure while building or starting the intent is only printed, so the caller
				// gets no signal.
				Intent it = StringUtils.createViewIntent(tumblrVideoLink.url);

				HamoooooonApplication.getInstance().startActivity(it);

			} catch (Exception e) {
				e.printStackTrace();
			}
     }
}
