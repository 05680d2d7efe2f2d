/*
 * Lists the SourceItem entries passed in the "List" Parcelable array extra, sorted with
 * SourceItemSizeComparator, and turns a tap on a row into a context menu. That menu has one
 * "@name" entry per screen name of the tapped item, each carrying its name in a "ScreenName"
 * Intent extra and handled by ShowProfileMenuListener; the close button finishes the activity.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SourceItemListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView = null;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, v, menuInfo);

			AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			ListView target = (ListView) v;
			// The tapped row's SourceItem is found by position; any failure here is printed and
			// leaves the menu with whatever was added so far.
			SourceItem item = (SourceItem) target.getItemAtPosition(adapterMenuInfo.position);

			ShowProfileMenuListener listener = new ShowProfileMenuListener(this);
			for(String screenName : item.getScreenNames()) {
				// Every entry uses ID 1000, so the Intent extra is what tells them apart.
				MenuItem subItem = menu.add(0, 1000, 0, "@" + screenName);
				subItem.setOnMenuItemClickListener(listener);
				Intent intent = new Intent();
				intent.putExtra("ScreenName", screenName);
				subItem.setIntent(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain tap opens the same context menu a long press would, because the list is
		// registered for it.
		openContextMenu(view);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sourceitem_list);
		try {
			listView = (ListView)findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);
			
			Intent intent = getIntent();
			Parcelable[] parcelable = intent.getParcelableArrayExtra("List");
			List<SourceItem> items = new ArrayList<SourceItem>();
			// Without the extra the array is null, the loop throws and the catch only logs, so no
			// adapter is set.
			for(Parcelable p : parcelable) {
				items.add((SourceItem) p);
			}
			SourceItemAdapter adapter = new SourceItemAdapter(this, items);
			listView.setAdapter(adapter);
			adapter.sort(new SourceItemSizeComparator(this));
			findViewById(R.id.close).setOnClickListener(this);
	
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.close :
			finish();
			break;
		}
	}

}
