/*
 * Shows one App.net account's stored interactions in a list, then starts a background load for
 * that account. onCreate resolves the account, stores its token, clears its notification and fills
 * the list from the local database through refreshAdapter. Only after that does it run the load
 * task. Tapping or long-pressing a row builds a context menu from that row's parsed interaction.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.database.AppNetInteractionDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetInteraction;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

public class AppNetInteractionListActivity extends TwitterPostBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Assigned in onCreate before refreshAdapter runs; refreshAdapter and onCreateContextMenu read
	 * it without a null check.
	 */
	ListView timelineList = null;
	AppNetInteractionAdapter adapter = null;

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}

	@Override
	public EditText getStatusEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public ListView getTimelineListView() {
		return (ListView) findViewById(R.id.timeline_tl);
	}

	/**
	 * Started once at the end of onCreate, with results reported to an InteractionListCallback.
	 */
	AppNetInteractionTask loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appnet_interaction_list);
		try {
			timelineList = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(timelineList);
			timelineList.setOnItemClickListener(this);

			findViewById(R.id.close).setOnClickListener(this);

			// An account id extra wins; the access token extra is read only when no id is given.
			String pAcountId = getIntent().getStringExtra("AppNetAccountId");
			String AccountAccesstoken;
			if (pAcountId != null) {

				HamoooooonApplication app = HamoooooonApplication
						.getInstance();
				AppNetAccount pAccount = app.findAppNetAccountById(pAcountId);
				// An unknown id ends the activity; the return is needed because finish() alone
				// would let the rest of onCreate run.
				if (pAccount == null) {
					finish();
					return;
				}
				AccountAccesstoken = pAccount.getAccessToken();
				setAccessToken(AccountAccesstoken);

				// The notification id keeps the low 29 bits of the creation value, so it always
				// fits a non-negative int: 0x123456789ABCDEF0 & 0x1fffffff gives 0x1ABCDEF0.
				NoticeUtils.cancelNotice(this, (int) (pAccount.getCreatedAt() & 0x1fffffff));
			} else {
				AccountAccesstoken = getIntent().getStringExtra(
						"AppNetAccessToken");
				setAccessToken(AccountAccesstoken);
				AppNetAccount tAccount = HamoooooonApplication.getInstance()
						.findAppNetAccountByToken(AccountAccesstoken);
				// A token that matches no account closes the activity, as above.
				if (tAccount == null) {
					finish();
					return;
				}
				// Same masking as above.
				NoticeUtils.cancelNotice(
						this,
						(int) (tAccount.getCreatedAt() & 0x1fffffff));
			}
			// refreshAdapter looks the account up by getAccessToken(), so both branches must call
			// setAccessToken before this point.
			refreshAdapter();

			loadTask = new AppNetInteractionTask(this, AccountAccesstoken,
					false);
			loadTask.setListener(new InteractionListCallback(this));
			loadTask.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("aaaaaa", " " + ex.toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}

	/**
	 * Opens the account's interaction database and reads all rows as a cursor; the first call
	 * creates and attaches the adapter, and later calls hand the new cursor to changeCursor.
	 */
	void refreshAdapter() {
		AppNetAccount appNetAccount = HamoooooonApplication.getInstance().findAppNetAccountByToken(
				getAccessToken());
		// appNetAccount is used unchecked, so a token that matches no account throws here.
		String AccountId = appNetAccount.getAccountId();

		AppNetInteractionDbHelper dbhelper = null;
		try {
			dbhelper = AppNetInteractionDbHelper.open(this, AccountId);

			Cursor cursor = dbhelper.getAllInteractions();
			if (adapter == null) {
				adapter = new AppNetInteractionAdapter(this, cursor);
				timelineList.setAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
			}
		} finally {
			if (dbhelper != null) {
				dbhelper.close();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * A plain tap opens the same context menu as a long press.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			openContextMenu(view);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		try {
			AdapterView.AdapterContextMenuInfo adapterzMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			Cursor cursor = (Cursor) timelineList.getAdapter().getItem(
					adapterzMenuInfo.position);
			AppNetInteraction item = AppNetInteractionAdapter
					.parseInteraction(cursor);

			// Only reply, star and repost get a post entry, each linking the first object post by
			// its id in the PostId extra; other actions get mention entries only.
			if (item.action.equals("reply")) {
				List<AppNetPost> postlist = item.getObjectsPostList();
				if (postlist.size() > 0) {

					// Item id 1061 marks the reply entry; star and repost share the detail string
					// id as their item id.
					MenuItem replySubmenu = menu.add(0, 1061,
							0, getString(R.string.reply_read));
					Intent intent = new Intent();
					intent.putExtra("PostId", postlist.get(0).id);
					replySubmenu.setIntent(intent);

				}

			} else if (item.action.equals("star")) {
				// タイムラインにあるケースだったら不要かもしれないけど必要やな
				List<AppNetPost> postlist = item.getObjectsPostList();
				if (postlist.size() > 0) {

					MenuItem replySubmenu = menu.add(0,
							R.string.appnet_post_detail, 0,
							getString(R.string.appnet_post_detail));
					Intent intent = new Intent();
					intent.putExtra("PostId", postlist.get(0).id);
					replySubmenu.setIntent(intent);

				}

			} else if (item.action.equals("repost")) {
				// repost
				List<AppNetPost> postlist = item.getObjectsPostList();
				if (postlist.size() > 0) {

					MenuItem replySubmenu = menu.add(0,
							R.string.appnet_post_detail, 0,
							getString(R.string.appnet_post_detail));
					Intent intent = new Intent();
					intent.putExtra("PostId", postlist.get(0).id);
					replySubmenu.setIntent(intent);

				}
			}

			// One mention entry per user in the interaction; a null user list adds none.
			List<AppNetUser> usrlist = item.getUsersUserList();
			if (usrlist != null) {
				for (AppNetUser user : usrlist) {

					addMentionJumpItem(menu, user, user.username);

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
