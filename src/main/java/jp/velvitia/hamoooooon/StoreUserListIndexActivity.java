/*
 * Shows the current account's stored user lists in a cursor-backed list and reloads them on every
 * resume. Tapping a row opens UserListActivity with type "StoreUserList" and that row's insert
 * date. Long-pressing a row offers delete or rename, and both act on the row's insert date. The
 * database helper is opened in onCreate and shared by loadList, the menu actions and onDestroy,
 * which detaches the cursor before it closes the helper.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.UserGroupInfo;

public class StoreUserListIndexActivity extends Activity  implements View.OnClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Saved by onCreateContextMenu so onContextItemSelected can still find the pressed row when
	 * the selected item carries no menu info.
	 */
	private AdapterView.AdapterContextMenuInfo contextMenuInfo=null;
	ListView listView = null;
    UserListIndexAdapter adapter = null;
    TwitterUserDbHelper database =null;
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		contextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
		// Id 1000 marks delete. Rename uses its string resource as both id and title, and
		// onContextItemSelected switches on the same values.
		menu.add(0,1000,0,getString(R.string.delete_label));
		menu.add(0,R.string.label_change_name,0,R.string.label_change_name);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item){
		try {
			AdapterView.AdapterContextMenuInfo pos = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
			if(pos == null){
				// fall back to the info saved when the menu was created
				pos = contextMenuInfo;
			}
			// getItem returns the adapter's cursor moved to the pressed row, and readGroupInfo
			// turns that row into a UserGroupInfo.
			UserGroupInfo user = TwitterUserDbHelper.readGroupInfo((Cursor) listView.getAdapter().getItem(pos.position));
			switch (item.getItemId()) {
			case 1000:
				database.deleteUserList(user.insertDate);
				// Queries the database again so the deleted list drops out of the view.
				loadList();
				break;
			case R.string.label_change_name:
				SearchDialogCallback listener = new SearchDialogCallback(this, user);
				// The stored name is read fresh and passed as the dialog's prefilled text.
				// SearchDialogCallback holds the user whose list is being renamed.
				String posName = database.getListName(user.insertDate);
				AppHelper.showSearchDialog(listener, this, getString(R.string.label_change_name),posName,null,null);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The selection counts as handled in every case, including when an exception was caught.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		try {
			ListView listView = ((ListView)parent);
			UserGroupInfo user = TwitterUserDbHelper.readGroupInfo((Cursor) listView.getItemAtPosition(position));
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "StoreUserList");
			intent.putExtra("InsertDate", user.insertDate);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void loadList(){
		try {
			Cursor cursor = database.queryGroupSummaries();
			// The first call creates the adapter and binds it to the list. Later calls swap the
			// new cursor into the existing adapter.
			if(adapter == null){
				adapter = new UserListIndexAdapter(this,this,cursor);
				listView.setAdapter(adapter);
			}else{
				adapter.changeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	@Override
	protected void onDestroy() {
		if(adapter != null){
			// Detaching the cursor comes before closing the helper that produced it.
			adapter.changeCursor(null);
		}
		if(database != null){
			database.close();
		}
		super.onDestroy();
	}
	@Override
    public void onResume() {
    	super.onResume();
    	try {
    		loadList();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.userlist_index_list);
		try {
			// Every later query and change in this screen goes through this per-account helper.
			database = TwitterUserDbHelper.forCurrentAccount(this);
			listView = ((ListView)findViewById(R.id.timeline_tl));
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);
			Button button= ((Button)findViewById(R.id.close));
			button.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString() );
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

}
