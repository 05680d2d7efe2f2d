/*
 * Shows a checkable list of posting targets and returns the chosen ones to the caller as JSON.
 * onCreate reads which extra sources to include from intent extras, or forces a set of them when
 * the launcher starts it through the multi-timeline shortcut alias. onResume then gathers the
 * Twitter accounts and the enabled feeds into one AccountAdapter in check mode. The selection
 * button serializes each selected account's post account with Gson. The mode field decides whether
 * that JSON goes into a home-screen shortcut or into a plain result intent.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.instagram.AccountPreferences;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Hamtterユーザ選択用のリストです
 */
public class HamtterUserSelectActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	final String tag = "HamtterUserSelectActivity";
	ListView timelineList = null;
	AccountAdapter userAdapter = null;
	/**
	 * Set in onCreate; MultiTLShortCut makes the selection button build a launcher shortcut
	 * instead of returning the list.
	 */
	UserSelectMode mode = UserSelectMode.MultiPost;
	boolean fbEnabled = false;
	boolean tbEnabled = false;
	boolean dashTbEnabled = false;
	boolean instagramEnabled = false;
	boolean enEnabled = false;
	boolean appNetEnabled = false;
	boolean flickrEnabled = false;
	boolean googleSearchEnabled = false;
	/**
	 * When true, each account is listed with a primary and a secondary feed entry after it, so two
	 * accounts give six rows.
	 */
	boolean shortCut = false;
	/**
	 * Stays -1 unless the caller passes FollowUserId, and it is echoed back in the result only
	 * when positive.
	 */
	long followUserId = -1;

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
		try {
			// Tapping anywhere on the row clicks the row's checkbox, so row taps and direct
			// checkbox taps change the selection the same way; a row without that checkbox is
			// ignored.
			CheckBox cv = (CheckBox) view.findViewById(R.id.check_user);
			if (cv != null) {
				cv.performClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// 投稿するアカウントを選択
		List<Account> accountList = new ArrayList<Account>();

		// onCreate has already set the flags read here. The order of the additions below sets the
		// row order: Twitter accounts, Facebook, Tumblr, Instagram, the two StringUtils sources,
		// Flickr, then the search sources.
		List<Account> userList = AppHelper.getAccounts(this, false);
		if (shortCut) {
			for (Account account : userList) {
				accountList.add(account);
				accountList.add(AccountItems.primaryFeed(
						new Integer(account.getId()), account.getName(), account.getScreenName(), account.getImageUrl()));
				accountList.add(AccountItems.secondaryFeed(
						new Integer(account.getId()), account.getName(), account.getScreenName(), account.getImageUrl()));
			}
		} else {
			accountList.addAll(userList);
		}

		if (fbEnabled) {
			if (FacebookUtil.openSession(this, false) != null) {
				accountList.add(FeedTypes.getFacebookFeed());
			}
		}
		// tbEnabled takes precedence over dashTbEnabled: when both are set, only the blog list is
		// added.
		if (tbEnabled) {
			accountList.addAll(FeedTypes.getTumblrBlogs());
		} else if(dashTbEnabled) {
			Account dash = FeedTypes.getTumblrDashboardFeed();
			if (dash != null) {
				accountList.add(dash);
			}
			Account likes = FeedTypes.getTumblrLikedFeed();
			if (likes != null) {
				accountList.add(likes);
			}
			List<Account> blogLikes = FeedTypes.getTumblrLikedBlogs();
			if (blogLikes != null) {
				accountList.addAll(blogLikes);
			}
		}
		if (instagramEnabled) {
			// Each Instagram feed is added only if FeedTypes returned one.
			Account insta = FeedTypes.getInstagramFeed();
			if (insta != null) {
				accountList.add(insta);
			}
			insta = FeedTypes.getInstagramLikedFeed();
			if(insta != null){
				accountList.add(insta);
			}

	    AccountPreferences instagramAccount = new AccountPreferences(
		    HamoooooonApplication.getInstance());
	    if (instagramAccount != null) {
        insta = FeedTypes
              .getInstagramPostFeed(instagramAccount.getId());
        if (insta != null) {
          accountList.add(insta);
        }
      }

			insta = FeedTypes.getInstagramPopularFeed();
			if (insta != null) {
				accountList.add(insta);
			}
		}
		if(enEnabled){
			accountList.addAll(StringUtils.getEnAccounts(this));
		}
		if(appNetEnabled){
			accountList.addAll(StringUtils.getAppNetAccounts(this));
		}
		if (flickrEnabled) {
			// Flickr feeds are offered only once the application reports the external service as
			// authorized.
			if(HamoooooonApplication.getInstance().isExternalServiceAuthorized()){
				Account flikr = FeedTypes.getFlickrFeed();
				accountList.add(flikr);
				
				flikr = FeedTypes.getFlickrPrivateFeed();
				accountList.add(flikr);
			}
		}
		if (googleSearchEnabled) {
			accountList.add(new GoogleSearchSource());
			accountList.add(new FlickrSource());
			accountList.add(new EnSource());

      accountList.add(new TwitterUserSearchAccount());
      accountList.add(new ListSearchSource());
		}

		// The adapter is created on the first resume only. Later resumes rebuild accountList, but
		// the list already attached stays in place along with its check states.
		if (userAdapter == null) {
			userAdapter = new AccountAdapter(this, R.layout.hamtter_user_item,
				accountList);
			userAdapter.setCheckMode(true);

			// The caller can preselect rows by passing a JSON array of PostAccount objects; it is
			// applied only when the adapter is created.
			String postAccountsJson = getIntent().getStringExtra("DefaultSelectPostAccountList");
			if(postAccountsJson!=null&&postAccountsJson.length()>0){

				Gson gson = new Gson();
				List<PostAccount> postAccounts = gson.fromJson(postAccountsJson, new PostAccountCollectionToken(
					this).getType());
				userAdapter.selectAccounts(postAccounts);
			}

			timelineList.setAdapter(userAdapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.hamtter_user_select);
		try {
			// Defaults come from the intent extras first; the shortcut branch below overrides some
			// of them.
			mode = UserSelectMode.MultiPost;
			googleSearchEnabled = getIntent().getBooleanExtra(
				"UserGoogleSearch", false);
			flickrEnabled = getIntent().getBooleanExtra("UserFlickr", false);
			fbEnabled = getIntent().getBooleanExtra("UserFB", false);
			tbEnabled = getIntent().getBooleanExtra("UserTB", false);
			dashTbEnabled = getIntent().getBooleanExtra("UserDashTB", false);
			instagramEnabled = getIntent().getBooleanExtra("UserInstagram",
				false);
			enEnabled = getIntent().getBooleanExtra("UserEN",
				false);
			appNetEnabled = getIntent().getBooleanExtra("UserAppNet",
				false);
			shortCut = getIntent().getBooleanExtra("ShortCut", false);
			String backTitle = getIntent().getStringExtra("ButtonTitle");

			String action = getIntent().getAction();

			String className = getIntent().getComponent().getClassName();

			// When the launcher's create-shortcut action arrives through alias.MultiTLShortCut,
			// shortcut rows, Facebook, the Tumblr dashboard and Instagram are forced on, whatever
			// the extras say.
			if (Intent.ACTION_CREATE_SHORTCUT.equals(action)
				&& className.equals("alias.MultiTLShortCut")) {
				shortCut = true;
				fbEnabled = true;
				dashTbEnabled = true;
				instagramEnabled = true;
				mode = UserSelectMode.MultiTLShortCut;
				backTitle = getString(R.string.selection_user);
			}

			timelineList = (ListView) findViewById(R.id.timeline_tl);
			timelineList.setOnItemClickListener(this);
			Button btn = ((Button) findViewById(R.id.selection));
			btn.setOnClickListener(this);
			// PositiveButtonString sets the button label, but a non-null ButtonTitle, or the
			// shortcut-mode label, is applied afterwards and overwrites it.
			String btnNegative = getIntent().getStringExtra("PositiveButtonString");
			if(btnNegative!=null){
				btn.setText(getIntent().getStringExtra("PositiveButtonString"));
			}
			Button btnClear = ((Button) findViewById(R.id.btn_all_clear));
			btnClear.setOnClickListener(this);

			if (backTitle != null) {
				btn.setText(backTitle);
			}

			followUserId = getIntent().getLongExtra("FollowUserId", -1);

			((Button) findViewById(R.id.select_cancel)).setOnClickListener(this);

			this.setTitle(R.string.user_select_title);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.select_cancel: {
			finish();
		}
      break;
		case R.id.btn_all_clear: {
			try {
				userAdapter.clearSelection();
				userAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		// 投稿ボタンを押したとき
		case R.id.selection: {
			// Shortcut mode builds a launcher shortcut that opens MessageWrapperListActivity with
			// the multi home timeline for the selected accounts.
			if (mode == UserSelectMode.MultiTLShortCut) {

				List<Account> items = userAdapter.getSelectedAccounts();
				// With nothing selected, no result is set, so finish() hands back the default
				// RESULT_CANCELED.
				if (items.size() > 0) {
					int[] accountIds = new int[items.size()];
					for (int i = 0; i < accountIds.length; i++) {
						accountIds[i] = items.get(i).getId();
					}
					String ids = "";
					for (Account id : items) {
						ids = ids + id.getId() + ",";
					}

					List<Object> accounts = new ArrayList<Object>();
					for(Account account:items){
						accounts.add(account.getPostAccount());
					}

          Gson gson = new Gson();
          String PostAccountsJson = gson.toJson(accounts);

					Intent intent = new Intent(
              "jp.velvitia.hamoooooon.ShortCut.MultiTimeline");
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "getHomeTimelineMulti");
					intent.putExtra("MultiPostAccountList", PostAccountsJson);

					Intent resultIntent = new Intent();
					resultIntent
							.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
					// The label counts the selected accounts; for example, three selected rows
					// give MultiTimeline(3).
					resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
							"MultiTimeline(" + items.size() + ")");
					Parcelable iconResource = Intent.ShortcutIconResource
							.fromContext(this, R.drawable.icon_ham);
					resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							iconResource);
					setResult(RESULT_OK, resultIntent);
				}
        finish();
			} else {

				// Normal mode returns RESULT_OK even when nothing is selected; in that case Gson
				// writes an empty array as PostAccountListJson.
				List<Account> items = userAdapter.getSelectedAccounts();
				List<Object> accounts = new ArrayList<Object>();
				for(Account account:items){
					accounts.add(account.getPostAccount());
				}

        Gson gson = new Gson();
				String PostAccountsJson = gson.toJson(accounts);
					Intent intent = new Intent();
				intent.putExtra("PostAccountListJson", PostAccountsJson);
				if (followUserId > 0) {
					intent.putExtra("FollowUserId", followUserId);
				}
				setResult(RESULT_OK, intent);
        finish();

			}

		}
      break;
		}
	}

}
