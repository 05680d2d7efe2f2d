/*
 * Lists the trends passed in the serializable "Trends" extra and titles the screen with their
 * location name and trend time. Tapping a trend opens SearchResultListActivity with its name as
 * the query. The list view is exposed to the base class, while the post and edit text hooks return
 * null.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import twitter4j.Trend;
import twitter4j.Trends;

public class TrendListActivity extends TwitterPostBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView = null;
	
	/**
	 * No row here yields a PostItem, so null is returned for any position.
	 */
	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo pos) {
		return null;
	}

	@Override
	public ListView getTimelineListView() {
		return listView;
	}
	
	@Override
	public EditText getPostEditText() {
		return null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		try {
			ListView listView = ((ListView)parent);
			// Each row item is cast to Trend, and its name becomes the search query.
			Trend trend = (Trend) listView.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.SearchResultListActivity");
			intent.putExtra("Query", trend.getName());
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
    public void onResume() {
    	super.onResume();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.trend_list);
		try {
			listView = (ListView)findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			
			Button button= ((Button)findViewById(R.id.close));
			button.setOnClickListener(this);
			Trends trends = (Trends) getIntent().getSerializableExtra("Trends");
			// The title is the location name, a space, then the trend time. Without a location the
			// title starts with the space.
			String title = "";
			if(trends.getLocation() !=null){
				title += trends.getLocation().getName();
			}
			title += " " + trends.getTrendAt();
			this.setTitle(title);
			TrendArrayAdapter adapter = new TrendArrayAdapter(this, trends);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString() );
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}
}
