/*
 * Fetches the saved searches through the shared Twitter client and passes them to
 * SavedSearchAdapterSetter on the UI thread. If the fetch fails, the list is left as it was.
 * Dialog 701 is removed either way.
 */
package jp.velvitia.hamoooooon;

import twitter4j.ResponseList;
import twitter4j.SavedSearch;

class SavedSearchLoader implements Runnable {
	final SavedSearchListActivity activity;
	SavedSearchLoader(SavedSearchListActivity activity){
		this.activity = activity;
	}
	public void run(){
		try {
		    ResponseList<SavedSearch> savedSearches = AppHelper.getInstance2().getTwitter(activity).getSavedSearches();
		    activity.runOnUiThread(new SavedSearchAdapterSetter(this,savedSearches));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e) {}
		}
	}
	
}
