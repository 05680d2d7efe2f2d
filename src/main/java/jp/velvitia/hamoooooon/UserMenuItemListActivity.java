/*
 * Lets the user reorder the app's context menu entries and save the new order. onCreate loads the
 * entries from the database into a ContextMenuAdapter, a tap or long press offers moving an entry
 * to the top or the bottom, and Save writes each entry's index as its position before reloading
 * the app's menu entries. On the back key, the positions and invalid flags in the adapter are
 * compared with the stored ones, and a confirm dialog is shown when they differ. Each database
 * access opens its own helper and closes it in a finally block.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

public class UserMenuItemListActivity extends Activity
		implements Button.OnClickListener, AdapterView.OnItemClickListener {
	ListView listView = null;

	ContextMenuAdapter menuAdapter;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		try {
			// リスト上で長押しされた項目を取得
			ListView lv = (ListView) findViewById(R.id.timeline_tl);
			ListAdapter adapter = lv.getAdapter();

			ContextMenuItem item = (ContextMenuItem) adapter
					.getItem(info.position);
			// 名前をタイトルに
			menu.setHeaderTitle(StringUtils.getContextMenuTitle(item.contextMenuId));

			{
				MenuItem mitem = menu.add(0, R.string.go_to_the_top, 0, getString(R.string.go_to_the_top));
				Intent menuIntent = new Intent();
				// The long-pressed position travels in the item's Intent, because
				// onContextItemSelected gets no menu info of its own.
				menuIntent.putExtra("POSITION", info.position);
				mitem.setIntent(menuIntent);
			}

			{
				MenuItem mitem = menu
						.add(0, R.string.go_to_the_bottom, 0, getString(R.string.go_to_the_bottom));
				Intent menuIntent = new Intent();
				menuIntent.putExtra("POSITION", info.position);
				mitem.setIntent(menuIntent);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		try {
			final Intent menuIntent = item.getIntent();
			int pos = menuIntent.getIntExtra("POSITION", 0);

			switch (item.getItemId()) {
			case R.string.go_to_the_top:

			{
				ContextMenuItem t = menuAdapter.getItem(pos);
				menuAdapter.remove(t);
				// Removing first and inserting at 0 moves the entry to the top; the rest shift
				// down by one.
				menuAdapter.insert(t, 0);
				menuAdapter.notifyDataSetChanged();
			}

			return true;
			case R.string.go_to_the_bottom: {
				ContextMenuItem t = menuAdapter.getItem(pos);
				menuAdapter.remove(t);
				// After the remove the count is one smaller, so inserting at the count puts the
				// entry last: with 5 entries, moving position 1 inserts it at index 4.
				menuAdapter.insert(t, menuAdapter.getCount());
				menuAdapter.notifyDataSetChanged();
			}

			return true;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		try {

			ListAdapter adp = listView.getAdapter();

			int viewType = adp.getItemViewType(pos);
			// Rows whose view type is -2 do not open the menu.
			if (-2 == viewType)
				return;

			openContextMenu(v);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.contextmenuitem_list);

		try {

			listView	=
                    (ListView) findViewById(R.id.timeline_tl);

	    	listView.setOnItemClickListener(this);
			registerForContextMenu(listView);

			Button cancel =
                    (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(this);

			Button save =
                    (Button) findViewById(R.id.save);
			save.setOnClickListener(this);

			HamoooooonDbHelper helper =null;
			try{
				helper = openDatabase();
			List<ContextMenuItem> menuItems = helper.queryAllUserMenuItems();

			menuAdapter = new ContextMenuAdapter(this, this, menuItems);

			listView.setAdapter(menuAdapter);
			}finally{
				// The helper is closed even when the query fails; the adapter is set only when the
				// query succeeds.
				if( helper != null )helper.close();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns true when any stored entry now has another index or invalid flag in the adapter, and
	 * false otherwise or on an error. Entries are matched by contextMenuId, so a stored entry at
	 * position 2 now shown first counts as changed.
	 */
	private boolean hasUnsavedChanges() {
		HamoooooonDbHelper helper = null;
		try {
			helper = openDatabase();
			List<ContextMenuItem> menuItems = helper.queryAllUserMenuItems();

			Map<Object, ContextMenuItem> menuItemMap = new HashMap<Object, ContextMenuItem>();

			if (menuAdapter != null) {
				int count = menuAdapter.getCount();
				for (int i = 0; i < count; i++) {
					ContextMenuItem item = menuAdapter.getItem(i);
					// The index is written into the adapter's entry so it can be compared with the
					// stored pos.
					item.pos = i;
					menuItemMap.put(item.contextMenuId, item);
				}
			}

			for (ContextMenuItem item : menuItems) {
				ContextMenuItem cmi = menuItemMap.get(item.contextMenuId);
				if (cmi.pos != item.pos || cmi.invalid != item.invalid) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( helper != null )helper.close();
		}
		return false;
	}

	/**
	 * Each entry's pos is set to its current index before the whole list is written. Errors are
	 * printed and not rethrown, so the caller goes on as if the save worked.
	 */
	final void saveMenuItems() {
		HamoooooonDbHelper helper =null;
		try {
			int count = menuAdapter.getCount();
			List<ContextMenuItem> menuItems = new ArrayList<ContextMenuItem>();
			for (int i = 0; i < count; i++) {
				ContextMenuItem item = menuAdapter.getItem(i);
				item.pos = i;
				menuItems.add(item);
			}
			helper = openDatabase();
			helper.updateUserMenuItems(menuItems);
		} catch (Exception e) {

			e.printStackTrace();
		}finally{
			if( helper != null )helper.close();
		}
	}

	private void showDiscardDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);

		int title = R.string.dialog_chage_context_menu_item_title;
		int message = R.string.dialog_chage_context_menu_item_message;
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setPositiveButton(R.string.dialogyes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							final int whichButton) {
						UserMenuItemListActivity.this.finish();
					}
				});
		dlg.setNegativeButton(R.string.dialogno,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							final int whichButton) {
					}
				});
		dlg.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bret = false;
		try {
			// With unsaved changes the back key is not passed to super, so the screen stays open
			// until the dialog's yes closes it.
			if (keyCode == KeyEvent.KEYCODE_BACK && hasUnsavedChanges()) {
				showDiscardDialog();
			} else {
				bret = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bret;
	}

	@Override
	public void onClick(final View v) {
		try {
			switch (v.getId()) {
			case R.id.save:
				saveMenuItems();
				// The app's menu entries are reloaded after the save, so the new order is used
				// outside this screen.
				HamoooooonApplication.getInstance().loadContextMenuEntries();
				AppHelper.showNotification(this, "Save Complete.", Toast.LENGTH_SHORT);

				finish();
				break;
			case R.id.cancel:
				finish();
				break;
			default:
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the unsaved changes: the list is read again from the stored menu.
	 */
	void resetMenuItems() {
		// The helper is opened before the try, so close runs only for a helper that was opened.
		HamoooooonDbHelper helper = openDatabase();
		try {
			menuAdapter.clear();
			menuAdapter.addAll(helper.queryAllUserMenuItems());
		} finally {
			helper.close();
		}
	}

	/**
	 * Every call opens a new helper, and each caller must close it.
	 */
	HamoooooonDbHelper openDatabase() {
		return HamoooooonDbHelper.openVersion(this, -1879048192);
	}
}
