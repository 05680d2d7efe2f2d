/*
 * Lists Twitter trend locations. AvailableTrendsLoader fills the list on a background thread while
 * a ProgressDialog is shown. A tapped location is returned to the caller as the "Location" result
 * when the intent set SelectLocation. Otherwise dialog 701 is shown and TrendLocationOpenRunnable
 * opens the trends for that location on a new thread.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import twitter4j.Location;

public class AvailableTrendsLocationListActivity extends BaseActivity implements View.OnClickListener,  AdapterView.OnItemClickListener {

	ListView locationList = null;
	/**
	 * Set from the SelectLocation extra; when true, tapping a location returns it instead of
	 * opening its trends.
	 */
	boolean selectMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.trends_list);
		try {
			locationList = (ListView)findViewById(R.id.timeline_tl);
			locationList.setOnItemClickListener(this);

			Intent intent = getIntent();
			selectMode = intent.getBooleanExtra("SelectLocation", false);

			Button closeButton = (Button)findViewById(R.id.close);
			closeButton.setOnClickListener(this);

			ProgressDialog dialog = new ProgressDialog(this);
			dialog.show();
			// The dialog is passed to the loader along with the activity.
			new Thread(new AvailableTrendsLoader(this, dialog)).start();
		} catch(Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " "+e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			ListView listView = (ListView)parent;
			// List items are twitter4j Location objects.
			Location item = (Location)listView.getItemAtPosition(position);
			if (selectMode) {
				Intent intent = new Intent();
				// The Location is put as an extra in the result intent, then RESULT_OK is set and
				// the screen closes.
				intent.putExtra("Location", item);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showDialog(701);
				Thread thread = new Thread(new TrendLocationOpenRunnable(this, item));
				thread.start();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
