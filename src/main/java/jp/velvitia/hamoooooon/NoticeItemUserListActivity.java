/*
 * Lists the users that appear in notices, as rows from a rank query limited to the Type extra when
 * one is given. Every resume calls reloadUserRank, which opens a fresh database, queries it and
 * puts the cursor into a single adapter. Tapping a row opens NoticeItemListActivity filtered to
 * that user and the same type.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class NoticeItemUserListActivity extends TwitterPostBaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener
{
	NoticeUserCursorAdapter adapter = null;

	SQLiteDatabase database = null;

	ListView listView = null;

	/**
	 * The Type extra of the launching intent, or null for all types. It is used by the rank query
	 * and passed on when a user is opened.
	 */
	String type = null;

	@Override
	public ListView getTimelineListView()
	{
		return listView;
	}

	@Override
	public EditText getPostEditText()
	{
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info)
	{
		return null;
	}

	@Override
	protected void onDestroy()
	{
		if (database != null)
		{
			database.close();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id)
	{
		ListView lv = (ListView) list;
		Cursor cursor = (Cursor) lv.getItemAtPosition(position);
		NoticeUserItem item = NoticeUserCursorAdapter.readUser(cursor);

		try
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.NoticeItemListActivity");
			intent.putExtra("User", item.user);

			if (this.type != null)
			{
				intent.putExtra("Type", this.type);
			}

			startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void reloadUserRank()
	{
		try
		{
			// The previous handle is closed before a new one is opened, so one handle is held at a
			// time, and onDestroy closes the last one.
			if (database != null)
			{
				database.close();
			}

			database = ImageUtils.openDatabase(this);

			Cursor cursor = ImageUtils.queryUserRank(database, this, type);

			// The first load creates the adapter. Later loads reuse it and hand it the new cursor.
			if (adapter == null)
			{
				adapter = new NoticeUserCursorAdapter(this, cursor);
				listView.setAdapter(adapter);
			} else
			{
				adapter.changeCursor(cursor);
			}

			StringBuilder buffer = new StringBuilder(100);
			buffer.append("Notice User Rank");
			if (this.type != null)
			{
				buffer.append(":" + this.type);
			}

			// For example, type Mention with 12 rows gives the title "Notice User
			// Rank:Mention(12)".
			buffer.append("(").append(adapter.getCount()).append(")");

			this.setTitle(buffer.toString());

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		reloadUserRank();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.notice_item_user_list);

		try
		{
			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);

			listView.setOnItemClickListener(this);

			this.type = getIntent().getStringExtra("Type");

			Button closeBtn = (Button) findViewById(R.id.close);
			closeBtn.setOnClickListener(this);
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
		}
	}
}
