package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Launches launcher items by typing part of their names. The list narrows as the text changes,
 * items used most often come first, and Enter or Done launches the first row.
 */
public class CommandLineLauncherActivity extends TwitterPostBaseActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	EditText searchEdit;
	LauncherItemCursorAdapter cursorAdapter;
	SQLiteDatabase database;
	String searchText = "";
	boolean reloading = false;
	/** A search queued on handler2, or null. */
	Runnable pendingSearchTask;
	/** The row a context menu was opened for. */
	LauncherItem selectedItem;

	public Context getActivityContext() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.command_line_launcher);
		listView = (ListView) findViewById(R.id.timeline_tl);
		listView.setOnItemClickListener(this);
		registerForContextMenu(listView);
		searchEdit = (EditText) findViewById(R.id.EditSearchText);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		reloadList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursorAdapter != null && cursorAdapter.getCursor() != null) {
			cursorAdapter.getCursor().close();
		}
		if (database != null) {
			database.close();
		}
	}

	/** Rebuilds the cursor for the current text on a worker thread. */
	public void reloadList() {
		if (reloading) {
			return;
		}
		reloading = true;
		new Thread(new CursorReloadTask(this)).start();
	}

	public LauncherItem toLauncherItem(Cursor cursor) {
		return new LauncherItemCursor(cursor).getLauncherItem();
	}

	/** The text did not change (an input method composing, say): search once it settles. */
	public void onTextUnchanged() {
		cancelPendingSearch();
		pendingSearchTask = new ClearSearchTask(this);
		handler2.postDelayed(pendingSearchTask, 500);
	}

	public void cancelPendingSearch() {
		if (pendingSearchTask != null) {
			handler2.removeCallbacks(pendingSearchTask);
			pendingSearchTask = null;
		}
	}

	/** Launches the first row; false when the list is empty. */
	public boolean executeSearch() {
		if (cursorAdapter == null || cursorAdapter.getCount() == 0) {
			return false;
		}
		launch(toLauncherItem((Cursor) cursorAdapter.getItem(0)));
		return true;
	}

	/** Counts the use, then hands the item to the caller or launches it. */
	void launch(LauncherItem item) {
		IconCache.countUp(this, item);
		if (getIntent().getBooleanExtra("SetResult", false)) {
			Intent data = new Intent();
			data.putExtra("ITEM", item);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (LauncherHelper.launchItem(this, item)) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		launch(toLauncherItem((Cursor) parent.getItemAtPosition(position)));
	}

	/** Shows the renamed item once the listener that saves it has done so. */
	public void updateItem(LauncherItem item) {
		handler2.post(new CursorReloadTask(this));
	}

	/** Offers to copy the shared settings when there is nothing to list. */
	public void onEmptyList() {
		new AlertDialog.Builder(this).setTitle(R.string.commandline_launcher)
				.setMessage(R.string.commandline_empty_message)
				.setPositiveButton(R.string.dialogyes, new ProgressDialogClickListener(this))
				.setNegativeButton(R.string.dialogno, new CommandLineEmptyListCancelListener(this)).show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		selectedItem = toLauncherItem((Cursor) cursorAdapter.getItem(info.position));
		View header = getLayoutInflater().inflate(R.layout.context_menu_header, null);
		((android.widget.TextView) header.findViewById(R.id.user_name)).setText(selectedItem.getTitle());
		header.findViewById(R.id.close_pict).setOnClickListener(new ContextMenuCloseClickListener(this));
		menu.setHeaderView(header);
		menu.add(0, R.string.menu_launcher_change_item_name, 0, R.string.menu_launcher_change_item_name);
		menu.add(0, R.string.commandline_add_name, 0, R.string.commandline_add_name);
		menu.add(0, R.string.do_delete, 0, R.string.do_delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (selectedItem == null) {
			return false;
		}
		switch (item.getItemId()) {
		case R.string.menu_launcher_change_item_name:
			focusInput(AppHelper.showSearchDialog(new RenameAndSaveItemListener(this, selectedItem), this,
					getString(R.string.menu_launcher_change_item_name), selectedItem.getTitle(), null, null), 300L, false);
			return true;
		case R.string.commandline_add_name:
			focusInput(AppHelper.showSearchDialog(new AddItemDialogListener(this), this,
					getString(R.string.commandline_add_name), selectedItem.getTitle(), null, null), 300L, false);
			return true;
		case R.string.do_delete:
			new AlertDialog.Builder(this).setTitle(R.string.do_delete).setMessage(selectedItem.getTitle())
					.setPositiveButton(R.string.dialogyes, new DeleteItemClickListener(this, selectedItem))
					.setNegativeButton(R.string.dialogno, new CommandLineDeleteCancelListener(this)).show();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public ListView getTweetListView() {
		return null;
	}

	@Override
	public EditText getPostEditText() {
		return null;
	}

	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}
}
