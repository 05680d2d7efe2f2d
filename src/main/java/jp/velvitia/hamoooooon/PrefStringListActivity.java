/*
 * Shows and edits the post-template strings stored under PreferenceKey.POSTTEMPLATEHISTORY. The
 * list is loaded in onCreate and again in onPreload. A context menu deletes a row and saves at
 * once. Tapping a row opens the template dialog with a callback that holds the row's position. The
 * add button opens a text input dialog.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PrefStringListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView = null;
	List<String> items = new ArrayList<String>();

	PrefStringListAdapter adapter;
	String defaultText = "";

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Id 1001 is the value onContextItemSelected matches for deletion.
		menu.add(0, 1001, 0, getString(R.string.delete_button));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();// アダプタコンテキストメニュー情報を取得

		int position = info.position;

		try {
			switch (item.getItemId()) {
			case 1001:
				// 削除ボタンが押された
				items.remove(position);
				adapter.notifyDataSetChanged();
				saveItems();

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
		try {
			Object item = listView.getItemAtPosition(position);
			String keyword = (String) item;

			// The callback receives the tapped position along with the activity.
			SearchEditCallback cb = new SearchEditCallback(this, position);
			AppHelper.showPostTemplateDialog(this, keyword, cb);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.pref_string_list);
		try {
			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);
			((Button) findViewById(R.id.btn_add_item)).setOnClickListener(this);
			((Button) findViewById(R.id.close)).setOnClickListener(this);

			items = PreferenceKey.POSTTEMPLATEHISTORY.getStringList();

			adapter = new PrefStringListAdapter(this, this, items);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
	}

	@Override
	public void onPreload() {
		// Replaces items and the adapter with a fresh read from preferences, dropping the previous
		// list.
		items = PreferenceKey.POSTTEMPLATEHISTORY.getStringList();
		adapter = new PrefStringListAdapter(this, this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_item:
			showTextInputDialog();
			break;
		case R.id.close:
			finish();
			break;
		}
	}

	void saveItems() {
		// Stores the entire current list under the template key, replacing the saved one.
		PreferenceKey.POSTTEMPLATEHISTORY.setStringList(items);
	}

	@Override
	public ListView getTimelineListView() {
		return (ListView) findViewById(R.id.timeline_tl);
	}
}
