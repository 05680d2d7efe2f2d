/*
 * Lists Facebook notifications kept in a local database and lets the user open their links or
 * delete one through a context menu. onCreate wires the list and the close button, then runs a
 * fetch task whose callback is built from this activity and the task itself. onResume and every
 * delete re-query the whole table into a cursor adapter. A plain tap opens the same context menu
 * as a long press. Each database access opens its own helper and closes it in finally, while the
 * cursor given to the adapter stays with it until it is swapped or cleared in onDestroy.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import jp.velvitia.hamoooooon.database.FacebookDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.FbNotification;
import jp.velvitia.hamoooooon.notification.NotificationFetchTask;

public class FacebookNotificationListActivity extends TwitterPostBaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener
	{
	ListView listView = null;
	FacebookNotificationAdapter adapter = null;
	private final int invalidId = -2;

	@Override
	public EditText getInputEditText() { return null; }

	Handler handler6 = new Handler();

	@Override
	public ListView getMainListView() { return (ListView) findViewById(R.id.timeline_tl); }

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo itemInfo)
		{
			return null;
		}

	@Override
	public void onAccountChanged()
		{
		runOnUiThread(new FacebookNotificationRefreshRunnable(this));
		}

	@Override
	protected void onDestroy()
		{
			// changeCursor(null) makes the adapter close its current cursor.
			if (adapter != null) adapter.changeCursor(null);
			super.onDestroy();
		}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
		{
			try {
			AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

			// The adapter's item is its cursor moved to the row, and readNotification reads that
			// current row.
			final Cursor cursor = (Cursor) listView.getAdapter().getItem(itemInfo.position);
			FbNotification bean = FacebookDbHelper.readNotification(cursor);
			menu.setHeaderTitle("" + bean.getSenderName());
			// Each URL becomes a menu entry with id 1032 that carries the URL as an intent extra;
			// the selection handler below leaves these to the base class.
			for (String url : bean.getUrlList()) {
				MenuItem item3 = menu.add(0, 1032, 0, url);
				Intent intent3 = new Intent();
				intent3.putExtra("URL", url);
				item3.setIntent(intent3);
			}
			menu.add(0, 9000, 0, getString(R.string.fb_notif_item_delete));
			} catch (Exception e) { e.printStackTrace(); }
			// The base class is called even when building the entries above failed, so its own
			// entries still appear.
			super.onCreateContextMenu(menu, v, menuInfo);
		}

	@Override
	public boolean hasItemLongClick()
		{
			return false;
		}

	@Override
	public boolean onContextItemSelected(MenuItem item)
		{
			AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

			try {


			int id = item.getItemId();

			final Cursor cursor = (Cursor) listView.getAdapter().getItem(itemInfo.position);
			FbNotification bean = FacebookDbHelper.readNotification(cursor);

			switch (id) {
				case 9000:
					deleteNotification(bean.getNotificationLong());
					break;
				default:
					// Every id except 9000, including the 1032 link entries, is handled by the
					// base class.
					return super.onContextItemSelected(item);
			}

			} catch (Exception e) { e.printStackTrace(); }

			// Also returns true after a caught exception, so the selection counts as consumed.
			return true;
		}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			try {
				// A plain tap opens the context menu for the tapped row.
				openContextMenu(arg1);
			} catch (Exception e) { e.printStackTrace(); }
		}


	void reloadNotifications() {
		FacebookDbHelper dbHelper = null;
		try {
			dbHelper = new FacebookDbHelper(this);
			Cursor cursor = dbHelper.queryAll();

			// Requires listView to be assigned already; the first call creates the adapter and
			// later calls swap in the new cursor.
			if (adapter == null) {
				adapter = new FacebookNotificationAdapter(this, this, cursor);
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
			}

		} finally {
			if (dbHelper != null) dbHelper.close();
		}
	}

	void deleteNotification(long notificationId) {
		Log.v("FNN", "deleteItem " + notificationId);
		FacebookDbHelper dbHelper = null;
		try {
			dbHelper = new FacebookDbHelper(this);
			dbHelper.deleteNotification(notificationId);
		} finally {
			if (dbHelper != null) dbHelper.close();
		}

		// Re-queries after the helper is closed so the list drops the deleted row.
		reloadNotifications();
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			reloadNotifications();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.fb_notification_item_list);

				try {
				listView = (ListView) findViewById(R.id.timeline_tl);
				registerForContextMenu(listView);
				listView.setOnItemClickListener(this);

				((Button) findViewById(R.id.close)).setOnClickListener(this);
			NotificationFetchTask task = new NotificationFetchTask();
			// The callback receives the task it belongs to.
			task.setCallback(new FacebookNotificationPermissionRunnable(this, task));
			task.execute();
			} catch (Exception e) { e.printStackTrace(); }
		}

	@Override
	public void onClick(View view)
		{
			switch (view.getId()) {
				case R.id.close:
					finish();
					break;
			}
		}
	}
