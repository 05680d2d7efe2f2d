/*
 * Context-menu handler bound to one saved search. Menu item ids are string resource ids. Delete
 * hands the search to the activity's delete routine; copy puts the query on the clipboard and
 * shows a confirmation. It always returns true, so the click counts as handled even when an
 * exception was logged or the id matched no case.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import twitter4j.SavedSearch;

class SavedSearchMenuListener implements OnMenuItemClickListener {
	final SavedSearchListActivity activity;
	final SavedSearch savedSearch;
	SavedSearchMenuListener(SavedSearchListActivity activity,SavedSearch savedSearch){
		this.activity = activity;
		this.savedSearch = savedSearch;
	}
	public boolean onMenuItemClick(MenuItem item){
		try{
		int selectedItem = item.getItemId();
		switch(selectedItem){
		case R.string.context_savedserach_delete:
			activity.deleteSavedSearch(savedSearch);
			break;
		case R.string.context_savedserach_copy:
			ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
			clipboardManager.setText(savedSearch.getQuery());
			AppHelper.showNotification(activity, activity.getString(R.string.copy_text), 0);
			break;
		
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
}
