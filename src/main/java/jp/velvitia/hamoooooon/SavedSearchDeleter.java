/*
 * Deletes one saved search on the server, then posts SavedSearchRemover to the UI thread to drop
 * it from the list. The remover is posted only if the deletion succeeded, and dialog 701 is
 * removed either way, with any failure there ignored.
 */
package jp.velvitia.hamoooooon;

import twitter4j.SavedSearch;

class SavedSearchDeleter implements Runnable {
	final SavedSearchListActivity activity;
	final SavedSearch savedSearch;
	SavedSearchDeleter(SavedSearchListActivity activity,SavedSearch savedSearch){
		this.activity = activity;
		this.savedSearch = savedSearch;
	}
	public void run(){
		try{
			AppHelper.getInstance2().getTwitter(activity).destroySavedSearch(savedSearch.getId());
			activity.runOnUiThread(new SavedSearchRemover(this));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e) {}
		}
	}
	
}
