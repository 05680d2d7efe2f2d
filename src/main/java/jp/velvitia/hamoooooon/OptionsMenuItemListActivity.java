/*
 * Lets the user reorder the stored options menu items and then save or discard the new order.
 * onCreate loads the items from the database into an adapter. Tapping a row opens a context menu
 * whose two entries move that row to the top or the bottom of the adapter; each entry carries the
 * row position in its own Intent. Save writes every adapter index back through saveItems, reloads
 * the menus and closes the screen. Back first compares the adapter with the database through
 * hasChanges and asks for confirmation when they differ.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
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

public class OptionsMenuItemListActivity extends Activity implements
View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds the in-memory order that the move actions edit and that saveItems persists; it is
	 * assigned in onCreate only after the database query succeeds.
	 */
	OptionsMenuItemAdapter adapter;
	ListView contextMenuList = null;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		try {
			// The row is read from the same ListView that onCreate registers, so info.position
			// indexes the adapter directly.
			ListView list = (ListView) findViewById(R.id.timeline_tl);
			ContextMenuItem item = (ContextMenuItem) list.getAdapter()
					.getItem(info.position);
			menu.setHeaderTitle(StringUtils.getContextMenuTitle(item.contextMenuId));

			MenuItem t = menu.add(0, R.string.go_to_the_top, 0,
					getString(R.string.go_to_the_top));
			// Each menu entry gets its own Intent holding the row position, because
			// onContextItemSelected receives only the MenuItem and reads the position back from
			// it.
			Intent intent = new Intent();
			intent.putExtra("POSITION", info.position);
			t.setIntent(intent);

			t = menu.add(0, R.string.go_to_the_bottom, 0,
					getString(R.string.go_to_the_bottom));
			intent = new Intent();
			intent.putExtra("POSITION", info.position);
			t.setIntent(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// Falls back to 0 when the extra is absent, which acts on the first row.
			final int pos = item.getIntent().getIntExtra("POSITION", 0);
			switch (item.getItemId()) {
			case R.string.go_to_the_top: {
				ContextMenuItem t = adapter.getItem(pos);
				// Removing and then inserting moves the item: with A,B,C and pos 2, C is removed
				// and inserted at 0, giving C,A,B.
				adapter.remove(t);
				adapter.insert(t, 0);
				adapter.notifyDataSetChanged();
				return true;
			}
			case R.string.go_to_the_bottom: {
				ContextMenuItem t = adapter.getItem(pos);
				adapter.remove(t);
				// After the remove, getCount is one less than before, so inserting at that index
				// appends: A,B,C with pos 0 gives B,C,A.
				adapter.insert(t, adapter.getCount());
				adapter.notifyDataSetChanged();
				return true;

			}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other item id, or an exception, reports the selection as not handled.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			int type = contextMenuList.getAdapter().getItemViewType(arg2);
			// Rows whose view type is -2 open no menu; every other row opens the move menu as if
			// it had been long-pressed.
			if (-2 != type) {

				openContextMenu(arg1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
        getWindow().setSoftInputMode(
         WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		
		setContentView(R.layout.contextmenuitem_list);
		try {

			contextMenuList = (ListView) findViewById(R.id.timeline_tl);
			contextMenuList.setOnItemClickListener(this);

			registerForContextMenu(contextMenuList);

			Button b = (Button) findViewById(R.id.cancel);
			b.setOnClickListener(this);

			b = (Button) findViewById(R.id.save);
			b.setOnClickListener(this);

			// The helper is closed in finally whether the query or the adapter setup throws or
			// not.
			HamoooooonDbHelper helper = null;

			try {
				helper = HamoooooonDbHelper.openDefault(this);
				List<ContextMenuItem> menuItems = helper
						.queryAllOptionsMenuItems();

				adapter = new OptionsMenuItemAdapter(this, this, menuItems);
				contextMenuList.setAdapter(adapter);
			} finally {
				if (helper != null) {
					helper.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Compares the current list order and validity with what is stored.
	private boolean hasChanges() {
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openDefault(this);
			List<ContextMenuItem> menuItems = helper
					.queryAllOptionsMenuItems();

			Map<Integer, ContextMenuItem> allMenuItems = new HashMap<Integer, ContextMenuItem>();
			if (adapter != null) {

				// Each adapter index is written into item.pos so it can be compared with the
				// stored pos; this changes the adapter's items in place, as saveItems also does.
				for (int pos = 0, size = adapter.getCount(); pos < size; pos++) {
					ContextMenuItem item = adapter.getItem(pos);
					item.pos = pos;
					allMenuItems.put(item.contextMenuId, item);
				}
			}

			// Each stored item is looked up by contextMenuId, and the first difference in pos or
			// in the invalid flag counts as a change.
			for (ContextMenuItem t : menuItems) {
				ContextMenuItem old = allMenuItems.get(t.contextMenuId);
				if (old.pos != t.pos) {
					return true;
				}
				if (old.invalid != t.invalid) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A database failure counts as a change, so Back then asks for confirmation instead of
			// closing silently.
			return true;
		} finally {
			if (helper != null) {
				helper.close();
			}
		}

		return false;
	}

	final void saveItems() {
		HamoooooonDbHelper helper = null;
		try {
			int size = adapter.getCount();
			List<ContextMenuItem> saveItems = new ArrayList<ContextMenuItem>();
			for (int pos = 0; pos < size; pos++) {
				ContextMenuItem item = adapter.getItem(pos);
				// pos is rewritten from the current index, so the item shown third is stored with
				// pos 2.
				item.pos = pos;
				saveItems.add(item);
			}
			helper = HamoooooonDbHelper.openDefault(this);
			helper.updateOptionsMenuItems(saveItems);
			// The broadcast runs only after the database update has returned, so listeners read
			// the new order.
			HamoooooonApplication.getInstance().broadcastConfigChangeWithMenu(false, false, false,
					true);

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so that onClick's catch skips the reload, the notice and finish, and the
			// screen stays open.
			throw new RuntimeException(e);
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	private void showConfirmDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_chage_context_menu_item_title);
		builder.setMessage(R.string.dialog_chage_context_menu_item_message);
		builder.setPositiveButton(R.string.dialogyes,
				new OptionsMenuClearClickListener(this));
		builder.setNegativeButton(R.string.dialogno,
				new OptionsMenuCancelClickListener(this));
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean handled = false;
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (hasChanges()) {
					showConfirmDialog();
					// Returning false after showing the dialog skips super.onKeyDown, so this Back
					// press does not close the activity.
					return handled;
				}
			}
			handled = super.onKeyDown(keyCode, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.save: {
				saveItems();
				// Menus are reloaded after saveItems has written the database, so they pick up the
				// saved order.
				HamoooooonApplication.getInstance().getDataManager().reloadSecondaryMenus();
				AppHelper.showNotification(this, "Save Complete.", Toast.LENGTH_SHORT);
				finish();
				break;
			}
			case R.id.cancel:
				finish();
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
