/*
 * Lists the user menu's entries as constants, each holding an id, a label string resource, a
 * default order and a default visibility flag. toMenuItem turns a constant into the
 * ContextMenuItem form, which carries id, order and visibility but not the label. The fields are
 * public and mutable, so any change made to them is shared by every user of that constant.
 */
package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

/**
 * Entries of the user menu (the menu of a user's icon), each with an id, a label string
 * resource, a default order and a default visibility flag. As in MenuItemType, id and order equal
 * the position.
 */
public enum UserContextMenu {
	/**
	 * Each constant's id and order equal its ordinal, running from 0 to 40 with no gaps. Every
	 * visibility flag is 1, so by default all 41 entries show, in declaration order.
	 */
	TWEETLIST_NORT(0, R.string.menu_user_tweetlist_nort, 0, 1),
	USER_LISTS(1, R.string.read_more_user_list, 1, 1),
	SUBSCRIPTIONLIST(2, R.string.launcher_list_subscript, 2, 1),
	FAVORITE_LIST(3, R.string.user_context_favorites_list, 3, 1),
	FOLLOW(4, R.string.user_context_cmd_follow, 4, 1),
	FRIENDS_LIST(5, R.string.user_context_friends_list, 5, 1),
	STATUS_LIST(6, R.string.user_context_status_list, 6, 1),
	FOLLOWER_LIST(7, R.string.user_context_followers_list, 7, 1),
	LISTED_LIST(8, R.string.user_context_listed_list, 8, 1),
	COMMONFOLLOW(9, R.string.menu_profile_cmd_common_follow, 9, 1),
	BIO_SHARE(10, R.string.bio_share, 10, 1),
	SHARE_ICON(11, R.string.share_icon, 11, 1),
	BLOCK(12, R.string.user_context_cmd_block, 12, 1),
	SPAM_REPORT(13, R.string.cmd_spam_report, 13, 1),
	OPEN_PROFILE_BANNER(14, R.string.menu_open_profile_banner, 14, 1),
	USER_DETAIL(15, R.string.user_context_profile_details, 15, 1),
	REMOVE(16, R.string.menu_profile_cmd_remove, 16, 1),
	USER_REPLY(17, R.string.user_context_user_reply, 17, 1),
	BLOCK_UNBLOCK(18, R.string.menu_profile_cmd_block_unblock, 18, 1),
	OPEN_ICON(19, R.string.menu_profile_cmd_bitmap_view, 19, 1),
	MENTION_SEARCH(20, R.string.user_context_mention_search, 20, 1),
	BLOCK_KAIJO(21, R.string.block_user_kaijo, 21, 1),
	LIST_MANAGER(22, R.string.user_context_cmd_list_manage, 22, 1),
	OTHER_FOLLOW(23, R.string.profile_menu_other_account_format, 23, 1),
	EXCLUDE_REPLIES(24, R.string.menu_exclude_replies_tweet_list, 24, 1),
	RETWEET_LIST(25, R.string.menu_recent_retweet_tweet_list, 25, 1),
	FAVORITED_TWEET(26, R.string.menu_recent_favorited_tweet_list, 26, 1),
	RETWEETED_TWEET_LIST(27, R.string.menu_recent_retweeted_tweet_list, 27, 1),
	IMAGE_TWEET(28, R.string.menu_recent_image_tweet_list, 28, 1),
	CHANGE_USER_COLOR(29, R.string.change_user_color_setting, 29, 1),
	ADDMUTE(30, R.string.add_mute_user_list, 30, 1),
	MENTIONMUTE(31, R.string.mentionnotice_mute, 31, 1),
	RETWEETMUTE(32, R.string.retweet_mute, 32, 1),
	DATACOPY(33, R.string.menu_copy_data, 33, 1),
	ADDBOOKMARK(34, R.string.user_sub_add_bookmark, 34, 1),
	SAVEICON(35, R.string.menu_save_icon, 35, 1),
	DM(36, R.string.send_direcemail, 36, 1),
	ANALYZE(37, R.string.menuitem_analyze_twitter_user, 37, 1),
	TWILOG_SEARCH(38, R.string.user_menu_twilog_search, 38, 1),
	SIM_IMAGE(39, R.string.twitter_user_sim_search, 39, 1),
	OUTERSITE(40, R.string.menuitem_outersite, 40, 1);

	/**
	 * These fields are not final. Assigning to one changes that enum constant for the whole
	 * process, and every later toMenuItem call sees the change.
	 */
	public int id;
	public int labelResId;
	public int order;
	public int visible;

	private UserContextMenu(final int id, final int labelResId, final int order, final int visible) {
		this.id = id;
		this.labelResId = labelResId;
		this.order = order;
		this.visible = visible;
	}

	/**
	 * labelResId is left out of the item, so only id, order and visible travel. For example,
	 * FOLLOW gives new ContextMenuItem(4, 4, 1).
	 */
	public ContextMenuItem toMenuItem() {
		return new ContextMenuItem(id, order, visible);
	}
}
