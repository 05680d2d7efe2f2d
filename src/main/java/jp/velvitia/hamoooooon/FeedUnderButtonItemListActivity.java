/*
 * Lets the user reorder the buttons shown under feed items and save that order. onCreate copies
 * the stored item list from the data manager into a FeedUnderButtonItemAdapter, so moves change
 * only the copies until saveOrder writes them back. Tapping a row opens its context menu, whose
 * entries move that item to the top or bottom of the list. Save renumbers positions, stores the
 * list and broadcasts a configuration change. Pressing back after reordering without saving opens
 * a confirmation dialog, and its listeners act on this activity.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;

public class FeedUnderButtonItemListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView = null;
	FeedUnderButtonItemAdapter adapter;
	/**
	 * Builds one item per UnderButtonTextView.Type in declaration order, with positions numbered
	 * from 0.
	 */
	public static List<FeedUnderButtonItem> createDefaultItems() {
		List<FeedUnderButtonItem> list = new ArrayList<FeedUnderButtonItem>();
		int position = 0;
		for (UnderButtonTextView.Type t : UnderButtonTextView.Type.values()) {
			FeedUnderButtonItem item = new FeedUnderButtonItem(t, position);
			list.add(item);
			++position;
		}
		return list;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		try {
			ListView listView = (ListView) findViewById(R.id.timeline_tl);
			ListAdapter adapter = listView.getAdapter();
			FeedUnderButtonItem item = (FeedUnderButtonItem) adapter.getItem(contextMenuInfo.position);
			// The menu header shows the resource id returned by getMenuType for the item's type.
			int resourceId = item.getType().getMenuType();
			menu.setHeaderTitle(resourceId);
			MenuItem item1 = menu.add(0,
					R.string.go_to_the_top, 0,
					getString(R.string.go_to_the_top));
			Intent intent = new Intent();
			// Both entries carry the row position in a "POSITION" extra, which
			// onContextItemSelected reads back.
			intent.putExtra("POSITION", contextMenuInfo.position);
			item1.setIntent(intent);

			MenuItem item2 = menu.add(0,
					R.string.go_to_the_bottom, 0,
					getString(R.string.go_to_the_bottom));
			Intent intent2 = new Intent();
			intent2.putExtra("POSITION", contextMenuInfo.position);
			item2.setIntent(intent2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent = item.getIntent();
		try {
		// A missing extra falls back to position 0, the first item.
		int position = intent.getIntExtra("POSITION", 0);

		switch (item.getItemId()) {
		case R.string.go_to_the_top:
			FeedUnderButtonItem item1x = adapter.getItem(position);
			adapter.remove(item1x);
			// Removing the item and reinserting it at index 0 shifts every item that was above it
			// down by one.
			adapter.insert(item1x, 0);
			adapter.notifyDataSetChanged();
			return true;
		case R.string.go_to_the_bottom:
			FeedUnderButtonItem item2x = adapter.getItem(position);
			adapter.remove(item2x);
			// After the remove the count is one less, so inserting at getCount() appends. With
			// four items, moving index 1 leaves three, and the item goes in at index 3, the new
			// last slot.
			adapter.insert(item2x, adapter.getCount());
			adapter.notifyDataSetChanged();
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
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
		try {
			// -2: header or footer row
			if(-2 != listView.getAdapter().getItemViewType(index)){
				openContextMenu(v);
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
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);
			((Button)findViewById(R.id.cancel)).setOnClickListener(this);
	        ((Button)findViewById(R.id.save)).setOnClickListener(this);

	        PreferenceKey.UNDER_BUTTON_LIST_JSON.getString(this);
	        List<FeedUnderButtonItem> items = HamoooooonApplication.getInstance().getDataManager().getUnderButtonItems();
	        // New items with the same type and position are made so that moves and position writes
	        // here never touch the stored list.
	        List<FeedUnderButtonItem> copyItems = new ArrayList<FeedUnderButtonItem>();
	        for (FeedUnderButtonItem i : items) {
	        	FeedUnderButtonItem newOne = new FeedUnderButtonItem(i.getType(), i.position);
	        	copyItems.add(newOne);
	        }
			adapter = new FeedUnderButtonItemAdapter(this, this, copyItems);
			listView.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renumbers the adapter items by their current index, maps them by type and compares each
	 * stored item's position with its counterpart. For example, with stored order A, B, C and C
	 * moved to the top, C now has position 0 against a stored 2, so the result is true. Any
	 * exception, such as a stored type that is absent from the adapter, gives false.
	 */
	private boolean hasOrderChanged() {
		try {
			List<FeedUnderButtonItem> list = HamoooooonApplication.getInstance().getDataManager().getUnderButtonItems();
			Map<UnderButtonTextView.Type, FeedUnderButtonItem> map = new HashMap<UnderButtonTextView.Type, FeedUnderButtonItem>();
			if(adapter != null) {
				int count = adapter.getCount();
				for (int i= 0; i < count; ++i) {
					FeedUnderButtonItem item = adapter.getItem(i);
					// Writing positions here touches only the copies held by the adapter, and
					// saveOrder sets them again before storing.
					item.position = i;
					map.put(item.getType(), item);
				}
			}
			for (FeedUnderButtonItem item : list) {
				FeedUnderButtonItem item2 = map.get(item.getType());
				if(item2.position != item.position) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Positions are set from the display order so the stored list matches what the user sees.
	 * Failures are printed and not passed on.
	 */
	final void saveOrder() {
		try {
			int count = adapter.getCount();
	        List<FeedUnderButtonItem> items = new ArrayList<FeedUnderButtonItem>();
	        for (int i= 0; i < count; ++i) {
	        	FeedUnderButtonItem item = adapter.getItem(i);
	        	item.position = i;
	        	items.add(item);
	        }

	        HamoooooonApplication.getInstance().getDataManager().setUnderButtonItems(items, AppHelper.getCurrentNumber(this));
	        // After storing, the application is told that the configuration has changed.
	        HamoooooonApplication.getInstance().broadcastConfigChangeWithMenu(true, false, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// ダイアログの設定
		builder.setTitle(R.string.dialog_chage_context_menu_item_title); // タイトルを設定
		builder.setMessage(R.string.dialog_chage_context_menu_item_message);
		builder.setPositiveButton(R.string.dialogyes, // ダイアログのokボタンのテキストと処理
				new FeedUnderButtonItemOkListener(this));
		builder.setNegativeButton(R.string.dialogno,
				new FeedUnderButtonItemCloseListener(this));
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// バックキーが押された

				if (hasOrderChanged()) {
					// Returning without calling super keeps the back press from closing the
					// screen, so the dialog's buttons decide what happens next.
					showConfirmDialog();
					return false;
				}
			}
		    return super.onKeyDown(keyCode, event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return false;
	}

	@Override
	public void onClick(final View v) {
		try {
			switch(v.getId()){
	        case R.id.save:
	        	saveOrder();
	    		// Save shows a short notification and finishes right after storing.
	    		AppHelper.showNotification(this, "Save Complete.", Toast.LENGTH_SHORT);
	        	finish();
	            break;
	        case R.id.cancel:
	            this.finish();
	            break;
	        default:
	            break;
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
