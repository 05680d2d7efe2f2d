/*
 * Declares every application setting and reads, writes, exports and imports its value. Values live
 * either in one application-wide file named "hamtter", used by the no-argument getters and
 * setIntValue, or in a per-account store that AppHelper returns. Most readers that find a key
 * missing write its default back before returning, so the first read also seeds the store. Notice
 * settings become bit flags, the upload setting becomes a MediaProvider, and search histories
 * become &-joined URI-encoded lists. exportValue and importValue share one record layout: constant
 * name, value type name, then a boolean or a UTF string.
 */
package jp.velvitia.hamoooooon;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twitter4j.media.MediaProvider;

/**
 * Each constant ties a stored key name to a value type and a default. The constant name and the
 * stored key can differ (FLAG_KEEP_SCREEN is stored as "flag_keep_screen"), so changing the key
 * string orphans values already saved. The accessors that take a Context or an account number
 * work on that account's preferences, where integer and long values are also stored as strings
 * and parsed on read. The getters cast defaultValue to the type they
 * expect, so a constant must be read only through the getters matching its default.
 */
public enum PreferenceKey implements PreferenceItem {
    /**
     * Integer default -1 with enabled set to false. readInt on the shared file returns -1 both for
     * this default and for a failed read, so the two cannot be told apart.
     */
    DefaultUserNumber("DefaultUserNumber", PreferenceValueType.TYPE_INTEGER, -1, false), // ユーザ番号
    /**
     * A boolean with an explicit enabled flag uses the Object-and-boolean constructor. Here both
     * the default and enabled are true.
     */
    BackgroundStart("BackgroundStart", PreferenceValueType.TYPE_BOOLEAN, true, true), // バックグラウンド起動？
    /**
     * Numeric settings such as this one are TYPE_STRING with a decimal default, so getString hands
     * back the text "10", not a number.
     */
    TweetUnreadMin("TweetUnreadMin", PreferenceValueType.TYPE_STRING, "10", true), // 未読の閾値
    InitPurchase("InitPurchase", PreferenceValueType.TYPE_BOOLEAN, false, false), // 購入済み？
    FLAG_KEEP_SCREEN("flag_keep_screen", PreferenceValueType.TYPE_BOOLEAN, false, true), // スクリーンオン
    DefaultBrowser("DefaultBrowser", PreferenceValueType.TYPE_STRING, "", false), // ブラウザ
    ExclusionHostName("ExclusionHostName", PreferenceValueType.TYPE_STRING, "", true), // 除外ホスト
    StreamShutdownTimer("StreamShutdownTimer", PreferenceValueType.TYPE_STRING, "0", true), // ストリームタイムアウト
    EnterPost("EnterPost", PreferenceValueType.TYPE_BOOLEAN, false, true), // エンタで入力
    TumblrToken("TumblrToken", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザトークン
    TumblrSecret("TumblrSecret", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザシークレット
    TumblrMyUserInfo("TumblrMyUserInfo", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザ情報
    FacebookMyId("FacebookMyId", PreferenceValueType.TYPE_STRING, "", false), // FacebookメインユーザID
    PostImageQuolity("PostImageQuolity", PreferenceValueType.TYPE_STRING, "COMPRESS1", false), // 画像品質
    InstagramTimelineImageSize("InstagramTimelineImageSize", PreferenceValueType.TYPE_STRING, "MID", true), // インスタグラムの画像サイズ
    TumblrTimelineImageSize("TumblrTimelineImageSize", PreferenceValueType.TYPE_STRING, "BIG", true), // Tumblrの画像サイズ
    LauncherLines("LauncherLines", PreferenceValueType.TYPE_STRING, "5", true), // ランチャ―行数
    NotificationLauncher("NotificationLauncher", PreferenceValueType.TYPE_BOOLEAN, false, true), // 通知バーランチャー
    PostLauncher("PostLauncher", PreferenceValueType.TYPE_BOOLEAN, false, true), // 画像送信
    CheckFollowRequest("CheckFollowRequest", PreferenceValueType.TYPE_BOOLEAN, true, true), // フォローリクエストのチェック？
    NoticeListRealTime("NoticeListRealTime", PreferenceValueType.TYPE_BOOLEAN, false, true), // 通知一覧をリアルタイムで更新
    NotificationCommandLine("NotificationCommandLine", PreferenceValueType.TYPE_BOOLEAN, false, true), // コマンドライン
    SendEvernoteTag("SendEvernoteTag", PreferenceValueType.TYPE_STRING, "", false), // Evernote用のデフォルトタグ
    SendEvernotePostAccount("SendEvernotePostAccount", PreferenceValueType.TYPE_STRING, "", false), // Evernote投稿アカウント
    EvernotePreferenceNameList("EvernotePreferenceNameList", PreferenceValueType.TYPE_STRING, "", false), // Evernote投稿プレファレンス名リスト
    OuterFontFileName("OuterFontFileName", PreferenceValueType.TYPE_STRING, "", false), // Fontファイル名
    MentionAutoComplete("MentionAutoComplete", PreferenceValueType.TYPE_BOOLEAN, false, true), // アットマーク単独で使う？
    AppNetExploreStreamsJson("AppNetExploreStreamsJson", PreferenceValueType.TYPE_STRING, "", false), // アプリネットエクスプローラのStreams json
    MentionNoHeader("MentionNoHeader", PreferenceValueType.TYPE_BOOLEAN, false, true), // リプライアットマーク使わない？
    CurrentAppNetAccountId("CurrentAppNetAccountId", PreferenceValueType.TYPE_STRING, "", false), // AppNet投稿アカウントID
    NotificationHamoooooon("NotificationHamoooooon", PreferenceValueType.TYPE_BOOLEAN, false, true), // ホームアイコン
    FacebookMeJson("FacebookMeJson", PreferenceValueType.TYPE_STRING, "", false), // メインFacebookアカウントのmejson
    OpenUrlCreateChooser("OpenUrlCreateChooser", PreferenceValueType.TYPE_BOOLEAN, true, true), // ブラウザ選択
    DefaultCompoBrowser("DefaultCompoBrowser", PreferenceValueType.TYPE_STRING, "", false),
    InvisibleNoCheck("InvisibleNoCheck", PreferenceValueType.TYPE_BOOLEAN, true, true), // タブ非表示時にのぞかない
    LauncherNumColumns("LauncherNumColumns", PreferenceValueType.TYPE_STRING, "3", true), // カラム数
    HasamAtEnds("HasamAtEnds", PreferenceValueType.TYPE_BOOLEAN, false, true), // /で投稿
    QuoteCustomText("QuoteCustomText", PreferenceValueType.TYPE_STRING, "[CURSOR] RT @[ID]: [BODY]", true), // 引用テンプレ
    PostImageQuolity2("PostImageQuolity2", PreferenceValueType.TYPE_STRING, "ORIGINAL", true), // 画像品質
    BlueLine("BlueLine", PreferenceValueType.TYPE_BOOLEAN, false, true), // ランチャーのボタンが青い罫線
    FlingDistance("FlingDistance", PreferenceValueType.TYPE_STRING, "NORMAL", true), // フリックによるメニュー起動の距離
    SaveInlineEvernote("SaveInlineEvernote", PreferenceValueType.TYPE_BOOLEAN, false, true), // 画像送信を！にしない
    DmReverse("DmReverse", PreferenceValueType.TYPE_BOOLEAN, true, true), // DM逆順表示
    TrendRocation("TrendRocation", PreferenceValueType.TYPE_STRING, "", true), // トレンドの場所
    CommentRetweetCustomText("CommentRetweetCustomText", PreferenceValueType.TYPE_STRING, "[CURSOR] >RT", true), // コメントリツイートのテンプレ
    POSTTEMPLATEHISTORY("POSTTEMPLATEHISTORY", PreferenceValueType.TYPE_STRING, "", true), // 投稿テンプレートの履歴
    /**
     * Twelve numbered slots share the default "NONE" and differ only in their key.
     */
    NOTIFYACTION1("NOTIFYACTION1", PreferenceValueType.TYPE_STRING, "NONE", true), // 通知アイコンの区分けの値
    NOTIFYACTION2("NOTIFYACTION2", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION3("NOTIFYACTION3", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION4("NOTIFYACTION4", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION5("NOTIFYACTION5", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION6("NOTIFYACTION6", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION7("NOTIFYACTION7", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION8("NOTIFYACTION8", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION9("NOTIFYACTION9", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION10("NOTIFYACTION10", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION11("NOTIFYACTION11", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION12("NOTIFYACTION12", PreferenceValueType.TYPE_STRING, "NONE", true),
    NotificationBatteryMeter("NotificationBatteryMeter", PreferenceValueType.TYPE_BOOLEAN, false, true), // バッテリーメーター通知
    NotificationCpuChcker("NotificationCpuChcker", PreferenceValueType.TYPE_BOOLEAN, false, true), // CPUチェッカー
    DisplayMyRetweet("DisplayMyRetweet", PreferenceValueType.TYPE_BOOLEAN, false, true), // 自分のリツイートを再表示
    PostImageQuolityTwitter("PostImageQuolityTwitter", PreferenceValueType.TYPE_STRING, "COMPRESS1", true), // ツイッターの画像品質
    SetRequestedOrientation("SetRequestedOrientation", PreferenceValueType.TYPE_STRING, "DEFAULT", true), // スクリーンオリエンテーション


	/**
	 * The Boolean-and-int constructor stores the int as arrayResId. This is the only constant that
	 * passes a resource id there; every other caller of that constructor passes 0.
	 */
	STREAMING_TWEET("streaming_tweet",PreferenceValueType.TYPE_BOOLEAN,true,R.array.streaming_tweet_value),
	MUTE_USER_SWITCH("muteUserSwitch",PreferenceValueType.TYPE_BOOLEAN,true,0),
	UNDISPLAY_RETWEET("undisplayRetweet",PreferenceValueType.TYPE_BOOLEAN,false,0),
	/**
	 * TYPE_NOTICE values are strings that getNoticeFlags maps to bits. The default "NoticeOnly"
	 * gives SINGLE_MODE | LIST_STATUS_MODE.
	 */
	STREAMING_DM_NOTICE("streaming_dm",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),
	STREAMING_FAV_NOTICE("streaming_fav",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),
	/**
	 * The empty default matches none of the notice strings, so getNoticeFlags returns NO_MODE for
	 * this setting until another value is stored.
	 */
	STREAMING_UNFAV_NOTICE("streaming_unfav",PreferenceValueType.TYPE_NOTICE,""),
	STREAMING_MENTION_NOTICE("streaming_mention",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),
	STREAMING_RETWEET_NOTICE("streaming_ret",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),
	STREAMING_FOLLOW_NOTICE("streaming_follow",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),
	INLINE_PICT_VIEW("inline_pict_view",PreferenceValueType.TYPE_BOOLEAN,true,0),
	RELOAD_AFTER_POST("reload_after_post",PreferenceValueType.TYPE_BOOLEAN,false,0),
	SEND_FOLLOWER_DM("send_follower_dm",PreferenceValueType.TYPE_BOOLEAN,true,0),
	/**
	 * The int 2000 autoboxes and goes through the Object-and-boolean constructor.
	 * getIntValue(Context) stores it per account as "2000", while readInt on the shared file
	 * stores it with putInt.
	 */
	TL_LIMIT_COUNT("tl_limit_count",PreferenceValueType.TYPE_INTEGER,2000,true),
	/**
	 * This is the only TYPE_MEDIAPROVIDER constant, so it is the only one getMediaProvider answers
	 * for. The default "TWITTER" gives MediaProvider.TWITTER.
	 */
	IMAGE_UPLOAD_PROVIDER("image_upload_provider_key", PreferenceValueType.TYPE_MEDIAPROVIDER,"TWITTER"),
	STREAMING_ALL_REPLY("streaming_all_reply",PreferenceValueType.TYPE_BOOLEAN,false,0),
	DISPLAY_TL_VIA("display_tl_via",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_REPLY("display_tl_reply",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_FAVORITE("display_tl_favorite",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_CONVERSION("display_tl_conversion",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_DELETE("display_tl_delete",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_RECENT("display_tl_recent",PreferenceValueType.TYPE_BOOLEAN,true,0),
	DISPLAY_TL_RTANDFAV("display_tl_rtandfav",PreferenceValueType.TYPE_BOOLEAN,false,0),

	/**
	 * TYPE_LONG defaults are the String "0", which getLongValue and readLong parse to 0. writeLong
	 * keeps later values as decimal strings as well.
	 */
	LAST_MENTION_DATE("last_mention_date",PreferenceValueType.TYPE_LONG,"0"),

	LAST_DM_DATE("last_dm_date",PreferenceValueType.TYPE_LONG,"0"),
	
	STREAM_SCROLL_FIX("stream_scroll_fix",PreferenceValueType.TYPE_BOOLEAN,false,0),

	NOTICE_ICON("notice_icon_key",PreferenceValueType.TYPE_STRING,"kunsei-niku"),

	DISPLAY_TL_RETWEET("display_tl_retweet", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	DISPLAY_TL_QUOTE("display_tl_quote", PreferenceValueType.TYPE_BOOLEAN, false, 0),
	
	TL_TEXT_SIZE("tl_text_size",PreferenceValueType.TYPE_STRING,"15"),

	/**
	 * Integer default 500. getIntValue(Context) returns 500 and stores "500" on the first read of
	 * an account.
	 */
	TL_MAX_COUNT("tl_max_count",PreferenceValueType.TYPE_INTEGER,500,true),

	DISPLAY_TL_DELETE_CONFIRM("display_tl_delete_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	DISPLAY_TL_FAVORITE_CONFIRM("display_tl_favorite_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	DISPLAY_TL_RETWEET_CONFIRM("display_tl_retweet_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	DISPLAY_TL_RTANDFAV_CONFIRM("display_tl_rtandfav_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	NG_TWEET_SAVE("ng_tweet_save",PreferenceValueType.TYPE_BOOLEAN,false,0),

	MUTE_USER_SAVE("mute_user_save",PreferenceValueType.TYPE_BOOLEAN,false,0),

	ALL_TWEET_SAVE("all_tweet_save",PreferenceValueType.TYPE_BOOLEAN,false,0),

	STREAMING_SWITCH("streaming_switch",PreferenceValueType.TYPE_BOOLEAN,true,0),

	NEXT_BUTTON_SETTING("next_button_setting", PreferenceValueType.TYPE_STRING,"SCROLL"),

	UNDER_LAYOUT_BUTTON_SIZE("under_layout_button_size",PreferenceValueType.TYPE_INTEGER,17,true),

	MAIN_EDIT_POSITION("main_input_position",PreferenceValueType.TYPE_STRING,"UNDER_RIGHT"),

	VIA_POSITION("via_position",PreferenceValueType.TYPE_STRING,"NEXT_DATE"),

	DELETE_POST_BUTTON("delete_post_button",PreferenceValueType.TYPE_BOOLEAN,false,0),

	VIA_ENCODE("via_encode",PreferenceValueType.TYPE_BOOLEAN,false,0),

	NAME_TYPE("name_type",PreferenceValueType.TYPE_STRING,"ID_NAME"),

	FOLLOWERS_CHANGE_NOTICE("followers_change_notice",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),

	NAME_TEXT_SIZE("name_text_size",PreferenceValueType.TYPE_STRING,"10"),

	NAME_CLICK_COMMAND("name_click_command", PreferenceValueType.TYPE_STRING,"MENU"),
	SOURCE_CLICK_COMMAND("source_click_command", PreferenceValueType.TYPE_STRING,"MENU"),
	DATE_CLICK_COMMAND("date_click_command", PreferenceValueType.TYPE_STRING,"PERMLINK"),

	TWEET_POST_CONFIRM("tweet_post_confirm", PreferenceValueType.TYPE_BOOLEAN,false,0),

	TL_RELOAD_KEY("tl_reload_key",PreferenceValueType.TYPE_STRING,"10"),

	RIGHT_FLING_COMMAND("right_fling_command",PreferenceValueType.TYPE_STRING,"LAUNCHER"),
	LEFT_FLING_COMMAND("left_fling_command",PreferenceValueType.TYPE_STRING,"LAUNCHER"),

	POST_BUTTON_COMMAND("post_button_command", PreferenceValueType.TYPE_STRING, "HIDDEN_EDIT"),
	POST_AREA_VISIBILITY("post_area_visibility", PreferenceValueType.TYPE_BOOLEAN, true, 0),

	TWEET_BUTTON_SWITCH("tweet_button_switch",PreferenceValueType.TYPE_BOOLEAN,true,0),

	/**
	 * Although it holds a time, this is TYPE_STRING. getLongValue returns 0 for it without
	 * reading, so it must be read as text.
	 */
	LAST_READ_TWEETTIME("last_read_tweettime",PreferenceValueType.TYPE_STRING,"0"),

	MEMORY_LAST_TWEET_POSITION("memory_last_tweet_position",PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	OLD_OS_SHUTDOWN("old_os_shutdown",PreferenceValueType.TYPE_BOOLEAN,false,0),

	LONGCLICK_LIST_ITEM("longclick_list_item",PreferenceValueType.TYPE_STRING,"MULTISELECT"),

	QUOTE_TYPE("quote_type", PreferenceValueType.TYPE_STRING,"QUOTE_TYPE_1"),

	COLOR_PAINT_LAYOUT("color_paint_layout",PreferenceValueType.TYPE_STRING,"BAR"),

	TL_STRING_SIZE("tl_string_size",PreferenceValueType.TYPE_STRING,"MIN_ICONBIG"),

	USERTEXTCOLOR("UserTextColor",PreferenceValueType.TYPE_STRING,"-1146838854"),

	REPLYTEXTCOLOR("ReplyTextColor",PreferenceValueType.TYPE_STRING,"-1156550401"),

	REPLY_TO_TOAST("reply_to_toast",PreferenceValueType.TYPE_BOOLEAN,false,0),

	BODY_LINE_SPACE("body_line_space",PreferenceValueType.TYPE_STRING,"WIDE"),

	WALLPAPER_MODE("wallpaper_mode",PreferenceValueType.TYPE_STRING,"TILE"),

	REPLY_ALREADY("reply_already",PreferenceValueType.TYPE_BOOLEAN,true,0),

	TL_TOP_MESSAGE_ID("tl_top_message_id", PreferenceValueType.TYPE_STRING, "0"),

	MUTE_USER_REPLY("mute_user_reply",PreferenceValueType.TYPE_BOOLEAN,true,0),

	TL_TOP_MESSAGE_DATE("tl_top_message_date", PreferenceValueType.TYPE_STRING, "0"),

	STARTUP_TIMELINE_POS_RESTORE("startup_timeline_pos_restore",PreferenceValueType.TYPE_BOOLEAN,true,0),

	EDIT_TEXT_SIZE("edit_text_size",PreferenceValueType.TYPE_STRING,"14"),

	TL_TOP_MESSAGE_POSY("tl_top_message_posy", PreferenceValueType.TYPE_STRING, "0"),

	RESUME_TIMELINE_POS_RESTORE("resume_timeline_pos_restore",PreferenceValueType.TYPE_BOOLEAN,true,0),

	ICON_BIT_SIZE("icon_bit_size", PreferenceValueType.TYPE_STRING, "HIGH"),

	DISPLAY_DATE_TYPE("display_date_type", PreferenceValueType.TYPE_STRING, "ABSOLUTE_RELATIVE"),

	MULTI_QUOTE_REMOVE("multi_quote_remove",PreferenceValueType.TYPE_STRING,"0"),

	MENTION_NOTIFY_INDIVIDUAL("mention_notify_individual",PreferenceValueType.TYPE_BOOLEAN,false,0),

	PROTECT_USER_FILTER("protect_user_filter", PreferenceValueType.TYPE_BOOLEAN,false,0),

	SAME_RETWEET_UNDISPLAY("same_retweet_undisplay", PreferenceValueType.TYPE_BOOLEAN,true,0),

	FOLLOW_NOTIFY_INDIVIDUAL("follow_notify_individual",PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	ENABLE_FAST_SCROLL("enable_fast_scroll",PreferenceValueType.TYPE_BOOLEAN,false,0),

	NAME_TEXT_COLOR("name_text_color", PreferenceValueType.TYPE_STRING,"DEFAULT"),
	UNDER_BUTTON_COLOR("under_button_color", PreferenceValueType.TYPE_STRING,"DEFAULT"),
	BODY_TEXT_COLOR("body_text_color", PreferenceValueType.TYPE_STRING,"DEFAULT"),

	POST_HEADER("post_header", PreferenceValueType.TYPE_STRING,""),
	POST_FOOTER("post_footer", PreferenceValueType.TYPE_STRING,""),

	REPLY_CONFIRM_DIALOG("reply_confirm_dialog", PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	MENU_REPLY_CONFIRM("menu_reply_confirm", PreferenceValueType.TYPE_BOOLEAN,false,0),

	/**
	 * The empty default means getHistory returns an empty list until addToHistory stores a first
	 * entry.
	 */
	SEARCH_TWEET_HISTORY("search_tweet_history", PreferenceValueType.TYPE_STRING,""),
	SEARCH_GOOGLE_HISTORY("search_google_history", PreferenceValueType.TYPE_STRING,""),
	SEARCH_TWILOG_HISTORY("search_twilog_history", PreferenceValueType.TYPE_STRING,""),
	SEARCH_USER_HISTORY("search_user_history", PreferenceValueType.TYPE_STRING,""),
	SEARCH_TL_HISTORY("search_tl_history", PreferenceValueType.TYPE_STRING,""),
	SEARCH_INPUTID_HISTORY("search_inputid_history", PreferenceValueType.TYPE_STRING,""),

	FIXED_PHRASE("fixed_phrase", PreferenceValueType.TYPE_STRING,""),

	VOLUME_UP_COMMAND("volume_up_command", PreferenceValueType.TYPE_STRING,"DEFAULT"),
	VOLUME_DOWN_COMMAND("volume_down_command", PreferenceValueType.TYPE_STRING,"DEFAULT"),

	DISPLAY_TL_PROFILE("display_tl_profile", PreferenceValueType.TYPE_BOOLEAN,false,0),

	ICON_CLICK_COMMAND("icon_click_command", PreferenceValueType.TYPE_STRING, "LINKLIST"),

	ICON_LONGCLICK_COMMAND("icon_longclick_command", PreferenceValueType.TYPE_STRING, "DETAIL"),
	
	CHECK_MENTION_MIN("check_mention_min",PreferenceValueType.TYPE_STRING,"0"),
	LAST_CHECK_MENTION("last_check_mention",PreferenceValueType.TYPE_LONG,"0"),
	CHECK_MENTION_NOTICE("check_mention_notice",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),

	UNREAD_HIGHLIGHT("unread_highlight", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	/**
	 * The default is already in encoded form with "&" separators, so getHistory splits and decodes
	 * it the same way as a stored history.
	 */
	POST_TEMPLATE_HISTORY("post_template_history",PreferenceValueType.TYPE_STRING,"%EF%BC%BC%5BBODY%5D%EF%BC%8F&%5BBODY%5D%20%EF%BD%B7%EF%BE%80%E2%94%81(%EF%BE%9F%E2%88%80%EF%BE%9F)%E2%94%81%E2%80%BC"),

	TL_LINK_DISPLAY("tl_link_display",PreferenceValueType.TYPE_BOOLEAN,true,0),
	
	RETWEETTEXTCOLOR("retweet_text_color",PreferenceValueType.TYPE_STRING,"DEFAULT"),
	
	RETWEET_MUTE_USER_FLAG("retweet_mute_user_flag",PreferenceValueType.TYPE_BOOLEAN,true,0),
	
	DISPLAY_TL_SHARE("display_tl_share",PreferenceValueType.TYPE_BOOLEAN,false,0),

	HOME_FINISH_CONFIRM("home_finish_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	SEARCH_RESULT_FINISH_CONFIRM("search_result_finish_confirm",PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	DISPLAY_TL_TOFU("display_tl_tofu",PreferenceValueType.TYPE_BOOLEAN,false,0),

	SEARCH_RPP("search_rpp", PreferenceValueType.TYPE_STRING,"100"),
	MENTION_PAGE_COUNT("mention_page_count", PreferenceValueType.TYPE_STRING,"100"),
	LIST_STATUS_COUNT("list_status_count", PreferenceValueType.TYPE_STRING,"100"),
	USER_STATUS_COUNT("user_status_count", PreferenceValueType.TYPE_STRING,"100"),
	TL_INIT_COUNT("tl_init_count",	PreferenceValueType.TYPE_STRING,	"100"),

	MENTION_MY_RETWEET("mention_my_retweet", PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	UPPER_BUTTON_DISPLAY("uppder_button_display",PreferenceValueType.TYPE_STRING,"ALWAYS_DISPLAY"),
	
	HELLOSAMPLE_RESTORE_INFO("hellosample_restore_info",PreferenceValueType.TYPE_STRING,""),

	TL_GET_NUMBER("tl_get_number", PreferenceValueType.TYPE_STRING,"50"),

	AFTER_POST_POPDOWN("after_post_popdown",PreferenceValueType.TYPE_BOOLEAN,true,0),

	THEME_KEY("theme_key", PreferenceValueType.TYPE_STRING, "BLACK"),

	DIVIDER_HEIGHT("divider_height", PreferenceValueType.TYPE_STRING,"3px"),

	NOCHECK_SHORTEN_TWEET("nocheck_shorten_tweet", PreferenceValueType.TYPE_BOOLEAN,false,0),

	LIST_PADDING_LEFT("list_padding_left", PreferenceValueType.TYPE_STRING,"5"),
			
	LIST_PADDING_RIGHT("list_padding_right", PreferenceValueType.TYPE_STRING,"5"),
	
	ICON_CACHE("icon_cache", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	CUSTOM_HOME_BUTTON("custom_home_button", PreferenceValueType.TYPE_STRING, "DM"),
	
	CUSTOM_HOME_FUNC1("custom_home_func1", PreferenceValueType.TYPE_STRING, "BUTTON_SETTING"),

	CUSTOM_HOME_TAG("custom_home_tag", PreferenceValueType.TYPE_STRING,"TAG"),
	
	MENU_RETWEET_CONFIRM("menu_retweet_confirm", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	MENU_RTFAV_CONFIRM("menu_rtfav_confirm", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	BITMAP_ICON_PIXEL("bitmap_icon_pixel", PreferenceValueType.TYPE_STRING, "0"),
	
	SW_RETWEETED_NUMBER("sw_retweeted_number", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	DATE_POSITION("date_position", PreferenceValueType.TYPE_STRING, "UPPER"),

	UNDER_RIGHT_FLING_COMMAND("under_right_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),

	UNDER_LEFT_FLING_COMMAND("under_left_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),
	
	CONFIRM_REPLY_MYSELF("confirm_reply_myself", PreferenceValueType.TYPE_BOOLEAN, true, 0),

	ONFOLLOW_TIMELINE("onfollow_timeline", PreferenceValueType.TYPE_BOOLEAN, false, 0),

	STARTUP_MUSIC_URI("startup_music_uri", PreferenceValueType.TYPE_STRING, ""),
	
	POST_SE_URL("post_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	FAVORITE_SE_URL("favorite_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	UNFAVORITE_SE_URL("unfavorite_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	MENTION_NOTICE_SE_URL("mention_notice_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	DM_NOTICE_SE_URL("dm_notice_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	FAV_NOTICE_SE_URL("fav_notice_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	RETWEET_NOTICE_SE_URL("retweet_notice_se_url", PreferenceValueType.TYPE_STRING, ""),

	NAME_POSITION("name_position", PreferenceValueType.TYPE_STRING, "UPPER"),

	TL_USER_DETAIL("tl_user_detail", PreferenceValueType.TYPE_BOOLEAN, false, 0),
	
	RETWEET_SE_URL("retweet_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	DELETE_SE_URL("delete_se_url", PreferenceValueType.TYPE_STRING, ""),

	UPPER_R_RIGHT_FLING_COMMAND("upper_r_right_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),
	UPPER_R_LEFT_FLING_COMMAND("upper_r_left_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),
	UNDER_R_RIGHT_FLING_COMMAND("under_r_right_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),
	UNDER_R_LEFT_FLING_COMMAND("under_r_left_fling_command", PreferenceValueType.TYPE_STRING, "NONE"),

	LAUNCHER_OPEN_SE_URL("launcher_open_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	FOLLOW_NOTICE_SE_URL("follow_notice_se_url", PreferenceValueType.TYPE_STRING, ""),
	
	MULTI_POST_USERS_MASK_REPLY("multi_post_users_mask_reply", PreferenceValueType.TYPE_BOOLEAN, true, 0),

	EDIT_MIN_LINES("edit_min_lines", PreferenceValueType.TYPE_STRING, "1"),

	AFTER_HOME_UPDATE_POSITION("after_home_update_position",PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	DM_TEXT_SIZE("dm_text_size", PreferenceValueType.TYPE_STRING, "16"),

	FAV_BUTTON_UNFAV_TEXT("fav_button_unfav_text", PreferenceValueType.TYPE_STRING, ""),
	FAV_BUTTON_FAV_TEXT("fav_button_fav_text", PreferenceValueType.TYPE_STRING, ""),
	DISPLAY_TL_WEB("display_tl_web", PreferenceValueType.TYPE_BOOLEAN, false, 0),
	CHANGE_USER_ICON_JSON("change_user_icon_json", PreferenceValueType.TYPE_STRING, ""),
	SECRET_MYUSER_NAME("secret_myuser_name", PreferenceValueType.TYPE_BOOLEAN, false, 0),

	DOUBLETAP_LIST_ITEM("doubletap_list_item", PreferenceValueType.TYPE_STRING, "DETAIL"),

	WALL_PAPER_ALPHA("wall_paper_alpha", PreferenceValueType.TYPE_STRING, "255"),

	ICON_DOUBLETAP_COMMAND("icon_doubletap_command", PreferenceValueType.TYPE_STRING, "DETAIL"),
	
	READ_FLAG_MAP_JSON("read_flag_map_json", PreferenceValueType.TYPE_STRING, ""),

	GROUP_LIST_JSON("group_list_json",PreferenceValueType.TYPE_STRING,""),

	UNDER_BUTTON_LIST_JSON("under_button_list_json",PreferenceValueType.TYPE_STRING,""),

	DISPLAY_MENU_FAVORITE_CONFIRM("display_menu_favorite_confirm",PreferenceValueType.TYPE_BOOLEAN,true,0),

	ICON_BIT_SIZE2("icon_bit_size2", PreferenceValueType.TYPE_STRING,"BIGGER"),
	
	POST_TAG_LIST("post_tag_list", PreferenceValueType.TYPE_STRING, ""),
	
	TTS_STREAM_TWEET_READING("tts_stream_tweet_reading", PreferenceValueType.TYPE_BOOLEAN, false, 0),

	TTS_STREAM_TWEET_READ_TEXT("tts_stream_tweet_read_text",PreferenceValueType.TYPE_STRING,"NAME_TWEET"),

	TTS_STREAM_TWEET_DIC_JSON("tts_stream_tweet_dic_json", PreferenceValueType.TYPE_STRING, ""),
	
	AUTO_RELOAD_COUNT("auto_reload_count", PreferenceValueType.TYPE_STRING,"100"),
	
	MENTIONS_MARK_AUTO("mentions_mark_auto",PreferenceValueType.TYPE_STRING,"NO_MARKING"),
	
	MENTIONS_RESTORE_AUTO("mentions_restore_auto",PreferenceValueType.TYPE_STRING,"NO_RESTORE"),
	
	TIMELINE_MARK_AUTO("timeline_mark_auto",PreferenceValueType.TYPE_STRING,"NO_MARKING"),
	
	TIMELINE_RESTORE_AUTO("timeline_restore_auto",PreferenceValueType.TYPE_STRING,"NO_RESTORE"),
	
	USERLIST_MARK_AUTO("userlist_mark_auto",PreferenceValueType.TYPE_STRING,"NO_MARKING"),
	
	USERLIST_RESTORE_AUTO("userlist_restore_auto",PreferenceValueType.TYPE_STRING,"NO_RESTORE"),
	
	MULTI_POST_USERS_STR("multi_post_users_str", PreferenceValueType.TYPE_STRING, ""),

	MULTI_TIMELINE_ID_STR("multi_timeline_id_str", PreferenceValueType.TYPE_STRING, ""),

	MULTI_LAST_POST_ID_STR("multi_last_post_id_str", PreferenceValueType.TYPE_STRING, ""),

	FRIENDS_CHANGE_NOTICE("friends_change_notice",PreferenceValueType.TYPE_NOTICE,"NoticeOnly"),

	LAST_CHECK_FRIENDS("last_check_friends",PreferenceValueType.TYPE_LONG,"0"),

	LAST_CHECK_FOLLOW("last_check_follow",PreferenceValueType.TYPE_LONG,"0"),

	MENU_OPEN_SE_URL("menu_open_se_url", PreferenceValueType.TYPE_STRING, ""),

	ONECLICK_LIST_ITEM("oneclick_list_item",PreferenceValueType.TYPE_STRING,"CONTEXTMENU"),

	INLINE_PICT_SIZE("inline_pict_size", PreferenceValueType.TYPE_BOOLEAN,false,0),

	TWITTER_FAVORITE_COUNT_DISPLAY("twitter_favorite_count_display", PreferenceValueType.TYPE_BOOLEAN,true,0),

	IMAGETWEET_PICT_SIZE("imagetweet_pict_size", PreferenceValueType.TYPE_BOOLEAN,true,0),
	
	/**
	 * The constant name and the stored key differ here. Export and import identify the setting by
	 * the name DISPLAY_MENU_REMOVE_CONFIRM, while storage uses "display_menu_delete_confirm".
	 */
	DISPLAY_MENU_REMOVE_CONFIRM("display_menu_delete_confirm",PreferenceValueType.TYPE_BOOLEAN,false,0),

	MENTION_RELOAD_KEY("mention_reload_key", PreferenceValueType.TYPE_STRING, "10"),
	
	WALL_PAPER_LIST("wall_paper_list", PreferenceValueType.TYPE_STRING, ""),
	
	LAUNCHER_PAPER_LIST("launcher_paper_list", PreferenceValueType.TYPE_STRING, ""),

	DISP_RETWEETED_MYTWEET("disp_retweeted_mytweet", PreferenceValueType.TYPE_BOOLEAN, true, 0),
	
	NPASTE_HISTORY("npaste_history", PreferenceValueType.TYPE_STRING, ""),

	ONFAVORITE_TIMELINE("onfavorite_timeline", PreferenceValueType.TYPE_BOOLEAN, false, 0),
	
	MENU_TEXT_SIZE("menu_text_size", PreferenceValueType.TYPE_STRING, "0"),

	CUSTOM_FUNC_CENTER("custom_func_center",PreferenceValueType.TYPE_STRING,""),
	CUSTOM_FUNC_RIGHT("custom_func_right",PreferenceValueType.TYPE_STRING,""),
	CUSTOM_FUNC_LEFT("custom_func_left",PreferenceValueType.TYPE_STRING,""),
	VALID_FUNC_CENTER("valid_func_center",PreferenceValueType.TYPE_BOOLEAN,false,0),
	VALID_FUNC_RIGHT("valid_func_right",PreferenceValueType.TYPE_BOOLEAN,false,0),
	VALID_FUNC_LEFT("valid_func_left",PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	LONGCLICK_INLINE_IMAGE("longclick_inline_image",PreferenceValueType.TYPE_STRING, "IMAGEVIEWER"),
	DOUBLETAP_INLINE_IMAGE("doubletap_inline_image",PreferenceValueType.TYPE_STRING, "IMAGESAVE"),

	DISPLAY_TL_ANALYZE("display_tl_analyze",PreferenceValueType.TYPE_BOOLEAN,false,0),
	DISPLAY_TL_EVERNOTE("display_tl_evernote",PreferenceValueType.TYPE_BOOLEAN,false,0),

	CUSTOM_FUNC_UNDER_RIGHT("custom_func_under_right",PreferenceValueType.TYPE_STRING,""),
	VALID_FUNC_UNDER_RIGHT("valid_func_under_right",PreferenceValueType.TYPE_BOOLEAN,false,0),
	CUSTOM_FUNC_UNDER_LEFT("custom_func_under_left",PreferenceValueType.TYPE_STRING,""),
	VALID_FUNC_UNDER_LEFT("valid_func_under_left",PreferenceValueType.TYPE_BOOLEAN,false,0),
	CUSTOM_FUNC_UNDER_CENTER("custom_func_under_center",PreferenceValueType.TYPE_STRING,""),
	VALID_FUNC_UNDER_CENTER("valid_func_under_center",PreferenceValueType.TYPE_BOOLEAN,false,0),

	DISPLAY_TL_POCKET("display_tl_pocket",PreferenceValueType.TYPE_BOOLEAN,false,0),

	NAME_CLICK_VALID("name_click_valid",PreferenceValueType.TYPE_BOOLEAN, false, 0),

	DISPLAY_TL_SHARE_SLOT("display_tl_share_slot",PreferenceValueType.TYPE_BOOLEAN,false,0),

	DATE_TEXT_COLOR("date_text_color", PreferenceValueType.TYPE_STRING,"DEFAULT"),
	VIA_TEXT_COLOR("via_text_color", PreferenceValueType.TYPE_STRING,"DEFAULT"),
	
	REMOVE_HOME_TITLE("remove_home_title", PreferenceValueType.TYPE_BOOLEAN, false, 0),

	TWITTER_LIST_MUTE_USER_FLAG("twitter_list_mute_user_flag", PreferenceValueType.TYPE_BOOLEAN, false, 0),
	TITLEBAR_CLICK_COMMAND("titlebar_click_command",PreferenceValueType.TYPE_STRING, "MOVE_TOP"),
	
	CUSTOM_HOME_MENU_BUTTON("custom_home_menu_button", PreferenceValueType.TYPE_STRING,"POST_MENU"),

	CUSTOM_HOME_TMP_BUTTON("custom_home_tmp_button", PreferenceValueType.TYPE_STRING,"ADDIMAGE"),

	DISPLAY_TL_BEFORE_AFTER("display_tl_before_after", PreferenceValueType.TYPE_BOOLEAN,false,0),
	
	AUTO_MENTION_COUNT("auto_mention_count", PreferenceValueType.TYPE_STRING,"50"),

	INSERT_MENTION_FLAG("insert_mention_flag",PreferenceValueType.TYPE_BOOLEAN,false,0),

	UNFOLLOW_USER_REPLY("unfollow_user_reply",PreferenceValueType.TYPE_BOOLEAN,true,0),

	DISPLAY_TWEET_TAG("diplay_tweeet_tag",PreferenceValueType.TYPE_BOOLEAN,true,0),

	DISPLAY_TWEET_URL("diplay_tweet_url",PreferenceValueType.TYPE_BOOLEAN,true,0),

	UNDER_TEXT_POSITION("under_text_position",PreferenceValueType.TYPE_STRING,"LEFT"),

	RETWEET_NUMBER_COLOR("retweet_number_color",PreferenceValueType.TYPE_STRING,"DEFAULT"),

	MENU_TEXT_COLOR("menu_text_color",PreferenceValueType.TYPE_STRING,"DEFAULT"),

	MENU_BG_COLOR("menu_bg_color",PreferenceValueType.TYPE_STRING,"DEFAULT"),

	SEARCH_BING_HISTORY("search_bing_history", PreferenceValueType.TYPE_STRING,""),
	
	POS_CLICK_CMD_LEFT("pos_click_cmd_left", PreferenceValueType.TYPE_STRING,"NOTHING"),
	POS_CLICK_CMD_RIGHT("pos_click_cmd_right", PreferenceValueType.TYPE_STRING,"NOTHING"),
	POS_CLICK_CMD_CENTER("pos_click_cmd_center", PreferenceValueType.TYPE_STRING,"NOTHING"),
	POS_LONGCLICK_CMD_LEFT("pos_longclick_cmd_left", PreferenceValueType.TYPE_STRING,"NOTHING"),
	POS_LONGCLICK_CMD_RIGHT("pos_longclick_cmd_right", PreferenceValueType.TYPE_STRING,"NOTHING"),
	POS_LONGCLICK_CMD_CENTER("pos_longclick_cmd_center", PreferenceValueType.TYPE_STRING,"NOTHING"),

	QUOTETEXTCOLOR("quote_text_color",PreferenceValueType.TYPE_STRING,"DEFAULT");
	
	// keys that are left out of the settings export
	String[] nonExportKeys = 
		{
		"old_os_shutdown",
		"menu_open_se_url",
		"follow_notice_se_url",
		"launcher_open_se_url",
		"delete_se_url",
		"retweet_se_url",
		"retweet_notice_se_url",
		"fav_notice_se_url",
		"dm_notice_se_url",
		"mention_notice_se_url",
		"unfavorite_se_url",
		"favorite_se_url",
		"post_se_url",
		"startup_music_uri",
		"last_check_friends",
		"last_check_follow",
		"hellosample_restore_info",
		"group_list_json",
		"read_flag_map_json",
		"tl_top_message_id",
		"tl_top_message_posy",
		"memory_last_tweet_position",
		"last_read_tweettime",
		"tl_top_message_date",
		"multi_last_post_id",
		"multi_last_post_id_str",
		"last_dm_date",
		"multi_timeline_id",
		"multi_timeline_id_str",
		"multi_post_users_str",
		"wall_paper_list",
		"launcher_paper_list",
		"last_check_mention",
		"last_mention_date"
		};
    /**
     * The name stored in SharedPreferences. findByKey and isExportable match on it, while
     * exportValue and importValue match on the constant name.
     */
    String key;
    /**
     * Chooses the branch in readValue, exportValue, importValue and the typed account getters.
     * Those getters return a fixed fallback when it does not match.
     */
    PreferenceValueType valueType;
    /**
     * Returned, or written back, when a key is missing. It is a Boolean, an Integer or a String,
     * depending on the constant.
     */
    Object defaultValue;
    /**
     * Stays true unless the Object-and-boolean constructor passes false. Within this enum, only
     * getEnabled reads it.
     */
    boolean enabled = true;

	/**
	 * Set only by the Boolean-and-int constructor; it stays 0 for constants built any other way.
	 */
	int arrayResId;

    /**
     * Takes any default as Object, which is why Integer defaults such as TL_LIMIT_COUNT land here
     * once the int is boxed.
     */
    PreferenceKey(String key, PreferenceValueType valueType, Object defaultValue, boolean enabled) {
        this.key = key;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
        this.enabled = enabled;
    }

	/**
	 * Chosen for calls of the form (key, type, boolean, int). enabled keeps its field initializer
	 * value, true.
	 */
	PreferenceKey( String key, PreferenceValueType valueType,  Boolean defaultValue, int value ){
		this.key = key;
		this.valueType = valueType;
		this.defaultValue = defaultValue;
		this.arrayResId = value;
	}

	/**
	 * Used by String-default constants. enabled stays true and arrayResId stays 0.
	 */
	PreferenceKey( String key, PreferenceValueType valueType, String defaultValue){
		this.key = key;
		this.valueType = valueType;
		this.defaultValue = defaultValue;
	}


    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    public PreferenceValueType getValueType() {
        return this.valueType;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * getValue, getIntValue(), setIntValue, getBooleanValue and getStringValue all go through this
     * one file, whatever the current account is.
     */
    public static SharedPreferences getPreferences() {
        // ユーザーごとに切り替えない
        return HamoooooonApplication.getInstance().getSharedPreferences("hamtter", Service.MODE_PRIVATE);
    }

    /**
     * Always reads the shared file, never an account store; readValue decides what comes back.
     */
    public Object getValue() {
        return readValue(getPreferences());
    }

    /**
     * Returns the default object untouched when the key is absent, without storing it. For a
     * present key, boolean, integer and string types use their typed getters. Any other type, or
     * any exception such as a value stored under another type, yields null. For example, THEME_KEY
     * unset returns "BLACK", and a present TYPE_LONG key returns null.
     */
    public Object readValue(SharedPreferences preferences) {
        try {
            if (!preferences.contains(getKey())) {
                return defaultValue;
            }
            switch (valueType) {
                case TYPE_BOOLEAN:
                    boolean bValue = preferences.getBoolean(getKey(), (Boolean) defaultValue);
                    return new Boolean(bValue);
                case TYPE_INTEGER:
                    int iValue = preferences.getInt(getKey(), (Integer) defaultValue);
                    return new Integer(iValue);
                case TYPE_STRING:
                    return preferences.getString(getKey(), (String) defaultValue);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Integerゲッター
    public int getIntValue() {
        return readInt(getPreferences());
    }

    /**
     * Reads the int first, then writes the default if the key was absent, so the returned value is
     * the same either way. Use only for Integer-default constants: the cast sits before the try,
     * so any other default throws ClassCastException to the caller. A stored value that is not an
     * int is caught and gives -1.
     */
    public int readInt(SharedPreferences preferences) {
        int result = -1;
        Integer defaultValue = (Integer) this.defaultValue;
        try {
            result = preferences.getInt(getKey(), defaultValue);

            if (!preferences.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(getKey(), defaultValue);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    // Integerセッター
    public void setIntValue(int value) {
        // Writes only for TYPE_INTEGER constants; calls on any other constant do nothing and
        // report nothing.
        if (valueType == PreferenceValueType.TYPE_INTEGER) {
            writeInt(getPreferences(), value);
        }
    }

    /**
     * Has no type check and writes into whatever store is passed. commit writes synchronously, and
     * any exception is only printed.
     */
    public void writeInt(SharedPreferences preferences, int value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getKey(), value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // booleanゲッター
    public boolean getBooleanValue() {
        // Non-boolean constants return false without reading, so a false result cannot tell an
        // unset flag from a wrong constant.
        if (valueType != PreferenceValueType.TYPE_BOOLEAN)
            return false;

        return readBoolean(getPreferences());
    }

    /**
     * Uses the same read-then-seed order as readInt. Any exception, such as a string stored under
     * the key, gives false. The Boolean cast before the try limits this method to Boolean
     * defaults.
     */
    public boolean readBoolean(SharedPreferences pref) {
        boolean result = false;
        Boolean defaultValue = (Boolean) this.defaultValue;
        try {
            result = pref.getBoolean(getKey(), defaultValue);

            if (!pref.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean(getKey(), defaultValue);
                edit.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    // booleanセッター
    public void setBooleanValue(boolean value) {
        // Passes a one-entry map keyed by this constant to AppPreferences.savePreferences instead
        // of writing the file here, so the value type is not checked in this method.
        Map<PreferenceKey, Object> map = new HashMap<PreferenceKey, Object>();
        map.put(this, new Boolean(value));
        AppPreferences.savePreferences(map);
    }

    // Stringゲッター
    public String getStringValue() {
        return readString(getPreferences());
    }

    /**
     * Returns the stored string or the default, and stores the default on the first read. A
     * non-string value under the key gives null. A non-String default fails at the cast before the
     * try.
     */
    public String readString(SharedPreferences preferences) {
        String result = null;
        String defaultValue = (String) this.defaultValue;
        try {
            result = preferences.getString(getKey(), defaultValue);

            if (!preferences.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getKey(), defaultValue);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    // Stringセッター
    public void setStringValue(String value) {
        // Like setBooleanValue, the value is saved through AppPreferences.savePreferences as a
        // single entry.
        Map<PreferenceKey, Object> map = new HashMap<PreferenceKey, Object>();
        map.put(this, value);
        AppPreferences.savePreferences(map);
    }

    public void setStringList(List<String> value) {
        // The list becomes one JSON array string, for example ["a","b"], saved through
        // setStringValue.
        Gson gson = new Gson();
        String jsonString = gson.toJson(value);
        setStringValue(jsonString);
    }

    /**
     * A read-modify-write with no duplicate check: stored ["a"] plus "a" saves ["a","a"].
     */
    public void addToStringList(String newValue) {
        List<String> list = getStringList();
        list.add(newValue);
        setStringList(list);
    }

    /**
     * Only the empty string is special-cased and gives a new empty list. Any other text is parsed
     * by Gson with a Collection<String> token, for which Gson builds an ArrayList.
     */
    public List<String> getStringList() {
        String jsonString = getStringValue();
        if (jsonString.equals("")) {
            return new ArrayList<String>();
        } else {
            Type type = new StringListTypeToken(this).getType();
            Gson gson = new Gson();
            List<String> map = gson.fromJson(jsonString, type);
            return map;
        }
    }

    /**
     * A linear search on the stored key, not the constant name, in declaration order.
     * findByKey("theme_key") gives THEME_KEY, findByKey("THEME_KEY") gives null.
     */
    public static PreferenceKey findByKey(String key) {
        for (PreferenceKey pk : PreferenceKey.values()) {
            if (pk.getKey().equals(key)) {
                return pk;
            }
        }
        return null;
    }

	/**
	 * Exportable unless the stored key appears in nonExportKeys, an array each constant holds as
	 * its own field. LAST_DM_DATE ("last_dm_date") is not exportable, while THEME_KEY is.
	 * exportValue does not check this itself.
	 */
	public boolean isExportable(){
		boolean isExport = true;
		for( String exportKey : nonExportKeys){
			if( this.getKey().equals(exportKey) ){
				isExport = false;
				break;
			}
		}
		return isExport;
	}
	
	/**
	 * Reads one record written by exportValue. A known name is read by its current value type, so
	 * the record must have been written with that same type or the stream falls out of step. With
	 * commit false, the record is consumed but nothing is put. The editor is never committed here;
	 * the caller must commit or apply it. IOException from the stream propagates.
	 */
	static void importValue(ObjectInputStream in,SharedPreferences.Editor editor, boolean commit) throws IOException{
		
		String name = in.readUTF();
		// stored value type name, used to skip the value of an unknown name
		String typeName = in.readUTF();
		try{
			// valueOf matches the constant name and throws IllegalArgumentException for an unknown
			// name; the catch below handles that.
			PreferenceKey readPre = PreferenceKey.valueOf( name );

			switch( readPre.getValueType() ){
				case TYPE_BOOLEAN:
					boolean readBoolean = in.readBoolean();
					if( commit )
						editor.putBoolean(readPre.getKey(), readBoolean);
					break;
				default:
					String readValue = in.readUTF();
					if( commit )
						editor.putString(readPre.getKey(), readValue);
					break;
			}
		}catch( IllegalArgumentException iae){
			// An unknown name is skipped by reading its value by the stored type name, which keeps
			// the stream aligned for the next record. Only the boolean type was written with
			// writeBoolean; every other type was written as a UTF string.
			if( typeName.equals( PreferenceValueType.TYPE_BOOLEAN.toString() ) )
				in.readBoolean();
			else
				in.readUTF();
		}
	}

	public void exportValue( ObjectOutputStream out, int modeKind ) throws IOException{
		// An enum constant's toString is its name, and neither enum here overrides it, so
		// importValue's valueOf finds the constant again.
		out.writeUTF(this.toString());
		out.writeUTF( this.getValueType().toString() );
		
		// Boolean constants go through getBoolean(modeKind) and all others through
		// getString(modeKind). A missing value is therefore exported as its default, which those
		// getters also store in the account.
		switch( this.getValueType() ){
			case TYPE_BOOLEAN:
				out.writeBoolean(this.getBoolean(modeKind) );
				break;

			default:
				out.writeUTF(this.getString(modeKind));
				break;
		}
	}
	

	public boolean hasFlag( Context context, int flag ){
		int currentMode = AppHelper.getCurrentNumber(context);
		return hasFlag( currentMode, flag );
	}
	
	/**
	 * True when the bitwise AND with getNoticeFlags is positive. Non-notice constants have flags
	 * NO_MODE, and that is what the test checks against.
	 */
	public boolean hasFlag( int modeKind, int flag ){
		return ( getNoticeFlags(modeKind) & flag ) > 0 ;
	}
	
	public int getIntValue( Context context ){
		// Returns -1 for a constant that is not TYPE_INTEGER and also when the stored string does
		// not parse, so -1 does not tell a bad value from a stored "-1". Example: the default
		// 2000 of TL_LIMIT_COUNT yields 2000. A value that fails to parse stays stored.
		if( this.valueType != PreferenceValueType.TYPE_INTEGER ){
			return -1;
		}
		
		// Uses the AppHelper overload that takes the Context, unlike most account readers here,
		// which pass only the number.
		SharedPreferences pref 	= AppHelper.getUserPreferences(context, AppHelper.getCurrentNumber(context) );
		// Integer defaults are stored per account as their decimal string.
		String default_value = String.valueOf(defaultValue); 
			
		try{
			String val = pref.getString(this.getKey(), default_value );
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(this.getKey(), default_value);
				editor.commit();			
			}
			// A value stored with putInt under this key makes getString throw ClassCastException,
			// and the catch also turns that into -1.
			return Integer.parseInt(val);			
		}catch( Exception e){
			e.printStackTrace();
			return -1;
		}
	}
	
	public int getNoticeFlags( Context context ){
		int modeKind = AppHelper.getCurrentNumber(context);
		return getNoticeFlags(modeKind);
	}

	/**
	 * Maps the stored notice string to bit flags. "Vibration" gives USER_STATUS_MODE | SINGLE_MODE
	 * | LIST_STATUS_MODE, and "NoticeOnly" drops USER_STATUS_MODE. "NOnly" keeps only SINGLE_MODE,
	 * and any other string, including "", leaves NO_MODE. Non-notice constants return NO_MODE
	 * without reading.
	 */
	public int getNoticeFlags( int modeKind ){
		int noticeFlags = AppPreferences.NO_MODE ;
		
		if( this.valueType != PreferenceValueType.TYPE_NOTICE ){
			return noticeFlags;
		}

		SharedPreferences pref 	= AppHelper.getUserPreferences(modeKind);
		// Every TYPE_NOTICE constant has a String default, so this cast holds for all of them.
		String default_value = (String)defaultValue; 
		try{
			String vibration_str = pref.getString(this.getKey(), default_value );
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(this.getKey(), default_value);
				editor.commit();			
			}
			
			if( vibration_str.equals("Vibration"))
				noticeFlags = AppPreferences.USER_STATUS_MODE | AppPreferences.SINGLE_MODE | AppPreferences.LIST_STATUS_MODE;
			else if( vibration_str.equals("NoticeOnly"))
				noticeFlags = AppPreferences.SINGLE_MODE | AppPreferences.LIST_STATUS_MODE;
			else if( vibration_str.equals("NOnly"))
				noticeFlags = AppPreferences.SINGLE_MODE;
				
		}catch( ClassCastException e){
			// A non-string stored value lands here, and the result stays NO_MODE.
			e.printStackTrace();
		}
		
		return noticeFlags;
	}
	
	public long getLongValue( Context context ){
		return getLongValue(AppHelper.getCurrentNumber(context));
	}

	/**
	 * Returns 0 for non-long constants. The stored decimal string is parsed: the default "0" gives
	 * 0 and is stored as "0" on the first read. Only ClassCastException is caught, so a stored
	 * string that does not parse leaves the method as NumberFormatException.
	 */
	public long getLongValue( int modeKind ){
		if( this.valueType != PreferenceValueType.TYPE_LONG ){
			return 0l;
		}
		SharedPreferences pref 	= AppHelper.getUserPreferences(modeKind);
		// Every TYPE_LONG default is the String "0", which this cast relies on.
		String default_value = (String)defaultValue; 
		try{
			String pref_val = pref.getString(this.getKey(), default_value );
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(this.getKey(), default_value);
				editor.commit();			
			}

			long datetime = Long.parseLong( pref_val );
			return datetime;
		}catch( ClassCastException e){
			e.printStackTrace();
			return 0l;
		}

	}
	
	/**
	 * Long values are stored as strings, as getLongValue reads them; a missing or unreadable value
	 * gives the default.
	 */
	public long readLong( SharedPreferences pref ){
		try{
			return Long.parseLong(pref.getString(this.getKey(), String.valueOf(defaultValue)));
		}catch( Exception e ){
			e.printStackTrace();
		}
		// This fallback parse runs outside the try. String.valueOf handles the String "0" defaults
		// as well as a Long. Unlike getLongValue, nothing is written back.
		return Long.parseLong(String.valueOf(defaultValue));
	}

	public void writeLong( SharedPreferences pref, long value ){
		// Stored as a decimal string so getLongValue and readLong can parse it back; 1500 becomes
		// "1500".
		writeString(pref, String.valueOf(value));
	}

	/**
	 * Writes into the given store with no value-type check. Any exception is only printed.
	 */
	public void writeString( SharedPreferences pref, String val ){
		try{
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(this.getKey(), val);
			editor.commit();
		}catch( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * The account's list, stored as one JSON array string like setStringList(List).
	 */
	public List<String> getStringList( int modeKind ){
		String jsonString = getString(modeKind);
		// getString returns null when the stored value is not a string. Both null and "" give a
		// new empty list.
		if( jsonString == null || jsonString.equals("") ){
			return new ArrayList<String>();
		}
		return new Gson().fromJson(jsonString, new StringListTypeToken(this).getType());
	}

	public void setStringList( int modeKind, List<String> value ){
		// Writes the JSON straight into the account store through setString, not through
		// AppPreferences as setStringList(List) does.
		setString(modeKind, new Gson().toJson(value));
	}

	public void setString( Context context, String val ){
		setString(AppHelper.getCurrentNumber(context),val);
	}

	/**
	 * Writes any string with no value-type check, so it can replace a boolean. getBoolean later
	 * reads such a string through its conversion path.
	 */
	public void setString( int modeKind, String val ){
		SharedPreferences pref 	= AppHelper.getUserPreferences(modeKind);
		
		try{
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(this.getKey(),val);
			editor.commit();
		}catch( Exception e ){
			e.printStackTrace();
		}
	}

	public String getString( Context context ){
		return getString(AppHelper.getCurrentNumber(context));
	}

	public String getString( int mode_kind ){
		SharedPreferences pref 	= AppHelper.getUserPreferences(mode_kind);
		return getString( pref );
	}

	public String getString( SharedPreferences pref ){
		String val = null;
		// defaultValue must be a String or an Integer here. For a TYPE_BOOLEAN constant this cast
		// throws ClassCastException before the try, so it is not caught. Returns null when the
		// stored value is not a string.
		String default_value = defaultValue instanceof Integer ? String.valueOf(defaultValue) : (String)defaultValue; 
		try{
			val = pref.getString(this.getKey(), default_value);
			// Seeding on the first read means later reads and exports see the default as a stored
			// value.
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(this.getKey(), default_value);
				editor.commit();			
			}
		}catch( ClassCastException e ){
			e.printStackTrace();
			val = null;
		}
		return val;
	}

	public MediaProvider getMediaProvider( Context context ){
		
		// Only IMAGE_UPLOAD_PROVIDER has this type; every other constant gets null at once.
		if( valueType != PreferenceValueType.TYPE_MEDIAPROVIDER )
			return null;		
		
		SharedPreferences pref 	= AppHelper.getUserPreferences(context, AppHelper.getCurrentNumber(context));
		// Stays null for any name not matched below. Matching is exact and case-sensitive, so
		// "twitter" gives null while "TWITTER", "TWITPIC" and "LOCKERZ" all give
		// MediaProvider.TWITTER.
		MediaProvider provider = null;
		String default_value = (String)defaultValue; 
		
		try{
			String pref_str = pref.getString(this.getKey(), default_value);
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(this.getKey(), default_value);
				editor.commit();			
			}
			// FLICKR and YFROG are not providers of twitter4j-media-support 4.0.6, so those stored
			// names give null like any other unknown name.
			if( pref_str.equals("TWITTER")){
				provider = MediaProvider.TWITTER;
			}else if( pref_str.equals("TWIPPLE")){
				provider = MediaProvider.TWIPPLE;
			}else if( pref_str.equals("img.ly")){
				provider = MediaProvider.IMG_LY;
			}else if( pref_str.equals("TWITPIC")){
				provider = MediaProvider.TWITTER;
			}else if( pref_str.equals("MOBYPICTURE")){
				provider = MediaProvider.MOBYPICTURE;
			}else if( pref_str.equals("LOCKERZ")){
				provider = MediaProvider.TWITTER;
			}
		}catch( ClassCastException e){
			e.printStackTrace();
			provider = null;
		}
		
		return provider;
	}

	public void setBoolean( Context context, boolean bool ){
		setBoolean(AppHelper.getCurrentNumber(context),bool);
	}

	/**
	 * Ignored for non-boolean constants. putBoolean replaces a value of any other type stored
	 * under the key.
	 */
	public void setBoolean( int modeKind, boolean bool ){
		if(  this.valueType != PreferenceValueType.TYPE_BOOLEAN )
			return;
		
		SharedPreferences pref 	= AppHelper.getUserPreferences(modeKind);

		try{
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(this.getKey(),bool);
			editor.commit();
			
		}catch( Exception e ){
			e.printStackTrace();
		}
	}
	

	public boolean getBoolean( Context context ){
		return getBoolean(AppHelper.getCurrentNumber(context));
	}

	public boolean getBoolean( int modeKind ){
		
		// This type guard keeps getBoolean(SharedPreferences) from failing at its Boolean cast,
		// which sits outside its try.
		if(  this.valueType != PreferenceValueType.TYPE_BOOLEAN )
			return false;
		SharedPreferences pref 	= AppHelper.getUserPreferences(modeKind);
		return getBoolean(pref);
	}

	public boolean getBoolean( SharedPreferences pref ){
		boolean bool;
		Boolean default_value = (Boolean)defaultValue;
		try{
			// Reads the flag and seeds the default when it is missing. A value stored as a string,
			// for example by setString, throws ClassCastException and is converted in the catch.
			bool = pref.getBoolean(this.getKey(), default_value);
			if( !pref.contains( this.getKey()) ){
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(this.getKey(), default_value);
				editor.commit();			
			}
		}catch( ClassCastException e ){
			e.printStackTrace();
			
			// value was stored as a string; convert it to a boolean
			String restore = pref.getString(this.getKey(), "DEFAULT");
			SharedPreferences.Editor editor = pref.edit();
			// Conversion rules: the literal "DEFAULT" gives the constant's default, while "", "NO"
			// and "false" give false. Any other text, such as "true" or "YES", gives true. The
			// result is written back as a boolean, so later reads take the normal path.
			if( restore.equals("DEFAULT")){
				editor.putBoolean(this.getKey(), default_value);
				bool = default_value;
			}else if( restore.equals("")) {
				editor.putBoolean(this.getKey(), false);
				bool = false;
			}else if( restore.equals("NO")){
				editor.putBoolean(this.getKey(), false);
				bool = false;
			}else if( restore.equals("false")){
				editor.putBoolean(this.getKey(), false);
				bool = false;
			}else{
				editor.putBoolean(this.getKey(), true);
				bool = true;
			}
			editor.commit();
		}
		return bool;
	}
	
	public void addToHistory( Context context, String history ){
		// Same as the four-argument form, with the duplicate check on and at most 10 entries kept.
		addToHistory( context, history, false );
	}
	
	public void addToHistory( Context context, String history, boolean isNotAdd ){
		addToHistory( context, history, isNotAdd, 10 );
	}
	
	// history is stored as URI-encoded entries joined by "&", keeping the last max_size entries
	public void addToHistory( Context context, String history, boolean isNotAdd, int max_size ){
		// Empty entries are ignored, even when isNotAdd is set.
		if( history.equals("") ) return;
		
		// With isNotAdd true, the duplicate check is skipped and the entry is always appended. The
		// rebuild loop below relies on this to re-append entries without starting another rebuild.
		if( !isNotAdd ){
			List<String> history_list = getHistory(context);

			int old_index = history_list.indexOf( history ) ;

			if( old_index >= 0){
				// already present: move it to the end
				if( history_list.size() != old_index + 1 ){
					clearHistory( context );
					history_list.remove( history );
					history_list.add( history );
					
					for( String attend : history_list ){
						addToHistory( context, attend, true );
					}
				}
				return;
			}
		}
		
		String preference_string = getString(context);

		// The separator goes only between entries, so a first entry is stored without a leading
		// "&".
		if( !preference_string.equals("") ) {
			preference_string += "&";
		}
		
		// Uri.encode escapes "&" inside the entry, so a later split cannot cut the entry apart.
		preference_string = preference_string + Uri.encode(history);
		
		String[] tmp_str_array = preference_string.split("&");		
		
		// Keeps the last max_size entries. With 10 kept and 11 present, size - max_size is 1, so
		// entry 0, the oldest, is dropped and entries 1 to 10 are joined again.
		if( tmp_str_array.length > max_size ){
			int size = tmp_str_array.length;
			StringBuilder tmpStrBld = new StringBuilder(1000);
			
			tmpStrBld.append(tmp_str_array[ size - max_size ] );
			
			for(int i = (size - max_size) + 1; i < tmp_str_array.length; i++){
				tmpStrBld.append("&");
				tmpStrBld.append(tmp_str_array[i]);
			}
			
			preference_string = tmpStrBld.toString();
		}
	
		this.setString( context,preference_string );
	}
	
	/**
	 * Stores "", which getHistory reads as an empty list. The key stays present, so no default is
	 * seeded afterwards.
	 */
	public void clearHistory( Context context ){
		this.setString( context, "");
	}
	

	/**
	 * Moves an existing entry to the end, and an unknown item changes nothing. For example, [a, b,
	 * c] with b gives [a, c, b]. The rebuild uses the two-argument addToHistory, so it keeps the
	 * duplicate check and the limit of 10.
	 */
	public void refreshHistory( Context context, String item ){
		List<String> histories = getHistory(context);
		if( histories.indexOf( item ) < 0){
			return;
		}
		histories.remove( item );
		histories.add( item );
		this.setString( context, "");
		
		for( String attend : histories ){
			addToHistory( context, attend);
		}
		
	}
	
	public List<String> getHistory( Context context ){
		return getHistory( AppHelper.getCurrentNumber(context) );
	}

	/**
	 * Splits the stored string on "&" and decodes each part, and an empty string gives an empty
	 * list. Any exception, such as a null string, is printed, and the entries collected so far are
	 * returned.
	 */
	public List<String> getHistory( int modeKind ){
		List<String> aList = new ArrayList<String>(); 
		
		try{
			String preference_string = this.getString( modeKind );
			
			if( !preference_string.equals("") ) {
				String[] tmp_str_array = preference_string.split("&");		
			
				for ( String str_line : tmp_str_array ){
					str_line = Uri.decode(str_line);
					aList.add(str_line);
				}
			}
		}catch( Exception e){
			e.printStackTrace();
		}	
		
		return aList;
	}

}
