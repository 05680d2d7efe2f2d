/*
 * Second step of the login that TumblrConnectRunnable starts. On success it saves the token pair,
 * stores the user info in the application, clears the static OAuth objects and closes the
 * activity. On failure it shows a notice and closes the activity; in both cases dialog 701 is
 * removed.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

/**
 * Exchanges the verifier for the access token, then completes the Tumblr login using the static
 * consumer's token and secret.
 */
class TumblrLoginRunnable implements Runnable{

	final TumblrLoginActivity activity;
	
	final String verifier;
	
	TumblrLoginRunnable(TumblrLoginActivity a,String verifier){
		this.activity=a;
		this.verifier=verifier;
	}
	
	@Override
	public void run() {
		try {
			TumblrLoginActivity.oauthService.retrieveAccessToken(TumblrLoginActivity.consumer, verifier);
		    // The consumer holds the access token only after retrieveAccessToken succeeds, so this
		    // order is required.
		    TumblrClient client=new TumblrClient(TumblrLoginActivity.consumer.getToken(),TumblrLoginActivity.consumer.getTokenSecret());

	    	// The user info is fetched before anything is saved, so a failed call leaves the
	    	// stored token and secret unchanged.
	    	final String userInfo=client.getUserInfo().toString();
	    	
		    PreferenceKey.TumblrToken.setStringValue(TumblrLoginActivity.consumer.getToken());
		    PreferenceKey.TumblrSecret.setStringValue(TumblrLoginActivity.consumer.getTokenSecret());
		    
			HamoooooonApplication app=HamoooooonApplication.getInstance();
			app.setTumblrUserInfo(userInfo);
			
			// With these statics cleared, a new login has to start again from
			// TumblrConnectRunnable.
			TumblrLoginActivity.consumer=null;
			TumblrLoginActivity.oauthService=null;
			AppHelper.showNotification(activity, activity.getString(R.string.tumblr_login_success), 0);				
				activity.finish();

		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail to tumblr login", 0);				
			activity.finish();
		} finally {
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
			}
		}		
	}

}
