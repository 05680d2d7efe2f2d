package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists every stored direct message of the account in the "UserId" extra, newest first, or only
 * the starred ones when "INIT" is "STAR". A row opens the message; the search button narrows the
 * list to messages containing a text.
 */
public class DirectMessageStoreListActivity extends TwitterPostBaseActivity implements
View.OnClickListener,
AdapterView.OnItemClickListener {

	ListView listView = null;
	DmStoreListAdapter adapter = null;
	View progressView = null;
	int progressCount = 0;
	String searchText = null;
	DirectMessageDbHelper store = null;
	Cursor cursor = null;

	@Override
	public ListView getMainListView() {
		return listView;
	}

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public void showProgress() {
		runOnUiThread(new DirectMessageStoreShowProgressRunnable(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new DirectMessageStoreHideProgressRunnable(this));
	}

	@Override
	public void onAccountChanged() {
		runOnUiThread(new ReloadRunnable(this));
	}

	/** Inline pictures of the rows are laid out without a parent. */
	public ViewGroup getInlineImageHelper() {
		return null;
	}

	boolean isStarOnly() {
		return "STAR".equals(getIntent().getStringExtra("INIT"));
	}

	/**
	 * Runs off the UI thread: gives thread ids to messages stored without one, then re-reads the
	 * list on the UI thread.
	 */
	void reloadMessages() {
		showProgress();
		DirectMessageDbHelper helper = null;
		try {
			helper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			if (helper.hasUnthreaded()) {
				helper.updateThreadIds();
			}
		} finally {
			if (helper != null) {
				helper.close();
			}
			runOnUiThread(new ReloadRunnable(this));
			hideProgress();
		}
	}

	/**
	 * Closes the previous cursor and store and queries the store again; a search stays in force.
	 * The adapter is created once, later calls swap the cursor.
	 */
	void reload(boolean action) {
		try {
			if (cursor != null) cursor.close();
			if (store != null) store.close();
			store = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			Cursor newCursor;
			if (searchText != null) {
				newCursor = store.query(" WHERE dm_text like ?  ", new String[] { searchText });
			} else if (isStarOnly()) {
				newCursor = store.query(" WHERE (filter & 1) = 1 ", null);
			} else {
				newCursor = store.queryAll();
			}
			if (adapter == null) {
				adapter = new DmStoreListAdapter(this, this, newCursor);
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(newCursor);
			}
			cursor = newCursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dm_store_list);
		setTitle(isStarOnly() ? R.string.dm_star : R.string.dm_list_all);

		listView = (ListView) findViewById(R.id.timeline_tl);
		registerForContextMenu(listView);
		listView.setOnItemClickListener(this);
		progressView = findViewById(R.id.progressbar_horizontal);
		((Button) findViewById(R.id.close)).setOnClickListener(this);
		((Button) findViewById(R.id.dm_search)).setOnClickListener(this);

		new Thread(new DmStoreListReloader(this)).start();
	}

	/** Re-queries on every resume, so a message starred or deleted meanwhile shows. */
	@Override
	public void onResume() {
		super.onResume();
		reload(true);
	}

	@Override
	protected void onDestroy() {
		try {
			if (cursor != null) cursor.close();
			if (store != null) store.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor row = (Cursor) ((ListView) parent).getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.StoreDirectMessageActivity");
		intent.putExtra("STORE_DM_ID", row.getLong(row.getColumnIndex("_id")));
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dm_search:
				EditText text = new EditText(this);
				new AlertDialog.Builder(this)
						.setTitle(R.string.dm_search)
						.setView(text)
						.setPositiveButton(R.string.dm_search, new DmStoreSearchListener(this, text))
						.setNegativeButton(R.string.cancel, null)
						.show();
				break;
			case R.id.close:
				finish();
				break;
		}
	}

	/**
	 * Looks up a row's child views once so they can be reused when the row is rebound.
	 */
	public static DmStoreItemHolder createViewHolder(View v) {
		DmStoreItemHolder holder = new DmStoreItemHolder();
		holder.body = (TextView) v.findViewById(R.id.body);
		holder.date = (TextView) v.findViewById(R.id.date);
		holder.sender = (TextView) v.findViewById(R.id.name);
		holder.recipient = (TextView) v.findViewById(R.id.name2);
		holder.senderThumb = (ImageView) v.findViewById(R.id.pict);
		holder.recipientThumb = (ImageView) v.findViewById(R.id.pict2);
		holder.star = (ImageView) v.findViewById(R.id.star);
		holder.check = (CheckBox) v.findViewById(R.id.check_user);
		holder.inlineContainer = (LinearLayout) v.findViewById(R.id.inlineView);
		return holder;
	}
}
