/*
 * Builds and handles the per-user action menu of a Twitter client. showUserPopup fills a
 * ContextMenuBuilder with an optional header that shows the user's icon, names and counts.
 * buildUserMenu then adds items in the order of the application's configured entries, and the menu
 * is shown in an ActionPopupWindow sized to the screen. Each item has an id and usually an Intent
 * whose extras, most often the SerializableUser under "UserInfo", tell onUserMenuItemSelected what
 * to act on. buildUserMenu also stores the user in selectedUser, and selection falls back to that
 * value and then clears it, so a menu must be built before a choice is handled.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.ContextMenuBuilder;
import jp.velvitia.hamoooooon.popupmenu.DimensionUtils;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class UserContextMenu {
	/**
	 * Host activity used to inflate the header, resolve strings, start activities and receive
	 * callbacks such as handleRequestAction; showRemoveDialog takes its own Activity parameter
	 * instead of this field.
	 */
	TwitterPostBaseActivity activity;
	/**
	 * Twitter client fetched once from AppHelper for the host activity when this menu object is
	 * constructed.
	 */
	twitter4j.Twitter account;
	/**
	 * Popup currently on screen, or null; showUserPopup replaces it each time and dismissPopup
	 * clears it, so at most one popup is referenced here.
	 */
	ActionPopupWindow menuPopup;

	/**
	 * Optional handler called after the stored-user removal item is processed, set through
	 * setRemoveListener; while it is null nobody is notified.
	 */
	MenuItemHandler removeListener = null;

	public UserContextMenu(TwitterPostBaseActivity activity) {
		this.activity = activity;
		AppHelper helper = AppHelper.getInstance2();
		account = helper.getTwitter(activity);
	}

	/**
	 * Dismisses and forgets the current popup; with no popup shown it does nothing, so calling it
	 * twice is harmless.
	 */
	public void dismissPopup() {
		if (menuPopup != null) {
			menuPopup.dismiss();
			menuPopup = null;
		}
	}

	/**
	 * One dismiss listener instance, built with this object, shared by every popup this object
	 * shows and attached after showAt.
	 */
	PopupWindow.OnDismissListener dismissListener = new UserMenuPopupDismissListener(this);

	/**
	 * Builds a fresh menu for the user and shows it anchored to v, dismissing any popup already
	 * open first. The header is added only when the SerializableUser wraps a User; without one,
	 * the popup shows only the item list built by buildUserMenu.
	 */
	public void showUserPopup(SerializableUser user, final View v) {
		ContextMenuBuilder ib = new ContextMenuBuilder(false);
		if (user.getUser() != null) {
			View menuit = activity.getLayoutInflater().inflate(R.layout.context_user_menu_header, null);
			ImageView pict = (ImageView) menuit.findViewById(R.id.user_pict);
			TextView tv1 = (TextView) menuit.findViewById(R.id.user_name);
			TextView tv2 = (TextView) menuit.findViewById(R.id.user_name2);
			ImageView close = (ImageView) menuit.findViewById(R.id.close_pict);
			close.setOnClickListener(new DismissDialogClickListener(this));
			try {
				// The profile icon URL is normalized, then given the suffix from
				// getIconSizeSuffix, and the result becomes the ImageKey that the loader fetches
				// into pict together with the screen name.
				String def = StringUtils.getIconSizeSuffix();
				String pictureURL = PostItem.withSizeSuffix(StringUtils.normalizeImageUrl(user.getUser().getProfileImageURL()), def);
				ImageKey image = new ImageKey(pictureURL);
				if (image != null) {
					ImageLoader.getInstance().load(null, image, pict, true, null, true, false,
							user.getUser().getScreenName());
				} else {
					pict.setVisibility(View.GONE);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Shown as @screenName(name), for example "@sample(Sample)".
			tv1.setText("@" + user.getUser().getScreenName() + "(" + user.getUser().getName() + ")");
			// Counts are joined with slashes in a fixed order,
			// friends/followers/statuses/favourites/listed, so 120 friends, 340 followers, 5000
			// statuses, 80 favourites and 3 lists give "120/340/5000/80/3".
			StringBuilder builder = new StringBuilder(80);
			builder.append(user.getUser().getFriendsCount()).append("/").append(user.getUser().getFollowersCount())
					.append("/").append(user.getUser().getStatusesCount()).append("/")
					.append(user.getUser().getFavouritesCount()).append("/").append(user.getUser().getListedCount());

			tv2.setText(builder.toString());
			ib.setHeaderView(menuit);
		}

		// Items go into the same builder after the header, so the header always sits above them.
		buildUserMenu(ib, user);
		// The old popup is dismissed before menuPopup is overwritten, otherwise it would stay on
		// screen with no reference left; a failure here is only logged so the new popup is still
		// shown.
		try {
			if (menuPopup != null)
				menuPopup.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Popup width is 85% of the display width in pixels, truncated by the cast: a 1080 px wide
		// display gives 918 px.
		int width = (int) (dm.widthPixels * 0.85);
		menuPopup = new ActionPopupWindow(activity, v, width, ib, null);
		// The window is set up before the item listener and placement are applied; the listener
		// receives the choices made in this popup.
		menuPopup.setupWindow();
		menuPopup.setListener(itemListener);
		// Horizontal and vertical offsets of 5 dp and 20 dp are converted to pixels for the
		// current display before positioning.
		int x = DimensionUtils.dpToPx(activity, 5);
		int y = DimensionUtils.dpToPx(activity, 20);
		menuPopup.showAt(Defaults.getDefaultCode(), x, y);
		menuPopup.setOnDismissListener(dismissListener);
	}

	/**
	 * Single item listener, constructed with this object, handed to every popup shown by
	 * showUserPopup.
	 */
	private MenuItemListener itemListener = new DialogResultForwarder(this);

	/**
	 * User of the most recently built menu; onUserMenuItemSelected uses it when an item has no
	 * UserInfo extra and then resets it to null, so it serves exactly one selection.
	 */
	SerializableUser selectedUser = null;

	/**
	 * Resolves a string resource through the host activity so the builder code below can call
	 * getString directly.
	 */
	public String getString(int id) {
		return activity.getString(id);
	}

	/**
	 * Adds items to any Menu, the popup's ContextMenuBuilder or another one, and records the user
	 * for the later selection. Most items share displayIntent, from which the handler recovers the
	 * user; items needing other data get an Intent of their own. Items without an Intent rely on
	 * selectedUser.
	 */
	public void buildUserMenu(Menu menu, SerializableUser user) {
		try {

			selectedUser = user;

			{
				// This Intent, carrying the SerializableUser under UserInfo, is attached to most
				// items below, which is how the handler learns the screen name.
				Intent displayIntent = new Intent();
				displayIntent.putExtra("UserInfo", user);

				// Removal from stored users is offered only for a CachedUser with an insert date,
				// because the deletion in the handler is keyed by that date together with the user
				// id.
				if (user.getUser() != null && user.getUser() instanceof CachedUser
						&& ((CachedUser) user.getUser()).hasInsertDate()) {
					MenuItem fitem = menu.add(0, R.string.user_context_remove_store_user, 0,
							activity.getString(R.string.user_context_remove_store_user));
					fitem.setIntent(displayIntent);
				}

				// Account list fetched once here and reused by the LIST_MANAGER and OTHER_FOLLOW
				// entries.
				List<Account> accounts = AppHelper.getAccounts(activity, false);

				// dispUser stays null when the wrapper holds no User; every entry below that
				// dereferences it first checks user.getUser() for null.
				User dispUser = null;
				if (user.getUser() != null) {
					dispUser = user.getUser();
				}
				// The before/after item appears only for a UserWithId, whose status id the handler
				// passes to showArroundTweet.
				if (dispUser instanceof UserWithId) {
					MenuItem fitem = menu.add(0, R.string.menu_user_retweet_before_after, 0,
							activity.getString(R.string.menu_user_retweet_before_after));
					fitem.setIntent(displayIntent);
				}

				try {
					// Items are added in the order of the configured entry list, so reordering
					// that list reorders the menu; an entry not matched by any case adds nothing.
					for (jp.velvitia.hamoooooon.support.UserContextMenu item : HamoooooonApplication.getInstance().getContextMenuEntries()) {
						switch (item) {
						case TWEETLIST_NORT:
							menu.add(0, R.string.menu_user_tweetlist_nort, 0,
									activity.getString(R.string.menu_user_tweetlist_nort)).setIntent(displayIntent);
							break;

						case USER_LISTS:
							menu.add(0, R.string.read_more_user_list, 0, activity.getString(R.string.read_more_user_list))
									.setIntent(displayIntent);
							break;

						case SUBSCRIPTIONLIST:
							menu.add(0, R.string.launcher_list_subscript, 0,
									activity.getString(R.string.launcher_list_subscript)).setIntent(displayIntent);
							break;

						case FAVORITE_LIST:
							// Count entries fill a format string with the user's count when a User
							// is present and with 0 otherwise; a user with 80 favourites gets the
							// favorites format filled with 80.
							menu.add(
									0,
									10005,
									0,
									user.getUser() != null ? String.format(
											activity.getString(R.string.user_context_favorites_list),
											user.getUser().getFavouritesCount()) : String.format(
											activity.getString(R.string.user_context_favorites_list), 0))
									.setIntent(displayIntent);

							break;

						case FOLLOW:
							menu.add(0, 10001, 0, activity.getString(R.string.user_context_cmd_follow)).setIntent(
									displayIntent);
							break;

						case FRIENDS_LIST:
							menu.add(
									0,
									10003,
									0,
									user.getUser() != null ? String.format(
											activity.getString(R.string.user_context_friends_list),
											user.getUser().getFriendsCount()) : String.format(
											activity.getString(R.string.user_context_friends_list), 0))
									.setIntent(displayIntent);
							break;
						case STATUS_LIST:
							menu.add(
									0,
									10002,
									0,
									user.getUser() != null ? String.format(
											activity.getString(R.string.user_context_status_list),
											user.getUser().getStatusesCount()) : String.format(
											activity.getString(R.string.user_context_status_list), 0))
									.setIntent(displayIntent);

							break;

						case FOLLOWER_LIST:
							menu.add(
									0,
									10004,
									0,
									user.getUser() != null ? String.format(
											activity.getString(R.string.user_context_followers_list),
											user.getUser().getFollowersCount()) : String.format(
											activity.getString(R.string.user_context_followers_list), 0))
									.setIntent(displayIntent);
							break;

						case LISTED_LIST:
							menu.add(
									0,
									10006,
									0,
									user.getUser() != null ? String.format(
											activity.getString(R.string.user_context_listed_list),
											user.getUser().getListedCount()) : String.format(
											activity.getString(R.string.user_context_listed_list), 0))
									.setIntent(displayIntent);
							break;

						case COMMONFOLLOW:
							menu.add(0, 10012, 0, activity.getString(R.string.menu_profile_cmd_common_follow))
									.setIntent(displayIntent);
							break;

						case BIO_SHARE:
							// Entries that need profile data are left out entirely, not shown
							// disabled, when the wrapper has no User.
							if (user.getUser() != null) {
								menu.add(0, R.string.bio_share, 0, activity.getString(R.string.bio_share))
										.setIntent(displayIntent);
							}
							break;

						case SHARE_ICON:
							if (user.getUser() != null) {
								// This item has no Intent, so the handler falls back to
								// selectedUser; its id matches no case there and is forwarded to
								// handleRequestAction.
								menu.add(0, 1033, 0, getString(R.string.share_icon));
							}
							break;
						case BLOCK:
							menu.add(0, 10010, 0, activity.getString(R.string.user_context_cmd_block)).setIntent(
									displayIntent);
							break;
						case SPAM_REPORT:
							menu.add(0, 10013, 0, getString(R.string.cmd_spam_report)).setIntent(displayIntent);
							break;
						case OPEN_PROFILE_BANNER:
							// The banner item is added only when a banner URL exists, and the
							// handler checks that URL for null again before opening it.
							if (user.getUser() != null && user.getUser().getProfileBannerURL() != null) {
								menu.add(0, R.string.menu_open_profile_banner, 0,
										activity.getString(R.string.menu_open_profile_banner)).setIntent(displayIntent);
							}
							break;
						case USER_DETAIL:
							// The profile details item is hidden when the menu is shown from
							// ProfileActivity itself.
							if (!(activity instanceof ProfileActivity)) {
								menu.add(0, 10007, 0, activity.getString(R.string.user_context_profile_details))
										.setIntent(displayIntent);
							}
							break;

						case REMOVE:
							menu.add(0, 10009, 0, activity.getString(R.string.menu_profile_cmd_remove)).setIntent(
									displayIntent);
							break;
						case USER_REPLY:
							menu.add(0, 10016, 0, activity.getString(R.string.user_context_user_reply)).setIntent(
									displayIntent);

							break;
						case BLOCK_UNBLOCK:
							menu.add(0, R.string.menu_profile_cmd_block_unblock, 0,
									activity.getString(R.string.menu_profile_cmd_block_unblock)).setIntent(displayIntent);

							break;
						case OPEN_ICON:
							menu.add(0, R.string.menu_profile_cmd_bitmap_view, 0,
									activity.getString(R.string.menu_profile_cmd_bitmap_view)).setIntent(displayIntent);
							break;
						case MENTION_SEARCH:
							menu.add(0, 10011, 0, activity.getString(R.string.user_context_mention_search))
									.setIntent(displayIntent);

							break;
						case BLOCK_KAIJO:
							menu.add(0, R.string.block_user_kaijo, 0, getString(R.string.block_user_kaijo))
									.setIntent(displayIntent);
							break;

						case LIST_MANAGER:
							if (user.getUser() != null) {

								// With one account the single item targets it. Otherwise the
								// current account gets a top-level item and every other account an
								// entry in a submenu: accounts 1, 2 and 3 with current 2 give one
								// item for 2 and submenu entries for 1 and 3. If no account
								// matches the current number, only the submenu appears, listing
								// all accounts.
								if (accounts.size() == 1) {

									Account ac = accounts.get(0);

									MenuItem fitem = menu.add(0, R.string.user_context_cmd_list_manage, 0,
											getString(R.string.user_context_cmd_list_manage));
									Intent intent = new Intent();
									// These Intents carry no UserInfo; the list-manage handler
									// reads User, UserId and UserNum from the item's own Intent
									// instead.
									intent.putExtra("UserId", user.getUser().getId());
									intent.putExtra("User", user.getUser());
									intent.putExtra("UserNum", ac.getId());
									fitem.setIntent(intent);
								} else {
									int currentId = AppHelper.getCurrentNumber(activity);

									for (Account ac : accounts) {
										if (ac.getId() == currentId) {

											MenuItem fitem = menu.add(0, R.string.user_context_cmd_list_manage, 0,
													getString(R.string.user_context_cmd_list_manage));
											Intent intent = new Intent();
											intent.putExtra("UserId", user.getUser().getId());
											intent.putExtra("User", user.getUser());
											intent.putExtra("UserNum", ac.getId());
											fitem.setIntent(intent);
											// Only the first account whose id equals the current
											// number gets a top-level item.
											break;

										}
									}

									// The submenu is created even when every account matches the
									// current number, in which case it stays empty.
									SubMenu sub = menu.addSubMenu(getString(R.string.user_context_cmd_list_manage_others));
									for (Account ac : accounts) {
										if (ac.getId() != currentId) {

											MenuItem fitem = sub.add(0, R.string.user_context_cmd_list_manage, 0,
													"@" + ac.getName());

											Intent intent = new Intent();
											intent.putExtra("UserId", user.getUser().getId());
											intent.putExtra("User", user.getUser());
											intent.putExtra("UserNum", ac.getId());
											fitem.setIntent(intent);

										}
									}

								}

							}

							break;
						case OTHER_FOLLOW:

							// Following from another account needs more than one account, so with
							// a single account this item is not added.
							if (user.getUser() != null && accounts.size() > 1) {
								menu.add(0, R.string.profile_menu_other_account_format, 0,
										activity.getString(R.string.profile_menu_other_account_format))
										.setIntent(displayIntent);

							}

							break;

						case EXCLUDE_REPLIES:
							menu.add(0, R.string.menu_exclude_replies_tweet_list, 0,
									getString(R.string.menu_exclude_replies_tweet_list)).setIntent(displayIntent);
							break;

						case RETWEET_LIST:
							menu.add(0, R.string.menu_recent_retweet_tweet_list, 0,
									getString(R.string.menu_recent_retweet_tweet_list)).setIntent(displayIntent);

							break;

						case FAVORITED_TWEET:
							menu.add(0, R.string.menu_recent_favorited_tweet_list, 0,
									getString(R.string.menu_recent_favorited_tweet_list)).setIntent(displayIntent);

							break;

						case RETWEETED_TWEET_LIST:
							menu.add(0, R.string.menu_recent_retweeted_tweet_list, 0,
									getString(R.string.menu_recent_retweeted_tweet_list)).setIntent(displayIntent);

							break;

						case IMAGE_TWEET:
							menu.add(0, R.string.menu_recent_image_tweet_list, 0,
									getString(R.string.menu_recent_image_tweet_list)).setIntent(displayIntent);

							break;

						case CHANGE_USER_COLOR:
							if (user.getUser() != null) {
								// With no entry for this id in the data manager's cachedUsers, one
								// setting item is added. Otherwise two items share the same id,
								// and the second sets Initialize to true; the handler passes that
								// flag to showUserColorSetting, reading false when it is absent.
								if (HamoooooonApplication.getInstance().getDataManager().cachedUsers.get(user.getUser().getId()) == null) {

									MenuItem fitem = menu.add(0, R.string.change_user_color_setting, 0,
											getString(R.string.menuitem_user_color_setting));
									Intent intent = new Intent();
									intent.putExtra("UserId", user.getUser().getId());
									intent.putExtra("UserScreenName", user.getUser().getScreenName());
									fitem.setIntent(intent);

								} else {
									MenuItem fitem = menu.add(0, R.string.change_user_color_setting, 0,
											getString(R.string.change_user_color_setting));
									Intent intent = new Intent();
									intent.putExtra("UserId", user.getUser().getId());
									intent.putExtra("UserScreenName", user.getUser().getScreenName());
									fitem.setIntent(intent);

									MenuItem fitem2 = menu.add(0, R.string.change_user_color_setting, 0,
											getString(R.string.delete_user_color_setting));
									Intent intent2 = new Intent();
									intent2.putExtra("UserId", user.getUser().getId());
									intent2.putExtra("UserScreenName", user.getUser().getScreenName());
									intent2.putExtra("Initialize", true);
									fitem2.setIntent(intent2);
								}
							}

							break;

						case ADDMUTE:
							if (user.getUser() != null) {
								SubMenu sub = null;
								// A user not yet ignored gets a submenu of mute durations in
								// milliseconds, all under id 1028, with the first entry passing 0;
								// an ignored user gets a single item 1029 instead. None of these
								// ids has its own case in the handler, so all reach
								// handleRequestAction.
								if (!HamoooooonApplication.getInstance().getDataManager().isIgnoredId(dispUser.getId())) {

									sub = menu.addSubMenu(getString(R.string.add_mute_user_list));
									Long mutetime = new Long(0);
									// Only this first duration entry also carries the user under
									// UserInfo; the other duration entries carry only MuteTime, so
									// the handler gets their user from selectedUser.
									MenuItem fitem = sub.add(0, 1028, 0, getString(R.string.mute_inifinity));
									Intent intent = new Intent();
									intent.putExtra("MuteTime", mutetime);
									intent.putExtra("UserInfo", user);
									fitem.setIntent(intent);

									// Durations are 15 min = 900000, 1 hour = 3600000, 1 day =
									// 86400000 and 1 week = 604800000 ms; even the week product
									// stays below Integer.MAX_VALUE, so the int arithmetic does
									// not overflow before boxing.
									Long mutetime2 = new Long(1000 * 60 * 15);
									MenuItem fitem2 = sub.add(0, 1028, 0, getString(R.string.min_15));
									Intent intent2 = new Intent();
									intent2.putExtra("MuteTime", mutetime2);
									fitem2.setIntent(intent2);

									Long mutetime3 = new Long(1000 * 60 * 60);
									MenuItem fitem3 = sub.add(0, 1028, 0, getString(R.string.one_hour));
									Intent intent3 = new Intent();
									intent3.putExtra("MuteTime", mutetime3);
									fitem3.setIntent(intent3);

									Long mutetime4 = new Long(1000 * 60 * 60 * 24);
									MenuItem fitem4 = sub.add(0, 1028, 0, getString(R.string.one_day));
									Intent intent4 = new Intent();
									intent4.putExtra("MuteTime", mutetime4);
									fitem4.setIntent(intent4);

									Long mutetime5 = new Long(1000 * 60 * 60 * 24 * 7);
									MenuItem fitem5 = sub.add(0, 1028, 0, getString(R.string.one_week));
									Intent intent5 = new Intent();
									intent5.putExtra("MuteTime", mutetime5);
									fitem5.setIntent(intent5);
									// A last entry with id 1065 and no Intent ends the submenu; it
									// is also forwarded to handleRequestAction.
									sub.add(0, 1065, 0, getString(R.string.addmute_dialog));

								} else {
									menu.add(0, 1029, 0, getString(R.string.del_mute_user_list));
								}
							}

							break;
						case MENTIONMUTE:
							if (user.getUser() != null) {
								MenuItem fitem = null;
								// The choice depends on whether the user's id is a key of the data
								// manager's screen-name map: absent gives item 1058 carrying id,
								// screen name and name; present gives item 1059 carrying only
								// MuteUserId.
								if (!HamoooooonApplication.getInstance().getDataManager().getScreenNames()
										.containsKey(dispUser.getId())) {

									fitem = menu.add(0, 1058, 0, getString(R.string.mentionnotice_mute));
									Intent intent = new Intent();
									intent.putExtra("UserId", dispUser.getId());
									intent.putExtra("UserScreenName", dispUser.getScreenName());
									intent.putExtra("UserName", dispUser.getName());
									fitem.setIntent(intent);

								} else {
									fitem = menu.add(0, 1059, 0, getString(R.string.remove_mentionnotice_mute));
									Intent intent2 = new Intent();
									intent2.putExtra("MuteUserId", dispUser.getId());
									fitem.setIntent(intent2);
								}
							}
							break;

						case RETWEETMUTE:
							if (user.getUser() != null) {
								MenuItem fitem = null;
								if (!HamoooooonApplication.getInstance().getDataManager().isRetweetMuted(dispUser.getId())) {

									// The mute item shows the screen name in its title and carries
									// the whole User under MuteUser, while the unmute item carries
									// only MuteUserId.
									fitem = menu.add(0, 1051, 0,
											getString(R.string.retweet_mute) + " @" + dispUser.getScreenName());
									Intent intent = new Intent();
									intent.putExtra("MuteUser", dispUser);
									fitem.setIntent(intent);

								} else {
									fitem = menu.add(0, 1052, 0, getString(R.string.retweet_unmute));
									Intent intent2 = new Intent();
									intent2.putExtra("MuteUserId", dispUser.getId());
									fitem.setIntent(intent2);
								}
							}
							break;

						case DATACOPY:
							if (user.getUser() != null) {
								// Every copy entry uses id 10015 and puts its text in CopyText,
								// which the handler copies to the clipboard; the submenu title is
								// formatted with the @screenName.
								SubMenu sub = menu.addSubMenu(String.format(
										activity.getString(R.string.menu_copy_data), "@" + dispUser.getScreenName()));

								MenuItem fitem1 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_screen_name));
								Intent intent = new Intent();
								intent.putExtra("CopyText", dispUser.getScreenName());
								fitem1.setIntent(intent);

								MenuItem fitem2 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_2byte_name));
								Intent intent2 = new Intent();
								intent2.putExtra("CopyText", dispUser.getName());
								fitem2.setIntent(intent2);

								MenuItem fitem3 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_user_id));
								Intent intent3 = new Intent();
								// The numeric id becomes text by concatenation, so id 12345 is
								// copied as "12345".
								intent3.putExtra("CopyText", "" + dispUser.getId());
								fitem3.setIntent(intent3);

								if (dispUser != null) {

									// URL, description and location entries are added only when
									// the value is present and non-empty, so the length of the
									// submenu varies from profile to profile.
									if (dispUser.getURL() != null && !dispUser.getURL().toString().equals("")) {
										MenuItem fitem6 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_user_url));
										Intent intent6 = new Intent();
										intent6.putExtra("CopyText", dispUser.getURL().toString());
										fitem6.setIntent(intent6);

									}

									if (dispUser.getDescription() != null && !dispUser.getDescription().equals("")) {
										MenuItem fitem7 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_description));
										Intent intent7 = new Intent();
										intent7.putExtra("CopyText", dispUser.getDescription());
										fitem7.setIntent(intent7);

									}

									if (dispUser.getLocation() != null && !dispUser.getLocation().equals("")) {
										MenuItem fitem8 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_location));
										Intent intent8 = new Intent();
										intent8.putExtra("CopyText", dispUser.getLocation());
										fitem8.setIntent(intent8);
									}

								}

								MenuItem fitem10 = sub.add(0, 10015, 0, activity.getString(R.string.menu_copy_twitter_user_page_url));
								Intent intent10 = new Intent();
								intent10.putExtra("CopyText", "https://twitter.com/" + dispUser.getScreenName());
								fitem10.setIntent(intent10);

							}

							break;

						case ADDBOOKMARK:
							if (user.getUser() != null) {
								// The submenu holds a new-folder item, a root entry and one entry
								// per stored favorite item; each entry carries the User, and
								// folder entries also carry their directory name under parent.
								SubMenu sub = menu.addSubMenu(getString(R.string.user_sub_add_bookmark));
								MenuItem fitem = sub.add(0, R.string.add_bookmark_new_folder, 0,
										R.string.add_bookmark_new_folder);
								Intent intent = new Intent();

								intent.putExtra("User", dispUser);
								fitem.setIntent(intent);

								MenuItem fitem1 = sub.add(0, 1009, 0, "[Root]");
								Intent intent2 = new Intent();
								intent2.putExtra("User", dispUser);
								fitem1.setIntent(intent2);

								List<FavoriteItem> list = HamoooooonApplication.getInstance().getDataManager()
										.getFavoriteItems(this.activity);

								for (FavoriteItem it : list) {
									FavoriteDirItem item2 = (FavoriteDirItem) it;
									MenuItem fitem2 = sub.add(0, 1009, 0, it.getName());
									Intent intent3 = new Intent();
									intent3.putExtra("User", dispUser);
									intent3.putExtra("parent", item2.getDirName(this.activity));
									fitem2.setIntent(intent3);

								}

							}

							break;

						case SAVEICON:
							if (user.getUser() != null) {
								// Saving the icon has no Intent and no own case in the handler, so
								// it is forwarded with selectedUser as the user.
								menu.add(0, 1031, 0, getString(R.string.menu_save_icon));
							}
							break;

						case DM:
							if (user.getUser() != null) {
								menu.add(0, R.string.send_direcemail, 0, activity.getString(R.string.send_direcemail))
										.setIntent(displayIntent);
							}
							break;

						case ANALYZE:
							if (user.getUser() != null) {
								// One submenu entry per count from getAnalyzeTweetCounts, titled
								// "TweetNum=" plus the count; counts 100 and 200 would give two
								// entries. The handler reads Size, defaulting to 200.
								int[] tnumList = StringUtils.getAnalyzeTweetCounts();

								SubMenu sub = menu.addSubMenu(getString(R.string.menuitem_analyze_twitter_user));
								for (int tnum : tnumList) {
									MenuItem sub1 = sub.add(0, 10019, 0, "TweetNum=" + tnum);
									Intent intent2 = new Intent();
									intent2.putExtra("UserId", user.getUser().getId());
									intent2.putExtra("UserScreenName", user.getUser().getScreenName());
									intent2.putExtra("Size", tnum);
									sub1.setIntent(intent2);
								}

							}
							break;

						case TWILOG_SEARCH:
							if (user.getUser() != null) {
								menu.add(0, 10018, 0, activity.getString(R.string.user_menu_twilog_search)).setIntent(
										displayIntent);
							}
							break;

						case SIM_IMAGE:
							if (user.getUser() != null) {
								menu.add(0, 10017, 0, activity.getString(R.string.twitter_user_sim_search)).setIntent(
										displayIntent);
							}
							break;

						case OUTERSITE:
							if (user.getUser() != null) {
								// Each external-site entry has id 10020 and a URL built from the
								// screen name; none of them sets the Easy extra, so the handler
								// opens all of them with openUrl.
								try {
									String userId = user.getUser().getScreenName();
									SubMenu sub = menu.addSubMenu(getString(R.string.menuitem_outersite));
									sub.setIcon(android.R.drawable.ic_menu_more);

									MenuItem sub1 = sub.add(0, 10020, 0, "Favstar");
									Intent intent2 = new Intent();
									intent2.putExtra("URL", "http://favstar.fm/users/" + userId + "/recent");
									sub1.setIntent(intent2);

									MenuItem sub2 = sub.add(0, 10020, 0, "Twilog");
									Intent intent3 = new Intent();
									intent3.putExtra("URL", "http://twilog.org/" + userId);
									sub2.setIntent(intent3);

									MenuItem sub3 = sub.add(0, 10020, 0, "Favlog");
									Intent i3 = new Intent();
									i3.putExtra("URL", "http://favolog.org/" + userId);
									sub3.setIntent(i3);

									MenuItem sub4 = sub.add(0, 10020, 0, "whotwi");
									Intent i4 = new Intent();
									i4.putExtra("URL", "http://whotwi.com/user/" + userId);
									sub4.setIntent(i4);

									MenuItem sub5 = sub.add(0, 10020, 0, getString(R.string.favotter));
									Intent i5 = new Intent();
									i5.putExtra("URL", "http://favotter.net/user/" + userId);
									sub5.setIntent(i5);

									MenuItem sub6 = sub.add(0, 10020, 0, getString(R.string.twitter_user_page));
									Intent i6 = new Intent();
									i6.putExtra("URL", "https://twitter.com/" + userId);
									sub6.setIntent(i6);

								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

							break;

						default:
							break;

						}
					}

					// The customize item is added after the configured entries and is skipped only
					// when the loop throws.
					menu.add(0, R.string.user_menu_customize, 0, activity.getString(R.string.user_menu_customize))
							.setIntent(displayIntent);

				} catch (Exception e) {
					// An exception in any entry stops the remaining entries and the customize
					// item, while items already added stay in the menu.
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showRemoveDialog(Activity activity, String userScreenName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.remove_user_dialog_title);
		builder.setMessage("@" + userScreenName + "\n" + activity.getString(R.string.remove_user_dialog_message));

		builder.setPositiveButton(R.string.dialogyes, new RemoveUserDialogClickListener(this, activity, userScreenName));

		builder.setNegativeButton(R.string.dialogno, new UserMenuRemoveCancelListener(this));
		builder.show();

	}

	/**
	 * Static so any activity can request a block by screen name and id without a menu instance;
	 * the block itself happens in the yes listener.
	 */
	public static void showBlockDialog(final Activity activity, String userScreenName, final long userId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.block_user_dialog_title);
		builder.setMessage(R.string.block_user_dialog_message);

		builder.setPositiveButton(R.string.dialogyes, new BlockUserClickListener(activity, userScreenName, userId));

		builder.setNegativeButton(R.string.dialogno, new BlockUserCancelListener());
		builder.show();

	}

	/**
	 * Static counterpart for unblocking; the yes listener gets the activity, screen name and id,
	 * and the no listener needs no arguments.
	 */
	public static void showUnblockDialog(final Activity activity, String userScreenName, final long userId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.block_unblock_user_dialog_title);
		builder.setMessage(R.string.block_unblock_user_dialog_message);
		builder.setPositiveButton(R.string.dialogyes, new UnblockUserClickListener(activity, userScreenName, userId));
		builder.setNegativeButton(R.string.dialogno, new CancelDialogClickListener());
		builder.show();
	}

	/**
	 * Static confirmation for a spam report, built in the same way as the block dialog with its
	 * own yes and no listeners.
	 */
	public static void showSpamReportDialog(final Activity activity, String userScreenName, final long userId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.spam_report_dialog_title);
		builder.setMessage(R.string.spam_report_dialog_message);
		builder.setPositiveButton(R.string.dialogyes, new SpamReportClickListener(activity, userScreenName, userId));

		builder.setNegativeButton(R.string.dialogno, new SpamReportCancelListener());
		builder.show();

	}

	/**
	 * Replaces any earlier handler; passing null stops notification after stored-user removal.
	 */
	public void setRemoveListener(MenuItemHandler listener) {

		removeListener = listener;

	}

	/**
	 * Handles a chosen item by its id. The user comes from the item's UserInfo extra when present
	 * and otherwise from selectedUser, while userScreenName is taken only from UserInfo and stays
	 * null otherwise. Returns true once an id is handled and false only for an unmatched id with
	 * no user available.
	 */
	public boolean onUserMenuItemSelected(MenuItem item) {

		SerializableUser dat = null;
		String userScreenName = null;
		AppHelper.getInstance2().getCurrentUser();

		if (item.getIntent() != null) {
			dat = (SerializableUser) item.getIntent().getSerializableExtra("UserInfo");
			if (dat == null)
				userScreenName = null;
			else
				userScreenName = dat.getScreenName();

			if (dat == null) {
				dat = selectedUser;
			}
		} else
			dat = selectedUser;
		// Cleared on every selection so that a later item cannot act on a stale user from an older
		// menu.
		selectedUser = null;

		switch (item.getItemId()) {

		case 10001:
			// Follow runs through UserActionTask with the command name and screen name; the
			// callback is built with this object and the task.
			UserActionTask task = new UserActionTask(activity);
			task.setCallback(new SpamReportCallback(this, task));
			task.execute(new String[] { "follow", userScreenName });
			return true;

		case 10002:
			// The extra named UserId holds the screen name here, as in the other tweet-list and
			// list-list Intents below.
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			activity.startActivity(intent);
			return true;

		case 10003:

			// The title is formatted with screen name and friends count only when the User is
			// present; otherwise null is passed as the title.
			Intent intentFollow = UserListActivity.createIntent("Follow", userScreenName,
					dat != null && dat.getUser() != null ? String.format(activity.getString(R.string.user_list_follow_title),
							dat.getUser().getScreenName(), dat.getUser().getFriendsCount()) : null);
			activity.startActivity(intentFollow);
			return true;

		case R.string.bio_share:
			if (dat.getUser() != null) {
				Intent intentView = new Intent();
				intentView.setAction(Intent.ACTION_SEND);
				intentView.setType("text/plain");
				// Shares the bio text as text/plain through ACTION_SEND, so the system lets the
				// user choose the receiving app.
				intentView.putExtra(Intent.EXTRA_TEXT, StringUtils.getBioText(dat.getUser()));

				intentView.putExtra(Intent.EXTRA_SUBJECT, dat.getUser().getScreenName() + " is Bio");
				activity.startActivity(intentView);
			}
			return true;
		case R.string.menu_recent_retweet_tweet_list:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			// The recent-activity lists all ask for 200 tweets and select their kind with a single
			// boolean extra.
			intent.putExtra("Count", 200);
			intent.putExtra("RetweetOnly", true);
			activity.startActivity(intent);
			return true;
		case R.string.menu_recent_favorited_tweet_list:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Count", 200);
			intent.putExtra("FavoritedOnly", true);
			activity.startActivity(intent);
			return true;

		case R.string.menu_recent_retweeted_tweet_list:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Count", 200);
			intent.putExtra("RetweetedTweet", true);
			activity.startActivity(intent);
			return true;

		case R.string.menu_recent_image_tweet_list:
			// The image timeline is requested through MessageWrapperListActivity's factory with
			// the same count of 200.
			Intent intent2 = MessageWrapperListActivity.createUserTimelineIntent(userScreenName, 200);
			activity.startActivity(intent2);
			return true;

		case R.string.menu_open_profile_banner:
			if (dat.getUser() != null) {
				String uri = dat.getUser().getProfileBannerURL();

				if (uri != null) {
					StringUtils.openUrl(activity, uri);
				}
			}
			return true;
		case R.string.menu_exclude_replies_tweet_list:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("exclude_replies", true);
			activity.startActivity(intent);
			return true;

		case R.string.block_user_kaijo:
			if (dat.getUser() != null) {

				UserActionTask task2 = new UserActionTask(activity);
				// Unblock passes the command, the screen name and the numeric id turned into a
				// string by concatenation.
				task2.execute(new String[] { "unblock", (dat.getUser().getScreenName()), dat.getUser().getId() + "" });
			}
			return true;
		case R.string.menu_user_retweet_before_after:
			if (dat.getUser() instanceof UserWithId) {
				UserWithId user = (UserWithId) dat.getUser();
				// Uses the status id kept by UserWithId; this case breaks and so reaches the final
				// return true.
				activity.showArroundTweet(user.getScreenName(), user.getStatusId());
			}
			break;

		case R.string.launcher_list_subscript:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Type", "getUserListSubscriptions");
			activity.startActivity(intent);
			return true;

		case R.string.profile_cmd_getRetweetedByUser:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Type", "getRetweetedByUser");
			activity.startActivity(intent);
			return true;

		case R.string.profile_cmd_getRetweetedToUser:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Type", "getRetweetedToUser");
			activity.startActivity(intent);
			return true;

		case R.string.read_more_user_list:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Type", "getUserLists");
			activity.startActivity(intent);
			return true;

		case R.string.user_context_cmd_list_manage:
			try {
				// Reads what the LIST_MANAGER entries stored on the item: User, UserId with -1
				// when missing, and UserNum, which is forwarded only when it is not -1. The list
				// owner is the current account's name from AppHelper, and failures are logged
				// while the item still counts as handled.
				Intent editIntent = item.getIntent();
				User eventUser = (User) editIntent.getSerializableExtra("User");
				long userId = editIntent.getLongExtra("UserId", -1);

				Intent listIntent = new Intent();
				listIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
				listIntent.putExtra("UserId", AppHelper.getUserName(activity));
				listIntent.putExtra("Type", "getUserLists");
				listIntent.putExtra("ManageList", true);
				listIntent.putExtra("listMemberId", userId);
				listIntent.putExtra("NoReload", true);
				int num = editIntent.getIntExtra("UserNum", -1);
				if (num != -1) {
					listIntent.putExtra("UserNum", num);
				}
				if (eventUser != null) {
					listIntent.putExtra("AddUserScreenName", eventUser.getScreenName());
					listIntent.putExtra("AddUserThumbnail", StringUtils.normalizeImageUrl(eventUser.getProfileImageURL()));
					listIntent.putExtra("AddUserId", eventUser.getId());
				}
				activity.startActivity(listIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		case R.string.user_context_remove_store_user:
			// Deletes by insert date and id through a per-account helper that is closed in finally
			// even when deletion throws; removeListener is then notified whether or not anything
			// was deleted.
			if (dat.getUser() != null && dat.getUser() instanceof CachedUser) {
				CachedUser cachedUser = (CachedUser) dat.getUser();
				TwitterUserDbHelper database = null;
				try {
					database = TwitterUserDbHelper.forCurrentAccount(activity);
					database.deleteUser(cachedUser.getInsertDate(), cachedUser.getId());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (database != null) {
						database.close();
					}
				}
			}
			if (removeListener != null) {
				removeListener.handleMenuItem(item);
			}
			return true;

		case R.string.change_user_color_setting:
			Intent intentAsync = item.getIntent();
			// Initialize is true only for the second item of the CHANGE_USER_COLOR entry; UserId
			// reads -1 if missing.
			boolean init = intentAsync.getBooleanExtra("Initialize", false);
			long userId = intentAsync.getLongExtra("UserId", -1);
			String screenName = intentAsync.getStringExtra("UserScreenName");
			activity.showUserColorSetting(userId, screenName, init);
			return true;

		case R.string.user_menu_customize:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserMenuItemListActivity");
			activity.startActivity(intent);
			break;

		case R.string.menu_user_tweetlist_nort:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("NoRetweet", true);
			activity.startActivity(intent);
			break;

		case R.string.menu_profile_cmd_bitmap_view:
			if (dat.getUser() != null) {
				// An empty suffix is passed to withSizeSuffix, and the resulting URI is opened as
				// ACTION_VIEW in the app's WebViewActivity.
				String uri = PostItem.withSizeSuffix(StringUtils.normalizeImageUrl(dat.getUser().getProfileImageURL()), "");

				Uri url = Uri.parse(uri);
				Intent i = new Intent(Intent.ACTION_VIEW, url);
				i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
				activity.startActivity(i);
			}
			break;

		case R.string.menu_profile_cmd_block_unblock:

			if (dat.getUser() != null) {
				// The screen name comes from UserInfo while the id comes from the resolved User.
				showUnblockDialog(activity, (userScreenName), dat.getUser().getId());
			}
			break;

		case R.string.send_direcemail:
			if (dat.getUser() != null) {
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageSendActivity");
				i.putExtra("User", dat.getUser());
				activity.startActivity(i);
			}

			return true;

		case R.string.profile_menu_other_account_format:
			if (dat.getUser() != null) {
				activity.openFollowSelector(dat.getUser().getId());
			}

			return true;

		case 10004:

			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("Type", "Follower");
			if (dat != null && dat.getUser() != null) {
				// The follower title is formatted only when the User is present; without it no
				// Title extra is sent.
				intent.putExtra(
						"Title",
						String.format(activity.getString(R.string.user_list_follower_title), dat.getUser().getScreenName(),
								dat.getUser().getFollowersCount()));
			}
			activity.startActivity(intent);
			return true;

		case 10005:
			Intent favorites = TweetListActivity.createIntent("Favorites", userScreenName);
			activity.startActivity(favorites);
			return true;

		case 10006:

			Intent userListListIntent = UserListListActivity.createIntent("ListMemberships", userScreenName);
			activity.startActivity(userListListIntent);
			return true;

		case 10007:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", userScreenName);
			intent.putExtra("UserData", dat.getUser());

			activity.startActivity(intent);
			return true;

		case 10008:

			return true;
		case 10009:

			showRemoveDialog(activity, (userScreenName));

			return true;

		case 10010:

			if (dat.getUser() != null) {
				showBlockDialog(activity, userScreenName, dat.getUser().getId());
			}
			return true;

		case 10011:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
			// Searches for mentions by querying "@" plus the screen name, with force_retweet_mute
			// set to true.
			intent.putExtra("Query", "@" + userScreenName);
			intent.putExtra("force_retweet_mute", true);
			activity.startActivity(intent);
			return true;

		case 10012:

			if (dat.getUser() != null) {
				StringUtils.showCommonFollow(activity, dat.getUser());
			}

			return true;

		case 10013:

			if (dat.getUser() != null) {
				showSpamReportDialog(activity, userScreenName, dat.getUser().getId());
			}

			return true;

		case 10014:

			// Builds a list-manage Intent owned by the current user; nothing is started when
			// either the current user or the User is missing.
			if (AppHelper.getInstance2().getCurrentUser() != null) {
				if (dat.getUser() != null) {

					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
					intent.putExtra("UserId", AppHelper.getInstance2().getCurrentUser().getScreenName());
					intent.putExtra("Type", "getUserLists");
					intent.putExtra("ManageList", true);
					intent.putExtra("listMemberId", dat.getUser().getId());
					intent.putExtra("AddUserScreenName", dat.getUser().getScreenName());
					intent.putExtra("AddUserThumbnail", StringUtils.normalizeImageUrl(dat.getUser().getProfileImageURL()));
					intent.putExtra("AddUserId", dat.getUser().getId());

					activity.startActivity(intent);
				}
			}
			break;

		case 10015:
			// Takes the text that the DATACOPY entry stored and hands it to the shared clipboard
			// helper.
			String text = item.getIntent().getStringExtra("CopyText");
			TwitterPostBaseActivity.copyToClipboard(this.activity, text);
			return true;

		case 10016:
			// The reply text ends with a space after the mention, so "@sample " leaves the cursor
			// ready for the message.
			String text2 = "@" + userScreenName + " ";
			Intent intent3 = PostOnlyActivity
					.createUserIntent(AppHelper.getCurrentNumber(activity), text2, true);
			activity.startActivity(intent3);

			break;

		case 10017:
			if (dat.getUser() != null) {
				activity.searchSimilarUser(dat.getUser());
			}
			return true;
		case 10018:
			activity.searchTwilog(userScreenName);
			return true;

		case 10019:
			Intent it = item.getIntent();
			String screenName2 = it.getStringExtra("UserScreenName");
			// Size falls back to 200 when the item carries no value.
			int size = it.getIntExtra("Size", 200);
			activity.fetchByNameWithDialog(screenName2, size);
			return true;

		case 10020:
			Intent it1 = item.getIntent();
			String url1 = it1.getStringExtra("URL");
			// With Easy set, the URL opens with a fixed user-agent string; otherwise openUrl is
			// used as is.
			if (it1.getBooleanExtra("Easy", false)) {
				Uri web = Uri.parse(url1);
				StringUtils.openUrlWithUserAgent(activity, web,
						"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
			} else {
				StringUtils.openUrl(activity, url1);
			}

			break;

		default:

			// Ids without their own case, such as the mute, bookmark, icon save and share items,
			// go to the activity with the item's Intent and the user; with no user the item is
			// reported as unhandled.
			if (dat != null) {
				activity.handleRequestAction(item.getItemId(), item.getIntent(), null, dat.getUser(), "");
				return true;
			}
			return false;

		}
		// The cases that end in break reach here after acting, so they return true.
		return true;
	}

}
