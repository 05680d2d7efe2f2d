/*
 * Shows a list of user groups and lets the user open or delete one, with loading started from
 * onCreate. Both onRefresh and the delete menu item show dialog 701 and then start a runnable on a
 * new thread. onDataChanged is handed the id of a group and drops the matching row from the
 * adapter field. Tapping a row starts TweetDbItemListActivity with that group's id as the "UserId"
 * extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import jp.velvitia.hamoooooon.database.UserGroup;

public class UserGroupListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	UserGroupAdapter adapter = null;

	public UserGroupListActivity() {
	}

	ListView timelineList = null;

	/**
	 * Expects data to be a Long group id. It scans the rows in order and removes only the first
	 * one whose id matches, then stops. Data of any other type throws ClassCastException, which is
	 * caught and printed, so the list is left unchanged.
	 */
	@Override
	protected void onDataChanged(Object data) {
		try {
			Long id = (Long) data;
			int cou = adapter.getCount();
			for (int i = 0; i < cou; i++) {
				UserGroup g = adapter.getItem(i);
				if (g.id == id.longValue()) {
					adapter.remove(g);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dialog 701 is shown before the thread starts, so it is already up while
	 * LoadUserGroupsRunnable runs.
	 */
	@Override
	protected void onRefresh() {
		showDialog(701);
		new Thread(new LoadUserGroupsRunnable(this)).start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Item id 1001 is the value onContextItemSelected switches on, so the two must stay in
		// step.
		menu.add(Menu.NONE, 1001, 0, getString(R.string.delete_button));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Adapter adapter = timelineList.getAdapter();
		// info.position indexes the adapter read from timelineList itself, not the adapter field.
		UserGroup entry = (UserGroup) adapter.getItem(info.position);

		switch (item.getItemId()) {
		case 1001: {
			showDialog(701);
			DeleteUserGroupRunnable r = new DeleteUserGroupRunnable(this, entry);
			new Thread(r).start();

			break;
		}
		default:
			break;
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		try {
			ListView list = (ListView) parent;
			UserGroup entry = (UserGroup) list.getItemAtPosition(pos);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetDbItemListActivity"); //$NON-NLS-1$ //$NON-NLS-2$
			// Passes the group's own id under the key "UserId", not the row id the click callback
			// receives.
			intent.putExtra("UserId", entry.id); //$NON-NLS-1$
			startActivity(intent);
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
		setContentView(R.layout.user_group_list);

		try {

			timelineList = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(timelineList);
			timelineList.setOnItemClickListener(this);

			Button closeButton = (Button) findViewById(R.id.close);
			closeButton.setOnClickListener(this);

			// Called only after the list and buttons have been looked up and their listeners set.
			onRefresh();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString()); //$NON-NLS-1$
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}

	/**
	 * Looks the list up by id on every call instead of returning the timelineList field.
	 */
	@Override
	public ListView getTimelineListView() {
		return (ListView) findViewById(R.id.timeline_tl);
	}



}
