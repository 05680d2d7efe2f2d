/*
 * Lists accounts for a single choice and acts as soon as a row is tapped. onCreate picks the mode
 * from the launching intent: the launcher's create-shortcut action through alias.MakePostShortCut
 * or alias.ListShortCut, or any other start as a plain user picker. It also sets which account
 * sources onResume puts in the list. onItemClick then returns a posting shortcut, starts loading
 * the account's Twitter lists on a worker thread, or returns the chosen account to the caller.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Hamtterユーザ選択用のリストです
 */
public class HamtterUserSelectSingleActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	final String tag = "HamtterUserSelectSingleActivity";
	ShortCutType mode = ShortCutType.PostShortCut;
	ListView listView = null;
	AccountAdapter adapter = null;
	/**
	 * Only Twitter is on by default; onCreate turns on other sources depending on the mode.
	 */
	boolean twEnabled = true;
	boolean fbEnabled = false;
	boolean tbEnabled = false;
	boolean enEnabled = false;
	boolean appNetEnabled = false;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {


		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			final long l) {

		ListView lv = (ListView) parent;
		// The adapter item at the tapped position is the Account itself.
		Account account = (Account) lv.getItemAtPosition(pos);

		switch (mode) {
		case PostShortCut: {
			// ショートカットの作成
			/*
			 * インテントを作成
			 */
			Intent shortcutIntent = new Intent(
					"jp.velvitia.hamoooooon.PostOnlySingle");
			shortcutIntent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.PostOnlyActivitySingle");
			// NEW_TASK with MULTIPLE_TASK starts the post screen in a task of its own on each
			// launch, and EXCLUDE_FROM_RECENTS keeps those tasks out of the recent apps list.
			shortcutIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			// The shortcut carries the whole account as JSON, so the post screen gets its account
			// from the shortcut itself.
			shortcutIntent.putExtra("PostAccountString",
					account.toJson());
			/*
			 * 表示するアイコン、ショートカット名
			 */

			// ショートカットの名前
			String shortcutName = String.format(getString(R.string.post_shortcut_label), account.getName());
			/*
			 * 実際のインテントに代入
			 */
			Intent resultIntent = new Intent();
			resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

                Parcelable iconResource = Intent.ShortcutIconResource
                        .fromContext(this, R.drawable.icon_ham);
                resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        iconResource);


			setResult(RESULT_OK, resultIntent);
      finish();


		}
			break;
		case ListShortCut: {
			// Builds a Twitter client for the tapped account id and runs LoadUserListsRunnable on
			// a new thread while dialog 701 is shown, so the loading does not run on the UI
			// thread.
			twitter4j.Twitter twitter = AppHelper.getInstance2()
					.createTwitter(this, account.getId());
			showDialog(701);
			Thread thread = new Thread(new LoadUserListsRunnable(this,
					twitter, account));
			thread.start();
		}
			break;

		case UserSelect: {
			// The chosen Account is returned as the User extra, and the caller's Message extra, if
			// any, is passed back with it.
			if (account != null) {
				Intent intent = new Intent();

				intent.putExtra("User", account);

				PostItem mes = (PostItem) getIntent().getSerializableExtra(
						"Message");
				if (mes != null) {
					intent.putExtra("Message", mes);
				}
				setResult(RESULT_OK, intent);
        finish();

			}
		}
			break;
		}
	}

	/**
	 * Builds the dialog rows in the same order as lists, so row i of the picker matches
	 * lists.get(i) for the click listener, which also receives the account and the dialog.
	 */
	public void showListPicker(List<twitter4j.UserList> lists, Account account) {

		final ListView modeList = new ListView(this);
		AlertDialog alertDialog = new AlertDialog.Builder(
			this).setView(modeList).create();

		List<String> listNames = new ArrayList<String>();
		for (twitter4j.UserList list : lists) {
			// Each row gets a List: prefix; for example, a list named friends shows as
			// List:friends.
			listNames.add("List:" + list.getName());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listNames);

		modeList.setAdapter(adapter);
		modeList.setScrollingCacheEnabled(false);

		modeList.setOnItemClickListener(new ListShortCutClickListener(this,
				lists, account, alertDialog));

		alertDialog.show();
	}

	@Override
	public void onResume() {

		super.onResume();

		List<Account> accounts = new ArrayList<Account>();


		// Rows follow source order: Twitter accounts, Facebook, Tumblr blogs, then the two
		// StringUtils sources.
		if (twEnabled) {
			List<Account> twitterAccounts = AppHelper
					.getAccounts(this, false);
			accounts.addAll(twitterAccounts);
		}
		if (fbEnabled) {
			if (FacebookUtil.openSession(this, false) != null) {
				Account facebookAccount = FeedTypes.getFacebookFeed();
				accounts.add(facebookAccount);
			}
		}
		if (tbEnabled) {
			List<Account> accountList = FeedTypes.getTumblrBlogs();
			accounts.addAll(accountList);
		}

		if(enEnabled){
			accounts.addAll(StringUtils.getEnAccounts(this));
		}
		if(appNetEnabled){
			accounts.addAll(StringUtils.getAppNetAccounts(this));
		}

		// The adapter is created on the first resume only; later resumes build a new list but do
		// not attach it.
		if (adapter == null) {
			adapter = new AccountAdapter(this, R.layout.hamtter_user_item,
				accounts);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.hamtter_user_single_select);
		try {
			Intent intent = getIntent();

			String action = intent.getAction();
			String className = getIntent().getComponent().getClassName();

			// ListShortCut leaves only Twitter enabled, since its lists are loaded through a
			// Twitter client. A create-shortcut start under any other component name keeps the
			// PostShortCut default, also with only Twitter enabled.
			if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
				if (className.equals("alias.MakePostShortCut")) {
					mode = ShortCutType.PostShortCut;
					fbEnabled = true;
					tbEnabled = true;

					enEnabled = true;
					appNetEnabled = true;
				} else if (className.equals("alias.ListShortCut")) {
					mode = ShortCutType.ListShortCut;
				}
			} else {
				// Any other start is a plain picker, and the UserTW and UserENNB extras choose the
				// sources.
				mode = ShortCutType.UserSelect;
				twEnabled = getIntent().getBooleanExtra("UserTW", true);
				enEnabled = getIntent().getBooleanExtra("UserENNB", false);
			}
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			// UserSelect mode keeps the activity's default title.
			switch (mode) {
			case PostShortCut: {
				this.setTitle(getString(R.string.post_shortcut_title));
			}
				break;
			case ListShortCut: {
				this.setTitle(getString(R.string.list_shortcut_title));
			}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onClick(View arg0) {


	}
}
