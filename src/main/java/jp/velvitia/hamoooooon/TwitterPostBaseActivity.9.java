package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.ServiceUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback,
		TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

	public boolean gestureEnabled=false;

	boolean multiSelectEnabled=false;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	GestureDetector gestureDetector;
	ActionPopupWindow actionPopup;


	boolean fileMode = false;

	private Uri fileUri;

	protected AppConfig settings;

	private final int initialCount;

	protected int displayMode;

	private final BroadcastReceiver broadcastReceiver;


	/**
	 * Builds the long-press context menu for a post. A retweet is unwrapped, so the user, mention
	 * and hashtag entries refer to the original post. Nothing is shown when the unwrapped post has
	 * no user.
	 */
	public void buildTweetContextMenu(final PostItem tweetItem) {
		PostItem tweetItem2 = tweetItem;
		if (tweetItem.isRetweet()) {
			tweetItem2 = tweetItem.getRetweetedItem();
		}

		if (tweetItem2.getUser() != null) {

			Set<String> names = new HashSet<String>();
			names = tweetItem2.getMentionedScreenNames();

			// The signed-in account and the author are dropped from the mentioned names. The loop
			// below then adds entries only for other users, since the author already got them
			// above.
			names.remove(AppHelper.getUserName(this));
			names.remove(tweetItem2.getScreenName());

			CheckableItemList menu = new CheckableItemList(true);

			Intent intent;

			MenuItem detail = menu.addItem(Menu.NONE, 1021, Menu.NONE,
					getString(R.string.tweet_detail));
			intent = new Intent();
			// The detail entry carries the item as received, retweet wrapper included, not the
			// unwrapped post.
			intent.putExtra("OrgMessage", tweetItem);
			detail.setIntent(intent);


			MenuItem info = menu.addItem(Menu.NONE, 1006, Menu.NONE,
					String.format(getString(R.string.readmore),
							tweetItem2.getScreenName()));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			info.setIntent(intent);

			// App.net posts get their user entries from addAppNetUserItems. Other posts get a
			// single mention-jump entry keyed by screen name.
			if(tweetItem2.isAppNet()) {
				addAppNetUserItems(menu, tweetItem2.getAppNetPost().user, tweetItem2.getAppNetPost().user.username);
			} else{
				final String userName = tweetItem2.getScreenName();
				final MenuItem mentionJump = menu.addItem(Menu.NONE, 1023,
						Menu.NONE, String.format(getString(R.string.mention_jump),
								"@"+userName));
				intent = new Intent();
				intent.putExtra("id", userName);
				mentionJump.setIntent(intent);
			}

			MenuItem item = menu.addItem(
					Menu.NONE,
					R.string.menu_exclude_replies_tweet_list,
					Menu.NONE,
					getString(R.string.menu_exclude_replies_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_retweet_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_retweet_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_favorited_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_favorited_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_retweeted_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_retweeted_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_image_tweet_list,
					Menu.NONE, getString(R.string.menu_recent_image_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getUser());
			item.setIntent(intent);

			item = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
					getString(R.string.menuitem_arround_tweet_list));
			intent = new Intent();
			intent.putExtra("ScreenName", tweetItem2.getScreenName());
			intent.putExtra("TweetId", tweetItem2.getStatusId());
			item.setIntent(intent);

			item = menu.addItem(Menu.NONE, R.string.menu_user_tweetlist_nort,
					Menu.NONE, getString(R.string.menu_user_tweetlist_nort));
			intent = new Intent();
			intent.putExtra("UserId", tweetItem2.getScreenName());
			item.setIntent(intent);

			// Several entries share id 1006 or 1023. The extras ("User" versus "UserScreenName")
			// tell them apart, not the id.
			for (final String name : names) {
				MenuItem infoOther = menu.addItem(Menu.NONE, 1006, Menu.NONE,
						String.format(getString(R.string.readmore), name));
				intent = new Intent();
				intent.putExtra("UserScreenName", name);
				infoOther.setIntent(intent);

				if(tweetItem2.isAppNet()) {
					addAppNetUserItems(menu, null, name);
				} else{
					MenuItem mjump = menu.addItem(Menu.NONE, 1023, Menu.NONE,
							String.format(getString(R.string.mention_jump),
									"@"+name));
					intent = new Intent();
					intent.putExtra("id", name);
					mjump.setIntent(intent);
				}
			}

			// Only text entries with a non-empty key are added here. Other entry kinds from
			// collectLinks are skipped.
			List<MenuEntry> entries = collectLinks(tweetItem2, (List) null);
			for (MenuEntry entry : entries) {
				if (entry instanceof TextMenuItem) {
					String mentionName = entry.getMenuKey();
					if (mentionName != null && mentionName.length() > 0) {
						entry.addMenuItems(menu);
					}
				}
			}

			// all hashtags
			for (String hashtag : tweetItem2.getHashtags()) {
				SubMenu sub = menu.addSubMenu("#" + hashtag);
				item = sub.add(Menu.NONE,
						1045, Menu.NONE,
						getString(R.string.search_tag));
				intent = new Intent();
				// App.net searches take the bare tag plus an "AppNet" flag, while other services
				// get the tag with its leading "#". The "-RT" variant below is added only for
				// non-App.net posts.
				if(tweetItem2.isAppNet()) {
					intent.putExtra("AppNet", tweetItem2.isAppNet());
					intent.putExtra("Query", hashtag);
				} else{
					intent.putExtra("Query", "#" + hashtag);
				}
				item.setIntent(intent);

				if(!tweetItem2.isAppNet()) {
					MenuItem hashTagNoRt = sub.add(Menu.NONE,
							1045, Menu.NONE,
							getString(R.string.search_tag_eliminate_rt));
					intent = new Intent();
					intent.putExtra("Query", "#" + hashtag + " -RT");
					hashTagNoRt.setIntent(intent);
				}

				// The insert-tag entry appears only when this screen has a post edit field.
				if (getPostEditText() != null) {
					final MenuItem insertTag = sub.add(Menu.NONE,
							1046, Menu.NONE,
							getString(R.string.insert_tag_in_edittext));
					intent = new Intent();
					intent.putExtra("Query", "#" + hashtag);
					insertTag.setIntent(intent);
				}

				MenuItem mutehash = sub.add(Menu.NONE, 1048,
						Menu.NONE, getString(R.string.insert_tag_mute));
				intent = new Intent();
				intent.putExtra("Query", "#" + hashtag);
				mutehash.setIntent(intent);

				MenuItem copyTag = sub.add(Menu.NONE, 1049,
						Menu.NONE, getString(R.string.copy_hashtag));
				intent = new Intent();
				intent.putExtra("CopyString", "#" + hashtag);
				copyTag.setIntent(intent);
			}

			showMenu(menu);
		}
	}

	/**
	 * Returns the text entry keys in order, then the item's link text if it is present and not
	 * already listed, so the link text never appears twice. A null tweetItem skips that step. Null
	 * keys from entries are still added.
	 */
	List<String> collectTextKeys(List<MenuEntry> entries, PostItem tweetItem) {
		List<String> keys = new ArrayList<String>();
		for (MenuEntry entry : entries) {
			if (entry instanceof TextMenuItem) {
				keys.add(entry.getMenuKey());
			}
		}
		if (tweetItem != null) {
			String linkText = tweetItem.getLinkText();
			if (linkText != null && !keys.contains(linkText)) {
				keys.add(linkText);
			}
		}
		return keys;
	}

	/**
	 * Only Twitter posts get this menu; false is returned otherwise, so the caller knows nothing
	 * was shown. A retweet adds a second entry for the retweeter's own post, with the same id and
	 * different extras.
	 */
	public boolean showAroundTweetsMenu(final PostItem tweetItem) {
		boolean shown;
		if (!tweetItem.isTwitter()) {
			shown = false;
		} else if (!tweetItem.isTwitter() && !tweetItem.isAppNet()) {
			shown = false;
		} else {
			PostItem tweetItem2 = tweetItem;
			if (tweetItem.isRetweet()) {
				tweetItem2 = tweetItem.getRetweetedItem();
			}
			CheckableItemList menu = new CheckableItemList(true);
			CheckableItem item = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
					getString(R.string.menuitem_arround_tweet_list));
			Intent intent = new Intent();
			intent.putExtra("ScreenName", tweetItem2.getScreenName());
			intent.putExtra("TweetId", tweetItem2.getStatusId());
			item.setIntent(intent);
			if (tweetItem.isRetweet()) {
				CheckableItem retweetItem = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
						getString(R.string.menuitem_arround_tweet_list_rt));
				intent = new Intent();
				intent.putExtra("ScreenName", tweetItem.getScreenName());
				intent.putExtra("TweetId", tweetItem.getStatusId());
				retweetItem.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * Reply menu for Twitter and App.net posts. The first reply targets the original post, and a
	 * retweet adds a reply to the retweeter. Multi-reply appears only when getReplyTargets returns
	 * at least one name, and direct message only for Twitter.
	 */
	public boolean showReplyMenu(final PostItem tweetItem) {
		boolean shown;
		if (!tweetItem.isTwitter() && !tweetItem.isAppNet()) {
			shown = false;
		} else {
			PostItem tweetItem2 = tweetItem;
			if (tweetItem.isRetweet()) {
				tweetItem2 = tweetItem.getRetweetedItem();
			}
			Set<String> targets = getReplyTargets(tweetItem2);
			CheckableItemList menu = new CheckableItemList(true);
			CheckableItem reply = menu.addItem(Menu.NONE, 1005, Menu.NONE,
					getString(R.string.reply) + " @" + tweetItem2.getScreenName());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem2);
			intent.putExtra("UnderButton", true);
			reply.setIntent(intent);
			if (tweetItem.isRetweet()) {
				CheckableItem replyRetweeter = menu.addItem(Menu.NONE, 1005, Menu.NONE,
						getString(R.string.reply) + " @" + tweetItem.getScreenName());
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem);
				intent.putExtra("UnderButton", true);
				replyRetweeter.setIntent(intent);
			}
			if (targets.size() > 0) {
				MenuItem multiReply = menu.addItem(Menu.NONE, 1020, Menu.NONE, getString(R.string.multireply));
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem2);
				multiReply.setIntent(intent);
			}
			MenuItem quote = menu.addItem(Menu.NONE, 1043, Menu.NONE,
					getString(R.string.menuitem_quote_with_reply_id));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem2);
			quote.setIntent(intent);
			if (tweetItem2.isTwitter()) {
				MenuItem directMessage = menu.addItem(Menu.NONE, 1012, Menu.NONE,
						getString(R.string.send_direcemail));
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem2);
				directMessage.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * Twitter only. Both entries carry the item as given, without unwrapping a retweet.
	 */
	public boolean showFavoriteMenu(final PostItem tweetItem) {
		boolean shown = false;
		if (tweetItem.isTwitter()) {
			CheckableItemList menu = new CheckableItemList(true);
			MenuItem item = menu.addItem(Menu.NONE, R.string.favorite_other_account, Menu.NONE,
					getString(R.string.favorite_other_account));
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, 1035, Menu.NONE, getString(R.string.menu_ret_and_fav));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * One entry per Evernote account, labelled "notebook(user)". The cast expects every account
	 * from getEvernoteAccounts to be an EvernoteAccount. A null or empty list returns false and
	 * shows no menu.
	 */
	public boolean showEvernoteMenu(final PostItem tweetItem) {
		List<ServiceAccount> accounts = ServiceUtils.getEvernoteAccounts(this);
		boolean shown;
		if (accounts != null && accounts.size() > 0) {
			CheckableItemList menu = new CheckableItemList(true);
			for (ServiceAccount account : accounts) {
				EvernoteAccount evernote = (EvernoteAccount) account;
				MenuItem item = menu.addItem(Menu.NONE, R.string.menuitem_send_evernote, Menu.NONE,
						evernote.getNotebookName() + "(" + evernote.getUserName() + ")");
				Intent intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem);
				intent.putExtra("PreferenceName", evernote.getPreferenceName());
				intent.putExtra("NotebookGuid", evernote.getNotebookGuid());
				item.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

	/**
	 * One entry per size from getAnalyzeSizes, all sharing one id and told apart by the "Size"
	 * extra. Always returns true, even when there are no sizes. A retweet is not unwrapped here.
	 */
	public boolean showAnalyzeUserMenu(final PostItem tweetItem) {
		CheckableItemList menu = new CheckableItemList(true);
		for (int size : ServiceUtils.getAnalyzeSizes()) {
			MenuItem item = menu.addItem(Menu.NONE, R.string.menuitem_analyze_twitter_user, Menu.NONE,
					"size=" + size);
			Intent intent = new Intent();
			intent.putExtra("ScreenName", tweetItem.getScreenName());
			intent.putExtra("TweetId", tweetItem.getStatusId());
			intent.putExtra("Size", size);
			item.setIntent(intent);
		}
		showMenu(menu);
		return true;
	}

	/**
	 * Twitter only. All five entries carry the item as given. Id 1035 is shared with the
	 * retweet-and-favourite entry in the favourite menu.
	 */
	public boolean showRetweetMenu(final PostItem tweetItem) {
		boolean shown = false;
		if (tweetItem.isTwitter()) {
			CheckableItemList menu = new CheckableItemList(true);
			MenuItem item = menu.addItem(Menu.NONE, 1008, Menu.NONE, "Retweet");
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.menuitem_quote_permlink, Menu.NONE,
					getString(R.string.menuitem_quote_permlink));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.retweet_other_account, Menu.NONE,
					getString(R.string.retweet_other_account));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.menuitem_retweet_and_comment, Menu.NONE,
					getString(R.string.menuitem_retweet_and_comment));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, 1035, Menu.NONE, getString(R.string.menu_ret_and_fav));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * A null intent leaves the user id at 0 and the comment and state null.
	 */
	void handleTumblrReblog(Intent intent, PostItem tweetItem){
		int userId = 0;

		String comment=null;
		String state=null;
		if(intent!=null){
			userId = intent.getIntExtra("TumblrUserId", 0);
			comment = intent.getStringExtra("ReblogComment");
			state = intent.getStringExtra("TumblrPostState");
		}
		if(userId==0 && tweetItem.isTumblr()){
			// A Tumblr item with no user id supplied uses this fixed id instead of 0.
			userId = 536870912;
		}

		twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(TwitterPostBaseActivity.this);
		// The confirmation preference decides whether confirmRetweet prompts first or retweet runs
		// at once. Both get the same post, comment, user id and state.
		if(settings.getPrefBool(PreferenceKey.MENU_RETWEET_CONFIRM)){
			confirmRetweet(twitter, tweetItem.getStatusId(), tweetItem, PreferenceKey.MENU_RETWEET_CONFIRM,
					comment, userId, state);
		}
		else{
			retweet(twitter, tweetItem.getStatusId(), tweetItem,
					comment, userId, state);
		}
	}

	/**
	 * Status info menu. The retweet block appears when the item is a retweet or has a positive
	 * retweet count. The count and status id come from the original post, while mention jump,
	 * reply and permalink use the item as given.
	 */
	public void addStatusInfoMenu(final PostItem tweetItem) {
		PostItem tweetItem2 = tweetItem;
		if (tweetItem.isRetweet()) {
			tweetItem2 = tweetItem.getRetweetedItem();
		}

		CheckableItemList menu = new CheckableItemList(true);
		if (tweetItem.isRetweet() || tweetItem2.getRetweetCount() > 0L) {
			Intent intent;
			CheckableItem item = menu.addItem(Menu.NONE, 1010,
					Menu.NONE, "Retweeted:" + tweetItem2.getRetweetCount());
			intent = new Intent();
			intent.putExtra("AppNet", tweetItem.isAppNet());
			intent.putExtra("StatusId", tweetItem2.getStatusId());
			item.setIntent(intent);


			if(tweetItem.isAppNet()) {
				addAppNetUserItems(menu, tweetItem.getAppNetPost().user, tweetItem.getAppNetPost().user.username);
			} else{
				MenuItem mjump = menu.addItem(Menu.NONE, 1023, Menu.NONE,
						String.format(getString(R.string.mention_jump),
								"@"+tweetItem.getScreenName()));
				intent = new Intent();
				intent.putExtra("id", tweetItem.getScreenName());
				mjump.setIntent(intent);
			}

			// reply
			item = menu.addItem(Menu.NONE, 1005,
					Menu.NONE, getString(R.string.reply) + " @"
							+ tweetItem.getScreenName());
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);

			if(tweetItem.isTwitter()) {
				// Built from the original post, e.g. screen name "abc" and id 123 give
				// ".../users/abc/status/123".
				String url = "http://ja.favstar.fm/users/"
						+ tweetItem2.getScreenName() + "/status/"
						+ tweetItem2.getStatusId();
				item = menu.addItem(Menu.NONE, 1032,
						Menu.NONE, getString(R.string.favstar_tweet_web));
				intent = new Intent();
				intent.putExtra("URL", url);
				item.setIntent(intent);

				url = tweetItem.getPermalink();
				// The permalink entry is skipped when the link is null or empty.
				if (url != null && url.length() > 0) {
					item = menu.addItem(Menu.NONE,
							1032, Menu.NONE,
							"Tweet Permlink");
					intent = new Intent();
					intent.putExtra("URL", url);
					intent.putExtra("Easy", true);
					item.setIntent(intent);
				}
			}
		}

		// For other services, when exactly one of likes or comments is positive, that list opens
		// directly and the method returns without showing the menu. For a service that is neither
		// Instagram nor Facebook it returns with nothing shown. With both positive, both entries
		// go into the menu. With both zero, the menu is still shown, even if it has no entries.
		if(!tweetItem.isTwitter() && !tweetItem.isAppNet()){
			final int likesCount = tweetItem2.getLikesCount();
			final int commentsCount = tweetItem2.getCommentsCount();
			if(likesCount>0 && commentsCount==0){
				if(tweetItem2.isInstagram()){
					showInstagramLikesUsers(tweetItem2.getInstagramMediaId());
					return;
				}
				else if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookPage()) {
					showFacebookLikesUsers(tweetItem2.getMessageId());
					return;
				}
				return;
			}
			else if(likesCount==0 && commentsCount>0){
				if(tweetItem2.isInstagram()){
					showInstagramComments(tweetItem2.getInstagramMediaId());
					return;
				}
				else if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookPage()) {
					showFacebookComments(tweetItem2.getCommentTargetId(),
							tweetItem2.getCommentsCount());
					return;
				}
				return;
			}

			if(likesCount>0){
				MenuItem item = menu.addItem(Menu.NONE,R.string.likes_label,Menu.NONE, String.format(getString(R.string.likes_label),likesCount));
				Intent intent = new Intent();
				if(tweetItem2.isInstagram()) {
					intent.putExtra("InstagramMediaId", tweetItem2.getInstagramMediaId());
				}
				if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookPage()) {
					intent.putExtra("MessageId", tweetItem2.getMessageId());
				}
				item.setIntent(intent);
			}
			if(commentsCount>0){
				MenuItem item = menu.addItem(Menu.NONE,R.string.comments_label,Menu.NONE, String.format(getString(R.string.comments_label),commentsCount));
				Intent intent = new Intent();
				if(tweetItem2.isInstagram()) {
					intent.putExtra("InstagramMediaId", tweetItem2.getInstagramMediaId());
				}
				if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookPage()) {
					// For Facebook, "MessageId" here holds the comment target id, the same id
					// passed to showFacebookComments above.
					intent.putExtra("MessageId", tweetItem2.getCommentTargetId());
				}
				intent.putExtra("CommentsNum", commentsCount);
				item.setIntent(intent);

			}
		}
		showMenu(menu);
	}

	/**
	 * Capability flags all default to false, and a subclass overrides the ones it supports.
	 */
	public boolean supportsQuote() {
		return false;
	}

	public boolean supportsMultiSelect() {
		return false;
	}

	public boolean supportsLongClick() {
		return false;
	}

	public boolean supportsGesture() {
		return false;
	}

	public boolean supportsFavorite() {
		return false;
	}

	/**
	 * Any failure while refreshing is printed and swallowed, so it never reaches the caller.
	 */
	public void refreshMenuState() {
		try {
			getPollTask().showContextMenu(getContentView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//long click
	void setLongClickMenu(View v) {
		v.setOnLongClickListener(new ButtonLongClickListener(this));
	}



}
