/*
 * Fixed set of timeline menu entries. Each carries an id, a title string resource, a category and
 * a type, and can be turned into a ContextMenuItem. Ids run from 0 to 63 in declaration order. The
 * category equals the id except in five entries that use -5 to -1, and the type is 1 in every
 * constant.
 */
package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

public enum TimelineMenuItem {
	/**
	 * A new entry needs an unused id; the ids run from 0 to 63 with no gaps.
	 */
	BOOKMARK(0, R.string.options_menu_bookmark, 0, 1),
	SAVE_FOLLOWER(1, R.string.SaveFollower, 1, 1),
	SAVE_FRIEND(2, R.string.SaveFriend, 2, 1),
	/**
	 * Uses the same title resource as PostMenuItem.MAKE_HEADER_FOOTER but id 3 instead of 7.
	 */
	MAKE_HEADER_TITLE(3, R.string.make_header_footer_title, 3, 1),
	RECENT_HASH_MAKE(4, R.string.recent_hashtag, 4, 1),
	HASH_TAG_INSERT(5, R.string.hash_tag_insert, 5, 1),
	SHARE_TL(6, R.string.share_timeline, 6, 1),
	ONE_WAY_LOVE(7, R.string.one_way_love, 7, 1),
	KATAOMOWARE(8, R.string.kataomoware, 8, 1),
	LOVELOVE(9, R.string.lovelove, 9,1),
	VIEW_SAVE_ICON(10, R.string.view_save_icon, 10, 1),
	UPDATE_USER_LIST(11, R.string.title_update_user_list, 11, 1),
	USED_CLIENT_LIST(12, R.string.menu_used_client_list, 12, 1),
	TWEET_RANK(13, R.string.menu_tweet_rank, 13, 1),
	USER_RANKING_MENU(14, R.string.user_ranking_menu, 14, 1),
	CHANGE_ACCOUNT(15, R.string.change_account, 15, 1),
	/**
	 * Shares its name and title with PostMenuItem.SHORTEN_URL but has id 16 instead of 9, so the
	 * two enums' ids do not line up.
	 */
	SHORTEN_URL(16, R.string.shorten_url, 16, 1),
	TL_SAVE_FOLDER(17, R.string.tl_save_folder, 17, 1),
	TWEET_SORT_FOLDER(18, R.string.tweet_sort_folder, 18, 1),
	ADD_CONDITION_WORD(19, R.string.add_condition_word, 19, 1),
	CONDITION_WORD_LIST(20, R.string.condition_word_list, 20, 1),
	INDEX_USER_FOLDER(21, R.string.index_user_folder, 21, 1),
	LOCAL_TREND_LIST(22, R.string.local_trend_list, 22, 1),
	MULTI_TIMELINE(23, R.string.multi_timeline, 23, 1),
	FRIEND_CONVERSATIONS(24, R.string.menu_friend_conversations, 24, 1),
	LOAD_STORE_USER_LIST(25, R.string.load_store_user_list, 25, 1),
	FILTERD_MENTION_LIST(26, R.string.filterd_mention_list, 26, 1),
	PUBLIC_HAMOOOOOON(27, R.string.menu_public_hamoooooon, 27, 1),
	CREATE_LIST(28, R.string.createList, 28, 1),
	PUBLIC_TIMELINE(29, R.string.options_menu_public_timeline, 29, 1),
	/**
	 * The entries with ids 30 to 34 are the only ones whose category differs from their id, taking
	 * -5 to -1 in order; e.g. SETTING has id 34 and category -1.
	 */
	OUTER_WEBSITE(30, R.string.outer_website, -5, 1),
	SEARCH_MENU(31, R.string.serach_menu_title, -4, 1),
	/**
	 * Shares its name and title with PostMenuItem.POST_IMAGE, but has id 32 and category -3 rather
	 * than 3 and 3.
	 */
	POST_IMAGE(32, R.string.base_menu_image, -3, 1),
	MYPAGE(33, R.string.option_menu_mypage, -2, 1),
	SETTING(34, R.string.setting_title, -1, 1),
	SAVED_SEARCH_LIST(35, R.string.options_menu_saved_search_list, 35, 1),
	ACCOUNT_HOME(36, R.string.options_menu_account_home, 36, 1),
	HAMOOOOOON_FINISH(37, R.string.options_menu_hamoooooon_finish, 37, 1),
	GET_IMAGE_TWEET(38, R.string.options_menu_get_image_tweet, 38, 1),
	FB_HOME(39, R.string.options_menu_fb_home, 39, 1),
	FB_ME_FRIENDS(40, R.string.options_menu_fb_friends, 40, 1),
	TUMBLR_HOME(41, R.string.menu_tumblr_dashboard, 41, 1),
	TUMBLR_USER_FOLLOWING(42, R.string.menu_tumblr_user_following, 42, 1),
	INSTAGRAM_HOME(43, R.string.options_menu_instagram_feed, 43, 1),
	INSTAGRAM_FOLLOW_MANAGER(44, R.string.options_menu_instagram_follow_manager, 44, 1),
	FB_MY_ALBUM(45, R.string.options_menu_fb_me_album, 45, 1),
	SUGGESTION_USER(46, R.string.options_menu_suggestion_user, 46, 1),
	EVERNOTE_NOTEBOOK(47, R.string.options_menu_evernote_notebook, 47, 1),
	/**
	 * Uses the same title resource as PostMenuItem.SNAPSHOT_EVER, but with id 48 rather than 36.
	 */
	TL_SNAPSHOT_EN(48, R.string.tl_snapshot_en, 48, 1),
	APPNET_ACCOUNT(49, R.string.appnet_account, 49, 1),
	YOMOOOOOON(50, R.string.option_menu_yomoooooon, 50, 1),
	FB_ME_LIKES(51, R.string.options_menu_fb_me_likes, 51, 1),
	BLUELINE(52, R.string.options_blue_line, 52, 1),
	WEBVIEWCACHE(53, R.string.options_web_cache_clear, 53, 1),
	OPENTUMBLRURL(54, R.string.options_open_tumblr_url, 54, 1),
	EDITPROFILE(55, R.string.options_edit_profile_account, 55, 1),
	RELOADRELATION(56, R.string.options_reload_relation, 56, 1),
	TRENDLISTDISP(57, R.string.options_trend_list, 57, 1),
	SETTING_WEB(58, R.string.options_setting_web, 58, 1),
	GOOGLEPLUS_ACCOUNT(59, R.string.options_menu_googleplus_account, 59, 1),
	TIMELINE_SEEKBAR(60, R.string.options_menu_timeline_seekbar, 60, 1),
	TWITTER_DIRECTMAIL_ALL(61, R.string.options_menu_twitter_direct_mail_all, 61, 1),
	FEEDLY_ACCOUNT(62, R.string.options_menu_feedly_account, 62, 1),
	NOW_PLACE_TWEET(63, R.string.options_menu_now_place_tweet, 63, 1),
	;
	
	/**
	 * Id passed to ContextMenuItem; unique across constants.
	 */
	public int itemId;
	/**
	 * Category value; it matches itemId except for ids 30 to 34.
	 */
	public int category;
	/**
	 * String resource for the entry's title; toMenuItem does not pass it on.
	 */
	public int titleResId;
	/**
	 * Type value, 1 in every constant.
	 */
	public int type;
	
	/**
	 * Arguments arrive as id, title resource, category and type; e.g. MYPAGE(33,
	 * option_menu_mypage, -2, 1) sets itemId 33 and category -2.
	 */
	private TimelineMenuItem(int i, int t, int cat, int t2) {
		itemId= i;
		titleResId= t;
		category= cat;
		type= t2;
	}
	
	/**
	 * Builds the item from id, category and type only, so the title exists only in titleResId.
	 */
	public ContextMenuItem toMenuItem() {
		return new ContextMenuItem(itemId, category, type);
	}
}
