/*
 * Lists stored follower or friends change records from a table chosen by the Type extra. Tapping a
 * row opens its detail view, the context menu deletes a single row, and the clear button asks for
 * confirmation before clearing the history. Each refresh closes the previous database handle and
 * opens a new one, and onResume builds a fresh adapter over it. onDestroy detaches the cursor
 * before closing the database.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

public class FollowerRecordsListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Saved because getMenuInfo may return null when the item is selected; the saved value is used
	 * as a fallback.
	 */
	private AdapterView.AdapterContextMenuInfo contextMenuInfo = null;



	ListView listView = null;
	FollowerRecordsListAdapter adapter = null;
	SQLiteDatabase database = null;
	String recordTable;

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.add(0, 1000, 0, this.getString(R.string.delete_label));
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (menuInfo == null) menuInfo = contextMenuInfo;

		Cursor cur = (Cursor) listView.getAdapter().getItem(
				menuInfo.position);
		// Rows are identified by their _id column, which is passed to the delete call.
		int id = cur
				.getInt(cur.getColumnIndex("_id"));
		switch (item.getItemId()) {
		case 1000:
			// Deletes from the current recordTable, then requery refreshes the list.
			ImageUtils.deleteFollowerRecord(id, this, recordTable);
			requery();
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Cursor cur = (Cursor) ((ListView) parent)
				.getItemAtPosition(position);
		int i = cur.getInt(cur.getColumnIndex("_id"));
		Intent it = new Intent();
		it.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FollowerRecordViewActivity");
		it.putExtra("ItemId", i);
		// Type is forwarded only when present, so the detail screen reads the same table; with no
		// Type both screens use the follower table.
		String type = getIntent().getStringExtra("Type");
		if (type != null) {
			it.putExtra("Type", type);
		}
		startActivity(it);

	}

	/**
	 * Uses the adapter that onResume created and lets changeCursor close the previous cursor;
	 * errors are printed and the old list stays.
	 */
	void requery() {

		try {
			if (database != null) database.close();
			database = ImageUtils.openDatabase(this);
			Cursor cur = ImageUtils.queryFollowerRecords(database, recordTable);
			adapter.changeCursor(cur);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	@Override
	public void onResume() {
		super.onResume();
			try {
				// Detaches the cursor before closing its database so the adapter does not read
				// through a closed handle.
				if (adapter != null) adapter.changeCursor(null);
				if (database != null) database.close();
				database = ImageUtils.openDatabase(this);
				Cursor cur = ImageUtils.queryFollowerRecords(database, recordTable);
				adapter = new FollowerRecordsListAdapter(this, this, cur);
				listView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	@Override
	protected void onDestroy() {
		// The cursor is released before the database closes, the same order onResume uses.
		if (adapter != null) adapter.changeCursor(null);
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.follower_records_list);
		try {
			// recordTable is set here, before the first onResume query reads it.
			String type = getIntent().getStringExtra("Type");
			if (type == null) {
				recordTable = "follower_records_2";
			} else if (type.equals("FriendsInfo")) {
				recordTable = "friends_records_2";
			}
			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);
			Button btn = (Button) findViewById(R.id.close);
			btn.setOnClickListener(this);
			btn = (Button) findViewById(R.id.history_clear);
			btn.setOnClickListener(this);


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
		case R.id.history_clear:
			showClearConfirmDialog();
			break;
		}
	}

	void showClearConfirmDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(R.string.confirm_clear_title);
		dlg.setMessage(getString(R.string.confirm_clear_message));
		// Both buttons get listeners built with this activity, which handle the clear and the
		// cancel.
		dlg.setPositiveButton(R.string.dialogyes, new FollowerRecordsDeleteListener(this));
		dlg.setNegativeButton(R.string.dialogno, new FollowerRecordsCancelListener(this));
		dlg.show();
	}
}
