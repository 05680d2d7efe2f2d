/*
 * Lists timestamped entries of user ids for the type named by the "TYPE" intent extra, and lets
 * the user compare one entry against the current ids or delete it. loadUserIds rebuilds the list
 * from ImageUtils on every resume, after a delete, and when the handler receives message 1000.
 * Comparing starts UserIdsSyncRunnable on a new thread with the ids saved since the chosen entry's
 * date. showJumpDialog builds a dialog with one button for each id array that is not null. The
 * save button runs UserActionTask with the handler and picks the follower or friend action from
 * TYPE.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class UserIDsListActivity extends Activity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

	public UserIDsListActivity() {
	}

	private void loadUserIds() {
		// Both the type and AppHelper's current number select which saved entries are read. A null
		// result is replaced with an empty list, so the adapter always receives a list.
		ArrayList<TimestampedEntry> entries = ImageUtils.loadTimestampedEntries(this, getIntent().getStringExtra("TYPE"), AppHelper.getCurrentNumber(this));
		if (entries == null) {
			entries = new ArrayList<TimestampedEntry>();
		}
		EntryAdapter adapter = new EntryAdapter(this, R.layout.userids_item, entries);
		timelineList.setAdapter(adapter);
	}

	/**
	 * Created in onCreate with this activity as its callback, then handed to UserActionTask in
	 * onClick.
	 */
	Handler handler = null;

	ListView timelineList = null;

	@Override
	public boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Message 1000 reloads the list, and every other what value is ignored.
			case 1000:
				loadUserIds();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Ids 1000 and 1001 are the cases onContextItemSelected handles. Any other id falls
		// through and still returns true.
		menu.add(Menu.NONE, 1000, 0, getString(R.string.recent_compare));
		menu.add(Menu.NONE, 1001, 0, getString(R.string.delete_button));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Adapter adapter = timelineList.getAdapter();
		TimestampedEntry entry = (TimestampedEntry) adapter.getItem(info.position);

		switch (item.getItemId()) {
		case 1000:
			compareRecent(entry);
			break;
		case 1001:
			// Wraps the single entry in a new ArrayList to fit the list parameter, then reloads so
			// the deleted row disappears.
			ImageUtils.deleteEntries(this, new ArrayList<TimestampedEntry>(java.util.Collections.singletonList(entry)), AppHelper.getCurrentNumber(this));
			loadUserIds();
			break;
		}

		return true;
	}

	private void compareRecent(TimestampedEntry entry) {
		// Ids are read for the entry's date and the current number, then copied into a new
		// ArrayList that is passed to the runnable.
		ArrayList<Long> oldIds = new ArrayList<Long>(ImageUtils.loadUserIdsSince(this, entry.getDate(), AppHelper.getCurrentNumber(this)));
		String type = getIntent().getStringExtra("TYPE");
		new Thread(new UserIdsSyncRunnable(this, type, oldIds)).start();
	}

	/**
	 * A null array hides its button. Otherwise the string resource is formatted with the array's
	 * length, so three removed ids put the count 3 into the remove button's text. Each button gets
	 * its own listener holding its own array.
	 */
	final void showJumpDialog(long[] removeIds, long[] addedIds) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inf = getLayoutInflater();
		View content = inf.inflate(R.layout.ids_jump_dialog, null);

		Button button = (Button) content.findViewById(R.id.jump_remove);
		if (removeIds == null) {
			button.setVisibility(View.GONE);
		} else {
			String title = getString(R.string.jump_remove_member);
			@SuppressWarnings("boxing")
			String buttonText = String.format(title, removeIds.length);
			button.setText(buttonText);
			button.setOnClickListener(new ViewIdsClickListener(this, removeIds));
		}

		Button button2 = (Button) content.findViewById(R.id.jump_added);
		if (addedIds == null) {
			button2.setVisibility(View.GONE);

		} else {
			String title = getString(R.string.jump_added_member);
			@SuppressWarnings("boxing")
			String buttonText = String.format(title, addedIds.length);
			button2.setText(buttonText);
			button2.setOnClickListener(new ViewIdsAltClickListener(this, addedIds));
		}

		builder.setView(content);
		Dialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		try {
			// A plain tap opens the same context menu for the tapped row as a long press does.
			openContextMenu(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here keeps the list matched to the stored entries each time the activity
		// returns to the foreground.
		loadUserIds();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.userids_list);

		try {

			handler = new Handler(this);
			timelineList = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(timelineList);
			timelineList.setOnItemClickListener(this);

			Button save = (Button) findViewById(R.id.save_follower);
			save.setOnClickListener(this);

			Button closeButton = (Button) findViewById(R.id.close);
			closeButton.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString()); //$NON-NLS-1$
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.save_follower:
			UserActionTask task = new UserActionTask(this);
			task.setHandler(handler);
			// A TYPE of "FOLLOWER" selects the follower action; any other value selects the friend
			// action.
			if (getIntent().getStringExtra("TYPE").equals("FOLLOWER")) {
				task.execute("add_follower_user");
			} else {
				task.execute("add_friend_user");
			}
			break;
		}
	}

}
