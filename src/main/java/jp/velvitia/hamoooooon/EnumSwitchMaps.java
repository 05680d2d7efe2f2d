package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.menu.MainMenuAction;
import jp.velvitia.hamoooooon.menu.PostMenuAction;
import jp.velvitia.hamoooooon.menu.TweetMenuAction;
import twitter4j.media.MediaProvider;

/**
 * Holds one lookup table per enum type. Each table is indexed by a constant's ordinal() and holds
 * a small positive label for that constant. All tables are filled once, during class
 * initialization, and nothing in this class writes to them afterwards. A label of 0 is the int
 * array default and means that constant was not given a label here.
 */
class EnumSwitchMaps {
	/**
	 * The size comes from values().length, so every ordinal of the enum as loaded at run time is a
	 * valid index, even if constants were added, removed or reordered after these labels were
	 * written. This initializer runs before the static block, because field initializers and
	 * static blocks execute in textual order.
	 */
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction = new int[TweetMenuAction.values().length];
	/**
	 * This and the fields below are blank finals. The static block must assign each exactly once,
	 * before that table's entries are set; a second assignment would not compile.
	 */
	static final int[] $SwitchMap$twitter4j$media$MediaProvider;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$ProfileViewType;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$UserSortKey;
	static final int[] $SwitchMap$jp$velvitia$hamoooooon$ShortcutAction;

