/*
 * Loads the Evernote accounts once in onCreate and keeps that list, which backs both the row
 * adapter and the tap handler. A tapped row position indexes the same list, and the account's
 * preference name is passed to the next screen as the PreferenceName extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * The settings' Evernote entry: the linked Evernote accounts. Tapping one opens its notebooks, tags
 * and searches (EvernoteAccountActivity).
 */
public class EvernoteAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Row positions index into this list, so it must stay in step with the adapter.
	 */
	List<Account> accounts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evernote_account);
		setTitle(R.string.launcher_evernote_account);
		accounts = StringUtils.getEvernoteAccounts(this);
		ListView listView = (ListView) findViewById(R.id.timeline_tl);
		listView.setAdapter(new AccountAdapter(this, R.layout.hamtter_user_item, accounts));
		listView.setOnItemClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.EvernoteAccountActivity");
		// The cast requires every entry to be an EvernoteAccount; any other Account type throws
		// ClassCastException here.
		intent.putExtra("PreferenceName", ((EvernoteAccount) accounts.get(position)).getPreferenceName());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is given this listener, so every click here ends the activity.
		finish();
	}
}
