/*
 * Saves the activity's current query as a Twitter saved search and shows a confirmation. Whether
 * that succeeds or throws, the finally block hides the progress indicator.
 */
package jp.velvitia.hamoooooon;

class SavedSearchCreator implements Runnable {
	final SearchResultListActivity activity;
	SavedSearchCreator(SearchResultListActivity activity){
		this.activity = activity;
	}
	public void run(){
		try {
			AppHelper.getInstance2().getTwitter(activity).createSavedSearch(activity.query);
			AppHelper.showNotification(activity, activity.getString(R.string.toast_saved_search), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			activity.hideProgress();
		}
	}
	
}
