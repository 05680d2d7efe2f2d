package jp.velvitia.hamoooooon;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AppNetLoginWebViewClient extends WebViewClient {
	final AppNetLoginActivity activity;

	AppNetLoginWebViewClient(AppNetLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (url.indexOf("hamoooooon://redirect") == 0) {
			// The group runs to the end of the URL, so anything after the token, such as further
			// parameters, is included in it.
			Pattern   patternToken   = Pattern.compile("access_token=(.+)", Pattern.CASE_INSENSITIVE);
			Matcher   matcherToken   = patternToken.matcher(url);
	
			if  (matcherToken.find()) {              
				String accessToken = matcherToken.group(1);
				Thread  t = new Thread (new AppNetRegisterTask(this, accessToken)); 
				t.start();

			}
			view.stopLoading();
			view.setWebChromeClient(null);
			view.setWebViewClient(null);
			view.destroy();
			return true;
			
		} 
		return false;
	}
}
