package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Lists the API rate limits of the current account: each endpoint with its limit, what remains and
 * the seconds until it resets.
 */
public class RateLimitStatusItemListActivity extends BaseActivity implements View.OnClickListener {
	ListView listView = null;
	RateLimitAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		listView = (ListView) findViewById(R.id.timeline_tl);
		((Button) findViewById(R.id.close)).setOnClickListener(this);
		showDialog(DIALOG_PROGRESS);
		new Thread(new FetchRateLimitTask(this)).start();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.close) {
			finish();
		}
	}
}
