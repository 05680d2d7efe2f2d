/*
 * Lets the user reorder the stored post-menu items and writes the new order back to the database.
 * onCreate loads every row into the adapter. A tap or long press on a row opens a context menu
 * whose two items move that row to the top or the bottom of the list. Back compares the on-screen
 * order and invalid flags with a fresh database read, and shows a discard dialog when they differ.
 * Save numbers the items by their index, updates the rows, reloads the application's menu items
 * and closes the screen.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

public class PostMenuItemListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The string resource ids double as menu item ids, so onContextItemSelected switches on the
	 * same values it passes to menu.add.
	 */
	private static final int GO_TO_THE_TOP = R.string.go_to_the_top;
	private static final int GO_TO_THE_BOTTOM = R.string.go_to_the_bottom;

	ListView listView = null;

	PostMenuItemAdapter adapter;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		try {
			ListView listView = (ListView) findViewById(R.id.timeline_tl);
			ContextMenuItem model = (ContextMenuItem) (listView.getAdapter().getItem(info.position));
			menu.setHeaderTitle(StringUtils.getContextMenuTitle(model.contextMenuId));
			MenuItem miGoToTheTop = menu.add(0, GO_TO_THE_TOP, 0, getString(R.string.go_to_the_top));
			// Each menu item gets its own intent carrying the row position, because
			// onContextItemSelected reads the position from item.getIntent() and not from the menu
			// info.
			Intent intent = new Intent();
			intent.putExtra("POSITION", info.position);
			miGoToTheTop.setIntent(intent);
			MenuItem miGoToTheBottom = menu.add(0, GO_TO_THE_BOTTOM, 0, getString(R.string.go_to_the_bottom));
			intent = new Intent();
			intent.putExtra("POSITION", info.position);
			miGoToTheBottom.setIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent;

		try {
			intent = item.getIntent();
			int position = intent.getIntExtra("POSITION", 0);
			ContextMenuItem obj;

			switch (item.getItemId()) {
			case GO_TO_THE_TOP:
				// 一番上に移動
				obj = adapter.getItem(position);
				adapter.remove(obj);
				adapter.insert(obj, 0);
				adapter.notifyDataSetChanged();
				return true;
			case GO_TO_THE_BOTTOM:
				// 一番下に移動
				obj = adapter.getItem(position);
				adapter.remove(obj);
				// After the remove the count is one smaller, so inserting at getCount() appends;
				// with 5 items, the remove leaves 4 and the insert at 4 makes the item last.
				adapter.insert(obj, adapter.getCount());
				adapter.notifyDataSetChanged();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
		try {
			// Rows reporting view type -2 are ignored; every other row opens the context menu
			// built in onCreateContextMenu.
			if (-2 == this.listView.getAdapter().getItemViewType(position)) {
				return;
			}
			openContextMenu(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.contextmenuitem_list);
		try {
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);
			((Button) findViewById(R.id.cancel)).setOnClickListener(this);
			((Button) findViewById(R.id.save)).setOnClickListener(this);

			/*
			 * listでAdapterにArrayListをセットして表示
			 */
			HamoooooonDbHelper db = null;
			// The helper is closed in the finally block even when the query throws; in that case
			// the adapter stays null and the outer catch only logs.
			try {
				db = openDatabase();
				List<ContextMenuItem> items = db.queryAllPostMenuItems();
				adapter = new PostMenuItemAdapter(this, this, items);
				listView.setAdapter(adapter);
			} finally {
				if (null != db)
					db.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares on-screen order and invalid flags with the stored rows, matched by contextMenuId.
	 * Any exception counts as pending changes, so Back then offers the dialog.
	 */
	private boolean hasUnsavedChanges() {
		HamoooooonDbHelper db = null;
		try {
			db = openDatabase();
			List<ContextMenuItem> items = db.queryAllPostMenuItems();

			// Keyed by contextMenuId; if two adapter items share an id, the later one wins.
			Map<Integer, ContextMenuItem> tmpMap = new HashMap<Integer, ContextMenuItem>();
			if (null != adapter) {
				int length = adapter.getCount();
				ContextMenuItem item;
				for (int i = 0; i < length; i++) {
					item = adapter.getItem(i);
					// Writes the current index into each adapter item's pos, so the stored pos is
					// compared with the on-screen index; a row moved to the top gets pos 0 and
					// differs from a stored pos of 2.
					item.pos = i;
					tmpMap.put(item.contextMenuId, item);
				}
			}

			ContextMenuItem tmpItem;
			for (ContextMenuItem currentItem : items) {
				tmpItem = tmpMap.get(currentItem.contextMenuId);
				// A stored id with no adapter item gives a null tmpItem, and the resulting
				// exception is reported as unsaved changes by the catch below.
				if (tmpItem.pos != currentItem.pos)
					return true;
				if (tmpItem.invalid != currentItem.invalid)
					return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			if (null != db)
				db.close();
		}

	}

	final void saveItems() {
		HamoooooonDbHelper tlDb = null;
		try {
			// Positions are renumbered 0 to n-1 in display order before the update; any failure is
			// rethrown, so onClick's catch skips the reload, the toast and finish().
			int length = adapter.getCount();
			List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
			ContextMenuItem item;
			for (int i = 0; i < length; i++) {
				item = adapter.getItem(i);
				item.pos = i;
				items.add(item);
			}
			tlDb = openDatabase();
			tlDb.updatePostMenuItems(items);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (null != tlDb)
				tlDb.close();
		}

	}

	private void showDiscardDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialog_chage_context_menu_item_title);
		dialog.setMessage(R.string.dialog_chage_context_menu_item_message);
		dialog.setPositiveButton(R.string.dialogyes, new PostMenuConfirmListener(this));
		dialog.setNegativeButton(R.string.dialogno, new PostMenuCancelListener(this));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		try {
			// With pending changes Back only shows the dialog and returns false; otherwise the
			// default key handling runs.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && hasUnsavedChanges()) {
				showDiscardDialog();

			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.save:
				saveItems();
				// Reloads the application's cached menu items after the write, so the new order
				// takes effect without a restart.
				HamoooooonApplication.getInstance().loadContextMenuItems();
				AppHelper.showNotification(this, "Save Complete.", Toast.LENGTH_SHORT);
				finish();
				break;
			case R.id.cancel:
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	HamoooooonDbHelper openDatabase() {
		return HamoooooonDbHelper.openVersion(this, -1879048192);
	}
}
