/*
 * Lists the account's saved searches. onCreate attaches an empty SavedSearchAdapter, shows dialog
 * 701 and starts a SavedSearchLoader thread. Tapping a search opens SearchResultListActivity with
 * its query. The long-press menu offers delete and copy, and both entries use one
 * SavedSearchMenuListener bound to that search. deleteSavedSearch runs a SavedSearchDeleter on its
 * own thread. getTimelineListView overrides the BaseActivity method to return this list.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import twitter4j.SavedSearch;

public class SavedSearchListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ListView lv = null;
	
	void deleteSavedSearch(SavedSearch item){
		// Shows dialog 701 and runs the deletion on a separate thread.
		showDialog(701);
		Thread t = new Thread(new SavedSearchDeleter(this, item));
		t.start();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try{
			super.onCreateContextMenu(menu, v, menuInfo);
			MenuItem item;
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// Takes the long-pressed row from the list at the context-menu position.
			SavedSearch ss = (SavedSearch) ((ListView) v).getItemAtPosition(info.position);
			MenuItem.OnMenuItemClickListener listener = new SavedSearchMenuListener(this, ss);
			// The string resource ids also serve as the menu item ids.
			item = menu.add(0, R.string.context_savedserach_delete, 0, getString(R.string.context_savedserach_delete));
			item.setOnMenuItemClickListener(listener);

			item = menu.add(0, R.string.context_savedserach_copy, 0, getString(R.string.context_savedserach_copy));
			item.setOnMenuItemClickListener(listener);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			ListView l = (ListView) parent;
			SavedSearch ss = (SavedSearch) l.getItemAtPosition(position);
			Intent i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
			// Only the query text is passed to the results screen.
			i.putExtra("Query", ss.getQuery());
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
	/**
	 * Holds the adapter created in onCreate, which starts with an empty list.
	 */
	SavedSearchAdapter adapter = null;

	/*
	 * (Èùû Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                setContentView(R.layout.savedsearch_list);
		try {

			lv = (ListView) findViewById(R.id.timeline_tl);
			this.registerForContextMenu(lv);
			lv.setOnItemClickListener(this);

			ArrayList<SavedSearch> savedList = new ArrayList<SavedSearch>();
			adapter = new SavedSearchAdapter(this, savedList);
			
			lv.setAdapter(adapter);
			findViewById(R.id.close).setOnClickListener(this);

			showDialog(701);
			Thread t = new Thread(new SavedSearchLoader(this));
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}

	}
	
	


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;

		}
	}

	@Override
	public ListView getTimelineListView() {
		// Looks the list up by id on each call instead of returning lv; after onCreate, both refer
		// to the same view.
		return (ListView) findViewById(R.id.timeline_tl);
	}
}
