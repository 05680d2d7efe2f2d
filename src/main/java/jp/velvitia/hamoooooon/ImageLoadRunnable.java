/*
 * Fetches the content for a key on a worker thread and caches it as an application preference. It
 * then refreshes every PostItem waiting on that key and, when an activity was given, asks it to
 * refresh on its UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.Set;

import jp.velvitia.hamoooooon.support.StringUtils;

class  ImageLoadRunnable implements Runnable {
	final HamoooooonApplication application;
	final String key;
	final String getKey;
	final TwitterPostBaseActivity activity;
	ImageLoadRunnable (HamoooooonApplication application,String key,String getKey, TwitterPostBaseActivity activity){
		this.application=application;
		this.key=key;
		this.getKey=getKey;
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try{
			String hash=StringUtils.fetchContent(key);
			// A null result stores nothing, but the waiting items are still refreshed in the
			// finally block.
			if(hash != null){
				if(getKey != null){
					// getKey, when given, overrides key as the preference name; the fetch and the
					// waiting set still use key.
					application.putPreference(getKey,hash);
				}else{
					application.putPreference(key, hash);
					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			Set<PostItem> entry=application.messageSets.get(key);
			if(entry!=null){
				// The set is removed before its items are refreshed, and this runs even when the
				// fetch threw.
				application.messageSets.remove(key);
				for(PostItem con:entry){
					if(con!=null){
						con.refreshLocal();
					}
				}
			}
			if(activity!=null){
				activity.runOnUiThread(new UiRefreshRunnable(this));
				
			}
			
		}
		
	}
	
}
