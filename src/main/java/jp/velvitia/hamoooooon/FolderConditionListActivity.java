/*
 * Lists stored folder rules from a database cursor and lets the user open one, delete one through
 * a context menu, or add a new one. Each refresh closes the previous database handle and opens a
 * new one before querying, and onDestroy closes the last one. onResume rebuilds the adapter every
 * time the screen returns, and opens the rule editor at once when no rules exist. onCreate also
 * starts a loader thread with this activity.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.filter.TweetFilter;

public class FolderConditionListActivity extends Activity implements View.OnClickListener,
AdapterView.OnItemClickListener{

	/**
	 * Kept from onCreateContextMenu because getMenuInfo can return null in onContextItemSelected;
	 * the saved value is used then.
	 */
	private AdapterView.AdapterContextMenuInfo contextMenuInfo = null;

	ListView listView = null;
	FolderConditionListAdapter adapter = null;
	SQLiteDatabase database = null;

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		try {
			// If reading the row fails, the exception is printed and the menu ends up with neither
			// a title nor the delete entry.
			Cursor cur = (Cursor) listView.getAdapter().getItem(contextMenuInfo.position);
			FolderRule item = TweetFilter.fromCursor(cur);
			String title  = item.getSortTypeString();
			menu.setHeaderTitle(title);
			// Item id 1000 is the only id onContextItemSelected acts on.
			menu.add(0, 1000, 0, this.getString(R.string.delete_label));
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if (menuInfo == null) menuInfo = contextMenuInfo;

		Cursor cur = (Cursor) listView.getAdapter().getItem(menuInfo.position);
		FolderRule folder = TweetFilter.fromCursor(cur);
		switch(item.getItemId()) {
			case 1000:
				// Deletes by the rule's folderId, then requery reloads the cursor so the row
				// leaves the list.
				ImageUtils.deleteFolderCondition(folder.folderId, this);
				requery();
		}

		// Returns true for every item, so the selection counts as handled even for unknown ids.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			Cursor cur = (Cursor) ((ListView)parent).getItemAtPosition(position);
			FolderRule rule = TweetFilter.fromCursor(cur);
			TwitterPostBaseActivity.loadAndOpen(this, rule, null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Depends on the adapter created in onResume; CursorAdapter.changeCursor closes the old cursor
	 * when it swaps in the new one. Failures are printed and leave the old list in place.
	 */
	public void requery() {

			try {
				if (database != null) database.close();
				database = ImageUtils.openDatabase(this);
				Cursor cur = ImageUtils.queryFolderConditions(database);
				adapter.changeCursor(cur);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	@Override
	protected void onDestroy() {
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}



	@Override
	public void onResume() {
		super.onResume();
			try {
				// Detaches the old cursor before its database is closed, so the adapter never
				// reads through a closed handle.
				if (adapter != null) adapter.changeCursor(null);
				if (database != null) database.close();
				database = ImageUtils.openDatabase(this);
				Cursor cur = ImageUtils.queryFolderConditions(database);
				adapter = new FolderConditionListAdapter(this, this, cur);
				listView.setAdapter(adapter);
				// With zero rules, opens the editor with a null rule, the same call the add button
				// makes.
				if (cur.getCount()==0) {
					TwitterPostBaseActivity.loadAndOpen(this, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.folder_condition_list);
		try {

			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);
			Button btn = (Button) findViewById(R.id.close);
			btn.setOnClickListener(this);
			btn = (Button) findViewById(R.id.add_filter_condition);
			btn.setOnClickListener(this);

			Thread th = new Thread(new FolderConditionListLoader(this));
			th.start();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.add_filter_condition:
			TwitterPostBaseActivity.loadAndOpen(this, null, null);
			break;
		}
	}

}
