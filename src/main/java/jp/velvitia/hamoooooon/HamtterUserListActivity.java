package jp.velvitia.hamoooooon;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.fragment.ConfirmPurFragment;

/**
 * The launcher: lists the stored accounts and opens the home timeline (HelloSample) of the one that
 * is tapped, or of the one named by the "UserId" extra. The options menu leads to the settings,
 * where accounts are added. Action ShortCut.Bookmark opens the bookmark file given as "Pass".
 */
public class HamtterUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView listView;
	List<Account> accounts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hamtter_user_list);
		listView = (ListView) findViewById(R.id.timeline_tl);
		listView.setOnItemClickListener(this);
		if (savedInstanceState == null) {
			// Checks the purchases once a start; the fragment removes itself when the check ends.
			getSupportFragmentManager().beginTransaction().add(ConfirmPurFragment.newInstance(), "ConfirmPur").commit();
		}
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Accounts added or removed meanwhile show when the list comes back.
		accounts = AppHelper.getAccounts(this, true);
		listView.setAdapter(new AccountAdapter(this, R.layout.hamtter_user_item, accounts));
	}

	void handleIntent(Intent intent) {
		int number = intent.getIntExtra("UserId", -1);
		// Mention notices have the id 10000 + account number; the notice dialog keeps the others.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (intent.getBooleanExtra("DeleteNoticeAll", true)) {
			for (Account account : AppHelper.getAccounts(this, false)) {
				nm.cancel(10000 + account.getId());
			}
		} else if (number >= 0) {
			nm.cancel(10000 + number);
		}
		if ("jp.velvitia.hamoooooon.ShortCut.Bookmark".equals(intent.getAction())) {
			FavoriteItem favorite = FavoriteManager.loadFavoriteItem(this, intent.getStringExtra("Pass"));
			if (favorite != null) {
				BookmarkListActivity.openFavorite(this, favorite);
			}
		} else if (number >= 0) {
			Account account = AppHelper.getAccount(this, number);
			if (account != null) {
				openAccount(account);
			}
		}
	}

	void openAccount(Account account) {
		AppHelper.setCurrentNumber(this, account.getId());
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HelloSample");
		intent.putExtra("UserId", account.getId());
		intent.putExtra("TwitterID", account.getName());
		intent.putExtra("IsNotOnNewIntentFinish", getIntent().getBooleanExtra("IsNotNewIntentFinish", false));
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openAccount(accounts.get(position));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, R.string.setting_title, 0, R.string.setting_title);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.string.setting_title) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
			intent.putExtra("UserNum", AppHelper.getCurrentNumber(this));
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
