package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import jp.velvitia.hamoooooon.database.UserListIndex;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;
import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.imageloader.UrlImageSource;
import jp.velvitia.hamoooooon.tumblr.PostType;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.MenuItemType;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.URLEntity;
import twitter4j.User;

public abstract class TwitterPostBaseActivity extends BaseActivity
		implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

	protected AppConfig settings;

	ContextMenuPopupController accountHelper;

	GestureDetector gestureDetector;

	boolean active = false;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	protected Handler handler2 = null;

	private PostItem selectedMessage = null;

	private long pendingId = -1L;

	/**
	 * Builds the context menu for one timeline entry. `item` drives the header and nearly every
	 * check. When `item_rt` is non-null it adds parallel entries for its author. Most intents
	 * carry `org_item` under "OrgMessage". Entries follow the order of
	 * `settings.contextMenuItems`, and the custom-menu entry closes the list.
	 */
	public void buildContextMenu(ContextMenu menu, PostItem item, PostItem item_rt, PostItem org_item) {
		if(item != null) {
			View v = getLayoutInflater().inflate(R.layout.context_menu_header, null);
			ImageView userPict = (ImageView) v.findViewById(R.id.user_pict);
			TextView text = (TextView)v.findViewById(R.id.user_name);
			ImageView close_pict = (ImageView) v.findViewById(R.id.close_pict);
			close_pict.setOnClickListener(new ContextMenuClickListener(this));

			// Media-preview mode hides the avatar and shows the note's tag string instead of the
			// summary.
			if(allowsMediaPreview()) {
				userPict.setVisibility(View.GONE);
			} else {
				// An avatar load failure is only logged. The header is still attached without it.
				try {
					ImageSource is = item.getAvatarSource();
					// Falls back to the resized avatar URL only when no image source exists and
					// the URL is non-empty.
					if(is == null && item.getResizedAvatarUrl() != null && item.getResizedAvatarUrl().length() > 0) {
						is = new UrlImageSource(item.getResizedAvatarUrl());
					}
					if(is != null) {
						ImageLoader.getInstance().load(handler2, is, userPict, true, null, true, false, item.getScreenName2());
					} else {
						userPict.setVisibility(View.GONE);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			if(allowsMediaPreview()){
				text.setText(item.getEvernoteTagString((Context) this));
			} else {
				text.setText(item.getSummaryText());
			}
			menu.setHeaderView(v);
		}
		// Google+ feed items get only the feed entries and return early. They skip the
		// configurable items and the trailing custom-menu entry.
		if(item != null && item.isGooglePlus2()){
			addFeedMenuItems(menu, item);
			return;
		}
		// `isFacebook` is true for both Facebook posts and Facebook comments. The configured items
		// check this flag rather than the item's own Facebook methods.
		boolean isFacebook = false;
		if(item != null && item.isFeedlyEntry()){
			addFeedlyMenuItems(menu, item);
		} else if(item != null && item.isTumblrPost()) {
			addTumblrMenuItems(menu, item);
		} else if(item != null && item.isInstagramComment()) {
			addInstagramMenuItems(menu, item);
		} else if(item != null && item.isInstagramPost()) {
			buildInstagramMenu(menu, item);
		} else if(item != null && item.isFacebookPost()) {
			buildFacebookMenu(menu, item);
			isFacebook = true;
		} else if(item != null && item.isSourceItem()) {
			buildFlickrMenu(menu, item);
			return;
		} else if(item != null && item.isFacebookComment()) {
			buildTwitterMenu(menu, item);
			isFacebook = true;
		}
		// Starts empty, so MENTION_USER and MULTIREPLY add nothing unless the names are collected
		// just below.
		Set<String> userNames = new HashSet<String>();
		// A null item gets no header and leaves here with an empty menu, so no custom-menu entry
		// is added. Every later use of `item` relies on this return, and the remaining `item !=
		// null` tests below are always true.
		if(item == null) {
			return;
		}
		// Mention targets are gathered only for non-DM posts outside Tumblr, Instagram and
		// Facebook, and only when this screen has a post editor. The current user's own name is
		// removed from the returned set so it is never offered as a mention.
		if(!item.isDm() && !item.isTumblrPost() && !item.isInstagramPost() && !item.isInstagramComment() && !isFacebook && getPostEditText() != null) {
			userNames = item.getMentionedScreenNames();
			userNames.remove(AppHelper.getUserName(this));
		}
		// With no current account, the timeline for the "TwitterID" intent extra is loaded before
		// the menu is filled.
		if(AppHelper.getInstance2().getCurrentAccount() == null) {
			String uid = this.getIntent().getStringExtra("TwitterID");
			if(uid != null){
				loadTimelineIfNeeded(uid);
			}
		}

		// `collectLinks` fills `shortcodes` as a side effect. INSTAGRAM_COMMAND uses only the
		// first shortcode. The returned link entries feed SEND_POCKET, URL_AFTER_READING and
		// URL_JUMP.
		List<String> shortcodes = new ArrayList<String>();
		List<MenuEntry> urls = collectLinks(item, shortcodes);
		boolean isGooglePlusPost = item.isGooglePlus();
		boolean isFlickrPost = item.isFlickr();
		boolean isTumblrPost = item.isTumblrPost();
		boolean isInstagramPost = item.isInstagramPost();
		boolean isInstagramComment = item.isInstagramComment();
		boolean isAdnPost = item.isAppNetPost();
		PostType postType = item.getPostType();
		boolean isTumblrNote = false;
		// Tumblr note entries are flagged here so the retweet, reblog and favorite items stay off
		// their menu.
		if(postType != null && postType == PostType.Note) {
			isTumblrNote = true;
		}
		boolean isEvernotePost = item.isEvernote();
		// Stays empty unless the item is an Evernote note. The move and copy submenus require more
		// than one notebook.
		List<EvernoteNoteBook> nbooks = new ArrayList<EvernoteNoteBook>();
		if(isEvernotePost){
			nbooks = StringUtils.getNotebooks(this, item.getNoteAccount());
		}
		boolean isAppNetFile = item.isAppNetFile();
		boolean isTwitterPost = item.isTwitter();
		// For Twitter, ownership means the screen name equals the current user name. For App.net,
		// it means a positive own id equals the author id. Every other service leaves this false.
		// REPLY_NO_ATID requires it, and RETWEET checks it.
		boolean isMyPost = false;
		if(isTwitterPost) {
			String userName = AppHelper.getUserName(this);
			if(userName != null && userName.length() > 0 && userName.equals(item.getScreenName2())) {
				isMyPost = true;
			}
		} else if(item.isAppNetPost()) {
			long myId = this.getUserId();
			if(myId > 0L && myId == item.getAuthorId()) {
				isMyPost = true;
			}
		}
		// In media-preview mode the Evernote read and favorite toggles and the title update are
		// added ahead of all configured items. The TITLE_UPDATE case skips this mode, so the title
		// entry is never added twice.
		if(allowsMediaPreview()){
			boolean isEvernoteUnread = false;
			boolean isEvernoteLater = false;
			List<String> ntags = item.getEvernoteTags();
			if(ntags != null && ntags.size() > 0){
				String account = item.getNoteAccount();
				String unreadTag = HamoooooonApplication.getInstance().getTagName(account, "UnRead");
				String afterReadingTag = HamoooooonApplication.getInstance().getTagName(account, "AfterReadingStar");
				// Both tag names must resolve. If either is missing, neither flag is set, so the
				// menu offers "mark unread" and "favorite" by default.
				if(unreadTag != null && afterReadingTag != null){
					for(String t : ntags){
						if(unreadTag.equals(t)){
							isEvernoteUnread = true;
						} else if(afterReadingTag != null && afterReadingTag.equals(t)){
							isEvernoteLater = true;
						}
					}
				}
			}
			if(item.getEvernoteNote() != null){
				if(item.getEvernoteNote().u() != null){
					String surl = item.getEvernoteNote().u().i();
					if(surl != null && surl.length() > 0){
						// The string resource id doubles as the menu item id. The title is the
						// resource text followed directly by the URL.
						MenuItem mi = menu.add(0, R.string.open_later_url, 0, getString(R.string.open_later_url) + surl);
						Intent intent = new Intent();
						intent.putExtra("URL", surl);
						intent.putExtra("OrgMessage", item);
						mi.setIntent(intent);
					}
				}

				// Each toggle offers the opposite of the current tag state. An unread note gets
				// the read entry, and any other note gets the unread entry.
				if(isEvernoteUnread){
					MenuItem mi = menu.add(0, R.string.read_later_item, 0, getString(R.string.read_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				} else {
					MenuItem mi = menu.add(0, R.string.unread_later_item, 0, getString(R.string.unread_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}

				if(isEvernoteLater){
					MenuItem mi = menu.add(0, R.string.unfav_later_item, 0, getString(R.string.unfav_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				} else {
					MenuItem mi = menu.add(0, R.string.fav_later_item, 0, getString(R.string.fav_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}
			}
			menu.add(0, R.string.menuitem_title_update, 0, getString(R.string.evernote_note_title_update));
		}
		// Flickr entries carry `org_item`. The remove-tag entry needs at least one tag. The
		// comments entry shows the count, e.g. three replies give the title text followed by ":3".
		if(isFlickrPost){
			MenuItem mi = menu.add(0, R.string.flickr_add_comment, 0, getString(R.string.flickr_add_comment));
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", org_item);
			mi.setIntent(intent);

			if(org_item.isOwnedBy(null)){
				mi = menu.add(0, R.string.flickr_add_tag, 0, getString(R.string.flickr_add_tag));
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
			Collection<com.e.a.g.a_2> tags = org_item.getTags();
			if(tags != null && tags.size() > 0) {
				mi = menu.add(0, R.string.flickr_remove_tag, 0, getString(R.string.flickr_remove_tag));
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
			if(org_item.getReplyCount() > 0) {
				mi = menu.add(0, R.string.flickr_comments, 0, getString(R.string.flickr_comments) + ":" + org_item.getReplyCount());
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
		}

		boolean isFeedlyEntry = item.isFeedlyEntry();
		// Each configured type adds its own block, in the user's configured order. Types not
		// handled below add nothing.
		for(MenuItemType type : settings.contextMenuItems){
			switch(type) {

			case HASHTAG_JUMP:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isFacebook && !isTumblrPost) {
					if(isFlickrPost) {
						Collection<com.e.a.g.a_2> tags = item.getTags();
						if(tags != null) {
							// at most four Flickr tags
							int count = 0;
							for(com.e.a.g.a_2 tag : tags) {
								MenuItem mi = menu.add(0, R.string.flickr_tag_search, 0, "#" + tag.b());
								Intent intent = new Intent();
								intent.putExtra("UserId", item.getScreenName2());
								intent.putExtra("Tag", tag.b());
								mi.setIntent(intent);
								count++;
								if(count == 4) {
									break;
								}
							}
						}
					} else if(isInstagramPost) {
						List<String> tags = item.getInstagramTags();
						if(tags != null && tags.size() > 0) {
							// A single Instagram tag becomes one direct entry. Two or more tags go
							// into a submenu titled with the count, e.g. "TAG(3)".
							if(tags.size() == 1) {
								MenuItem mi = menu.add(0, R.string.instagram_tag_recent, 0, "#" + tags.get(0));
								Intent intent = new Intent();
								intent.putExtra("Tag", tags.get(0));
								mi.setIntent(intent);
							} else {
								SubMenu smenu = menu.addSubMenu("TAG(" + tags.size() + ")");
								for(String tag : tags) {
									MenuItem mi = smenu.add(0, R.string.instagram_tag_recent, 0, "#" + tag);
									Intent intent = new Intent();
									intent.putExtra("Tag", tag);
									mi.setIntent(intent);
								}
							}
						}
					} else if(!isInstagramComment) {
						// Each hashtag gets its own submenu. `getHashtags` must not return null
						// here. App.net searches send the bare tag with an "AppNet" flag. Other
						// services send it prefixed with "#" and also get an RT-excluding variant,
						// e.g. "#news -RT".
						List<String> hashtags = item.getHashtags();
						if(hashtags.size() > 0) {
							for(String tag : hashtags) {
								SubMenu smenu = menu.addSubMenu("#" + tag);
								MenuItem mi = smenu.add(0, 1045, 0, getString(R.string.search_tag));
								Intent intent = new Intent();
								if(item.isAppNetPost()) {
									intent.putExtra("AppNet", item.isAppNetPost());
									intent.putExtra("Query", tag);
								} else {
									intent.putExtra("Query", "#" + tag);
								}
								mi.setIntent(intent);
								if(!item.isAppNetPost()) {
									mi = smenu.add(0, 1045, 0, getString(R.string.search_tag_eliminate_rt));
									intent = new Intent();
									intent.putExtra("Query", "#" + tag + " -RT");
									mi.setIntent(intent);
								}
								// The insert-into-editor entry appears only when this screen has a
								// post editor.
								if(getPostEditText() != null) {
									mi = smenu.add(0, 1046, 0, getString(R.string.insert_tag_in_edittext));
									intent = new Intent();
									intent.putExtra("Query", "#" + tag);
									mi.setIntent(intent);
								}
								mi = smenu.add(0, 1048, 0, getString(R.string.insert_tag_mute));
								intent = new Intent();
								intent.putExtra("Query", "#" + tag);
								mi.setIntent(intent);
								mi = smenu.add(0, 1049, 0, getString(R.string.copy_hashtag));
								intent = new Intent();
								intent.putExtra("CopyString", "#" + tag);
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case FOLLOW_OTHER_ACCOUNT:
			{
				if(isTwitterPost) {
					menu.add(0, 1054, 0, String.format(getString(R.string.menu_follow_other_account_format), item.getScreenName2()));
				}
				break;
			}

			case ADD_FIXED_PHRASE:
			{
				if(isTwitterPost) {
					menu.add(0, 1053, 0, getString(R.string.menuitem_add_fixed_phrase));
				}
				break;
			}

			case COPY_USER_DATA:
			{
				if(isTwitterPost) {
					SubMenu smenu = menu.addSubMenu(String.format(getString(R.string.menu_copy_data), "@" + item.getScreenName2()));
					MenuItem mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_screen_name));
					Intent intent = new Intent();
					intent.putExtra("CopyText", item.getScreenName2());
					mi.setIntent(intent);

					mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_2byte_name));
					intent = new Intent();
					intent.putExtra("CopyText", item.getDisplayName2());
					mi.setIntent(intent);

					mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_user_id));
					intent = new Intent();
					intent.putExtra("CopyText", "" + item.getAuthorId());
					mi.setIntent(intent);

					try {
						mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_source_name));
						intent = new Intent();
						intent.putExtra("CopyText", StringUtils.replaceTags(item.getSourceName(), ""));
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					User user = item.getTwitterUser();
					if(user != null) {
						// Profile URL, description and location are offered only when non-empty.
						if(user.getURL() != null && !user.getURL().toString().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_user_url));
							intent = new Intent();
							intent.putExtra("CopyText", user.getURL().toString());
							mi.setIntent(intent);
						}
						if(user.getDescription() != null && !user.getDescription().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_description));
							intent = new Intent();
							intent.putExtra("CopyText", user.getDescription());
							mi.setIntent(intent);
						}
						if(user.getLocation() != null && !user.getLocation().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_location));
							intent = new Intent();
							intent.putExtra("CopyText", user.getLocation());
							mi.setIntent(intent);
						}
					}
					if(item.isTwitter()) {
						mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_twitter_user_page_url));
						intent = new Intent();
						intent.putExtra("CopyText", "https://twitter.com/" + item.getScreenName2());
						mi.setIntent(intent);
					}
				}
				break;
			}

			case DELETE_FROM_LIST:
			{
				// Removing from a list makes sense only while a list timeline is shown.
				if(isTwitterPost && isListTimeline()) {
					menu.add(0, 1014, 0, getString(R.string.delete_list));
				}
				break;
			}

			case LISTADD:
			{
				if(isTwitterPost) {
					MenuItem mi = menu.add(0, 1013, 0, String.format(getString(R.string.add_list), item.getScreenName2()));
					Intent intent = new Intent();
					intent.putExtra("UserId", item.getAuthorId());
					if(item.getTwitterUser() != null) {
						intent.putExtra("User", item.getTwitterUser());
					}
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
					if(item_rt != null) {
						mi = menu.add(0, 1013, 0, String.format(getString(R.string.add_list), item_rt.getScreenName2()));
						intent = new Intent();
						intent.putExtra("UserId", item_rt.getAuthorId());
						if(item_rt.getTwitterUser() != null) {
							intent.putExtra("User", item_rt.getTwitterUser());
						}
						intent.putExtra("OrgMessage", org_item);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case EVERNOTE_NOTE_MOVE:
			{
				if(isEvernotePost) {
					item.getNoteAccount();
					com.evernote.a.c.f note = item.getEvernoteNote();
					// Moving needs at least two notebooks. The note's current notebook is skipped
					// by guid. Move entries share the copy entry's item id and are told apart only
					// by the "moved" extra.
					if(nbooks != null && nbooks.size() > 1) {
						SubMenu smenu = menu.addSubMenu(R.string.evernote_move_note);
						for(EvernoteNoteBook book : nbooks) {
							if(!book.getGuid().equals(note.o())) {
								MenuItem mi = smenu.add(0, R.string.evernote_copy_note, 0, book.getName());
								Intent intent = new Intent();
								intent.putExtra("guid", book.getGuid());
								intent.putExtra("name", book.getName());
								intent.putExtra("moved", true);
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case EVERNOTE_NOTE_COPY:
			{
				if(isEvernotePost) {
					String account = item.getNoteAccount();
					com.evernote.a.c.f note = item.getEvernoteNote();
					// Copying additionally requires an account and a note. The current notebook is
					// skipped, just as for moves.
					if(account != null && note != null && nbooks != null && nbooks.size() > 1) {
						SubMenu smenu = menu.addSubMenu(R.string.evernote_copy_note);
						for(EvernoteNoteBook book : nbooks) {
							if(!book.getGuid().equals(note.o())) {
								MenuItem mi = smenu.add(0, R.string.evernote_copy_note, 0, book.getName());
								Intent intent = new Intent();
								intent.putExtra("guid", book.getGuid());
								intent.putExtra("name", book.getName());
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case EVERNOTE_ADD_TAG:
			{
				if(isEvernotePost) {
					MenuItem mi = menu.add(0, R.string.evernote_add_tag, 0, getString(R.string.evernote_add_tag));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}
				break;
			}

			case LISTADD_OTHER:
			{
				if(isTwitterPost) {
					SubMenu smenu = menu.addSubMenu(String.format(getString(R.string.add_list_other), item.getScreenName2()));
					// One entry per account. "UserNum" tells the handler which account's lists to
					// use. The retweeter gets a second submenu built the same way.
					for(Account account : AppHelper.getAccounts(this, false)) {
						MenuItem mi = smenu.add(0, 1013, 0, "@" + account.getScreenName());
						Intent intent = new Intent();
						intent.putExtra("UserId", item.getAuthorId());
						if(item.getTwitterUser() != null) {
							intent.putExtra("User", item.getTwitterUser());
						}
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("UserNum", account.getUserNumber());
						mi.setIntent(intent);
					}
					if(item_rt != null) {
						SubMenu smenu2 = menu.addSubMenu(String.format(getString(R.string.add_list_other), item_rt.getScreenName2()));
						for(Account account : AppHelper.getAccounts(this, false)) {
							MenuItem mi = smenu2.add(0, 1013, 0, "@" + account.getScreenName());
							Intent intent = new Intent();
							intent.putExtra("UserId", item_rt.getAuthorId());
							if(item_rt.getTwitterUser() != null) {
								intent.putExtra("User", item_rt.getTwitterUser());
							}
							intent.putExtra("OrgMessage", org_item);
							intent.putExtra("UserNum", account.getUserNumber());
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case MENTION_USER:
			{
				boolean isAppNet = item.isAppNetPost();
				if(isTwitterPost || isAppNet) {
					for(String name : userNames) {
						if(isAppNet) {
							addMentionJumpItem(menu, null, name);
						} else {
							MenuItem item1 = menu.add(0, 1023, 0,
									String.format(this.getString(R.string.mention_jump), "@" + name));
							Intent imention = new Intent();
							imention.putExtra("id", name);
							item1.setIntent(imention);
						}
					}
				}
				break;
			}

			case OUTERSITE:
			{
				if(isTwitterPost) {
					try {
						String screenName = item.getScreenName2();
						SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_outersite))
								.setIcon(android.R.drawable.ic_menu_more);
						MenuItem mi = smenu.add(0, 1032, 0, "Favstar");
						Intent intent = new Intent();
						intent.putExtra("URL", "http://favstar.fm/users/" + screenName + "/recent");
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "Twilog");
						intent = new Intent();
						intent.putExtra("URL", "http://twilog.org/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "Favlog");
						intent = new Intent();
						intent.putExtra("URL", "http://favolog.org/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "whotwi");
						intent = new Intent();
						intent.putExtra("URL", "http://whotwi.com/user/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, getString(R.string.favotter));
						intent = new Intent();
						intent.putExtra("URL", "http://favotter.net/user/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, getString(R.string.twitter_user_page));
						intent = new Intent();
						intent.putExtra("URL", "https://twitter.com/" + screenName);
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}

			case RETWEETEDUSER_PROFILE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isTumblrPost && !isInstagramPost && !isInstagramComment && !isFacebook && item_rt != null) {
					if(item_rt.isAppNetPost()){
						addMentionJumpItem(menu, item_rt.getAppNetPost().user, item_rt.getAppNetPost().user.username);
					} else {
						MenuItem item1 = menu.add(0, 1023, 0,
								String.format(this.getString(R.string.mention_jump), "@" + item_rt.getScreenName2()));
						Intent imention = new Intent();
						imention.putExtra("id", item_rt.getScreenName2());
						item1.setIntent(imention);
					}
				}
				break;
			}

			case QUOTE_WITH_REPLYID:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isTumblrPost && !isFacebook && !isInstagramPost && !isInstagramComment) {
					MenuItem item12 = menu.add(0, 1043, 0, this.getString(R.string.menuitem_quote_with_reply_id));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item12.setIntent(imention);
				}
				break;
			}

			case SWITCH_UNDER_TWEET_BUTTON:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isInstagramComment && !item.isDm()) {
					if(settings.getPrefBool(PreferenceKey.TWEET_BUTTON_SWITCH)){
						menu.add(0, 1041, 0, getString(R.string.disable_under_tweet_button));
					} else {
						menu.add(0, 1041, 0, getString(R.string.enable_under_tweet_button));
					}
				}
				break;
			}

			case MUTEUSER:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isAdnPost) {
					if(item != null){
						// Already-muted authors get only the remove entry. Others get the duration
						// submenu, which ends with an entry that opens the mute dialog.
						if(!HamoooooonApplication.getInstance().getSettings().isMutedUser(item.getAuthorId())){
							SubMenu smenu = menu.addSubMenu(getString(R.string.add_mute_user_list));
							// Mute durations are stored in milliseconds under "MuteTime", and 0
							// means no expiry. 15 minutes is 900000, one hour is 3600000, one day
							// is 86400000 and one week is 604800000.
							Long time = new Long(0L);
							MenuItem item1 = smenu.add(0, 1028, 0, getString(R.string.mute_inifinity));
							Intent imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*15);
							item1 = smenu.add(0, 1028, 0, getString(R.string.min_15));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*1);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_hour));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*24*1);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_day));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*24*7);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_week));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							new Long(1000L*60*60*24*7);
							smenu.add(0, 1065, 0, getString(R.string.addmute_dialog));
						} else {
							menu.add(0, 1029, 0, getString(R.string.del_mute_user_list));
						}
					}
					if(!isFacebook && !isTumblrPost && !isInstagramPost && !isInstagramComment) {
						// Mention-notice mutes are keyed by author id and offered only for
						// positive ids. The add entry carries the id, screen name and display
						// name, while the remove entry carries only the id.
						if(item != null && item.getAuthorId() > 0L) {
							if(!settings.getMentionNoticeMutes().containsKey(item.getAuthorId())) {
								MenuItem item1 = menu.add(0, 1058, 0,
										getString(R.string.mentionnotice_mute)+" @"+item.getScreenName2());
								Intent imention = new Intent();
								imention.putExtra("UserId", item.getAuthorId());
								imention.putExtra("UserScreenName", item.getScreenName2());
								imention.putExtra("UserName", item.getDisplayName2());
								item1.setIntent(imention);
							} else {
								MenuItem item1 = menu.add(0, 1059, 0,
										getString(R.string.remove_mentionnotice_mute)+" @"+item.getScreenName2());
								Intent imention = new Intent();
								imention.putExtra("MuteUserId", item.getAuthorId());
								item1.setIntent(imention);
							}
						}
						// The retweet mute needs the retweeter's full Twitter user object, which
						// goes into the intent.
						if(item_rt != null && item_rt.getTwitterUser() != null) {
							MenuItem item1 = menu.add(0, 1051, 0,
									getString(R.string.retweet_mute)+" @"+item_rt.getScreenName2());
							Intent imention = new Intent();
							imention.putExtra("MuteUser", item_rt.getTwitterUser());
							item1.setIntent(imention);
						}
					}
				}
				break;
			}

			case SAVE_FOLDER:
			{
				// Saving to a folder is limited to items that have a status, search results, items
				// from the database, and Instagram or Tumblr items.
				if(!isFeedlyEntry && !isGooglePlusPost && (item.getStatus() != null || item.isTwitterSearchResult() || item.isDbItem() || isInstagramComment || isInstagramPost || isTumblrPost)) {
					SubMenu smenu = menu.addSubMenu(getString(R.string.save_message_folder));
					try {
						List<String> folders = HamoooooonApplication.getInstance().getSettings().getFolderNames();
						List<String> names = new ArrayList<String>();
						names.addAll(folders);
						String current = getCurrentFolderName();
						// The folder being viewed is removed from the choices so an item is never
						// offered its own folder. The new-folder entry always comes last.
						if(current != null) {
							names.remove(current);
						}
						for(String name : names) {
							MenuItem mi = smenu.add(0, 1039, 0, name);
							Intent intent = new Intent();
							intent.putExtra("FolderName", name);
							mi.setIntent(intent);
						}
						MenuItem mi = smenu.add(0, 1039, 0, getString(R.string.new_make_folder));
						Intent intent = new Intent();
						intent.putExtra("NewFolder", true);
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}

			case GEOJUMP:
			{
				if(item != null && item.hasGeoLocation()) {
					String geoName = item.getLocationName();
					if(geoName != null) {
						menu.add(0, 1026, 0, "Place:" + geoName);
					} else {
						// Without a place name, the raw coordinates are shown instead.
						menu.add(0, 1026, 0, "GEO JUMP("+ item.getLatitude3()+","+item.getLongitude3()+")");
					}
				}
				break;
			}

			case RETWEETEDUSER:
			{
				if(!isFeedlyEntry && !isGooglePlusPost) {
					// The label depends on the service, e.g. "Retweeted:12" or "Repost:12". The
					// entry appears only for positive counts.
					if(item != null && item.getRepostCount() > 0L) {
						MenuItem item1 = menu.add(0, 1010, 0,
								item.isAppNetPost() ? "Repost:"+item.getRepostCount() :
									"Retweeted:"+item.getRepostCount());
						Intent imention = new Intent();
						imention.putExtra("AppNet", item.isAppNetPost());
						imention.putExtra("StatusId", item.getId3());
						item1.setIntent(imention);
					}
					if(item != null && item.isTwitter() && item.getFavoriteCount() > 0) {
						MenuItem item1 = menu.add(0, 1064, 0, "Favs:"+item.getFavoriteCount());
						Intent imention = new Intent();
						imention.putExtra("OrgMessage", item);
						item1.setIntent(imention);
					}
				}
				break;
			}

			case TWEETCOPY:
			{
				if(!isAppNetFile) {
					MenuItem item1 = menu.add(0, 1019, 0, this.getString(R.string.menu_tweet_copy));
					Intent imention = new Intent();
					imention.putExtra("Copy", "Text");
					item1.setIntent(imention);
				}
				break;
			}

			case SIM_IMAGE_SEARCH:
			{
				MenuItem mi = menu.add(0, R.string.menuitem_sim_image_search, 0, getString(R.string.menuitem_sim_image_search));
				Intent intent = new Intent();
				intent.putExtra("OrgMessage", item);
				mi.setIntent(intent);
				break;
			}

			case SEND_POCKET:
			{
				SubMenu smenu = menu.addSubMenu(R.string.menuitem_send_pocket);
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					MenuItem mi = smenu.add(0, R.string.menuitem_send_pocket, 0, getString(R.string.send_this_message));
					Intent intent = new Intent();
					intent.putExtra("Url", surl);
					mi.setIntent(intent);
				}
				// Empty and null URLs are skipped. The submenu is still added even when it ends up
				// with no entries.
				for(Iterator iterator = collectUrls(urls, item).iterator(); iterator.hasNext();) {
					String u = (String) iterator.next();
					if(u != null && u.length() > 0) {
						MenuItem mi = smenu.add(0, R.string.menuitem_send_pocket, 0, u);
						Intent intent = new Intent();
						intent.putExtra("Url", u);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case URL_AFTER_READING:
			{
				List<Account> accounts = StringUtils.getEvernoteAccounts(this);
				if(accounts != null && accounts.size() > 0){
					SubMenu smenu = menu.addSubMenu(R.string.menuitem_url_after_reading);
					// The after-reading entries always use the first Evernote account's preference
					// and notebook.
					EvernoteAccount be = (EvernoteAccount) accounts.get(0);
					String surl = item.getPermalink();
					if(surl != null && surl.length() > 0) {
						MenuItem mi = smenu.add(0, R.string.menuitem_url_after_reading, 0, getString(R.string.send_this_message));
						Intent intent = new Intent();
						intent.putExtra("PreferenceName", be.getPreferenceName());
						intent.putExtra("NotebookGuid", be.getNotebookGuid());
						intent.putExtra("Url", surl);
						intent.putExtra("OrgMessage", item);
						mi.setIntent(intent);
					}
					for(Iterator iterator = collectUrls(urls, item).iterator(); iterator.hasNext();) {
						String u = (String) iterator.next();
						if(u != null && u.length() > 0) {
							MenuItem mi = smenu.add(0, R.string.menuitem_url_after_reading, 0, u);
							Intent intent = new Intent();
							intent.putExtra("PreferenceName", be.getPreferenceName());
							intent.putExtra("NotebookGuid", be.getNotebookGuid());
							intent.putExtra("Url", u);
							intent.putExtra("OrgMessage", item);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case ANALYZE_TWITTER_USER:
			{
				if(item.isTwitter()) {
					// One entry per size from `getAnalyzeSizes`, titled e.g. "size=50" and passing
					// that size.
					int[] vals = StringUtils.getAnalyzeSizes();
					SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_analyze_twitter_user)
							+"(@"+item.getScreenName2()+")");
					for(int size : vals) {
						MenuItem mi = smenu.add(0, R.string.menuitem_analyze_twitter_user, 0, "size="+size);
						Intent intent = new Intent();
						intent.putExtra("ScreenName", item.getScreenName2());
						intent.putExtra("TweetId", item.getId3());
						intent.putExtra("Size", size);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case ARROUND_TWEET_LIST:
			{
				if(item.isTwitter()) {
					MenuItem mi = menu.add(0, R.string.menuitem_arround_tweet_list, 0,
							getString(R.string.menuitem_arround_tweet_list));
					Intent intent = new Intent();
					intent.putExtra("ScreenName", item.getScreenName2());
					intent.putExtra("TweetId", item.getId3());
					mi.setIntent(intent);
					if(item_rt != null) {
						mi = menu.add(0, R.string.menuitem_arround_tweet_list, 0,
								getString(R.string.menuitem_arround_tweet_list_rt));
						intent = new Intent();
						intent.putExtra("ScreenName", item_rt.getScreenName2());
						intent.putExtra("TweetId", item_rt.getId3());
						mi.setIntent(intent);
					}
				}
				break;
			}

			case REMOVE_FEED:
			{
				if(!item.isDbItem() && !item.isDm()) {
					org_item.checkFeedSource();
					MenuItem mi = menu.add(0, R.string.menuitem_remove_feed, 0, getString(R.string.menuitem_remove_feed));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case SHARE_TEXT_SLOT:
			{
				if(!isAppNetFile) {
					List<ShareTextSlot> appslist = HamoooooonApplication.getInstance().getShareTextSlots();
					for(ShareTextSlot app : appslist) {
						MenuItem mi = menu.add(0, R.string.menuitem_share_text_slot, 0,
								"Share:" + app.getSlotName());
						Intent intent = new Intent();
						intent.putExtra("PackageName", app.getPackageName());
						intent.putExtra("ComponentName", app.getComponentName());
						mi.setIntent(intent);
					}
					menu.add(0, R.string.menuitem_make_share_text_slot, 0,
							getString(R.string.menuitem_make_share_text_slot));
					// Creating a slot is always offered. Clearing slots appears only when at least
					// one exists.
					if(appslist != null && appslist.size() > 0){
						menu.add(0, R.string.menuitem_clear_share_text_slot, 0,
								getString(R.string.menuitem_clear_share_text_slot));
					}
				}
				break;
			}

			case SHARE:
			{
				if(!isAppNetFile) {
					MenuItem se = menu.add(0, 1017, 0, getString(R.string.menu_send));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case MESSAGE_DELETE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost){
					// The folder-delete entry comes before the service checks, so it appears even
					// for Instagram posts, which then stop with no other delete.
					if(item.getDbId() >= 0L && isFolderTimeline()){
						menu.add(0, 1040, 0, getString(R.string.menu_delete_tweet_at_folder));
					}
					// Each service branch adds its own delete entry and breaks out of the switch.
					// Only plain Twitter items reach the client check below.
					if(isInstagramPost) {
						break;
					}
					if(isFlickrPost) {
						if(item.isOwnedBy(null)) {
							MenuItem delete = menu.add(0, R.string.menu_item_delete_flickr_photo, 0, getString(R.string.menu_item_delete_flickr_photo));
							Intent i = new Intent();
							i.putExtra("Message", item);
							delete.setIntent(i);
						}
						break;
					}
					if(isTumblrPost) {
						if(item.isOwnedBy(null)) {
							MenuItem delete = menu.add(0, R.string.delete_tumblr_post, 0, getString(R.string.delete_tumblr_post));
							Intent i = new Intent();
							i.putExtra("Message", item);
							delete.setIntent(i);
						}
						break;
					}
					if(item.isEvernote()){
						MenuItem delete = menu.add(0, R.string.en_note_delete, 0, R.string.en_note_delete);
						Intent i = new Intent();
						i.putExtra("Message", item);
						delete.setIntent(i);
					} else if(item.isFacebookUser()) {
						if(item.isOwnedBy(null)) {
							MenuItem delete = menu.add(0, R.string.fb_message_delete, 0, R.string.fb_message_delete);
							Intent i = new Intent();
							i.putExtra("MessageId", item.getFacebookFallbackId());
							delete.setIntent(i);
						}
						break;
					} else if(item.isAppNetFile()) {
						menu.add(0, R.string.adn_file_delete, 0, R.string.adn_file_delete);
						break;
					} else if(item.isAppNetPost()) {
						// An App.net repost can be undone. Otherwise deletion is offered when the
						// post, or the post it wraps, is owned by the item's screen name.
						if(item.isReposted()) {
							menu.add(0, R.string.adn_unrepost, 0, R.string.adn_unrepost);
						} else if(item.isOwnedBy(item.getScreenName2())){
							menu.add(0, R.string.adn_message_delete, 0, R.string.adn_message_delete);
						} else if(item_rt != null && item_rt.isOwnedBy(item.getScreenName2())) {
							menu.add(0, R.string.adn_message_delete, 0, R.string.adn_message_delete);
						}
						break;
					}
					// Without a Twitter client no delete entries are added. DMs get a single
					// delete entry and stop.
					if(AppHelper.getInstance2().getTwitterClient() != null) {
						if(item.isDm()){
							menu.add(0, 1036, 0, getString(R.string.menu_delete_tweet));
							break;
						}
						// Deletion is offered only when the screen name belongs to one of the
						// configured own accounts. The "MyScreenName" extra says which account
						// performs it.
						if(settings.isOwnScreenName(item.getScreenName2())){
							MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_tweet)+" @"+item.getScreenName2());
							Intent i = new Intent();
							i.putExtra("ID", item.getId3());
							i.putExtra("MyScreenName", item.getScreenName2());
							i.putExtra("Menu", true);
							delete.setIntent(i);
						}
						if(item_rt != null){
							if(settings.isOwnScreenName(item_rt.getScreenName2())) {
								MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+item_rt.getScreenName2());
								Intent i = new Intent();
								i.putExtra("ID", item_rt.getId3());
								i.putExtra("MyScreenName", item_rt.getScreenName2());
								i.putExtra("Menu", true);
								i.putExtra("Retweet", true);
								i.putExtra("OM", item_rt);
								delete.setIntent(i);
							}
							// Offers to undo the current user's own retweet when the item is
							// retweeted and the retweeter shown is someone else. That case is the
							// one not covered by the entry above. The id sent is the current
							// user's retweet id, not the tweet id.
							if(!item_rt.getScreenName2().equals(AppHelper.getUserName(getActivity())) && item.isRetweeted()) {
								MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+AppHelper.getUserName(getActivity()));
								Intent i = new Intent();
								i.putExtra("ID", item.getCurrentUserRetweetId());
								i.putExtra("MyScreenName", AppHelper.getUserName(getActivity()));
								i.putExtra("Menu", true);
								i.putExtra("Retweet", true);
								i.putExtra("OM", org_item);
								delete.setIntent(i);
							}
						} else if(item.isRetweeted()){
							MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+AppHelper.getUserName(getActivity()));
							Intent i = new Intent();
							i.putExtra("ID", item.getCurrentUserRetweetId());
							i.putExtra("MyScreenName", AppHelper.getUserName(getActivity()));
							i.putExtra("Menu", true);
							i.putExtra("Retweet", true);
							i.putExtra("OM", org_item);
							delete.setIntent(i);
						}
					}
				}
				break;
			}

			case RETWEET_AND_FAVORITE:
			{
				// `(isTwitterPost || !isMyPost)` hides the combined action on one's own posts only
				// outside Twitter. Twitter posts always pass it.
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && (isTwitterPost || !isMyPost) && !isAppNetFile && !isEvernotePost && !isTumblrNote && !isInstagramPost && !isFacebook && !isInstagramComment) {
					if(isTumblrPost) {
						MenuItem me = menu.add(0, 1035, 0, getString(R.string.menu_reblog_and_fav));
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						me.setIntent(intent);
					} else if(isAdnPost) {
						if(!org_item.isReposted()){
							MenuItem me = menu.add(0, 1035, 0, "Repost And star");
							Intent intent = new Intent();
							intent.putExtra("OrgMessage", org_item);
							me.setIntent(intent);
						}
					} else if(!item.isDm() && !item.isDbItem() && (!org_item.isProtected2() || org_item.isRetweet())) {
						MenuItem me = menu.add(0, 1035, 0, getString(R.string.menu_ret_and_fav));
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						me.setIntent(intent);
					}
				}
				break;
			}

			case REFERS_TO_THIS_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isAdnPost && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment) {
					MenuItem me = menu.add(0, R.string.menuitem_search_this_tweet, 0, getString(R.string.menuitem_search_this_tweet));
					Intent intent = new Intent();
					StringBuilder str = new StringBuilder();
					String text = item.getRawText();
					str.append(text);
					// The search text is the raw post text with " -RT" appended unless the text
					// already contains " RT ". For example, "hello world" searches "hello world
					// -RT". A null raw text would throw here.
					if(text.indexOf(" RT ") < 0) {
						str.append(" -RT");
					}
					intent.putExtra("SearchText", str.toString());
					me.setIntent(intent);
				}
				break;
			}

			case SEND_EVERNOTE_SELECT_NOTE:
			{
				if(!isAppNetFile) {
					List<Account> accounts = StringUtils.getEvernoteAccounts(this);
					if(accounts != null && accounts.size() > 0){
						SubMenu smenu = menu.addSubMenu(R.string.menuitem_send_evernote_sn);
						for(Account a : accounts){
							EvernoteAccount be = (EvernoteAccount) a;
							MenuItem write0 = smenu.add(0, R.string.menuitem_send_evernote, 0,
									be.getScreenName() + "(" + be.getNotebookName() + ")");
							Intent intent0 = new Intent();
							intent0.putExtra("PreferenceName", be.getPreferenceName());
							intent0.putExtra("NotebookGuid", be.getNotebookGuid());
							write0.setIntent(intent0);
						}
					}
				}
				break;
			}

			case SEND_EVERNOTE:
			{
				if(!isAppNetFile) {
					menu.add(0, R.string.menuitem_send_evernote, 0, getString(R.string.menuitem_send_evernote));
				}
				break;
			}

			case RETWEET_AND_COMMENT:
			{
				if(item.isTwitter() && (!org_item.isProtected2() || org_item.isRetweet())) {
					MenuItem item1 = menu.add(0, R.string.menuitem_retweet_and_comment, 0,
							getString(R.string.menuitem_retweet_and_comment));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item1.setIntent(imention);
				}
				break;
			}

			case SEND_EVERNOTE_WITHMEMO:
			{
				if(!isAppNetFile) {
					menu.add(0, R.string.menuitem_send_evernote_withmemo, 0, getString(R.string.menuitem_send_evernote_withmemo));
				}
				break;
			}

			case COPY_TWEET_PERM_LINK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !item.isDm()) {
					MenuItem me = menu.add(0, 1019, 0, getString(R.string.menuitem_copy_tweet_perm_link));
					Intent intent = new Intent();
					intent.putExtra("Copy", "Link");
					me.setIntent(intent);
				}
				break;
			}

			case GOOGLE_TRANSLATE:
			{
				if(!isAppNetFile) {
					MenuItem write = menu.add(0, 1057, 0, getString(R.string.menuitem_google_translate));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					write.setIntent(intent);
				}
				break;
			}

			case TOFU_BUSTER:
			{
				if(!isAppNetFile) {
					MenuItem write = menu.add(0, 1055, 0, getString(R.string.menuitem_tofu_buster));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					write.setIntent(intent);
				}
				break;
			}

			case WEB_LINK:
			{
				if(!isAppNetFile && !isFeedlyEntry) {
					boolean show = true;
					if(isInstagramPost) {
						show = false;
					}
					if(isTumblrPost) {
						show = false;
					}
					if(isFacebook) {
						show = false;
					}
					if(isAdnPost) {
						show = false;
					}
					if(isEvernotePost) {
						show = false;
					}
					if(isGooglePlusPost) {
						show = false;
					}
					// Services that set `show` false get only a single permalink entry. Other
					// posts get a submenu with the profile, the permalink and the Favstar page.
					if(!show) {
						String surl = item.getPermalink();
						if(surl != null && surl.length() > 0) {
							MenuItem mi = menu.add(0, 1032, 0, getString(R.string.direct_link_tweet));
							Intent intent = new Intent();
							intent.putExtra("URL", surl);
							mi.setIntent(intent);
						}
					} else {
						SubMenu smenu = menu.addSubMenu(getString(R.string.submenu_direct_web_link));
						if(item != null && show) {
							String userUrl = "https://twitter.com/"+item.getScreenName2()+"/";
							MenuItem mi = smenu.add(0, 1032, 0, String.format(getString(R.string.direct_link_user_profile), item.getScreenName2()));
							Intent intent = new Intent();
							intent.putExtra("URL", userUrl);
							mi.setIntent(intent);
						}
						String surl = item.getPermalink();
						if(surl != null && surl.length() > 0) {
							MenuItem mi = smenu.add(0, 1032, 0, getString(R.string.direct_link_tweet));
							Intent intent = new Intent();
							intent.putExtra("URL", surl);
							mi.setIntent(intent);
						}
						if(item != null && show) {
							// Built from the screen name and the post id, e.g.
							// ".../users/name/status/123".
							String favstarUrl = "http://ja.favstar.fm/users/"+item.getScreenName2()+"/status/"+item.getId3();
							MenuItem mi = smenu.add(0, 1032, 0, getString(R.string.favstar_tweet_web));
							Intent intent = new Intent();
							intent.putExtra("URL", favstarUrl);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case VIA_URL_JUMP:
			{
				String surl = item.getSourceLink();
				if(surl != null){
					// The label shows the client name taken from the source name, and the entry
					// opens the source link.
					String src = StringUtils.getSourceClientName(item.getSourceName());
					MenuItem item1 = menu.add(0, 1032, 0,
							String.format(this.getString(R.string.menuitem_via_url_jump_src), src));
					Intent imention = new Intent();
					imention.putExtra("URL", surl);
					item1.setIntent(imention);
				}
				break;
			}

			case RETWEET_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm() && (!org_item.isProtected2() || org_item.isRetweet())) {
					MenuItem se = menu.add(0, R.string.retweet_other_account, 0, getString(R.string.retweet_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case TWEET_TO_SPEAK:
			{
				if(!isAppNetFile) {
					MenuItem se = menu.add(0, R.string.tweet_to_speak, 0, getString(R.string.tweet_to_speak));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case REPLY_NO_ATID:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm() && isMyPost) {
					MenuItem me = menu.add(0, R.string.reply_no_atid, 0, getString(R.string.reply_no_atid));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					me.setIntent(intent);
				}
				break;
			}

			case SHARE_TO_FACEBOOK:
			{
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					menu.add(0, R.string.menu_share_to_facebook, 0, getString(R.string.menu_share_to_facebook));
				}
				break;
			}

			case AMAZON_POCHI:
			{
				if(item.isTwitter()){
					URLEntity[] us = item.getUrlEntities();
					if(us != null){
						String surl = null;
						for(URLEntity u : us){
							if(u.getExpandedURL() != null){
								surl = u.getExpandedURL();
							} else if(u.getURL() != null){
								surl = u.getURL();
							}
							// The expanded URL is preferred over the short one. The loop stops at
							// the first Amazon match, so the entry is added at most once.
							if(surl != null && (surl.indexOf("://amzn.to/") >= 0 || surl.indexOf("amazon.co.jp/") >= 0)){
								menu.add(0, R.string.menu_amazon_pochi, 0, getString(R.string.menu_amazon_pochi));
								break;
							}
						}
					}
				}
				break;
			}

			case OPEN_TWEET_BY_OTHER_APP:
			{
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					MenuItem mi = menu.add(0, R.string.menuitem_open_tweet_other_app, 0, getString(R.string.menuitem_open_tweet_other_app));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case UNFAVORITE_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm()) {
					MenuItem mi = menu.add(0, R.string.unfavorite_other_account, 0, getString(R.string.unfavorite_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case FAVORITE_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm()) {
					MenuItem mi = menu.add(0, R.string.favorite_other_account, 0, getString(R.string.favorite_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case RETWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && (isTwitterPost || !isMyPost) && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isInstagramComment && !isTumblrNote) {
					if(isTumblrPost) {
						MenuItem mi = menu.add(0, 1008, 0, "REBLOG");
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("TumblrUserId", 536870912);
						intent.putExtra("ReblogComment", "");
						mi.setIntent(intent);

						mi = menu.add(0, R.string.comment_reblog, 0, getString(R.string.comment_reblog));
						intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("TumblrUserId", 536870912);
						mi.setIntent(intent);

						// The queue and account-choice submenus appear only with two or more blog
						// accounts. Queue entries add "TumblrPostState" = "queue", and both kinds
						// pass the chosen account's user number.
						List<Account> accounts = TumblrHelper.getBlogAccounts();
						if(accounts != null && accounts.size() > 1) {
							SubMenu smenu = menu.addSubMenu(R.string.queue_reblog);
							for(Account account : accounts) {
								MenuItem qi = smenu.add(0, 1008, 0, account.getScreenName());
								Intent qintent = new Intent();
								qintent.putExtra("OrgMessage", org_item);
								qintent.putExtra("TumblrUserId", account.getUserNumber());
								qintent.putExtra("ReblogComment", "");
								qintent.putExtra("TumblrPostState", "queue");
								qi.setIntent(qintent);
							}
						}
						if(accounts != null && accounts.size() > 1) {
							SubMenu smenu = menu.addSubMenu(R.string.reblog_select_account);
							for(Account account : accounts) {
								MenuItem ri = smenu.add(0, 1008, 0, account.getScreenName());
								Intent rintent = new Intent();
								rintent.putExtra("OrgMessage", org_item);
								rintent.putExtra("TumblrUserId", account.getUserNumber());
								rintent.putExtra("ReblogComment", "");
								ri.setIntent(rintent);
							}
						}
					} else if(!isFacebook) {
						if(isAdnPost) {
							// App.net posts that are already reposted get no repost entry.
							if(!org_item.isReposted()) {
								MenuItem mi = menu.add(0, 1008, 0, "Repost");
								Intent intent = new Intent();
								intent.putExtra("OrgMessage", org_item);
								mi.setIntent(intent);
							}
						} else if(!item.isDm() && (!org_item.isProtected2() || org_item.isRetweet())) {
							MenuItem mi = menu.add(0, 1008, 0, "Retweet");
							Intent intent = new Intent();
							intent.putExtra("OrgMessage", org_item);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case NOMAT_QT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isInstagramComment && !isTumblrPost && !item.isDm() && getPostEditText() != null) {
					MenuItem mitem = menu.add(0, 1030, 0, getString(R.string.nonat_quote));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case QT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && !item.isDm() && getPostEditText() != null) {
					MenuItem mitem = menu.add(0, 1007, 0, getString(R.string.quote));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case MULTIREPLY:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && userNames.size() > 0) {
					MenuItem item1 = menu.add(0, 1020, 0, this.getString(R.string.multireply));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item1.setIntent(imention);
				}
				break;
			}

			case REPLY:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment) {
					// Replying to the item needs a post editor and excludes DMs. The retweeter
					// reply is added whenever `item_rt` exists.
					if(!item.isDm() && getPostEditText() != null) {
						MenuItem mitem = menu.add(0, 1005, 0, getString(R.string.reply)+ " @" + item.getScreenName2());
						Intent mi = new Intent();
						mi.putExtra("OrgMessage", item);
						mitem.setIntent(mi);
					}
					if(item_rt != null) {
						MenuItem mitem = menu.add(0, 1005, 0, getString(R.string.reply)+ " @" + item_rt.getScreenName2());
						Intent mi = new Intent();
						mi.putExtra("OrgMessage", item_rt);
						mitem.setIntent(mi);
					}
				}
				break;
			}

			case FAVORITE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isTumblrNote && !isInstagramComment) {
					// Facebook uses like and unlike labels but the same item ids as favorite and
					// unfavorite.
					if(isFacebook) {
						if(!item.isFavorited2()) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.fb_likes_post));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.fb_likes_delete));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					} else if(isTumblrPost || isInstagramPost || isFlickrPost) {
						if(!item.isFavorited2()) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.addFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.delFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					} else if(item != null && !item.isDm() && item.isShareable()) {
						// If either the item or its retweet wrapper is already favorited, only the
						// remove entry is shown.
						if(!item.isFavorited2() && (item_rt == null || !item_rt.isFavorited2())) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.addFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.delFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					}
				}
				break;
			}

			case REPLYTWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && item != null && !item.isDm()) {
					MenuItem mitem = menu.add(0, 1011, 0, getString(R.string.reply_read));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case FAVSTAR_BEST_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !isAdnPost) {
					// Best and recent Favstar lists share one item id. The "Type" extra separates
					// them: 0 is best, 1 is recent.
					MenuItem mitem = menu.add(0, 162, 0, "@" + org_item.getScreenName2() + " Favstar Best");
					Intent im = new Intent();
					im.putExtra("ScreenName", org_item.getScreenName2());
					im.putExtra("Type", 0);
					mitem.setIntent(im);
				}
				break;
			}

			case FAVSTAR_RECENT_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !isAdnPost) {
					MenuItem mitem = menu.add(0, 162, 0, "@" + org_item.getScreenName2() + " Favstar Recent");
					Intent im = new Intent();
					im.putExtra("ScreenName", org_item.getScreenName2());
					im.putExtra("Type", 1);
					mitem.setIntent(im);
				}
				break;
			}

			case USER_COLOR_SETTING:
			{
				if(!isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment) {
					// A user with no stored color gets only the set entry. A user with a color
					// gets change and delete entries, and the delete entry is marked with
					// "Initialize" = true.
					if(settings.userColors.get(item.getAuthorId()) == null){
						MenuItem item1 = menu.add(0, 1044, 0, getString(R.string.menuitem_user_color_setting));
						Intent it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						item1.setIntent(it);
					} else {
						MenuItem item1 = menu.add(0, 1044, 0, getString(R.string.change_user_color_setting));
						Intent it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						item1.setIntent(it);
						item1 = menu.add(0, 1044, 0, getString(R.string.delete_user_color_setting));
						it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						it.putExtra("Initialize", true);
						item1.setIntent(it);
					}
					if(item_rt != null) {
						if(settings.userColors.get(item_rt.getAuthorId()) == null){
							MenuItem item1 = menu.add(0, 1044, 0,
									getString(R.string.menuitem_user_color_setting)+" @"+item_rt.getScreenName2());
							Intent it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							item1.setIntent(it);
						} else {
							MenuItem item1 = menu.add(0, 1044, 0,
									getString(R.string.change_user_color_setting)+" @"+item_rt.getScreenName2());
							Intent it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							item1.setIntent(it);
							item1 = menu.add(0, 1044, 0,
									getString(R.string.delete_user_color_setting)+" @"+item_rt.getScreenName2());
							it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							it.putExtra("Initialize", true);
							item1.setIntent(it);
						}
					}
				}
				break;
			}

			case QUOTE_PERMLINK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !item.isDm()) {
					MenuItem mf = menu.add(0, R.string.menuitem_quote_permlink, 0, getString(R.string.menuitem_quote_permlink));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mf.setIntent(intent);
				}
				break;
			}

			case TWEETDETAIL:
			{
				if(!isFeedlyEntry && !isFlickrPost && !isAppNetFile) {
					if(isEvernotePost) {
						MenuItem item1 = menu.add(0, 1021, 0, this.getString(R.string.note_detail));
						Intent imention = new Intent();
						imention.putExtra("OrgMessage", org_item);
						item1.setIntent(imention);
					} else {
						// Instagram, Tumblr, Instagram comments and Google+ posts open their
						// permalink. Other posts need replies to be enabled for their id, and only
						// tweet, DB, DM and search items get the in-app detail view.
						boolean show = false;
						if(isInstagramPost) {
							show = true;
						}
						if(isTumblrPost) {
							show = true;
						}
						if(isInstagramComment) {
							show = true;
						}
						if(isGooglePlusPost) {
							show = true;
						}
						if(show) {
							String surl = item.getPermalink();
							if(surl != null && surl.length() > 0) {
								MenuItem mi = menu.add(0, 1032, 0, getString(R.string.tweet_detail));
								Intent intent = new Intent();
								intent.putExtra("URL", surl);
								mi.setIntent(intent);
							}
						} else if(!isReplyDisabled(item.getId3())) {
							if(isAdnPost) {
								menu.add(0, R.string.appnet_post_detail, 0, getString(R.string.appnet_post_detail));
							} else if(item.isTweetItem() || item.isDbItem() || item.isDm() || item.isTwitterSearchResult()){
								MenuItem item1 = menu.add(0, 1021, 0, this.getString(R.string.tweet_detail));
								Intent imention = new Intent();
								imention.putExtra("OrgMessage", org_item);
								item1.setIntent(imention);
							}
						}
					}
				}
				break;
			}

			case PERMLINK_QUOTE:
			{
				// Protected posts get no permalink quote.
				if(!isAppNetFile && !item.isProtected2()) {
					String surl = item.getPermalink();
					if(surl != null && surl.length() > 0) {
						menu.add(0, R.string.menuitem_permlink_quote, 0, getString(R.string.menuitem_permlink_quote));
					}
				}
				break;
			}

			case START_MULTIMODE:
			{
				if(getTimelineView() != null && isMultiModeAvailable()) {
					menu.add(0, R.string.menuitem_start_multi, 0, getString(R.string.menuitem_start_multi));
				}
				break;
			}

			case TITLE_UPDATE:
			{
				if(isEvernotePost && !allowsMediaPreview()) {
					menu.add(0, R.string.menuitem_title_update, 0, getString(R.string.evernote_note_title_update));
				}
				break;
			}

			case EVERNOTE_WEB_SHARE:
			{
				if(isEvernotePost) {
					com.evernote.a.c.f note = item.getEvernoteNote();
					menu.add(0, R.string.evernote_web_share, 0, getString(R.string.evernote_web_share));
					if(note.u().m()) {
						menu.add(0, R.string.stopSharingNote, 0, getString(R.string.stopSharingNote));
					}
				}
				break;
			}

			case EVERNOTE_REMOVE_TAG:
			{
				if(isEvernotePost) {
					com.evernote.a.c.f note = item.getEvernoteNote();
					if(note.q() != null && note.q().size() > 0) {
						menu.add(0, R.string.evernote_remove_tag, 0, getString(R.string.evernote_remove_tag));
					}
				}
				break;
			}

			case URL_JUMP:
			{
				if(isEvernotePost && !allowsMediaPreview()) {
					String surl = item.getNoteSourceUrl();
					if(surl != null && surl.length() > 0) {
						MenuItem mi = menu.add(0, 1032, 0, "(Src:" + surl + ")");
						Intent intent = new Intent();
						intent.putExtra("URL", surl);
						mi.setIntent(intent);
					}
				}
				if(urls.size() > 0) {
					// more than three links go into a submenu
					Menu target = urls.size() > 3 ? menu.addSubMenu("URL LIST(" + urls.size() + ")") : menu;
					// Each entry adds itself to the chosen target. For example, five links appear
					// under "URL LIST(5)", while three stay in the top menu.
					for(MenuEntry entry : urls) {
						entry.addToMenu(target);
					}
				}
				break;
			}

			case MUTE_CLIENT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && org_item.getSourceName() != null) {
					MenuItem mitem = menu.add(0, 1042, 0, getString(R.string.menuitem_mute_client));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case STORE_USER:
			{
				if(item.getTwitterUser() != null) {
					SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_store_user)+" @"+item.getScreenName2());
					smenu.setHeaderTitle(R.string.title_menu_save_user_list);
					MenuItem mi = smenu.add(0, R.string.menuitem_store_user, 0, "New List");
					Intent intent = new Intent();
					intent.putExtra("User", item.getTwitterUser());
					intent.putExtra("InsertDate", 0L);
					mi.setIntent(intent);

					// "New List" sends InsertDate 0. Existing lists are identified by their own
					// insert date.
					for(UserListIndex uli : settings.userListIndexes){
						mi = smenu.add(0, R.string.menuitem_store_user, 0, uli.name);
						intent = new Intent();
						intent.putExtra("User", item.getTwitterUser());
						intent.putExtra("InsertDate", uli.insertDate);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case ADD_BOOKMARK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && !isAdnPost) {
					SubMenu smenu = menu.addSubMenu(
							String.format(getString(R.string.sub_add_bookmark), "@"+item.getScreenName2()));

					MenuItem add = smenu.add(0, R.string.add_bookmark_new_folder, 0, R.string.add_bookmark_new_folder);
					Intent intent = new Intent();
					if(item.getTwitterUser() != null) {
						intent.putExtra("User", item.getTwitterUser());
					} else {
						intent.putExtra("ScreenName", item.getScreenName2());
					}
					add.setIntent(intent);

					// Bookmark targets are a new folder, the root, then each directory. The user
					// object is sent when known, and otherwise only the screen name.
					MenuItem root = smenu.add(0, 1009, 0, "[Root]");
					Intent intent0 = new Intent();
					if(item.getTwitterUser() != null) {
						intent0.putExtra("User", item.getTwitterUser());
					} else {
						intent0.putExtra("ScreenName", item.getScreenName2());
					}
					root.setIntent(intent0);

					for(FavoriteItem item1 : settings.getFavoriteItems(this)) {
						// Every favorite item is cast to a directory item, so the list must hold
						// only directories or this throws.
						FavoriteDirItem item2 = (FavoriteDirItem) item1;
						MenuItem mi = smenu.add(0, 1009, 0, item1.getName());
						Intent it = new Intent();
						if(item.getTwitterUser() != null) {
							it.putExtra("User", item.getTwitterUser());
						} else {
							it.putExtra("ScreenName", item.getScreenName2());
						}
						it.putExtra("parent", item2.getDirName(this));
						mi.setIntent(it);
					}
				}
				break;
			}

			case USER_PROFILE_MENU:
			{
				if(isGooglePlusPost) {
					SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
					submenu.add(0, R.string.menu_gp_user_list, 0, getString(R.string.menu_gp_user_list));
					if(item.getGplusUrl() != null){
						MenuItem mi = submenu.add(0, 1032, 0, R.string.menu_gp_user_webpage);
						Intent intent = new Intent();
						intent.putExtra("URL", item.getGplusUrl());
						mi.setIntent(intent);
					}
				} else if(isFeedlyEntry) {
					menu.addSubMenu("@"+item.getScreenName2()+" >")
							.add(0, R.string.menu_feedly_feed_stream, 0, getString(R.string.menu_feedly_feed_stream));
				} else if(!isEvernotePost) {
					if(isInstagramPost || isInstagramComment) {
						SubMenu submenu = menu.addSubMenu("@"+item.getScreenName2()+" >");
						submenu.add(0, 1006, 0, "Read more");
						submenu.add(0, 1015, 0, getString(R.string.menu_profile));
					} else if(isFlickrPost) {
						SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
						MenuItem mi = submenu.add(0, R.string.menu_item_flickr_favorite_list, 0, "Photostream");
						Intent intent = new Intent();
						intent.putExtra("FlickrUserId", item.getScreenName2());
						mi.setIntent(intent);

						mi = submenu.add(0, R.string.menu_item_flickr_favorite_list, 0, getString(R.string.menu_item_flickr_favorite_list));
						intent = new Intent();
						intent.putExtra("FlickrUserId", item.getScreenName2());
						intent.putExtra("FlickrFavlist", true);
						mi.setIntent(intent);
					} else if(isTumblrPost) {
						SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
						String id = item.getTumblrId();
						MenuItem mi = submenu.add(0, R.string.read_blog_post, 0,
								getString(R.string.read_blog_post) + " " + item.getDisplayName2());
						Intent i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);

						mi = submenu.add(0, 1032, 0, "http://"+item.getTumblrId());
						i = new Intent();
						i.putExtra("URL", "http://"+item.getTumblrId());
						mi.setIntent(i);

						mi = submenu.add(0, R.string.tumblr_follow, 0, getString(R.string.tumblr_follow));
						i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);

						mi = submenu.add(0, R.string.tumblr_unfollow, 0, getString(R.string.tumblr_unfollow));
						i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);
					} else if(isFacebook) {
						MenuItem m = menu.add(0, 1062, 0, "@"+org_item.getDisplayName2()+" > ");
						Intent intent = new Intent();
						intent.putExtra("UserId", org_item.getFacebookUserId());
						intent.putExtra("UserName", org_item.getDisplayName2());
						m.setIntent(intent);
						List<FbObjectItem> items = org_item.getFacebookItems();
						// Facebook items add one extra profile entry per related object, each with
						// its own id and name.
						if(items.size() > 0) {
							for(FbObjectItem i : items) {
								m = menu.add(0, 1062, 0, "@"+i.name+" > ");
								intent = new Intent();
								intent.putExtra("UserId", i.id);
								intent.putExtra("UserName", i.name);
								m.setIntent(intent);
							}
						}
					} else if(item.getTwitterUser() != null){
						MenuItem m = menu.add(0, 1063, 0, "@"+item.getScreenName2()+" >");
						Intent intent = new Intent();
						intent.putExtra("TwitterUser", item.getTwitterUser());
						m.setIntent(intent);
					} else {
						SubMenu submenu = menu.addSubMenu("@"+item.getScreenName2()+" >");
						submenu.add(0, 1006, 0,
								item.getTwitterUser() != null ?
										String.format(getString(R.string.user_context_status_list),
												item.getTwitterUser().getStatusesCount())
										: String.format(this.getString(R.string.readmore), item.getScreenName2()));
						submenu.add(0, 1015, 0, getString(R.string.menu_profile));
						if(item.getTwitterUser() != null) {
							MenuItem following = submenu.add(0, R.string.user_context_friends_list, 0,
									String.format(getString(R.string.user_context_friends_list),
											item.getTwitterUser().getFriendsCount()));
							String title = String.format(getString(R.string.user_list_follow_title),
									item.getTwitterUser().getScreenName(),
									item.getTwitterUser().getFriendsCount());
							Intent fi = new Intent();
							fi.putExtra("UserId", item.getScreenName2());
							fi.putExtra("Title", title);
							following.setIntent(fi);

							MenuItem follower = submenu.add(0, R.string.user_context_followers_list, 0,
									String.format(getString(R.string.user_context_followers_list),
											item.getTwitterUser().getFollowersCount()));
							fi = new Intent();
							title = String.format(getString(R.string.user_list_follower_title),
									item.getTwitterUser().getScreenName(),
									item.getTwitterUser().getFollowersCount());
							fi.putExtra("UserId", item.getScreenName2());
							fi.putExtra("Title", title);
							follower.setIntent(fi);

							MenuItem mi = submenu.add(0, R.string.user_context_favorites_list, 0,
									String.format(getString(R.string.user_context_favorites_list),
											item.getTwitterUser().getFavouritesCount()));
							fi = new Intent();
							fi.putExtra("UserId", item.getTwitterUser().getScreenName());
							mi.setIntent(fi);

							mi = submenu.add(0, R.string.user_context_listed_list, 0,
									String.format(getString(R.string.user_context_listed_list),
											item.getTwitterUser().getListedCount()));
							fi = new Intent();
							fi.putExtra("UserId", item.getTwitterUser().getScreenName());
							mi.setIntent(fi);

							MenuItem dm = submenu.add(0, 1012, 0, getString(R.string.send_direcemail));
							Intent dmi = new Intent();
							dmi.putExtra("OrgMessage", org_item);
							dm.setIntent(dmi);

							MenuItem rug = submenu.add(0, R.string.user_menu_twilog_search, 0, getString(R.string.user_menu_twilog_search));
							Intent rget = new Intent();
							rget.putExtra("UserId", org_item.getScreenName2());
							rug.setIntent(rget);

							submenu.add(0, 1031, 0, getString(R.string.menu_save_icon));
							submenu.add(0, 1033, 0, getString(R.string.share_icon));
						}

						if(item != null) {
							MenuItem follow = submenu.add(0, 1024, 0, getString(R.string.menu_profile_cmd_follow));
							Intent followi = new Intent();
							followi.putExtra("OrgMessage", org_item);
							follow.setIntent(followi);
						}

						if(item != null) {
							MenuItem remove = submenu.add(0, 1056, 0, getString(R.string.menu_profile_cmd_remove));
							Intent removei = new Intent();
							removei.putExtra("ScreenName", item.getScreenName2());
							remove.setIntent(removei);
						}

						if(item.isAppNetPost() && !item.isMuted()) {
							MenuItem mute = submenu.add(0, R.string.menu_timeline_appnet_muteuser, 0,
									getString(R.string.menu_timeline_appnet_muteuser));
							Intent mi = new Intent();
							mi.putExtra("ScreenName", item.getScreenName2());
							mute.setIntent(mi);
						}

						if(item != null && item.getTwitterUser() != null) {
							MenuItem mute = submenu.add(0, R.string.block_user_dialog_title, 0,
									getString(R.string.block_user_dialog_title));
							Intent removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.block_user_kaijo, 0, getString(R.string.block_user_kaijo));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_user_spam_report, 0, getString(R.string.menu_user_spam_report));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_exclude_replies_tweet_list, 0,
									getString(R.string.menu_exclude_replies_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_retweet_tweet_list, 0,
									getString(R.string.menu_recent_retweet_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_favorited_tweet_list, 0,
									getString(R.string.menu_recent_favorited_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_retweeted_tweet_list, 0,
									getString(R.string.menu_recent_retweeted_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_image_tweet_list, 0,
									getString(R.string.menu_recent_image_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, 1038, 0, getString(R.string.menu_profile_cmd_common_follow));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							if(item.getTwitterUser().getProfileImageURL() != null) {
								mute = submenu.add(0, 1037, 0, getString(R.string.menu_profile_cmd_bitmap_view));
								removei = new Intent();
								removei.putExtra("URL",
										StringUtils.toOriginalImageUrl(item.getTwitterUser().getProfileImageURL()));
								mute.setIntent(removei);
							}
						}
					}
				}
				break;
			}

			case REPLY_MESSAGE_LIST:
			{
				if(item.isTwitter()) {
					menu.add(0, R.string.menu_reply_message_list, 0, getString(R.string.menu_reply_message_list));
				}
				break;
			}

			case REWRITE_USER_IMAGE:
			{
				// The icon-rewrite entries need a known author id, one other than -1. They toggle
				// on whether a replacement icon is already stored.
				if(!isFeedlyEntry && !isEvernotePost && item.getAuthorId() != -1L) {
					if(settings.hasChangeIcon(item.getAuthorId())) {
						menu.add(0, R.string.menu_rewrite_user_image_back, 0, getString(R.string.menu_rewrite_user_image_back));
					} else {
						menu.add(0, R.string.menu_rewrite_user_image, 0, getString(R.string.menu_rewrite_user_image));
					}
				}
				break;
			}

			case INSTAGRAM_COMMAND:
			{
				// Needs Instagram to be enabled and at least one shortcode. All three entries act
				// on the first shortcode only.
				if(HamoooooonApplication.getInstance().isInstagramEnabled() && shortcodes.size() > 0) {
					MenuItem w = menu.add(0, R.string.instagram_user_info, 0, getString(R.string.instagram_user_info));
					Intent intent = new Intent();
					intent.putExtra("Shortcode", shortcodes.get(0));
					w.setIntent(intent);
					MenuItem w2 = menu.add(0, R.string.instagram_post_likes, 0, getString(R.string.instagram_post_likes));
					Intent intent2 = new Intent();
					intent2.putExtra("Shortcode", shortcodes.get(0));
					w2.setIntent(intent2);
					MenuItem w1 = menu.add(0, R.string.instagram_post_relationship, 0, getString(R.string.instagram_post_relationship_follow));
					Intent intent1 = new Intent();
					intent1.putExtra("Shortcode", shortcodes.get(0));
					intent1.putExtra("action", "follow");
					w1.setIntent(intent1);
				}
				break;
			}

			default:
				break;
			}
		}
		// Always appended after the configured items for non-null items that reach the loop.
		menu.add(0, R.string.custom_context_menu, 0, getString(R.string.custom_context_menu));
	}
}
