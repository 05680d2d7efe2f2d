/*
 * Declares what a timeline needs to read from one Tumblr item: ids and links, title, body and
 * summary, photo URLs singly or in groups, tags, reblog data, notes, like and reblog state, and a
 * method that builds a WebView for a given Activity.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.InlineViewParam;
import jp.velvitia.hamoooooon.PostItem;

/**
 * A Tumblr post or note as the timelines show it (TumblrPost2, TumblrNote).
 */
public interface TumblrPost {
	WebView createWebView(Activity activity);

	String getBlogName();

	String getBody();

	Date getDate();

	String getFormat();

	InlineViewParam getInlineView();

	List<InlineViewParam> getInlineViews(boolean showInlinePostLink);

	Date getModifiedDate();

	int getNoteCount();

	List<PostItem> getNotes();

	int getPhotoCount();

	/**
	 * isFull is a boxed Boolean, so a caller may pass null; what null means is left to each
	 * implementation.
	 */
	List<List<String>> getPhotoUrlGroups(Boolean isFull);

	List<String> getPhotoUrls();

	String getPostId();

	PostType getPostType();

	String getPostUrl();

	String getReblogKey();

	List<String> getReblogTrail();

	String getShortUrl();

	String getSlug();

	String getSourceTitle();

	String getSourceUrl();

	String getSummary();

	List<String> getTags();

	long getTimestamp();

	String getTitle();

	boolean isLiked();

	boolean isReblogged();
}
