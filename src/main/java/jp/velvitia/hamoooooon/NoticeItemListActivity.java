/*
 * Shows stored notices as a list that can be narrowed by a type spinner and by a user name taken
 * from the launching intent. Each reload runs on a background thread started by reloadNotices.
 * onResume, a spinner change and a delete all ask for a reload, and the loading flag keeps a
 * second load from starting while one is running. Tapping a row opens a different screen for each
 * notice type. A long press builds a context menu whose item ids must match the cases handled in
 * onContextItemSelected. When the real-time preference is on, a broadcast receiver is registered
 * in onResume and unregistered in onPause.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

public class NoticeItemListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Created once per activity and given a reference to it. It is registered and unregistered
	 * only while the NoticeListRealTime preference is true.
	 */
	private final BroadcastReceiver noticeReceiver = new NoticeReceiver(this);

	NoticeItemCursorAdapter noticeHelper = null;

	/**
	 * Closed in onDestroy when non-null.
	 */
	SQLiteDatabase database = null;

	/**
	 * reloadNotices sets this and starts no other loader thread until it is false again.
	 */
	boolean loading = false;

	ListView listView = null;

	Spinner typeSpinner = null;

	/**
	 * Position in typeSpinner. Position 0 is the "all" entry, so a check of selectedType > 0 means
	 * a concrete type is chosen, and its spinner label is passed on as the Type extra.
	 */
	int selectedType = 0;

	/**
	 * Holds the User extra of the launching intent. When it is non-null, the user-rank button is
	 * hidden in onCreate.
	 */
	String screenName = null;

	@Override
	public ListView getTimelineListView()
	{
		// Stays null until onCreate finds the list view.
		return listView;
	}

	@Override
	public EditText getPostEditText()
	{
		// This screen has no post editor or post item, so these base-class hooks return null.
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info)
	{
		return null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		// The ids added here (1000 to 1003 and two string resource ids) are the ones switched on
		// in onContextItemSelected. Any exception is caught and only printed, so a bad row can
		// leave the menu partly built.
		try
		{
			super.onCreateContextMenu(menu, v, menuInfo);

			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			Cursor cursor = (Cursor) listView.getAdapter().getItem(
					info.position);

			NoticeItem item = NoticeItemCursorAdapter.readNotice(cursor);
			menu.add(0, 1000, 0, getString(R.string.delete_label));
			menu.add(0, 1001, 0, "@" + item.getUser() + " Profile");
			menu.add(0, 1003, 0, getString(R.string.notice_user_mask));

			String type = item.getType();

			// "Tweet Detail" (1002) is offered only for these three types.
			if (type.equals("Retweeted") || type.equals("UnFavorited")
					|| type.equals("Favorited"))
			{
				menu.add(0, 1002, 0, "Tweet Detail");
			}

			// Only a Retweeted notice gets the around-tweet item. Its attached intent carries
			// ScreenName and TweetId, and the handler reads it back with menuitem.getIntent().
			if (type.equals("Retweeted"))
			{
				MenuItem menuitem = menu.add(0,
						R.string.menuitem_arround_tweet_list, 0,
						getString(R.string.menuitem_arround_tweet_list));
				Intent intent = new Intent();
				intent.putExtra("ScreenName", item.getUser());
				intent.putExtra("TweetId", item.getMessageId());
				menuitem.setIntent(intent);
			}

			// Uses a string resource id as the menu item id, matching the R.string.notice_share
			// case in the handler.
			menu.add(0, R.string.notice_share, 0, getString(R.string.notice_share));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			if (database != null)
			{
				database.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onDestroy();
	}

	final void reloadNotices()
	{
		if (!loading)
		{
			loading = true;
			new Thread(new NoticeCursorLoader(this)).start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> list)
	{
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuitem)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuitem
				.getMenuInfo();
		// Re-reads the row at the menu's position so the action applies to the row that was
		// long-pressed.
		Cursor cursor = (Cursor) listView.getAdapter().getItem(info.position);
		NoticeItem item = NoticeItemCursorAdapter.readNotice(cursor);

		switch (menuitem.getItemId())
		{
		case 1000://DELETE
			// Deletes the notice by its write date, then asks for a reload. The reload is skipped
			// if a load is already running.
			ImageUtils.deleteNotice(this, item.getWriteDate());
			reloadNotices();
			break;
		case 1001://Profile
		{
			String user = item.getUser();
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", user);
			startActivity(intent);
		}
			break;
		case 1002://Detail
			// Dialog 701 is shown before the worker thread starts, which then receives the notice
			// item.
			showDialog(701);

			new Thread(new ShowStatusRunnable(this, item)).start();
			break;
		// Reopens this same activity filtered to the notice's user. The current type is passed
		// only when one is chosen; for example, selectedType 2 passes "Mention".
		case 1003://mask
		{
			String user = item.getUser();

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.NoticeItemListActivity");
			intent.putExtra("User", user);

			if (selectedType > 0)
			{
				intent.putExtra("Type",
						(String) typeSpinner.getItemAtPosition(selectedType));
			}
			startActivity(intent);
		}
			break;
		case R.string.notice_share:
		{
			String summary = item.getSummary();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, summary);
			startActivity(intent);
		}
			break;
		case R.string.menuitem_arround_tweet_list:
		{
			Intent intent = menuitem.getIntent();
			showArroundTweetFromIntent(intent);
		}
			break;
		}

		// Reports the selection as handled for every id, including ids that no case matches.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id)
	{
		ListView lv = (ListView) list;
		Cursor cursor = (Cursor) lv.getItemAtPosition(position);
		NoticeItem item = NoticeItemCursorAdapter.readNotice(cursor);

		// Dispatches on the type string. Types that match no branch do nothing on tap.
		String type = item.getType();

		if (type.equals("MentionList"))
		{
			// Does nothing when there is no current user.
			if (AppHelper.getInstance2().getCurrentUser() != null)
			{
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getInstance2()
						.getCurrentUser().getScreenName());
				intent.putExtra("Type", "getMentions");
				startActivity(intent);
			}
		} else if (type.equals("Mention"))
		{
			// Builds a reply to the notice's message, using names that LinkSpan.mentionsWithFirst
			// derives from the source, the notice user and this account's user name.
			Intent intent = MessageWrapperListActivity.createReplyIntentWithNames(
					null, item.getMessageId(),
					LinkSpan.mentionsWithFirst(item.getSource(), item.getUser(),
							AppHelper.getUserName(NoticeItemListActivity.this)));

			startActivity(intent);
		} else if (type.equals("FriendsInfo"))
		{
			long messageId = item.getMessageId();

			// A message id of 0 opens the friends record list. Otherwise the id is looked up in
			// friends_records_2, and a negative recordId also falls back to the list.
			if (messageId == 0)
			{
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				intent.putExtra("Type", "FriendsInfo");
				startActivity(intent);
			} else
			{
				int recordId = ImageUtils.findRecordIdByUser(
						NoticeItemListActivity.this, messageId,
						"friends_records_2");

				if (recordId >= 0)
				{
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FollowerRecordViewActivity");
					intent.putExtra("Type", "FriendsInfo");
					intent.putExtra("ItemId", recordId);
					startActivity(intent);
				} else
				{
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
					intent.putExtra("Type", "FriendsInfo");
					startActivity(intent);
				}
			}
		} else if (type.equals("FollowersInfo"))
		{
			// Same lookup as FriendsInfo, but through findFollowerRecordId and without a Type
			// extra.
			long messageId = item.getMessageId();

			if (messageId == 0)
			{
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				startActivity(intent);
			} else
			{
				int recordId = ImageUtils.findFollowerRecordId(
						NoticeItemListActivity.this, messageId);

				if (recordId >= 0)
				{
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FollowerRecordViewActivity");
					intent.putExtra("ItemId", recordId);
					startActivity(intent);
				} else
				{
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
					startActivity(intent);
				}
			}
		} else if (type.equals("Retweeted") || type.equals("UnFavorited")
				|| type.equals("Favorited"))
		{
			String user = item.getUser();

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", user);
			startActivity(intent);
		} else if (type.equals("Follow"))
		{
			String user = item.getUser();

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", user);
			startActivity(intent);
		} else if (type.equals("ListSubscription")
				|| type.equals("ListUnSubscription"))
		{
			String user = item.getUser();

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", user);
			startActivity(intent);
		} else if (type.equals("ListMemberAdd") || type.equals("ListMemberDel"))
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListListActivity");
			intent.putExtra("UserId", item.getUser());
			intent.putExtra("Type", "getUserLists");
			startActivity(intent);
		} else if (type.equals("DirectMessage"))
		{
			// Shows dialog 701, then loads the message on a worker thread, as the Tweet Detail
			// menu item does.
			showDialog(701);

			new Thread(new ShowDirectMessageRunnable(this, item)).start();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume so the list reflects changes made while paused.
		reloadNotices();

		if (HamoooooonApplication.getInstance().getPrefBool(
				PreferenceKey.NoticeListRealTime))
		{
			this.registerReceiver(noticeReceiver, new IntentFilter(
					HamoooooonApplication.noticeUpdateAction));
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		try
		{
			// Checks the preference again rather than remembering whether registration happened.
			// If the value changed while resumed, unregisterReceiver can throw, and the catch
			// absorbs that.
			if (HamoooooonApplication.getInstance().getPrefBool(
					PreferenceKey.NoticeListRealTime))
			{
				this.unregisterReceiver(noticeReceiver);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onItemSelected(AdapterView<?> list, View view, int position,
			long id)
	{
		Spinner spinner = (Spinner) list;

		// Reloads only when the position really changes, so a repeated report of the same position
		// starts no load.
		if (selectedType != position)
		{
			selectedType = position;
			reloadNotices();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d("HammtterUserListActivity", "onCreate()");

		this.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ImageUtils.cancelNotification(this, 1);

		ImageUtils.cancelNotification(this, 16);
		ImageUtils.cancelNotification(this, 17);
		ImageUtils.cancelNotification(this, 18);

		// The views are looked up only after the content view is set.
		setContentView(R.layout.notice_item_list);

		try
		{
			Intent intent = getIntent();
			screenName = intent.getStringExtra("User");
			String type = getIntent().getStringExtra("Type");

			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);

			listView.setOnItemClickListener(this);

			typeSpinner = (Spinner) findViewById(R.id.spinner);

			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(
												android.R.layout.simple_spinner_dropdown_item);
			// Position 0 is the localized "all" entry. The later entries are literal type names,
			// which getPosition compares with the Type extra.
			spinnerAdapter.add(getString(R.string.all_prompt));

			spinnerAdapter.add("Favorited");
			spinnerAdapter.add("Mention");
			spinnerAdapter.add("DirectMessage");
			spinnerAdapter.add("ListMemberAdd");
			spinnerAdapter.add("ListMemberDel");
			spinnerAdapter.add("Retweeted");
			spinnerAdapter.add("FollowersInfo");
			spinnerAdapter.add("FriendsInfo");
			spinnerAdapter.add("UnFavorited");

			typeSpinner.setAdapter(spinnerAdapter);

			// The listener is detached while the initial selection is set and re-attached
			// afterwards. selectedType is given the same index first, so when the spinner later
			// reports that position, onItemSelected sees no change and does not reload on top of
			// onResume.
			typeSpinner.setOnItemSelectedListener(null);

			spinnerAdapter.setDropDownViewResource(
											android.R.layout.simple_spinner_dropdown_item);

			this.selectedType = 0;

			if (type == null)
			{
				typeSpinner.setSelection(0);
			} else
			{
				// getPosition returns -1 for a name not in the list, and that case falls back to
				// "all". For example, "Retweeted" gives index 6.
				int index = spinnerAdapter.getPosition(type);
				if (index < 0)
				{
					typeSpinner.setSelection(0);
				} else
				{
					selectedType = index;
					typeSpinner.setSelection(index);
				}
			}

			typeSpinner.setOnItemSelectedListener(this);

			Button closeBtn = (Button) findViewById(R.id.close);
			closeBtn.setOnClickListener(this);

			Button allDeleteBtn = (Button) findViewById(R.id.clear);
			allDeleteBtn.setOnClickListener(this);

			Button rankBtn = (Button) findViewById(R.id.user_rank);

			// The rank button is active only on the unfiltered list. On a per-user list it is
			// removed from layout.
			if (screenName == null)
			{
				rankBtn.setOnClickListener(this);
			} else
			{
				rankBtn.setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.close:
			this.finish();
			break;
		case R.id.clear:
		{
			// Clearing happens only if the yes button's listener runs; the no button uses a
			// separate listener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.clear_notice_dialog_title);
			builder.setMessage(R.string.clear_notice_dialog_message);
			builder.setPositiveButton(R.string.dialogyes,
					new NoticeFinishClickListener(this));
			builder.setNegativeButton(R.string.dialogno,
					new NoticeNoopClickListener(this));
			builder.show();
		}
			break;
		case R.id.user_rank:
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.NoticeItemUserListActivity");

			// As in the mask action, Type is passed only for a concrete type, so the rank screen
			// receives null for "all".
			if (selectedType > 0)
			{
				intent.putExtra("Type",
						(String) typeSpinner.getItemAtPosition(selectedType));
			}
			startActivity(intent);
		}
			break;
		}
	}
}
