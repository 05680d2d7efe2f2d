/*
 * Fixed set of post-screen menu entries. Each carries an id, a title string resource, a category
 * and a type, and can be turned into a ContextMenuItem. In every constant the category equals the
 * id and the type is 1. Ids run from 0 to 46 in declaration order.
 */
package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

public enum PostMenuItem {
	/**
	 * A new entry needs an unused id; the ids here run from 0 to 46 with no gaps.
	 */
	HOME_SLOT(0, R.string.postmenu_homeslot , 0 , 1),
	INPUT_DELETE(1, R.string.main_menu_input_delete, 1, 1),
	EDIT_MULTIPOST(2, R.string.main_menu_edit_multi_post, 2, 1),
	POST_IMAGE(3, R.string.base_menu_image, 3,1),
	SET_LOCATION(4, R.string.set_post_location, 4,1),
	SELECT_INPUT_TEMPLATE(5, R.string.select_input_template, 5,1),
	INPUT_SAVE(6, R.string.main_menu_input_save, 6,1),
	MAKE_HEADER_FOOTER(7, R.string.make_header_footer_title, 7, 1),
	SHARE_TEXT(8, R.string.main_menu_share_text, 8, 1),
	SHORTEN_URL(9, R.string.shorten_url, 9, 1),
	POPUP(10, R.string.main_menu_popup, 10, 1),
	FIXED_PHRASE(11, R.string.read_fixed_phrase, 11, 1),
	EDIT_GOOGLE_SEARCH(12, R.string.main_menu_edit_google_search, 12, 1),
	MAKE_POST_TEMPLATE(13, R.string.make_post_template, 13, 1),
	SELECT_POST_TEMPLATE(14, R.string.select_post_template, 14, 1),
	POST_TWTMORE(15, R.string.post_twtmore, 15, 1),
	EDIT_TEXT_COPY(16, R.string.edit_text_copy, 16, 1),
	DRAFT(17, R.string.underwrite, 17, 1),
	NON_HEADER_POST(18, R.string.non_header_post, 18, 1),
	GOOGLE_IF_DIALOG(19, R.string.google_if_dialog, 19, 1),
	GOOGLE_IF_EDITTEXT(20, R.string.google_if_dialog_at_edittext, 20, 1),
	CLLAUNCHER(21, R.string.commandline_launcher, 21, 1),
	AFTER_POST_SETTING(22, R.string.menu_after_post_setting, 22, 1),
	ENTER_POST_SETTING(23, R.string.menu_enter_post_setting, 23, 1),
	CHANGE_POST_IMAGE(24, R.string.menu_change_post_image, 24, 1),
	EDIT_TWEET_SEARCH(25, R.string.edit_tweet_search, 25, 1),
	EDIT_TL_SEARCH(26, R.string.edit_timeline_search, 26, 1),
	EDIT_TRANSLATE(27, R.string.edit_google_translate, 27, 1),
	QUOTE_APP_LINK(28, R.string.quote_application_link, 28, 1),
	QUOTE_BUILD(29, R.string.edit_quote_build, 29, 1),
	MULTI_POST_USERS(30, R.string.menu_multi_post_user_setting, 30, 1),
	TWEET_MARKER(31, R.string.menu_tweet_marker, 31, 1),
	MENTION_COMPLETE(32, R.string.mention_auto_complete, 32, 1),
	EVERNOTE_TAG(33, R.string.menu_evernote_tag, 33, 1),
	TWITTER_LIST(34, R.string.post_menu_twitter_list, 34, 1),
	MAKE_HOME_SLOT(35, R.string.menu_make_home_slot_edit, 35, 1),
	SNAPSHOT_EVER(36,R.string.tl_snapshot_en,36,1),
	NPASTE(37,R.string.n_paste_menu,37,1),
	INSERT_BR_EDIT(38,R.string.insert_br_edit,38,1),
	RECOGNIZE_SPEECH(39,R.string.post_recognize_speech,39,1),
	BETWEENT_THE_WORD(40,R.string.between_the_word,40,1),
	MAKE_QUOTE_CUSTOM(41,R.string.make_quote_custom,41,1),
	START_MASHROOM(42,R.string.start_mashroom_app,42,1),
	INSERT_REPLY_USER(43,R.string.insert_reply_user,43,1),
	POST_TAGLIST(44,R.string.post_taglist,44,1),
	DAYS_LEFT_UNTIL(45,R.string.post_days_left_until,45,1),
	IMAKOKO(46,R.string.post_imakoko,46,1),
	;
	
	/**
	 * Id passed to ContextMenuItem; unique across constants.
	 */
	public int itemId;
	/**
	 * Category value, equal to itemId in every constant.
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
	 * Arguments arrive as id, title resource, category and type, which differs from the order the
	 * fields are declared in; e.g. POST_IMAGE(3, base_menu_image, 3, 1) sets itemId 3 and category
	 * 3.
	 */
	private PostMenuItem(int i, int t, int cat, int t2) {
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
