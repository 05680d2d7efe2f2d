/*
 * Shows a list of Twitter users fetched from AppHelper under the intent's "Key" extra, sorted with
 * StatusTimeComparator, in a ListView backed by UserStatusAdapter. Tapping a row either toggles
 * its checkbox in multi-select mode or plays a sound and passes a PostItem built from that user to
 * handleItemClick. The input button reads the status EditText and posts its text through the
 * inherited post method. The adapter is created in onCreate, so row clicks and context-menu
 * lookups depend on that setup having succeeded.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import twitter4j.User;

public class UserStatusListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		try {
			// Header and footer rows have no user behind them, so clicks on them are ignored.
			if (ListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER != ((ListView)parent).getAdapter().getItemViewType(position)) {
				if (isMultiSelectMode()) {
					Object tag = view.getTag();
					if (tag instanceof TweetViewHolder) {
						TweetViewHolder mTweetViewHolder = (TweetViewHolder)tag;
						// Clicking the checkbox itself lets its own listener update the selection,
						// so this method keeps no selection state.
						mTweetViewHolder.checkBox.performClick();
					}
				} else {
					HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL,10000);
					User status = adapter.getItem(position);
					PostItem tweet = new PostItem(status);
					handleItemClick(tweet,true);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	UserStatusAdapter adapter;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		}
		return super.onOptionsItemSelected(item);
	}

	ListView timelineView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_status_list);
		try {
		Button mButtonClose = (Button) findViewById(R.id.close);
		mButtonClose.setOnClickListener(this);
		((Button) findViewById(R.id.input)).setOnClickListener(this);
		timelineView = (ListView) findViewById(R.id.timeline_tl);
		registerForContextMenu(timelineView);
		timelineView.setOnItemClickListener(this);
		Intent mIntent = getIntent();
		String key = mIntent.getStringExtra("Key");
		AppHelper h = AppHelper.getInstance2();
		final List<User> users = h.getUserList(key);
		// When the helper has no list for the key, an empty list is used so the sort and the
		// adapter never receive null.
		List<User> newUsers = users;
		if (newUsers == null) {
			newUsers = new ArrayList<User>();
		}
		final List<User> usersNew =newUsers;
		// When the helper returned a list, this sorts that same list object in place, because
		// usersNew is the same reference as users.
		Collections.sort(usersNew, new StatusTimeComparator(this));
		
		adapter = new UserStatusAdapter(this,usersNew);
		timelineView.setAdapter(adapter);
		}catch (Exception ex) {
			ex.printStackTrace();
			Log.d("aaaaaa"," "+ex.toString());
		}
	}

	private void loadNextPage(boolean loadMention) {
	}

	@Override
	public void onRefreshRequested() {
		final SpannableStringBuilder sb = (SpannableStringBuilder) ((EditText) findViewById(R.id.status))
				.getText();
		String status = sb.toString();
		post(status, false, false, true, false, getPostAccounts(), true, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close: {
			finish();
			break;
		}
		case R.id.input: {
			onRefreshRequested();
			break;
		}
		case R.id.next_page: {
			loadNextPage(false);
			break;
		}
		default: {
			break;
		}
		}

	}

	@Override
	public ListView getTimelineView() {
		// Looks the view up again on each call instead of returning the timelineView field.
		return (ListView) findViewById(R.id.timeline_tl);
	}

	@Override
	public EditText getStatusEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public PostItem getTweetFromMenuInfo(AdapterView.AdapterContextMenuInfo info) {
		PostItem resultStatus = null;
		if (info != null) {
			// A bad position or a null adapter ends in the catch below, and the method then
			// returns null.
			try {
				User status = adapter.getItem(info.position);
				resultStatus = new PostItem(status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultStatus;
	}

}
