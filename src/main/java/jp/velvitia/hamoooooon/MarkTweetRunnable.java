/*
 * Saves a last-read marker through TweetMarkerClient on a worker thread, signing the request with
 * OAuth built from the application's Twitter configuration. The request carries url, status and
 * one key/value entry. When showMessage is set, a notification reports success or failure. handle
 * is removed from application.markingKeys afterwards in every case.
 */
package jp.velvitia.hamoooooon;

import java.util.HashMap;
import java.util.Map;

import jp.velvitia.tweetmarker.TweetMarkerClient;

import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.ConfigurationBuilder;

class MarkTweetRunnable implements Runnable {
	final HamoooooonApplication application;
	final String key, value, url,status,handle;
	final boolean showMessage;
	MarkTweetRunnable(HamoooooonApplication application,String key,String value,String url,String status, boolean showMessage,String handle){
		this.application=application;
		this.key=key;
		this.value=value;
		this.url=url;
		this.status=status;
		this.showMessage=showMessage;
		this.handle=handle;
	}
	
	@Override
	public void run() {
		try{
			ConfigurationBuilder config = AppHelper.createConfigurationBuilder(application);
			OAuthAuthorization oauth = new OAuthAuthorization(config.build());
			Map<String, String> map = new HashMap<String, String>();
			// Exactly one collection entry is sent per run.
			map.put(key, value);
			TweetMarkerClient.saveLastRead(url, oauth, status, map);
			if(showMessage)
			{
				AppHelper.showNotification(HamoooooonApplication.getInstance(),application.getString(R.string.save_mark_tweet) , 0);
			}
		}catch(Exception e){
			
			if(showMessage)
			{
				AppHelper.showNotification(HamoooooonApplication.getInstance(),"Fail to mark tweet." , 0);
			}
			e.printStackTrace();
		}finally{
			// Runs on success and on failure alike, so the handle's entry never outlives this run.
			application.markingKeys.remove(handle);
		}
		
	}
	
}
