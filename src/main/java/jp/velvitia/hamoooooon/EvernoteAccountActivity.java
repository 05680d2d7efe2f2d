/*
 * Shows one Evernote account as a menu list built from the notebooks and tags stored for the
 * preference name passed in the intent. onCreate resolves the session, sends item clicks to a
 * listener that shares the create-notebook callback, fills the list, and then starts a background
 * sync runnable. loadNotebooks builds the list in a fixed order: all notes, each notebook, create
 * notebook, three searches, then each tag. It can be called again to refill the same adapter in
 * place.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.listmenu.ListMenuItem;
import jp.velvitia.hamoooooon.listmenu.item.AllNotesItem;
import jp.velvitia.hamoooooon.listmenu.item.CreateNotebookItem;
import jp.velvitia.hamoooooon.listmenu.item.NotebookItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchEvernoteItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchNoTagItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchShareItem;
import jp.velvitia.hamoooooon.listmenu.item.TagItem;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.support.StringUtils;

public class EvernoteAccountActivity extends ListBaseActivity implements View.OnClickListener
	{
	String preferenceName;
	EvernoteSession account;
	ListView listView;
	ItemListAdapter adapter;

	private final int emptyId = -2;

	/**
	 * Passed to the item-click listener in onCreate.
	 */
	ResultCallback itemListener = new EvernoteCreateNotebookCallback(this);

	@Override
	public ItemListAdapter getAdapter2() {
		return adapter;
	}

	@Override
	public ListView getMainListView() { return listView; }

	@Override
	public int getListViewId() { return R.id.timeline_tl; }

	@Override
	public String getSearchQuery() {
		// The preference name is returned as the search query.
		return preferenceName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
		{

			super.onCreate(savedInstanceState);
			try {
			setContentView(R.layout.evernote_account);
			preferenceName = getIntent().getStringExtra("PreferenceName");
			account = StringUtils.getEvernoteSession(this, preferenceName);

			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(new EvernoteMenuItemClickListener(this,itemListener));
			registerForContextMenu(listView);


			// Any exception from here on skips the rest of setup, including the close button and
			// the sync thread.
			setTitle("Evernote Account(" + account.getUserName(this)+")");

			loadNotebooks();
			((Button) findViewById(R.id.close)).setOnClickListener(this);

			new Thread(new EvernoteSyncRunnable(this)).start();

				} catch (Exception e) {
					e.printStackTrace();
				}

		}

	/**
	 * On a repeat call the existing adapter is cleared and refilled instead of replaced, so the
	 * list view keeps the same adapter.
	 */
	final void loadNotebooks() {
		List<ListMenuItem> list = new ArrayList<ListMenuItem>();
		List<EvernoteNoteBook> noteBookList = StringUtils.getNotebooks(this, preferenceName);
		// Fixed items surround the notebooks; with no notebooks or tags, the list holds just the
		// five fixed entries.
		list.add(new AllNotesItem(preferenceName));

		for (EvernoteNoteBook noteBook : noteBookList) {
			list.add(new NotebookItem(noteBook));
		}

		list.add(new CreateNotebookItem(preferenceName));
		list.add(new SearchEvernoteItem(preferenceName));
		list.add(new SearchShareItem(preferenceName));
		list.add(new SearchNoTagItem(preferenceName));

		List<EvernoteTag> tagList = StringUtils.getTags(this, preferenceName);
		for (EvernoteTag tag : tagList) {
			list.add(new TagItem(tag));

		}
		if (adapter == null) {
			adapter = new ItemListAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.clear();
			for (ListMenuItem item : list) {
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
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
