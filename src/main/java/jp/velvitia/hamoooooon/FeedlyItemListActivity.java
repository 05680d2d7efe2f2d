/*
 * Shows a list of Feedly tags or of Feedly categories for one account, picked by the "Type" extra
 * that the two static intent factories set. onCreate inflates the layout and routes item clicks to
 * a click listener built around the shared callback. It then calls reloadItems, which reads the
 * stored tags or categories for the account from resolveFeedlyAccount and either creates the
 * adapter or refills it in place. refreshTags and onHookDefault post work to the UI thread only
 * when the list type matches.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;
import jp.velvitia.hamoooooon.listmenu.item.FeedlyCategoryItem;
import jp.velvitia.hamoooooon.listmenu.item.FeedlyTagItem;

public class FeedlyItemListActivity extends ListBaseActivity implements View.OnClickListener{

	ListView listView;
	ItemListAdapter adapter;
	private final int emptyId = -2;
	/**
	 * One callback instance, created with this activity, is handed to the item click listener so
	 * that click results come back to the same object.
	 */
	ResultCallback listener = new FeedlyItemListEventListener(this);

	@Override
	public ItemListAdapter getAdapter2() {
		return adapter;
	}

	@Override
	public ListView getMainListView() {
		return listView;
	}

	@Override
	public int getListViewId() {
		return R.id.timeline_tl;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and swallowed, so the activity stays open,
		// possibly without a populated list.
		try {
			setContentView(R.layout.evernote_account);
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(new EvernoteMenuItemClickListener(this, listener));
			registerForContextMenu(listView);
			// Runs after listView is assigned because the first call attaches the new adapter to
			// it.
			reloadItems();
			((Button) findViewById(R.id.close)).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collects items into a fresh list before touching the adapter; if no account resolves,
	 * nothing is added and the list shows empty. The tag and category checks are independent, but
	 * a Type value matches at most one of them.
	 */
	final void reloadItems() {
		List<ListMenuItem> tweets = new ArrayList<ListMenuItem>();
		if(isTagList()) {
			FeedlyAccount acc = resolveFeedlyAccount();
			if(acc != null) {
				FeedlyPrefs prefs = new FeedlyPrefs(this, acc);
				for(FeedlyTag tag: prefs.getTags()) {
					tweets.add(new FeedlyTagItem(acc, tag));
				}
			}
		}
		if(isCategoryList()) {
			FeedlyAccount acc = resolveFeedlyAccount();
			if(acc != null) {
				FeedlyPrefs prefs = new FeedlyPrefs(this, acc);
				for(FeedlyCategory tag: prefs.getCategories()) {
					tweets.add(new FeedlyCategoryItem(acc, tag));
				}
			}
		}

		// The adapter is null only on the first call; later calls clear and re-add so the same
		// adapter stays bound to listView.
		if (adapter == null) {
			adapter = new ItemListAdapter(this, tweets);
			listView.setAdapter(adapter);
		} else {
			adapter.clear();
			for (ListMenuItem item : tweets) {
				adapter.add(item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.close:
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshTags() {
		if(isTagList())
			runOnUiThread(new FeedlyItemListRefresher(this));
	}
	@Override
	public void onHookDefault() {
		if(isCategoryList())
			runOnUiThread(new FeedlyItemListReloader(this));
	}

	public String getListType() {
		return getIntent().getStringExtra("Type");
	}
	public boolean isTagList() {
		// getStringExtra returns null when the Type extra is absent, so calling equals on it
		// throws; the factory intents below always set it.
		return getListType().equals("FeedlyTagList");
	}
	public boolean isCategoryList() {
		return getListType().equals("FeedlyCategoryList");
	}
	public static Intent createTagListIntent(FeedlyAccount acc) {
		Intent it = new Intent();
		// Names the component explicitly by package and class, so the intent targets this activity
		// directly.
		it.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FeedlyItemListActivity");
		it.putExtra("Type", "FeedlyTagList");
		it.putExtra("FeedlyAccount", acc);
		return it;
	}
	public static Intent createCategoryListIntent(FeedlyAccount acc) {
		Intent it = new Intent();
		it.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FeedlyItemListActivity");
		it.putExtra("Type", "FeedlyCategoryList");
		it.putExtra("FeedlyAccount", acc);
		return it;
	}
}
