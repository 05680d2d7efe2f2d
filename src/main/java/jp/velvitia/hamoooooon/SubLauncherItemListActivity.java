/*
 * Edits the order and flag state of the launcher items in one folder, chosen by the "FolderNum"
 * and "UserNum" intent extras. Items load from IconCache into a LauncherItemAdapter. Tapping a row
 * opens its context menu, which moves that row to the top or bottom; the row index travels in each
 * menu item's intent. Save clears the folder and stores only the flagged items, renumbered from 1.
 * Back compares the adapter with a fresh load from IconCache and asks before discarding any
 * difference.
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

public class SubLauncherItemListActivity extends Activity  implements View.OnClickListener ,AdapterView.OnItemClickListener{
	ListView listView = null;
	LauncherItemAdapter adapter;
	/**
	 * -1 means no folder was passed, and onCreate then finishes at once.
	 */
	int folderNum = -1;
	int userNum = -1;
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		try {
			ListView listView = ((ListView)findViewById(R.id.timeline_tl));
			LauncherItem item = (LauncherItem) listView.getAdapter().getItem(info.position);
			MenuItem toTaop = menu.add(0, R.string.go_to_the_top,0,getString(R.string.go_to_the_top));
			Intent intent = new Intent();
			// onContextItemSelected reads the row index from this intent rather than from menu
			// info, so each menu item carries its own copy.
			intent.putExtra("POSITION", info.position);
			toTaop.setIntent(intent);
			MenuItem toBottom = menu.add(0, R.string.go_to_the_bottom,0,getString(R.string.go_to_the_bottom));
			Intent intent2 = new Intent();
			intent2.putExtra("POSITION", info.position);
			toBottom.setIntent(intent2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item){
		try {
			Intent intent = item.getIntent();
			int position = intent.getIntExtra("POSITION", 0);
			switch (item.getItemId()) {
			case R.string.go_to_the_top :{
				LauncherItem item2 = adapter.getItem(position);
				// Remove then insert moves the item. For example, row 3 of A,B,C,D,E (D) moved up
				// gives D,A,B,C,E.
				adapter.remove(item2);
				adapter.insert(item2,0);
				adapter.notifyDataSetChanged();
				return true;
			}
			case R.string.go_to_the_bottom :{
				LauncherItem item2 = adapter.getItem(position);
				adapter.remove(item2);
				// After the remove the count is one smaller, so inserting at getCount appends.
				// With 5 rows, removing leaves 4 and inserting at 4 makes the item last.
				adapter.insert(item2,adapter.getCount());
				adapter.notifyDataSetChanged();
				return true;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other ids, and caught exceptions, return false so the selection is left to default
		// handling.
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		try {
			int type = this.listView.getAdapter().getItemViewType(position);
			// rows of view type -2 open no menu
			if(-2!=type){
				openContextMenu(view);
			}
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
			// Without a "UserNum" extra the current account number is used.
			userNum = getIntent().getIntExtra("UserNum", AppHelper.getCurrentNumber(this));
			folderNum = getIntent().getIntExtra("FolderNum", -1);
			if(folderNum == -1){
				finish();
				return;
			}

			listView = (ListView)findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);

			registerForContextMenu(listView);
			Button button= ((Button)findViewById(R.id.cancel));
			button.setOnClickListener(this);
			button= ((Button)findViewById(R.id.save));
			button.setOnClickListener(this);
			
			try {
				List<LauncherItem> items = IconCache.getLauncherItems(SubLauncherItemListActivity.this,userNum,folderNum);
				// A null result leaves the list with no adapter.
				if(items !=null){
					adapter = new LauncherItemAdapter(SubLauncherItemListActivity.this,SubLauncherItemListActivity.this,items);
					listView.setAdapter(adapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// compares the edited order and state with the stored items
	private boolean hasChanges(){
		boolean result = false;
		try {
			List<LauncherItem> items = IconCache.getLauncherItems(SubLauncherItemListActivity.this,userNum,folderNum);
			// Keyed by item id so each stored item can be matched with its edited copy whatever
			// the new order.
			Map<Object,LauncherItem> map = new HashMap<Object,LauncherItem>();
			if(adapter !=null){
				int max = adapter.getCount();
				for(int i = 0;i < max;++i){
					LauncherItem item = adapter.getItem(i);
					// This rewrites each adapter item's position to its row number counted from 1,
					// as stored, before the comparison.
					item.setPosition(i + 1);
					map.put(item.getItemId(), item);
				}
			}
			// The first stored item whose position or flag differs from its edited copy sets the
			// result and stops the loop. For example, stored A=1,B=2 against the adapter order B,A
			// gives A=2, which differs, so the result is true.
			for(LauncherItem i:items){
				LauncherItem item = map.get(i.getItemId());
				// A stored item with no match in the adapter makes get return null; the exception
				// is caught and the result stays as it was.
				if(item.getPosition() != i.getPosition()){
					result = true;
					break;
				}
				if(item.getInvalid() != i.getInvalid()){
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// replaces the folder's stored items with the flagged ones, numbered from 1
	final void saveItems(){
		try {
			int max = adapter.getCount();
			List<LauncherItem> list = new ArrayList<LauncherItem>();
			int insertPos = 1;
			for(int i = 0;i < max;++i){
				LauncherItem item = adapter.getItem(i);
				// Only items whose getInvalid is true are kept, and they get consecutive
				// positions. For example, A(true),B(false),C(true) are stored as A=1 and C=2.
				if(item.getInvalid()){
					item.setPosition(insertPos);
					list.add(item);
					++insertPos;
				}
			}

			// The folder is cleared first so items left out of the list are not kept in storage.
			IconCache.clearFolderItems(SubLauncherItemListActivity.this,userNum, folderNum);
			for(LauncherItem item:list){
				IconCache.saveLauncherItem(SubLauncherItemListActivity.this, userNum, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showDiscardDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_chage_context_menu_item_title);
		builder.setMessage(R.string.dialog_chage_context_menu_item_message);
		builder.setPositiveButton(R.string.dialogyes, new ResetListClickListener(SubLauncherItemListActivity.this));
		builder.setNegativeButton(R.string.dialogno, new CloseListClickListener(SubLauncherItemListActivity.this));
		builder.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		try {
			// The changes check runs only for the back key. Every other key, and back with nothing
			// changed, goes to the default handling.
			if(keyCode == KeyEvent.KEYCODE_BACK && hasChanges()){
				showDiscardDialog();
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.save :
				// Items are written before the notice and finish, so closing does not skip the
				// save.
				saveItems();
				AppHelper.showNotification(SubLauncherItemListActivity.this, "Save Complete.", Toast.LENGTH_SHORT);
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
}