	static {
		// Each entry gets its own try, so a missing constant skips only that entry. If
		// TweetMenuAction, as loaded, has no HASHTAG_JUMP, resolving the field throws
		// NoSuchFieldError. The catch drops it, the slot stays 0, and the remaining entries are
		// still filled.
		try {
			// Within one table the labels run 1, 2, 3 and so on in the order written, each
			// distinct and nonzero. A label therefore identifies exactly one constant and cannot
			// be mistaken for the default 0. For example, if HASHTAG_JUMP had ordinal 12, this
			// sets table[12] = 1, while a constant listed nowhere below still reads 0.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.HASHTAG_JUMP.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			// The empty statement leaves the slot at 0. Swallowing the error here keeps one absent
			// constant from failing the whole class initialization, which would take every table
			// down with it.
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.FOLLOW_OTHER_ACCOUNT.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.ADD_FIXED_PHRASE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.COPY_USER_DATA.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.DELETE_FROM_LIST.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.LISTADD.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.EVERNOTE_NOTE_MOVE.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.EVERNOTE_NOTE_COPY.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.EVERNOTE_ADD_TAG.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.LISTADD_OTHER.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.MENTION_USER.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.OUTERSITE.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEETEDUSER_PROFILE.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.QUOTE_WITH_REPLYID.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SWITCH_UNDER_TWEET_BUTTON.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.MUTEUSER.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SAVE_FOLDER.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.GEOJUMP.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEETEDUSER.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.TWEETCOPY.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SIM_IMAGE_SEARCH.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SEND_POCKET.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.URL_AFTER_READING.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.ANALYZE_TWITTER_USER.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.ARROUND_TWEET_LIST.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REMOVE_FEED.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SHARE_TEXT_SLOT.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SHARE.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.MESSAGE_DELETE.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEET_AND_FAVORITE.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REFERS_TO_THIS_TWEET.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SEND_EVERNOTE_SELECT_NOTE.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SEND_EVERNOTE.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEET_AND_COMMENT.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SEND_EVERNOTE_WITHMEMO.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.COPY_TWEET_PERM_LINK.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.GOOGLE_TRANSLATE.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.TOFU_BUSTER.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.WEB_LINK.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.VIA_URL_JUMP.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEET_OTHER_ACCOUNT.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.TWEET_TO_SPEAK.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REPLY_NO_ATID.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.SHARE_TO_FACEBOOK.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.AMAZON_POCHI.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.OPEN_TWEET_BY_OTHER_APP.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.UNFAVORITE_OTHER_ACCOUNT.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.FAVORITE_OTHER_ACCOUNT.ordinal()] = 48;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.RETWEET.ordinal()] = 49;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.NOMAT_QT.ordinal()] = 50;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.QT.ordinal()] = 51;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.MULTIREPLY.ordinal()] = 52;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REPLY.ordinal()] = 53;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.FAVORITE.ordinal()] = 54;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REPLYTWEET.ordinal()] = 55;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.FAVSTAR_BEST_TWEET.ordinal()] = 56;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.FAVSTAR_RECENT_TWEET.ordinal()] = 57;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.USER_COLOR_SETTING.ordinal()] = 58;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.QUOTE_PERMLINK.ordinal()] = 59;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.TWEETDETAIL.ordinal()] = 60;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.PERMLINK_QUOTE.ordinal()] = 61;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.START_MULTIMODE.ordinal()] = 62;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.TITLE_UPDATE.ordinal()] = 63;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.EVERNOTE_WEB_SHARE.ordinal()] = 64;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.EVERNOTE_REMOVE_TAG.ordinal()] = 65;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.URL_JUMP.ordinal()] = 66;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.MUTE_CLIENT.ordinal()] = 67;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.STORE_USER.ordinal()] = 68;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.ADD_BOOKMARK.ordinal()] = 69;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.USER_PROFILE_MENU.ordinal()] = 70;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REPLY_MESSAGE_LIST.ordinal()] = 71;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.REWRITE_USER_IMAGE.ordinal()] = 72;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// 73 is the highest TweetMenuAction label. A constant added to this table takes 74,
			// since reusing a number would give two constants the same label.
			$SwitchMap$jp$velvitia$hamoooooon$menu$TweetMenuAction[TweetMenuAction.INSTAGRAM_COMMAND.ordinal()] = 73;
		} catch (NoSuchFieldError ex) {
			;
		}

		// MediaProvider comes from twitter4j, so its set of constants is fixed by that library
		// rather than by this package. TWITPIC, the only labeled one, is absent from 4.0.6, so every
		// provider reads 0.
		$SwitchMap$twitter4j$media$MediaProvider = new int[MediaProvider.values().length];

		// PostMenuAction labels run 1 to 47, and the next free label is 48.
		$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction = new int[PostMenuAction.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.HOME_SLOT.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.INPUT_DELETE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_MULTIPOST.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.POST_IMAGE.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SET_LOCATION.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SELECT_INPUT_TEMPLATE.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.INPUT_SAVE.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MAKE_HEADER_FOOTER.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SHARE_TEXT.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SHORTEN_URL.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.POPUP.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.FIXED_PHRASE.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_GOOGLE_SEARCH.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MAKE_POST_TEMPLATE.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.POST_TAGLIST.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.DAYS_LEFT_UNTIL.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.IMAKOKO.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// PostMenuAction entries are independent of the TweetMenuAction table above. A label
			// here is compared only with other labels in this same table.
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.INSERT_REPLY_USER.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.START_MASHROOM.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MAKE_QUOTE_CUSTOM.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SELECT_POST_TEMPLATE.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.POST_TWTMORE.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_TEXT_COPY.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.DRAFT.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.NON_HEADER_POST.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.GOOGLE_IF_DIALOG.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.GOOGLE_IF_EDITTEXT.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.CLLAUNCHER.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.AFTER_POST_SETTING.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.ENTER_POST_SETTING.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.CHANGE_POST_IMAGE.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_TWEET_SEARCH.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_TL_SEARCH.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EDIT_TRANSLATE.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.QUOTE_APP_LINK.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.QUOTE_BUILD.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MULTI_POST_USERS.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.TWEET_MARKER.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MENTION_COMPLETE.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.EVERNOTE_TAG.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.TWITTER_LIST.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.MAKE_HOME_SLOT.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.SNAPSHOT_EVER.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.NPASTE.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.RECOGNIZE_SPEECH.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.BETWEENT_THE_WORD.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$PostMenuAction[PostMenuAction.INSERT_BR_EDIT.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		// FacebookMenuItem lives in this package, so it needs no import. Its labels run 1 to 12.
		$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem = new int[FacebookMenuItem.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.LOCATION.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.ADDBOOKMARK.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.NOTIFICATION_LIST.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.UPLOADEDVIDEOS.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.UPLOADEDPHOTOS.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.ALLACTIVITY.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.FRIENDS.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// FacebookMenuItem.DETAIL gets 8 here, while ProfileViewType.DETAIL gets 4 below.
			// Equal constant names in different enums share nothing, and their labels are
			// unrelated.
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.DETAIL.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.FEED.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.ALBUM.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.WEB.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$FacebookMenuItem[FacebookMenuItem.LIKES.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		// ProfileViewType labels run 1 to 5. FEED and DETAIL also exist in FacebookMenuItem, but
		// each table is indexed only by its own enum's ordinals.
		$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType = new int[ProfileViewType.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[ProfileViewType.MYLIKED.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[ProfileViewType.FOLLOWS.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[ProfileViewType.FOLLOWERS.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[ProfileViewType.DETAIL.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ProfileViewType[ProfileViewType.FEED.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		// MainMenuAction labels run 1 to 64, and the next free label is 65.
		$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction = new int[MainMenuAction.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.OUTER_WEBSITE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SEARCH_MENU.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			// MainMenuAction.POST_IMAGE is 3 here, while PostMenuAction.POST_IMAGE is 4 above.
			// Likewise SHORTEN_URL is 23 here and 10 above. Each label is only meaningful against
			// its own table.
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.POST_IMAGE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.MYPAGE.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SETTING.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.BOOKMARK.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SAVE_FOLLOWER.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SAVE_FRIEND.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.MAKE_HEADER_TITLE.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.RECENT_HASH_MAKE.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.HASH_TAG_INSERT.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TL_SNAPSHOT_EN.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SHARE_TL.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.ONE_WAY_LOVE.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.KATAOMOWARE.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.LOVELOVE.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.VIEW_SAVE_ICON.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.UPDATE_USER_LIST.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.USED_CLIENT_LIST.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TWEET_RANK.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.USER_RANKING_MENU.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.CHANGE_ACCOUNT.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SHORTEN_URL.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TL_SAVE_FOLDER.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TWEET_SORT_FOLDER.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.ADD_CONDITION_WORD.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.CONDITION_WORD_LIST.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.INDEX_USER_FOLDER.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.LOCAL_TREND_LIST.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.MULTI_TIMELINE.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FRIEND_CONVERSATIONS.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.LOAD_STORE_USER_LIST.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FILTERD_MENTION_LIST.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.PUBLIC_HAMOOOOOON.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.CREATE_LIST.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.PUBLIC_TIMELINE.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SAVED_SEARCH_LIST.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.ACCOUNT_HOME.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.HAMOOOOOON_FINISH.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.GET_IMAGE_TWEET.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FB_ME_FRIENDS.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.BLUELINE.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TRENDLISTDISP.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SETTING_WEB.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.RELOADRELATION.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.EDITPROFILE.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.OPENTUMBLRURL.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.WEBVIEWCACHE.ordinal()] = 48;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FB_ME_LIKES.ordinal()] = 49;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TUMBLR_HOME.ordinal()] = 50;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TUMBLR_USER_FOLLOWING.ordinal()] = 51;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FB_HOME.ordinal()] = 52;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.INSTAGRAM_HOME.ordinal()] = 53;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.INSTAGRAM_FOLLOW_MANAGER.ordinal()] = 54;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FB_MY_ALBUM.ordinal()] = 55;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.SUGGESTION_USER.ordinal()] = 56;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.NOW_PLACE_TWEET.ordinal()] = 57;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.YOMOOOOOON.ordinal()] = 58;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.APPNET_ACCOUNT.ordinal()] = 59;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.FEEDLY_ACCOUNT.ordinal()] = 60;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TWITTER_DIRECTMAIL_ALL.ordinal()] = 61;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.TIMELINE_SEEKBAR.ordinal()] = 62;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.GOOGLEPLUS_ACCOUNT.ordinal()] = 63;
		} catch (NoSuchFieldError ex) {
			;
		}

		// 64 is the highest MainMenuAction label; adding an entry without a new number would
		// collide with an existing one.
		try {
			$SwitchMap$jp$velvitia$hamoooooon$menu$MainMenuAction[MainMenuAction.EVERNOTE_NOTEBOOK.ordinal()] = 64;
		} catch (NoSuchFieldError ex) {
			;
		}

		// UserSortKey has six labeled keys, 1 to 6. Any key not listed reads 0.
		$SwitchMap$jp$velvitia$hamoooooon$UserSortKey = new int[UserSortKey.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.CreatedTime.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Status.ordinal()] = 2;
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
			$SwitchMap$jp$velvitia$hamoooooon$UserSortKey[UserSortKey.Listed.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		// ShortcutAction labels run 1 to 21.
		$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction = new int[ShortcutAction.values().length];

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.MyProfile.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Update.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Favstar.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.MyListMenu.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.COMMANDLINE.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.RETURNTOHOME.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.STARTTRENDLIST.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.STARTMASHROOMAPP.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.FLINGOPENSTATUSBAR.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.ACTIVITY_CLOSE.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.MoveTopUpdate.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.MoveDown.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.MoveTop.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.TUMBLRDASHBOARD.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.KEYBOARDPOPUP.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Launcher2.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Launcher.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
			;
		}

		// None is an ordinary constant in this table and gets label 18, not 0. The value 0 still
		// marks only constants absent from the list, so it cannot stand for None.
		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.None.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Mention.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Dm.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
			;
		}

		// 21 is the highest ShortcutAction label, and the next free label is 22.
		try {
			$SwitchMap$jp$velvitia$hamoooooon$ShortcutAction[ShortcutAction.Bookmark.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
			;
		}
	}
}
