/*
 * Handles the search dialog's confirm click: it reads the entered text, takes the first URL in it
 * and opens MessageWrapperListActivity on either a single post or a blog's post list. Blank input,
 * or text with no URL match, does nothing. Post views receive the full URL, and blog views receive
 * only the host name.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*　検索ハンドラ　*/
class SearchInputHandler implements DialogViewClickListener{
	final TwitterPostBaseActivity activity;

	SearchInputHandler(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDialogClick(final DialogInterface dialog, int which , View view){

		// The given view must hold EditSearchText, and its text must be a SpannableStringBuilder,
		// or the cast throws.
		final EditText editSearchText = (EditText)view.findViewById(R.id.EditSearchText);
		final SpannableStringBuilder placeText = (SpannableStringBuilder)editSearchText.getText();
		final String newQuery = placeText .toString();

		if (!newQuery.equals("")) {
			Pattern urlPt = AppHelper.URL_PATTERN;
			Matcher urlMt = urlPt.matcher(newQuery);
			// Only the first URL match is used; any other text in the query is ignored.
			if (urlMt.find()) {
				final String mFriendUrl = urlMt.group();
				final Uri userBlogUri = Uri.parse(mFriendUrl);

				if (mFriendUrl.indexOf("tumblr.com/post") >= 0) {

					Intent intent = new Intent();
					intent.setClassName(
							"jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "tumblr_post_detail");
					intent.putExtra("PostUrl", mFriendUrl);
					activity.startActivity(intent);

				} else if (mFriendUrl.indexOf("tumblr.com") >= 0) {

					Intent intent = new Intent();
					intent.setClassName(
							"jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "tumblr_blog_posts");
					// The host comes from the parsed URL, so any path on a blog URL is dropped.
					intent.putExtra("HostName", userBlogUri.getHost());
					activity.startActivity(intent);

				} else if (Pattern.compile("/post/[0-9]+")
						.matcher(mFriendUrl).find()) {
					Intent intent = new Intent();
					intent.setClassName(
							"jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "tumblr_post_detail");
					intent.putExtra("PostUrl", mFriendUrl);
					activity.startActivity(intent);

				} else {
					Intent intent = new Intent();
					intent.setClassName(
							"jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "tumblr_blog_posts");
					intent.putExtra("HostName", userBlogUri.getHost());
					activity.startActivity(intent);
				}


			}

		}
	}
};
