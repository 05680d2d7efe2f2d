/*
 * Dialog confirm handler that reads the typed keyword and, if it is not empty, starts a new thread
 * running AddFeedlyCategoryTask. That task reads this listener's activity and feed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class SearchTextConfirmListener implements DialogViewClickListener {
	final FeedlyFeed feed;

    @Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText textField=(EditText) view.findViewById(R.id.EditSearchText);
		// The cast requires the field's text to be a SpannableStringBuilder.
		String keyword=((SpannableStringBuilder)textField.getText()).toString();
		// An empty keyword returns before any thread starts.
		if(keyword.length()==0)
			return;
		new Thread(new AddFeedlyCategoryTask(this, keyword)).start();
	}

    final TwitterPostBaseActivity activity;

    SearchTextConfirmListener(TwitterPostBaseActivity activity, FeedlyFeed feed) {
        this.activity = activity;
        this.feed = feed;
    }
}
