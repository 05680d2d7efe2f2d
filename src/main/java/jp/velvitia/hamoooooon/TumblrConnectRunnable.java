/*
 * Starts the Tumblr OAuth login: gets a request token with the static consumer and service, then
 * opens the returned authorization URL with ACTION_VIEW; on failure it shows a notification.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

class TumblrConnectRunnable implements Runnable{

	final Activity activity;
	
	final TumblrLoginActivity loginActivity;
	
	TumblrConnectRunnable(TumblrLoginActivity a,Activity activity){
		this.loginActivity=a;
		this.activity=activity;
	}
	

	@Override
	public void run() {
		try {
			// Passed as the OAuth callback so the authorization result comes back to the app
			// through this scheme.
			final String callbackUrl="hamoooooon://mainactivity";
			String res=TumblrLoginActivity.oauthService.retrieveRequestToken(TumblrLoginActivity.consumer, callbackUrl);
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(res));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(loginActivity, "Fail to connect tumblr server", 1);
		}		
	}

}
