/*
 * Shows one follower or friends change record, looked up by the ItemId extra in a table chosen by
 * the Type extra, as a title, a date and a body. The body lists the added and removed names with
 * their counts. @mentions in it become user-link spans, and numbers after "ID:" become search-link
 * spans. LinkMovementMethod makes those spans clickable.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FollowerRecordViewActivity extends Activity implements
		View.OnClickListener {

	String recordTable;
	/**
	 * Group 1 captures "@" plus letters, digits and underscores; the next pattern captures only
	 * the digits after "ID:".
	 */
	final Pattern mentionPattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
	final Pattern userIdPattern = Pattern.compile("ID:([0-9]+)");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.follower_record_view);

		Intent it = getIntent();
		int itemId = it.getIntExtra("ItemId", -1);
		String type = it.getStringExtra("Type");

		// A null type selects the follower table and "FriendsInfo" the friends table; any other
		// value leaves recordTable null.
		if (type == null) {
			recordTable = "follower_records_2";
		} else if (type.equals("FriendsInfo")) {
			recordTable = "friends_records_2";
		}

		FollowerRecord rec = ImageUtils.loadFollowerRecord(this, itemId, recordTable);

		// No matching record, for example when ItemId falls back to -1, closes the screen.
		if (rec == null) {
			finish();
		} else {
			TextView tv = (TextView) findViewById(R.id.title);
			tv.setText(rec.oldName + "->" + rec.newName);
			tv = (TextView) findViewById(R.id.date);
			tv.setText(AppHelper.formatFullDate(new Date(rec.date)));
			Button btn = (Button) findViewById(R.id.close);
			btn.setOnClickListener(this);

			String body = "";
			TextView textView = (TextView) findViewById(R.id.body);
			// The shown amount includes missing ids: addedCount 3 and addedMissing 2 give "(5)
			// names (2 missing id )".
			if (rec.addedCount + rec.addedMissing > 0) {
				int amount = rec.addedCount + rec.addedMissing;
				// The friends table gets the friends labels; every other table gets the member
				// labels.
				int mem = recordTable.equals("friends_records_2") ? R.string.up_friends
						: R.string.up_member;

				body += getString(mem) + "(" + amount + ") " + rec.addedNames;
				if (rec.addedMissing > 0)
					body += " (" + rec.addedMissing + " missing id )";
				body += "\n";
			}
			if (rec.removedCount + rec.removedMissing > 0) {
				int mem = recordTable.equals("friends_records_2") ? R.string.down_friends
						: R.string.down_member;
				int amount = rec.removedCount + rec.removedMissing;
				body += getString(mem) + "(" + amount + ") " + rec.removedNames;
				if (rec.removedMissing > 0)
					body += " (" + rec.removedMissing + " missing id )";
				body += "\n";
			}
			// Spans use offsets found in body, which match the SpannableString because it wraps
			// the same text.
			SpannableString spannableText = new SpannableString(body);
			Matcher mentions = mentionPattern.matcher(body);
			while (mentions.find()) {
				FollowerRecordViewUserLinkSpan mentionSpan = new FollowerRecordViewUserLinkSpan(
						this, mentions.group(1), this);
				spannableText.setSpan(mentionSpan, mentions.start(1),
						mentions.end(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			Matcher userIds = userIdPattern.matcher(body);
			while (userIds.find()) {
				FollowerRecordViewSearchLinkSpan searchSpan = new FollowerRecordViewSearchLinkSpan(
						this, userIds.group(1), this);
				spannableText.setSpan(searchSpan, userIds.start(1),
						userIds.end(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textView.setText(spannableText);
			// Without LinkMovementMethod, taps on the spans would not trigger their click
			// handlers.
			textView.setMovementMethod(LinkMovementMethod.getInstance());

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
		}
	}

}
