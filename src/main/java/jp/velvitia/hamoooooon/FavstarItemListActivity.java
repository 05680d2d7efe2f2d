/*
 * Shows a list of favstar items for one screen name and type, both taken from the launching
 * intent. onCreate binds an empty FavstarItemAdapter to the list, shows dialog 701 and calls
 * StringUtils.loadFavstarItems, which hands its results to a FavstarLoadListener built on this
 * activity. Tapping a row shows the same dialog and opens that item on a background
 * OpenTweetRunnable thread. The close button finishes the activity, and the other button opens the
 * matching favstar page through buildFavstarUrl.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.FavstarItem;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FavstarItemListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	ListView listView = null;
	String screenName = "";
	/**
	 * Comes from the "Type" extra and defaults to 0. It selects both what is loaded and which page
	 * buildFavstarUrl opens.
	 */
	int type = 0;
	FavstarItemAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
		ListView listView = (ListView)arg0;
		try {
			FavstarItem item = adapter.getItem(index);
			showDialog(701);
			new Thread(new OpenTweetRunnable(this, item)).start();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.favstar_item_list);
		try {
			screenName = getIntent().getStringExtra("ScreenName");
			type = getIntent().getIntExtra("Type", 0);
			listView = (ListView)findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);

			((Button)findViewById(R.id.close)).setOnClickListener(this);
			((Button)findViewById(R.id.goto_favstar)).setOnClickListener(this);

			// The adapter starts empty, and loaded items reach it through the listener rather than
			// here.
			ArrayList<FavstarItem> list = new ArrayList<FavstarItem>();
			adapter = new FavstarItemAdapter(this, list);
			listView.setAdapter(adapter);

			showDialog(701);
			StringUtils.loadFavstarItems(type, this, screenName, new FavstarLoadListener(this));

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " "+e.toString());
		}
	}

	/**
	 * Type 0 gives the user's main page and type 1 appends "/recent" to it. Any other type yields
	 * an empty string.
	 */
	public static String buildFavstarUrl(final int type, String screenName) {
		String url = "";
		if (type == 0) {
			url = "http://favstar.fm/users/"+ screenName;
		} else if (type == 1) {
			url = "http://favstar.fm/users/" + screenName + "/recent";
		}
		return url;
	}
	@Override
	public void onClick(final View v) {
		try {
			switch(v.getId()) {
			case R.id.close:
				finish();
				break;
			case R.id.goto_favstar:
				StringUtils.openUrl(this, buildFavstarUrl(type, screenName));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
