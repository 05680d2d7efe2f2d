/*
 * Fixed catalogue of context-menu actions, each pairing a numeric id with a string resource for
 * its label, a default position and a default visibility flag. Every constant here uses the same
 * number for id and order, counting up from 0 in declaration order. All but five constants start
 * visible with 1, and those five start hidden with 0. toMenuItem turns a constant into a
 * ContextMenuItem that carries only id, order and visible, so the label resource stays on the
 * enum.
 */
package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

public enum MenuItemType {
	/**
	 * The first argument is the id and the third the default order. A new entry should take the
	 * next unused number for both, so that no two constants share an id.
	 */
	USER_PROFILE_MENU(0, R.string.menuitem_user_profile_menu, 0, 1),
	URL_JUMP(1, R.string.menuitem_url_jump, 1, 1),
	TWEETDETAIL(2, R.string.menuitem_tweetdetail, 2, 1),
	REPLYTWEET(3, R.string.menuitem_replytweet, 3, 1),
	FAVORITE(4, R.string.menuitem_favorite, 4, 1),
	REPLY(5, R.string.menuitem_reply, 5, 1),
	MULTIREPLY(6, R.string.menuitem_multireply, 6, 1),
	QT(7, R.string.menuitem_qt, 7, 1),
	/**
	 * A 0 as the last argument makes this one of the five actions that start hidden.
	 */
	NOMAT_QT(8, R.string.menuitem_nomat_qt, 8, 0),
	RETWEET(9, R.string.menuitem_retweet, 9, 1),
	RETWEET_AND_FAVORITE(10, R.string.menuitem_retweet_and_favorite, 10, 1),
	MESSAGE_DELETE(11, R.string.menuitem_message_delete, 11, 1),
	SHARE(12, R.string.menuitem_share, 12, 1),
	TWEETCOPY(13, R.string.menuitem_tweetcopy, 13, 1),
	RETWEETEDUSER(14, R.string.menuitem_retweeteduser, 14, 1),
	GEOJUMP(15, R.string.menuitem_geojump, 15, 1),
	SAVE_FOLDER(16, R.string.menuitem_save_folder, 16, 1),
	MUTEUSER(17, R.string.menuitem_muteuser, 17, 1),
	RETWEETEDUSER_PROFILE(18, R.string.menuitem_retweeteduser_profile, 18, 1),
	OUTERSITE(19, R.string.menuitem_outersite, 19, 1),
	LISTADD(20, R.string.menuitem_listadd, 20, 1),
	DELETE_FROM_LIST(21, R.string.menuitem_delete_from_list, 21, 1),
	HASHTAG_JUMP(22, R.string.menuitem_hashtag_jump, 22, 1),
	MENTION_USER(23, R.string.menuitem_mention_user, 23, 1),
	SWITCH_UNDER_TWEET_BUTTON(24, R.string.menuitem_switch_under_tweet_button,
			24, 1),
	MUTE_CLIENT(25, R.string.menuitem_mute_client, 25, 1),
	QUOTE_WITH_REPLYID(26, R.string.menuitem_quote_with_reply_id, 26, 0),
	USER_COLOR_SETTING(27, R.string.menuitem_user_color_setting, 27, 1),
	FAVSTAR_BEST_TWEET(28, R.string.menuitem_favstar_best_tweet, 28, 1),
	FAVSTAR_RECENT_TWEET(29, R.string.menuitem_favstar_recent_tweet, 29, 1),
	ADD_FIXED_PHRASE(30, R.string.menuitem_add_fixed_phrase, 30, 1),
	COPY_USER_DATA(31, R.string.menuitem_copy_user_data, 31, 1),
	FOLLOW_OTHER_ACCOUNT(32, R.string.menuitem_follow_other_account, 32, 1),
	TOFU_BUSTER(33, R.string.menuitem_tofu_buster, 33, 1),
	VIA_URL_JUMP(34, R.string.menuitem_via_url_jump, 34, 1),
	WEB_LINK(35, R.string.menuitem_direct_web_link, 35, 1),
	ADD_BOOKMARK(36, R.string.menuitem_add_bookmark, 36, 1),
	GOOGLE_TRANSLATE(37, R.string.menuitem_google_translate, 37, 1),
	REFERS_TO_THIS_TWEET(38, R.string.menuitem_search_this_tweet, 38, 0),
	COPY_TWEET_PERM_LINK(39, R.string.menuitem_copy_tweet_perm_link, 39, 1),
	SEND_EVERNOTE(40, R.string.menuitem_send_evernote, 40, 1),
	QUOTE_PERMLINK(41, R.string.menuitem_quote_permlink, 41, 0),
	STORE_USER(42, R.string.menuitem_store_user, 42, 0),
	RETWEET_OTHER_ACCOUNT(43, R.string.retweet_other_account, 43, 1),
	REWRITE_USER_IMAGE(44, R.string.menu_rewrite_user_image, 44, 1),
	REPLY_MESSAGE_LIST(45, R.string.menu_reply_message_list, 45, 1),
	INSTAGRAM_COMMAND(46, R.string.menu_instagram_command, 46, 1),
	FAVORITE_OTHER_ACCOUNT(47, R.string.favorite_other_account, 47, 1),
	TWEET_TO_SPEAK(48, R.string.tweet_to_speak, 48, 1),
	LISTADD_OTHER(49, R.string.menuitem_listadd_other, 49, 1),
	EVERNOTE_ADD_TAG(50, R.string.menuitem_evernote_add_tag, 50, 1),
	EVERNOTE_NOTE_COPY(51, R.string.menuitem_evernote_note_copy, 51, 1),
	EVERNOTE_NOTE_MOVE(52, R.string.menuitem_evernote_note_move, 52, 1),
	EVERNOTE_REMOVE_TAG(53, R.string.menuitem_evernote_remove_tag, 53, 1),
	EVERNOTE_WEB_SHARE(54, R.string.menuitem_evernote_web_share, 54, 1),
	TITLE_UPDATE(55, R.string.menuitem_title_update, 55, 1),
	START_MULTIMODE(56, R.string.menuitem_start_multi, 56, 1),
	PERMLINK_QUOTE(57, R.string.menuitem_permlink_quote, 57, 1),
	SEND_EVERNOTE_SELECT_NOTE(58, R.string.menuitem_send_evernote_sn, 58, 1),
	SHARE_TEXT_SLOT(59, R.string.menuitem_share_text_slot, 59, 1),
	REMOVE_FEED(60, R.string.menuitem_remove_feed, 60, 1),
	ARROUND_TWEET_LIST(61, R.string.menuitem_arround_tweet_list, 61, 1),
	ANALYZE_TWITTER_USER(62, R.string.menuitem_analyze_twitter_user, 62, 1),
	URL_AFTER_READING(63, R.string.menuitem_url_after_reading, 63, 1),
	SEND_POCKET(64, R.string.menuitem_send_pocket, 64, 1),
	SIM_IMAGE_SEARCH(65, R.string.menuitem_sim_image_search, 65, 1),
	SEND_EVERNOTE_WITHMEMO(66, R.string.menuitem_send_evernote_withmemo, 66, 1),
	RETWEET_AND_COMMENT(67, R.string.menuitem_retweet_and_comment, 67, 1),
	UNFAVORITE_OTHER_ACCOUNT(68, R.string.unfavorite_other_account, 68, 1),
	REPLY_NO_ATID(69, R.string.reply_no_atid, 69, 1),
	SHARE_TO_FACEBOOK(70, R.string.menu_share_to_facebook, 70, 1),
	AMAZON_POCHI(71, R.string.menu_amazon_pochi, 71, 1),
	OPEN_TWEET_BY_OTHER_APP(72, R.string.menuitem_open_tweet_other_app, 72, 1),
	;

	/**
	 * These fields are public and not final, so code can reassign them at runtime. Because each
	 * enum constant is a single shared instance, such a change is seen by every user of it.
	 */
	public int id;
	public int labelResId;
	/**
	 * Default position of the item. It equals id for every constant listed.
	 */
	public int order;
	/**
	 * An int flag rather than a boolean, holding 1 for shown and 0 for hidden, the only values
	 * used here.
	 */
	public int visible;

	private MenuItemType(final int id, final int labelResId, final int order,
			final int visible) {
		this.id = id;
		this.labelResId = labelResId;
		this.order = order;
		this.visible = visible;
	}

	/**
	 * Builds a fresh ContextMenuItem on each call from id, order and visible. labelResId is not
	 * passed, so callers that need the label must read it from the constant.
	 */
	public ContextMenuItem toMenuItem() {
		return new ContextMenuItem(id, order, visible);
	}
}
