/*
 * Shows the details of one Feedly feed passed in the "FeedlyFeed" extra, as four labelled lines:
 * url, title, velocity and subscriber count. createIntent builds the launching intent with the
 * account and the feed, but only the feed extra is read here. The command button wraps the feed in
 * a PostItem through getTweet and opens it with openTweet2.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

public class FeedlyFeedActivity extends TwitterPostBaseActivity implements View.OnClickListener {

	@Override
	public EditText getPostEditText() {
		return null;
	}
	
	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
		// The menu info is not used. The result depends only on the intent and is null when the
		// intent carries no feed.
		FeedlyFeed feed = getFeedFromIntent();
		return feed != null ? new PostItem(feed) : null;
	}

	FeedlyFeed getFeedFromIntent() {
		Intent i = getIntent();
		FeedlyFeed f = (FeedlyFeed) i.getSerializableExtra("FeedlyFeed");
		return f;
	}
	
	void showFeed(final FeedlyFeed feed) {
		TextView body = (TextView) this.findViewById(R.id.body);
		// Each value is concatenated directly, so a null field appears as the text "null".
		String text = "url:"+feed.website+"\n" +
				"title:"+ feed.title+"\n" +
				"velocity:"+feed.velocity+"\n" +
				"subscribers:"+feed.subscribers+"\n" ;
		body.setText(text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
        case R.id.feedly_command:
        	PostItem tweet = getTweet(null);
        	if (tweet != null) {
        		openTweet2(tweet);
        	}
            break;
        default:
            break;
    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedly_feed_activity);
		((Button)findViewById(R.id.feedly_command)).setOnClickListener(this);
		showFeed(getFeedFromIntent());
	}

	public static Intent createIntent(FeedlyAccount account, FeedlyFeed feed) {
		Intent i = new Intent();
		i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FeedlyFeedActivity");
		i.putExtra("FeedlyAccount", account);
		i.putExtra("FeedlyFeed", feed);
		return i;
	}

}
