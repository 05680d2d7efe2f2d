/*
 * Builds eight lookup tables that turn an enum constant into a small fixed number that a switch
 * statement can branch on. Each table is an int array indexed by the ordinal of one enum and is
 * filled once, during class initialization, by the static block. A constant's number comes from
 * the position of its assignment within its group, counting from 1, and any slot that is never
 * assigned keeps Java's default 0. Each assignment sits in its own try block that catches
 * NoSuchFieldError, so a constant missing from the enum class loaded at run time is skipped and
 * the remaining entries are still filled. A reader indexes a table with constant.ordinal() and
 * switches on the number it gets, so the numbers written here and that switch's case labels must
 * agree.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.TimelineMenuItem;
import jp.velvitia.hamoooooon.support.PostMenuItem;
import jp.velvitia.hamoooooon.support.MenuItemType;
import twitter4j.media.MediaProvider;

/**
 * All members are static, and the JVM initializes the class once, on first use, running the field
 * initializer and then the static block in textual order. Class initialization completes before
 * any thread can read a field, so a reader always sees fully built tables.
 */
class EnumSwitchMaps {
	/**
	 * The only table created at its declaration. Static initializers run in textual order, so this
	 * array exists before the static block writes its 73 entries. Its length comes from
	 * MenuItemType.values() at run time, so every ordinal of the loaded enum is a valid index,
	 * including constants not listed below; those read 0.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction = new int[MenuItemType.values().length];
	/**
	 * Declared without a value and assigned once in the static block, like the six fields after
	 * it. These allocations stand outside the try blocks because a static final field must be
	 * definitely assigned, and an assignment inside a try whose catch does not assign it would not
	 * compile. This table, keyed by twitter4j's MediaProvider ordinals, is allocated but gets no
	 * entry, so every provider reads 0 here.
	 */
	static final int[] $SwitchMap$twitter4j$media$MediaProvider;
	/**
	 * Keyed by PostMenuItem ordinals, not by an enum of the same name; it holds the labels 1 to
	 * 47.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction;
	/**
	 * Keyed by FacebookViewType ordinals; it holds the labels 1 to 12.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem;
	/**
	 * Keyed by UserPageType ordinals; it holds the labels 1 to 5.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$ProfileViewType;
	/**
	 * Keyed by TimelineMenuItem ordinals; it holds the labels 1 to 64.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction;
	/**
	 * The one table keyed by the enum whose name it carries, UserSortKey; it holds the labels 1 to
	 * 6.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$UserSortKey;
	/**
	 * Keyed by TimelineAction ordinals and filled last; it holds the labels 1 to 21.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$ShortcutAction;

	static {
		// Evaluating MenuItemType.HASHTAG_JUMP resolves the constant by name when this line runs.
		// If the loaded MenuItemType has no such constant, NoSuchFieldError is thrown before the
		// store, the catch discards it, and the slot stays 0. Only that error is caught: any other
		// error, such as an enum class that fails to load, escapes the static block, class
		// initialization fails, and first use of EnumSwitchMaps throws
		// ExceptionInInitializerError.
		try {
			// The label is this entry's position in the group, not the constant's ordinal. If
			// HASHTAG_JUMP has ordinal k, slot k holds 1, whatever k is.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.HASHTAG_JUMP.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			// The empty statement is the whole handler: nothing is logged, and the fallback is the
			// 0 already in the slot. No label in any table is 0, so a switch on that value matches
			// none of the numbered cases.
			;
		}

		try {
			// Labels rise by exactly one per try, so FOLLOW_OTHER_ACCOUNT gets 2. Each try guards
			// a single store, so a missing HASHTAG_JUMP above would leave its own slot at 0 while
			// this one still gets 2.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.FOLLOW_OTHER_ACCOUNT.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.ADD_FIXED_PHRASE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.COPY_USER_DATA.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.DELETE_FROM_LIST.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.LISTADD.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.EVERNOTE_NOTE_MOVE.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.EVERNOTE_NOTE_COPY.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.EVERNOTE_ADD_TAG.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.LISTADD_OTHER.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.MENTION_USER.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.OUTERSITE.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEETEDUSER_PROFILE.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.QUOTE_WITH_REPLYID.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SWITCH_UNDER_TWEET_BUTTON.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.MUTEUSER.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SAVE_FOLDER.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.GEOJUMP.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEETEDUSER.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.TWEETCOPY.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SIM_IMAGE_SEARCH.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SEND_POCKET.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.URL_AFTER_READING.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.ANALYZE_TWITTER_USER.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.ARROUND_TWEET_LIST.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REMOVE_FEED.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SHARE_TEXT_SLOT.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// SHARE and SHARE_TEXT_SLOT are separate constants and get 28 and 27. Every number
			// from 1 to 73 is written exactly once in this group, so no two listed constants share
			// a case label.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SHARE.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.MESSAGE_DELETE.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEET_AND_FAVORITE.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REFERS_TO_THIS_TWEET.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SEND_EVERNOTE_SELECT_NOTE.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SEND_EVERNOTE.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEET_AND_COMMENT.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SEND_EVERNOTE_WITHMEMO.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.COPY_TWEET_PERM_LINK.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.GOOGLE_TRANSLATE.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.TOFU_BUSTER.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.WEB_LINK.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.VIA_URL_JUMP.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEET_OTHER_ACCOUNT.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.TWEET_TO_SPEAK.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REPLY_NO_ATID.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.SHARE_TO_FACEBOOK.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.AMAZON_POCHI.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.OPEN_TWEET_BY_OTHER_APP.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.UNFAVORITE_OTHER_ACCOUNT.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.FAVORITE_OTHER_ACCOUNT.ordinal()] = 48;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// Worked lookup: reading the table at MenuItemType.RETWEET.ordinal() yields 49. A
			// switch on that value takes its case 49 branch only if its labels follow this same
			// numbering.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.RETWEET.ordinal()] = 49;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.NOMAT_QT.ordinal()] = 50;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.QT.ordinal()] = 51;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.MULTIREPLY.ordinal()] = 52;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// REPLY yields 53, while REPLYTWEET below yields 55 and REPLY_NO_ATID above yields 43.
			// Constants with similar names are numbered only by their place in this list.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REPLY.ordinal()] = 53;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.FAVORITE.ordinal()] = 54;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REPLYTWEET.ordinal()] = 55;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.FAVSTAR_BEST_TWEET.ordinal()] = 56;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.FAVSTAR_RECENT_TWEET.ordinal()] = 57;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.USER_COLOR_SETTING.ordinal()] = 58;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.QUOTE_PERMLINK.ordinal()] = 59;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.TWEETDETAIL.ordinal()] = 60;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.PERMLINK_QUOTE.ordinal()] = 61;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.START_MULTIMODE.ordinal()] = 62;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.TITLE_UPDATE.ordinal()] = 63;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.EVERNOTE_WEB_SHARE.ordinal()] = 64;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.EVERNOTE_REMOVE_TAG.ordinal()] = 65;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.URL_JUMP.ordinal()] = 66;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.MUTE_CLIENT.ordinal()] = 67;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.STORE_USER.ordinal()] = 68;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.ADD_BOOKMARK.ordinal()] = 69;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.USER_PROFILE_MENU.ordinal()] = 70;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REPLY_MESSAGE_LIST.ordinal()] = 71;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.REWRITE_USER_IMAGE.ordinal()] = 72;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[MenuItemType.INSTAGRAM_COMMAND.ordinal()] = 73;
		} catch (NoSuchFieldError ex) {
			// The last entry in this group, 73. MenuItemType may have more than 73 constants; the
			// extra slots read 0, as do the slots of any constant above that raised
			// NoSuchFieldError.
			;
		}

		// MediaProvider comes from twitter4j, so its set of constants is fixed by that library
		// rather than by this package. TWITPIC, the only labeled one, is absent from 4.0.6, so every
		// provider reads 0.
		$SwitchMap$twitter4j$media$MediaProvider = new int[MediaProvider.values().length];

		// Allocated with the length of the loaded PostMenuItem, then filled with 47 labels in the
		// order of the try blocks below. Any other PostMenuItem constant keeps 0.
		$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction = new int[PostMenuItem.values().length];

		try {
			// HOME_SLOT takes 1, the first label of this table. The numbering restarts at 1 for
			// every table, so a value read here is meaningful only against case labels written for
			// PostMenuItem.
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.HOME_SLOT.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.INPUT_DELETE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_MULTIPOST.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.POST_IMAGE.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SET_LOCATION.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SELECT_INPUT_TEMPLATE.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.INPUT_SAVE.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MAKE_HEADER_FOOTER.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SHARE_TEXT.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SHORTEN_URL.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.POPUP.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.FIXED_PHRASE.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_GOOGLE_SEARCH.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MAKE_POST_TEMPLATE.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.POST_TAGLIST.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.DAYS_LEFT_UNTIL.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.IMAKOKO.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.INSERT_REPLY_USER.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.START_MASHROOM.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MAKE_QUOTE_CUSTOM.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SELECT_POST_TEMPLATE.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.POST_TWTMORE.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_TEXT_COPY.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// DRAFT gets 24, and NON_HEADER_POST just after it gets 25; the sequence has no gaps
			// across the group.
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.DRAFT.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.NON_HEADER_POST.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.GOOGLE_IF_DIALOG.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.GOOGLE_IF_EDITTEXT.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.CLLAUNCHER.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.AFTER_POST_SETTING.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.ENTER_POST_SETTING.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.CHANGE_POST_IMAGE.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_TWEET_SEARCH.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_TL_SEARCH.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EDIT_TRANSLATE.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.QUOTE_APP_LINK.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.QUOTE_BUILD.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MULTI_POST_USERS.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.TWEET_MARKER.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MENTION_COMPLETE.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.EVERNOTE_TAG.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.TWITTER_LIST.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.MAKE_HOME_SLOT.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.SNAPSHOT_EVER.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.NPASTE.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.RECOGNIZE_SPEECH.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.BETWEENT_THE_WORD.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// The last PostMenuItem entry, 47. A constant added to PostMenuItem gets no label
			// until an assignment is added here, so until then it reads 0.
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuItem.INSERT_BR_EDIT.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		// FacebookViewType is named without an import, so it is resolved in this package. Its
		// table is sized from the loaded enum and gets 12 labels.
		$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem = new int[FacebookViewType.values().length];

		try {
			// LOCATION takes 1. It uses the same try-and-ignore pattern as every other entry, so a
			// missing constant costs only its own slot.
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.LOCATION.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.ADDBOOKMARK.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.NOTIFICATION_LIST.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.UPLOADEDVIDEOS.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.UPLOADEDPHOTOS.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.ALLACTIVITY.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.FRIENDS.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// FacebookViewType.DETAIL gets 8 here, while UserPageType.DETAIL gets 4 below.
			// Equal constant names in different enums share nothing, and their labels are
			// unrelated.
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.DETAIL.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.FEED.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.ALBUM.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.WEB.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// The last FacebookViewType entry, 12. Any FacebookViewType constant not listed reads
			// 0.
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookViewType.LIKES.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		// Sized by UserPageType.values(), also resolved in this package. Only five constants get
		// labels, so any further UserPageType constants read 0.
		$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType = new int[UserPageType.values().length];

		try {
			// MYLIKED takes 1, the start of this table's own numbering.
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[UserPageType.MYLIKED.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[UserPageType.FOLLOWS.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[UserPageType.FOLLOWERS.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[UserPageType.DETAIL.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// UserPageType.FEED gets 5, while FacebookViewType.FEED got 9 above. Constants with
			// the same name in different enums share neither an ordinal slot nor a label.
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[UserPageType.FEED.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		// Sized by the loaded TimelineMenuItem and filled with 64 labels, the second largest group
		// after the 73 for MenuItemType.
		$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction = new int[TimelineMenuItem.values().length];

		try {
			// OUTER_WEBSITE takes 1. The label order follows these try blocks, not the declaration
			// order of TimelineMenuItem.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.OUTER_WEBSITE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SEARCH_MENU.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// TimelineMenuItem.POST_IMAGE is 3 here, while PostMenuItem.POST_IMAGE is 4 above.
			// Likewise SHORTEN_URL is 23 here and 10 above. Each label is only meaningful against
			// its own table.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.POST_IMAGE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.MYPAGE.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SETTING.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.BOOKMARK.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SAVE_FOLLOWER.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SAVE_FRIEND.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.MAKE_HEADER_TITLE.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.RECENT_HASH_MAKE.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.HASH_TAG_INSERT.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TL_SNAPSHOT_EN.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SHARE_TL.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.ONE_WAY_LOVE.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// ONE_WAY_LOVE gets 14, KATAOMOWARE gets 15 and LOVELOVE gets 16. These are three
			// distinct constants and labels, used only as named.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.KATAOMOWARE.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.LOVELOVE.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.VIEW_SAVE_ICON.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.UPDATE_USER_LIST.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.USED_CLIENT_LIST.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TWEET_RANK.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.USER_RANKING_MENU.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.CHANGE_ACCOUNT.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SHORTEN_URL.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TL_SAVE_FOLDER.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TWEET_SORT_FOLDER.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.ADD_CONDITION_WORD.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.CONDITION_WORD_LIST.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.INDEX_USER_FOLDER.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.LOCAL_TREND_LIST.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.MULTI_TIMELINE.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FRIEND_CONVERSATIONS.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.LOAD_STORE_USER_LIST.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FILTERD_MENTION_LIST.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.PUBLIC_HAMOOOOOON.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.CREATE_LIST.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.PUBLIC_TIMELINE.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SAVED_SEARCH_LIST.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.ACCOUNT_HOME.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// HAMOOOOOON_FINISH gets 39. Like every entry, it is guarded by its own try.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.HAMOOOOOON_FINISH.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.GET_IMAGE_TWEET.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FB_ME_FRIENDS.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.BLUELINE.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TRENDLISTDISP.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SETTING_WEB.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.RELOADRELATION.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.EDITPROFILE.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.OPENTUMBLRURL.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.WEBVIEWCACHE.ordinal()] = 48;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FB_ME_LIKES.ordinal()] = 49;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TUMBLR_HOME.ordinal()] = 50;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TUMBLR_USER_FOLLOWING.ordinal()] = 51;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FB_HOME.ordinal()] = 52;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.INSTAGRAM_HOME.ordinal()] = 53;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.INSTAGRAM_FOLLOW_MANAGER.ordinal()] = 54;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FB_MY_ALBUM.ordinal()] = 55;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.SUGGESTION_USER.ordinal()] = 56;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.NOW_PLACE_TWEET.ordinal()] = 57;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.YOMOOOOOON.ordinal()] = 58;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.APPNET_ACCOUNT.ordinal()] = 59;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.FEEDLY_ACCOUNT.ordinal()] = 60;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TWITTER_DIRECTMAIL_ALL.ordinal()] = 61;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.TIMELINE_SEEKBAR.ordinal()] = 62;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.GOOGLEPLUS_ACCOUNT.ordinal()] = 63;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// The last TimelineMenuItem entry, 64. Any constant of that enum not listed reads 0.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[TimelineMenuItem.EVERNOTE_NOTEBOOK.ordinal()] = 64;
		} catch (NoSuchFieldError ex) {
			;
		}

		// Sized by UserSortKey.values(). Its six constants use mixed-case names, which are
		// referenced exactly as written.
		$SwitchMap$jp$velvitia$hamoooooon$UserSortKey = new int[UserSortKey.values().length];

		try {
			// CreatedAt takes 1, and the sort keys follow as 2 to 6 in the order below.
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.CreatedAt.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.StatusCount.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Favorites.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Followers.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Friends.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// Listed gets 6, the last UserSortKey label.
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Listed.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		// The final table, sized by the loaded TimelineAction and filled with 21 labels. Once its
		// last try block finishes, the static block ends and class initialization is complete.
		$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction = new int[TimelineAction.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.MyProfile.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Update.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Favstar.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.MyListMenu.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.COMMANDLINE.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.RETURNTOHOME.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.STARTTRENDLIST.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.STARTMASHROOMAPP.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.FLINGOPENSTATUSBAR.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.ACTIVITY_CLOSE.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// MoveTopUpdate, MoveDown and MoveTop get 11, 12 and 13. They are separate constants,
			// each with its own slot and label.
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.MoveTopUpdate.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.MoveDown.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.MoveTop.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.TUMBLRDASHBOARD.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.KEYBOARDPOPUP.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// Launcher2 gets 16, before Launcher gets 17. Labels follow this block's order, not
			// the names or the enum's ordinals.
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Launcher2.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Launcher.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// TimelineAction.None gets a real label, 18, not 0. A switch on this table can
			// therefore tell None apart from an unlisted constant or one that raised
			// NoSuchFieldError, both of which read 0.
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.None.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Mention.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Dm.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// Bookmark gets 21, the last label in the class. A NoSuchFieldError here still leaves
			// every earlier entry in place, and class initialization completes normally.
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[TimelineAction.Bookmark.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}
	}
}
