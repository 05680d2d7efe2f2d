/*
 * Keeps the current account's settings and lookup data in memory, and refreshes them from
 * preferences, IconCache, the app databases and a UserDataCache. Registered PreferenceKeys are
 * held in prefHolders as PrefValueCache objects, so getPrefString and getPrefBool answer only for
 * keys passed to registerPref, as load() and registerAllPrefs do. Most other lists are filled on
 * first request and set back to null by a clear or reset method, so the next request reads storage
 * again. readConfig is the full refresh: it reloads preferences, recomputes colours, sizes and
 * layouts, swaps in user caches, joins two of the worker threads it starts and broadcasts only the
 * kinds of change it saw. recentIds and pathRateLimits use concurrent collections; the other
 * fields are plain ones.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.FavoriteItem;
import jp.velvitia.hamoooooon.FavoriteManager;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.LauncherItem;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.HighlightRule;
import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.database.UserListIndex;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;
import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItemData;
import jp.velvitia.hamoooooon.gsonmodel.GroupListData;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.gsonmodel.ReadFlagMap;
import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;
import jp.velvitia.hamoooooon.gsonmodel.WallPaper;
import jp.velvitia.hamoooooon.IconCache;
import jp.velvitia.hamoooooon.DataItem;
import jp.velvitia.hamoooooon.UserDataCache;
import jp.velvitia.hamoooooon.Account;
import jp.velvitia.hamoooooon.LauncherHelper;
import jp.velvitia.hamoooooon.AppPreferences;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.TimelineAction;
import jp.velvitia.hamoooooon.FlingDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    public static String ngWordFolder = "NG_WORD_FOLDER";
    public static String allStreamFolder = "ALL_STREAM_FOLDER";
    public static String muteUserFolder = "MUTE_USER_FOLDER";
    public static String homeTimelinePath = "/statuses/home_timeline";

    /**
     * Account name to the twitter4j PagableResponseList stored for it by putAccount; getAccount
     * returns null for a name never stored.
     */
    public Map<String, twitter4j.PagableResponseList> users;
    private static Object lock = new Object();

    Context context;
    /**
     * These four start null (lastSeen is set in the constructor) and null means "load on next
     * request": the getters below and loadProtectedIds read IconCache when they find null, and
     * readConfig overwrites all four from the UserDataCache.
     */
    HashSet<Long> protectedUserIds = null;
    HashSet<Long> ignoredUserIds = null;
    Hashtable<Long, String> screenNames = null;
    Hashtable<Long, Date> lastSeen = null;

    public int bitmapIconPixel = 0;

    /**
     * Case-insensitive; group 1 is greedy, so for source:'_'a'_'b'_' it captures a'_'b, running to
     * the last closing marker rather than the first.
     */
    final static Pattern sourcePattern = Pattern.compile("source:'_'(.+)'_'", Pattern.CASE_INSENSITIVE);
    final static Pattern regexPattern = Pattern.compile("regex:'_'(.+)'_'", Pattern.CASE_INSENSITIVE);

    /**
     * Set by readConfig: true when the right or left fling command from AppPreferences is anything
     * other than TimelineAction.None.
     */
    public boolean hasFling;

    /**
     * Keyed by PreferenceKey.getKey(). A key that was never registered has no holder, so reads
     * give "" or false and writes are dropped without error.
     */
    Map<String, PrefValueCache> prefHolders;

    /**
     * Replaced as a whole by readConfig, from the UserDataCache, and by reloadStreamFilters, from
     * IconCache; getReadDates hands out the live map, not a copy.
     */
    HashMap<Long, Date> readDates;

    List<NgWordRule> streamFilters;

    List<String> groupList;

    /**
     * Sliding window of the five most recent ids seen by markRecentlySeen; the copy-on-write list
     * lets readers iterate while another thread adds or removes.
     */
    List<Long> recentIds;

    List<FeedUnderButtonItem> underButtonItems;

    List<FavoriteItem> favoriteItems = null;

    ArrayList<LauncherItem> launcherItems = null;

    /**
     * Starts HIDDEN; loadUpperButtonMode changes it only for the three strings it recognises.
     */
    public VisibilityMode upperButtonMode;

    /**
     * Tweet id to the System.currentTimeMillis() value recorded the first time isThrottled met
     * that id; stored as ReadFlagMap JSON under the setting SETTING_KEY_HOMEMAP.
     */
    public HashMap<Long, Long> homeMap;

    public boolean protectUserFilter;

    /**
     * The Integer and Float caches below use null for "not read yet". readConfig nulls the four
     * notice caches and tlMaxCountCache, and assigns the two text-size caches directly.
     */
    private Integer retweetNoticeCache = null;

    private Integer mentionNoticeCache = null;

    private Integer favNoticeCache = null;

    private Integer unfavNoticeCache = null;

    private Integer tlMaxCountCache = null;

    /**
     * Starts at 15; readConfig replaces it with UNDER_LAYOUT_BUTTON_SIZE and flags a layout update
     * when the number differs.
     */
    public int underLayoutButtonSize;

    private Long cachedUserId;

    private Float tlTextSizeCache = null;

    private Float editTextSizeCache = null;

    public float dmTextSize;

    /**
     * Raw NAME_TEXT_SIZE string; "0" tells getNameTextSize to derive the size from the timeline
     * text size.
     */
    String nameTextSize;

    /**
     * 0 for ID and for any unrecognised value, 1 for NAME, 2 for ID_NAME, as getNameType maps
     * them.
     */
    public int nameType = 0;

    /**
     * The five layoutCode fields stay -1 until loadScreenPositions reads the activity theme's
     * background, foreground, data, reply-text and primary-text colours into them, in that order.
     */
    public int layoutCodeOne = -1;

    public int layoutCodeTwo = -1;

    public int layoutCodeThree = -1;

    public int layoutCodeFour = -1;

    public int layoutCodeFive = -1;

    /**
     * -1 until loadRetweetTextColor runs; after that it is 0 for "DEFAULT" or unreadable input,
     * otherwise the parsed integer. quoteTextColor follows the same rule through
     * loadQuoteTextColor.
     */
    public int retweetTextColor = -1;

    public int quoteTextColor = -1;

    /** The timeline's own colours (the black theme's), shown where a highlight rule sets none. */
    public int defaultBackgroundColor = 0xff000000;

    /**
     * Opaque white, the text partner of the black default background above.
     */
    public int defaultTextColor = 0xffffffff;

    /**
     * Empty until readConfig reads MAIN_EDIT_POSITION. Empty or unknown values fall to each layout
     * getter's last branch: right-hand edit, main_edit_layout_right and EditLayoutUpper.
     */
    String mainEditPosition = "";

    /**
     * Cleared and refilled in place by loadContextMenus, so a caller holding this list sees the
     * new contents; secondaryMenuItems is handled the same way by loadSecondaryMenus.
     */
    public List<MenuItemType> contextMenuItems;

    public List<TimelineMenuItem> secondaryMenuItems;

    /**
     * Filled by reloadMutedUserNames with the names of the accounts returned by
     * AppHelper.getAccounts(context, false); isMutedUserName tests membership.
     */
    public Set<String> mutedUserNames;

    public boolean pendingReload = false;

    /**
     * Replaced by readConfig with the UserDataCache's string set; it becomes null when that set is
     * null, so readers must allow for null.
     */
    public Set<String> ngWordSet;

    /**
     * User id to UserColor, replaced as a whole by queryUserColors in reloadDatabaseState and
     * reloadCachedUsers.
     */
    public Map<Long, UserColor> cachedUsers;

    /**
     * readConfig sets 1.0 for NORMAL, 1.05 for WIDE, 1.1 for SUPERWIDE, and 0 for any other stored
     * string.
     */
    public float bodyLineSpacing = 1.0f;

    /**
     * Null means "reload from AppHelper.loadHashTagCache"; addSearchHistory keeps it at ten
     * entries at most.
     */
    ArrayList<String> searchHistory;

    /**
     * Both null until loadFolders runs and both reset by clearFolders, so getFolderList and
     * getUnreadFolder reload together.
     */
    List<HighlightRule> folderList;

    DbEntryHolder unreadFolder;

    public int multiQuoteRemove = 0;

    /**
     * Filled from TweetDbHelper.getReplyParentMap only while REPLY_ALREADY is on; otherwise
     * loadReplyAlready sets an empty map.
     */
    public Map<Long, Long> replyAlreadyMap;

    public boolean streamingAllReply = false;

    /**
     * Layout resource picked by layoutForTextSize from TL_STRING_SIZE; a change sets layoutUpdated
     * in readConfig.
     */
    public int tweetItemLayout = R.layout.tweet_item_icon_big;

    /**
     * The four colour strings hold "DEFAULT" or a decimal int; their getters turn them into an
     * Integer or null.
     */
    public String nameColor = "DEFAULT";

    public String dateColor = "DEFAULT";

    public String viaColor = "DEFAULT";

    public Integer underButtonColor = null;

    public String bodyColor = "DEFAULT";

    public List<UserListIndex> userListIndexes;

    public List<TtsDicItem> ttsDictionary;

    /**
     * Null means no colour is set. readConfig compares the new value with the old one, null
     * included, before replacing it.
     */
    public Integer retweetNumberColor = null;

    /**
     * Built lazily from the MENU_TEXT_COLOR string by getMenuTextColor. readConfig clears it and
     * menuBgColor, so both are rebuilt from the new preference values.
     */
    public IdResolver menuTextColor = null;

    public IdResolver menuBgColor = null;


    /**
     * Null until first requested; clearWallPapers and clearLauncherWallPapers force a reread.
     */
    List<WallPaper> wallPapers = null;

    List<WallPaper> launcherWallPapers = null;

    public List<DataItem> savedFilterItems;


    /**
     * Null means unread; isStreamScrollFix fills it and clearStreamScrollFix or
     * resetStreamScrollFix empties it.
     */
    Boolean streamScrollFix = null;

    /**
     * Set once by getMutedAccounts from ConfigUtil.getCurrentAccountIndex; no method here resets
     * it.
     */
    Integer accountIndex = null;
    public FilterTarget colorPaintLayout = FilterTarget.ALL;

    /**
     * Keys are user ids as decimal strings ("" + uid, so 12345 becomes "12345") and values are
     * icon URLs. It mirrors the JSON object in CHANGE_USER_ICON_JSON and is rebuilt from that
     * object on every change.
     */
    Map<String, String> changeIconMap;

    String dividerHeight;

    HashMap<String, List<Object>> extraCache;

    /**
     * Only allocates empty collections and defaults and reads no storage. Until load() or
     * initConfig() runs, prefHolders is empty, so every getPrefString returns "" and every
     * getPrefBool returns false.
     */
    public AppConfig(Context context) {
        extraCache = new HashMap<>();
        dividerHeight = "DEFAULT";
        changeIconMap = new HashMap<>();
        ttsDictionary = new ArrayList<>();
        userListIndexes = new ArrayList<>();
        savedFilterItems = new ArrayList<>();
        cachedUserId = null;
        replyAlreadyMap = new HashMap<>();
        multiQuoteRemove = 0;
        unreadFolder = null;
        folderList = null;
        searchHistory = new ArrayList<>();
        cachedUsers = new HashMap<>();
        ngWordSet = new HashSet<>();
        mutedUserNames = new HashSet<>();
        contextMenuItems = new ArrayList<>();
        secondaryMenuItems = new ArrayList<>();
        underLayoutButtonSize = 15;
        bitmapIconPixel = 0;
        users = new HashMap<String, twitter4j.PagableResponseList>();
        hasFling = false;
        dmTextSize = 0;
        upperButtonMode = VisibilityMode.HIDDEN;
        readDates = new HashMap<>();
        prefHolders = new HashMap<>();
        streamFilters = new ArrayList<>();
        this.context = context;
        groupList = new ArrayList<>();
        lastSeen = new Hashtable<>();
        recentIds = new CopyOnWriteArrayList<>();
        underButtonItems = new ArrayList<>();
        homeMap = new HashMap<>();
    }

    /**
     * When loading throws or yields null, a fresh empty set is returned without being stored, so
     * the next call tries IconCache again and anything added to the returned set is lost.
     */
    public HashSet<Long> getIgnoredUserIds() {

        if (ignoredUserIds != null) {
            return ignoredUserIds;
        }
        try {
            ignoredUserIds = IconCache.loadIgnoredIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ignoredUserIds == null) ? new HashSet<Long>() : ignoredUserIds;
    }

    /**
     * Same fallback as getIgnoredUserIds: a failed load returns an unstored empty table and the
     * next call retries.
     */
    public Hashtable<Long, String> getScreenNames() {
        if (screenNames != null) {
            return screenNames;
        }
        try {
            screenNames = IconCache.loadScreenNames(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (screenNames == null) ? new Hashtable<Long, String>() : screenNames;
    }

    public twitter4j.PagableResponseList getAccount(String accountName) {
        return this.users.get(accountName);
    }

    /**
     * A null list is ignored, so an earlier entry for the same name stays; a non-null one replaces
     * it.
     */
    public void putAccount(String accountName, twitter4j.PagableResponseList twitter) {
        if (twitter != null) {
            this.users.put(accountName, twitter);
        }
    }

    /**
     * Empties the holder's cached value so the next getPrefString or getPrefBool reads storage
     * again; an unregistered key is a no-op.
     */
    public void reloadPref(PreferenceKey key) {
        if (prefHolders.containsKey(key.getKey())) {
            prefHolders.get(key.getKey()).clearCache();
        }
    }

    /**
     * Parses the key's string as a JSON array of PostAccount with Gson. A null result or any
     * exception gives an empty list, so callers never receive null.
     */
    public List<PostAccount> getAccountList(PreferenceKey key) {
        List<PostAccount> rtn = new ArrayList<PostAccount>();
        try {
            String json = getPrefString(key);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            rtn = gson.fromJson(json, new PostAccountListToken(this).getType());
            if (rtn == null) rtn = new ArrayList<PostAccount>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Answers from the registered holder, which reads through context when needed; an unregistered
     * key gives "".
     */
    public final String getPrefString(PreferenceKey key) {
        String str = "";
        PrefValueCache cache = prefHolders.get(key.getKey());
        if (cache != null) {
            str = cache.getString(context);
        }
        return str;
    }

    /**
     * Writes through the registered holder only; for an unregistered key the value is neither
     * cached nor stored.
     */
    public void setPrefString(PreferenceKey key, String value) {
        PrefValueCache cache = prefHolders.get(key.getKey());
        if (cache != null) {
            cache.setString(context, value);
        }
    }

    /**
     * An unregistered key gives false whatever is stored.
     */
    public final boolean getPrefBool(PreferenceKey key) {
        boolean value = false;
        PrefValueCache cache = prefHolders.get(key.getKey());
        if (cache != null) {
            value = cache.getBoolean(context);
        }
        return value;
    }

    public void setPrefBool(PreferenceKey key, boolean value) {
        PrefValueCache cache = prefHolders.get(key.getKey());
        if (cache != null) {
            cache.setBoolean(context, value);
        }
    }

    /**
     * Replaces any earlier holder for the same key, so a value cached there is dropped.
     */
    public void registerPref(PreferenceKey key) {
        prefHolders.put(key.getKey(), new PrefValueCache(key));
    }

    /**
     * Only registered keys are loaded; this is also how readConfig and save() pick up the current
     * account's values.
     */
    public void loadPrefs(SharedPreferences pref) {
        for (PrefValueCache cache : prefHolders.values()) {
            cache.load(pref);
        }
    }

    public HashMap<Long, Date> getReadDates() {
        return readDates;


    }

    /**
     * Returns true when the id is among the last five recorded, and a repeat does not move it.
     * Otherwise it appends the id and drops the oldest once there are six: with [1,2,3,4,5],
     * marking 6 gives [2,3,4,5,6] and returns false.
     */
    public boolean markRecentlySeen(Long id) {
        boolean alreadySeen = false;
        if (recentIds.contains(id)) {
            alreadySeen = true;
        }
        else {
            recentIds.add(id);
            if (recentIds.size() > 5) {
                recentIds.remove(0);
            }
        }
        return alreadySeen;
    }

    public List<FeedUnderButtonItem> getUnderButtonItems() {
        return underButtonItems;
    }

    /**
     * The memory list is replaced first, then written as FeedUnderButtonItemData JSON to the
     * preferences of account number accountNumber.
     */
    public void setUnderButtonItems(List<FeedUnderButtonItem> items, int accountNumber) {
        underButtonItems = items;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        FeedUnderButtonItemData itemData = new FeedUnderButtonItemData();
        itemData.items = items;
        String json = gson.toJson(itemData);
        PreferenceKey.UNDER_BUTTON_LIST_JSON.setString(accountNumber, json);
    }

    /**
     * Registers every setting and reads the current account's values, so getPrefString and
     * getPrefBool answer from the first call on.
     */
    public void load() {
        registerAllPrefs();
        loadPrefs(AppHelper.getUserPreferences(context, AppHelper.getCurrentNumber(context)));
    }

    /**
     * Calling it again replaces every holder and drops cached values. A key missing from this list
     * reads as "" or false through getPrefString and getPrefBool even when storage holds a value.
     */
    public void registerAllPrefs() {
        registerPref(PreferenceKey.SAME_RETWEET_UNDISPLAY);
        registerPref(PreferenceKey.DATE_CLICK_COMMAND);
        registerPref(PreferenceKey.SOURCE_CLICK_COMMAND);
        registerPref(PreferenceKey.NAME_CLICK_COMMAND);
        registerPref(PreferenceKey.MENU_TEXT_SIZE);
        registerPref(PreferenceKey.ONECLICK_LIST_ITEM);
        registerPref(PreferenceKey.STREAMING_SWITCH);
        registerPref(PreferenceKey.RESUME_TIMELINE_POS_RESTORE);
        registerPref(PreferenceKey.ICON_BIT_SIZE2);
        registerPref(PreferenceKey.DISPLAY_DATE_TYPE);
        registerPref(PreferenceKey.POST_FOOTER);
        registerPref(PreferenceKey.POST_HEADER);
        registerPref(PreferenceKey.NOTICE_ICON);
        registerPref(PreferenceKey.ICON_CLICK_COMMAND);
        registerPref(PreferenceKey.ICON_DOUBLETAP_COMMAND);
        registerPref(PreferenceKey.RIGHT_FLING_COMMAND);
        registerPref(PreferenceKey.LEFT_FLING_COMMAND);
        registerPref(PreferenceKey.UNDER_RIGHT_FLING_COMMAND);
        registerPref(PreferenceKey.UNDER_LEFT_FLING_COMMAND);
        registerPref(PreferenceKey.UPPER_R_RIGHT_FLING_COMMAND);
        registerPref(PreferenceKey.UPPER_R_LEFT_FLING_COMMAND);
        registerPref(PreferenceKey.UNDER_R_RIGHT_FLING_COMMAND);
        registerPref(PreferenceKey.UNDER_R_LEFT_FLING_COMMAND);
        registerPref(PreferenceKey.SECRET_MYUSER_NAME);
        registerPref(PreferenceKey.TTS_STREAM_TWEET_READ_TEXT);
        registerPref(PreferenceKey.TWEET_BUTTON_SWITCH);
        registerPref(PreferenceKey.TL_RELOAD_KEY);
        registerPref(PreferenceKey.MENTION_RELOAD_KEY);
        registerPref(PreferenceKey.POST_BUTTON_COMMAND);
        registerPref(PreferenceKey.REPLY_ALREADY);
        registerPref(PreferenceKey.MUTE_USER_REPLY);
        registerPref(PreferenceKey.UNFOLLOW_USER_REPLY);
        registerPref(PreferenceKey.DISPLAY_TWEET_TAG);
        registerPref(PreferenceKey.DISPLAY_TWEET_URL);
        registerPref(PreferenceKey.NEXT_BUTTON_SETTING);
        registerPref(PreferenceKey.MENTION_MY_RETWEET);
        registerPref(PreferenceKey.RETWEET_MUTE_USER_FLAG);
        registerPref(PreferenceKey.DELETE_POST_BUTTON);
        registerPref(PreferenceKey.ENABLE_FAST_SCROLL);
        registerPref(PreferenceKey.NAME_TYPE);
        registerPref(PreferenceKey.VIA_POSITION);
        registerPref(PreferenceKey.UNDER_TEXT_POSITION);
        registerPref(PreferenceKey.VIA_ENCODE);
        registerPref(PreferenceKey.TL_LINK_DISPLAY);
        registerPref(PreferenceKey.DISPLAY_TL_SHARE);
        registerPref(PreferenceKey.DISPLAY_TL_PROFILE);
        registerPref(PreferenceKey.DISPLAY_TL_WEB);
        registerPref(PreferenceKey.DISPLAY_TL_TOFU);
        registerPref(PreferenceKey.DISPLAY_TL_QUOTE);
        registerPref(PreferenceKey.DISPLAY_TL_RETWEET);
        registerPref(PreferenceKey.DISPLAY_TL_RTANDFAV);
        registerPref(PreferenceKey.DISPLAY_TL_EVERNOTE);
        registerPref(PreferenceKey.DISPLAY_TL_POCKET);
        registerPref(PreferenceKey.DISPLAY_TL_SHARE_SLOT);
        registerPref(PreferenceKey.DISPLAY_TL_BEFORE_AFTER);
        registerPref(PreferenceKey.REMOVE_HOME_TITLE);
        registerPref(PreferenceKey.TWITTER_LIST_MUTE_USER_FLAG);
        registerPref(PreferenceKey.INSERT_MENTION_FLAG);
        registerPref(PreferenceKey.MENU_TEXT_COLOR);
        registerPref(PreferenceKey.MENU_BG_COLOR);
        registerPref(PreferenceKey.NAME_CLICK_VALID);
        registerPref(PreferenceKey.DISPLAY_TL_ANALYZE);
        registerPref(PreferenceKey.DISPLAY_TL_RECENT);
        registerPref(PreferenceKey.DISPLAY_TL_DELETE);
        registerPref(PreferenceKey.DISPLAY_TL_CONVERSION);
        registerPref(PreferenceKey.DISPLAY_TL_FAVORITE);
        registerPref(PreferenceKey.DISPLAY_TL_REPLY);
        registerPref(PreferenceKey.INLINE_PICT_VIEW);
        registerPref(PreferenceKey.INLINE_PICT_SIZE);
        registerPref(PreferenceKey.IMAGETWEET_PICT_SIZE);
        registerPref(PreferenceKey.DISP_RETWEETED_MYTWEET);
        registerPref(PreferenceKey.TWITTER_FAVORITE_COUNT_DISPLAY);
        registerPref(PreferenceKey.FOLLOW_NOTIFY_INDIVIDUAL);
        registerPref(PreferenceKey.MENTION_NOTIFY_INDIVIDUAL);
        registerPref(PreferenceKey.UNREAD_HIGHLIGHT);
        registerPref(PreferenceKey.USERTEXTCOLOR);
        registerPref(PreferenceKey.TWEET_POST_CONFIRM);
        registerPref(PreferenceKey.TL_GET_NUMBER);
        registerPref(PreferenceKey.AFTER_POST_POPDOWN);
        registerPref(PreferenceKey.THEME_KEY);
        registerPref(PreferenceKey.NOCHECK_SHORTEN_TWEET);
        registerPref(PreferenceKey.LIST_PADDING_LEFT);
        registerPref(PreferenceKey.LIST_PADDING_RIGHT);
        registerPref(PreferenceKey.ICON_CACHE);
        registerPref(PreferenceKey.REPLY_CONFIRM_DIALOG);
        registerPref(PreferenceKey.MENU_REPLY_CONFIRM);
        registerPref(PreferenceKey.SEARCH_RPP);
        registerPref(PreferenceKey.CUSTOM_HOME_BUTTON);
        registerPref(PreferenceKey.CUSTOM_HOME_MENU_BUTTON);
        registerPref(PreferenceKey.CUSTOM_HOME_TMP_BUTTON);
        registerPref(PreferenceKey.MENTION_PAGE_COUNT);
        registerPref(PreferenceKey.CUSTOM_FUNC_CENTER);
        registerPref(PreferenceKey.CUSTOM_FUNC_RIGHT);
        registerPref(PreferenceKey.CUSTOM_FUNC_LEFT);
        registerPref(PreferenceKey.CUSTOM_HOME_FUNC1);
        registerPref(PreferenceKey.CUSTOM_HOME_TAG);
        registerPref(PreferenceKey.CUSTOM_FUNC_UNDER_RIGHT);
        registerPref(PreferenceKey.VALID_FUNC_UNDER_RIGHT);
        registerPref(PreferenceKey.CUSTOM_FUNC_UNDER_LEFT);
        registerPref(PreferenceKey.VALID_FUNC_UNDER_LEFT);
        registerPref(PreferenceKey.CUSTOM_FUNC_UNDER_CENTER);
        registerPref(PreferenceKey.VALID_FUNC_UNDER_CENTER);
        registerPref(PreferenceKey.VALID_FUNC_CENTER);
        registerPref(PreferenceKey.VALID_FUNC_RIGHT);
        registerPref(PreferenceKey.VALID_FUNC_LEFT);
        registerPref(PreferenceKey.MENU_RETWEET_CONFIRM);
        registerPref(PreferenceKey.DISPLAY_TL_RETWEET_CONFIRM);
        registerPref(PreferenceKey.MENU_RTFAV_CONFIRM);
        registerPref(PreferenceKey.DISPLAY_TL_RTANDFAV_CONFIRM);
        registerPref(PreferenceKey.SW_RETWEETED_NUMBER);
        registerPref(PreferenceKey.DATE_POSITION);
        registerPref(PreferenceKey.NAME_POSITION);
        registerPref(PreferenceKey.EDIT_MIN_LINES);
        registerPref(PreferenceKey.FAV_BUTTON_UNFAV_TEXT);
        registerPref(PreferenceKey.FAV_BUTTON_FAV_TEXT);
        registerPref(PreferenceKey.CONFIRM_REPLY_MYSELF);
        registerPref(PreferenceKey.ONFOLLOW_TIMELINE);
        registerPref(PreferenceKey.ONFAVORITE_TIMELINE);
        registerPref(PreferenceKey.TL_USER_DETAIL);
        registerPref(PreferenceKey.POST_SE_URL);

        registerPref(PreferenceKey.MULTI_POST_USERS_MASK_REPLY);
        registerPref(PreferenceKey.AFTER_HOME_UPDATE_POSITION);
        registerPref(PreferenceKey.WALL_PAPER_ALPHA);

        registerPref(PreferenceKey.FAVORITE_SE_URL);
        registerPref(PreferenceKey.UNFAVORITE_SE_URL);

        registerPref(PreferenceKey.STARTUP_MUSIC_URI);
        registerPref(PreferenceKey.MENTION_NOTICE_SE_URL);
        registerPref(PreferenceKey.DM_NOTICE_SE_URL);
        registerPref(PreferenceKey.FAV_NOTICE_SE_URL);
        registerPref(PreferenceKey.RETWEET_NOTICE_SE_URL);
        registerPref(PreferenceKey.RETWEET_SE_URL);
        registerPref(PreferenceKey.DELETE_SE_URL);
        registerPref(PreferenceKey.LAUNCHER_OPEN_SE_URL);

        registerPref(PreferenceKey.FOLLOW_NOTICE_SE_URL);
        registerPref(PreferenceKey.MENU_OPEN_SE_URL);

        registerPref(PreferenceKey.MULTI_POST_USERS_STR);

        registerPref(PreferenceKey.ICON_LONGCLICK_COMMAND);
        registerPref(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
        registerPref(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM);
        registerPref(PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);

        registerPref(PreferenceKey.TTS_STREAM_TWEET_READING);

        registerPref(PreferenceKey.MENTIONS_MARK_AUTO);
        registerPref(PreferenceKey.MENTIONS_RESTORE_AUTO);
        registerPref(PreferenceKey.TIMELINE_MARK_AUTO);
        registerPref(PreferenceKey.TIMELINE_RESTORE_AUTO);
        registerPref(PreferenceKey.USERLIST_MARK_AUTO);
        registerPref(PreferenceKey.NG_TWEET_SAVE);
        registerPref(PreferenceKey.MUTE_USER_SAVE);
        registerPref(PreferenceKey.ALL_TWEET_SAVE);
        registerPref(PreferenceKey.UNDISPLAY_RETWEET);
        registerPref(PreferenceKey.MUTE_USER_SWITCH);
        registerPref(PreferenceKey.STREAMING_TWEET);
        registerPref(PreferenceKey.DISPLAY_TL_VIA);
        registerPref(PreferenceKey.POS_CLICK_CMD_RIGHT);
        registerPref(PreferenceKey.POS_CLICK_CMD_LEFT);
        registerPref(PreferenceKey.POS_CLICK_CMD_CENTER);
        registerPref(PreferenceKey.POS_LONGCLICK_CMD_RIGHT);
        registerPref(PreferenceKey.POS_LONGCLICK_CMD_LEFT);
        registerPref(PreferenceKey.POS_LONGCLICK_CMD_CENTER);
        registerPref(PreferenceKey.LONGCLICK_LIST_ITEM);
    }

    /**
     * Cached after the first load; loadFavoriteItems forces a reread of the current account's root
     * entries.
     */
    public List<FavoriteItem> getFavoriteItems(Activity activity) {
        return (favoriteItems != null) ? favoriteItems : loadFavoriteItems(activity);
    }

    public List<FavoriteItem> loadFavoriteItems(Activity activity) {
        favoriteItems = FavoriteManager.getRootDirs(activity, AppHelper.getCurrentNumber(context), null);
        return favoriteItems;
    }

    /**
     * Returns one page of nn = columns × lines slots. Empty slots are placeholder items of type 0,
     * and stored items fill the slot equal to their position minus nn × page. With 4 columns and 3
     * lines, nn is 12, page 1 covers positions 12 to 23, and an item at position 15 lands in slot
     * 3. Returns null if the items cannot be loaded.
     */
    public ArrayList<LauncherItem> getLauncherItems(TwitterPostBaseActivity activity, int page) {
        if (launcherItems == null) {
            reloadLauncherItems();
        }
        ArrayList<LauncherItem> arrayList = null;
        if (launcherItems != null) {
            if (launcherItems.size() == 0) {
                // no launcher items stored yet: register the default set
                int i = 0;
                // i++ gives the eleven default items consecutive positions 0 through 10 on the
                // first page.
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 1, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 4, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 5, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 6, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 11, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 12, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 16, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 9, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 13, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 20, i++, null));
                IconCache.saveLauncherItem(context, LauncherHelper.createItem(activity, 42, i++, null));
                // Reloaded from IconCache so the list holds what was stored, not the objects built
                // above.
                launcherItems = IconCache.loadLauncherItems(context, -1, -1);
            }
            if (launcherItems != null) {
                int nn = getLauncherItemCount();
                arrayList = new ArrayList<>();
                // Every slot is filled first so the remove and add at idx below replace a slot
                // without shifting the others, keeping the size at nn.
                for (int i = 0 ; i < nn ; i++) {
                    LauncherItem item = new LauncherItem();
                    item.setItemType(0);
                    arrayList.add(item);
                }
                int min = nn * page;
                int max = (nn * page) + nn - 1;
                for (LauncherItem item : launcherItems) {
                    int ln = item.getPosition();
                    if ( (ln >= min) && (ln <= max) ) {
                        int idx = ln - (nn * page);
                        // When two stored items share a position, the one met later in
                        // launcherItems takes the slot.
                        arrayList.remove(idx);
                        arrayList.add(idx, item);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Any value other than the three listed leaves upperButtonMode as it was.
     */
    public void loadUpperButtonMode(SharedPreferences pref) {
        String value = PreferenceKey.UPPER_BUTTON_DISPLAY.getString(pref);
        if (value.equals("HIDDEN")) {
            upperButtonMode = VisibilityMode.HIDDEN;
        }
        else if (value.equals("ALWAYS_DISPLAY")) {
            upperButtonMode = VisibilityMode.ALWAYS_DISPLAY;
        }
        else if (value.equals("ALWAYS_HIDDEN")) {
            upperButtonMode = VisibilityMode.ALWAYS_HIDDEN;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored column count is not a decimal
     * integer.
     */
    public static int getLauncherColumns() {
        return Integer.parseInt(HamoooooonApplication.getInstance().getPrefString(PreferenceKey.LauncherNumColumns));
    }

    public static int getLauncherItemCount() {
        int columns = getLauncherColumns();
        int lines = Integer.parseInt(HamoooooonApplication.getInstance().getPrefString(PreferenceKey.LauncherLines));
        return columns * lines;
    }

    public void reloadLauncherItems() {
        launcherItems = IconCache.loadLauncherItems(context, -1, -1);
    }

    public void clearLauncherItems() {
        launcherItems = null;
    }

    public boolean hasLauncherItems() {
        return (launcherItems != null);
    }

    /**
     * Nulls protectedUserIds and lastSeen so loadProtectedIds and getLastSeen reload them on next
     * use.
     */
    public void clearFollowerCaches() {
        protectedUserIds = null;
        lastSeen = null;
    }

    public void clearLastSeen() {
        lastSeen = null;
    }

    /**
     * A failed load returns an unstored empty table; the field stays null and the next call
     * retries.
     */
    public Hashtable<Long, Date> getLastSeen() {
        if (lastSeen != null) {
            return lastSeen;
        }
        try {
            lastSeen = IconCache.loadIdToDateMap(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (lastSeen == null) ? new Hashtable<Long, Date>() : lastSeen;
    }

    /**
     * A missing or empty setting, or a parse failure, returns a new empty map and leaves homeMap
     * unchanged. Only a successful parse replaces homeMap with the stored flags.
     */
    public HashMap<Long, Long> loadHomeMap() {
        String json = SettingMapHelper.getSetting(context, "SETTING_KEY_HOMEMAP");
        if ( (json == null) || (json.equals("")) ) return new HashMap<>();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ReadFlagMap map = gson.fromJson(json, ReadFlagMap.class);

            homeMap = map.readFlags;
            return homeMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Runs only above 9000 entries and keeps the largest ids, which a reverse-ordered TreeSet
     * yields first. The entry is put before the count is checked, so 2001 survive: 9001 entries
     * shrink to 2001.
     */
    private void trimHomeMap() {
        if (homeMap.size() > 9000) {
            Set<Long> idSet = homeMap.keySet();
            TreeSet<Long> idArray = new TreeSet<>(Collections.reverseOrder());
            idArray.addAll(idSet);
            HashMap<Long, Long> newMap = new HashMap<>();
            int cnt = 0;
            for (Long id : idArray) {
                newMap.put(id, homeMap.get(id));
                ++cnt;
                if (cnt > 2000) break;
            }
            homeMap = newMap;
        }
    }

    /**
     * Above 2000 entries the map is cut to the 1501 largest ids, by the same put-then-check count
     * as trimHomeMap, and then saved as JSON. accountNo is not read; the setting is written
     * through context.
     */
    public void saveHomeMap(int accountNo) {
        if (homeMap.size() > 2000) {
            Set<Long> idSet = homeMap.keySet();
            TreeSet<Long> idArray = new TreeSet<>(Collections.reverseOrder());
            idArray.addAll(idSet);
            HashMap<Long, Long> newMap = new HashMap<>();
            int cnt = 0;
            for (Long id : idArray) {
                newMap.put(id, homeMap.get(id));
                ++cnt;
                if (cnt > 1500) break;
            }
            homeMap = newMap;
        }
        // ReadFlagMap gets its own copy of the entries rather than homeMap itself.
        HashMap<Long, Long> maps = new HashMap<>();
        maps.putAll(homeMap);
        ReadFlagMap map = new ReadFlagMap();
        map.readFlags = maps;
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(map);
            SettingMapHelper.putSetting(context, "SETTING_KEY_HOMEMAP", json);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            try {System.gc();} catch (Throwable t) { }
            e.printStackTrace();
            SettingMapHelper.putSetting(context, "SETTING_KEY_HOMEMAP", "");
        }
    }

    /**
     * True once isThrottled has recorded the id, until a trim or a reload drops it.
     */
    public boolean isInHomeMap(long id) {
        return homeMap.containsKey(id);
    }

    /**
     * The unread highlight has been drawn from the read flags: they are kept for the current
     * account.
     */
    public void markUnreadHighlightShown() {
        saveHomeMap(AppHelper.getCurrentNumber(context));
    }

    /**
     * Counts one launch of the launcher item at position index, which ranks it in the command
     * launcher; an empty position counts nothing.
     */
    public void selectItem(int index) {
        if (launcherItems == null) {
            reloadLauncherItems();
        }
        for (LauncherItem item : launcherItems) {
            if (item.getPosition() == index) {
                IconCache.countUp(context, item);
                return;
            }
        }
    }

    /**
     * The first call for an id records the current time, may trim the map, and returns false.
     * Later calls return true once at least getTweetUnreadMillis(false) ms have passed since that
     * first time, which is never updated. With a 60000 ms limit, an id first seen at t=0 gives
     * false at t=30000 and true at t=90000 and after.
     */
    public boolean isThrottled(long id) {
        long current = System.currentTimeMillis();
        Long lastTime = homeMap.get(id);
        if (lastTime == null) {
            homeMap.put(id, current);
            trimHomeMap();
            return false;
        }
        return (((current - lastTime) >= HamoooooonApplication.getInstance().getTweetUnreadMillis(false)));
    }

    /**
     * Read once from STREAMING_RETWEET_NOTICE and kept until readConfig nulls the cache; the
     * mention, fav and unfav getters below work the same way.
     */
    public int getRetweetNotice() {
        if (retweetNoticeCache == null) {
            retweetNoticeCache = PreferenceKey.STREAMING_RETWEET_NOTICE.getNoticeFlags(context);
        }
        return retweetNoticeCache;
    }

    public int getMentionNotice() {
        if (mentionNoticeCache == null) {
            mentionNoticeCache = PreferenceKey.STREAMING_MENTION_NOTICE.getNoticeFlags(context);
        }
        return mentionNoticeCache;
    }

    public int getFavNotice() {
        if (favNoticeCache == null) {
            favNoticeCache = PreferenceKey.STREAMING_FAV_NOTICE.getNoticeFlags(context);
        }
        return favNoticeCache;
    }

    public int getUnfavNotice() {
        if (unfavNoticeCache == null) {
            unfavNoticeCache = PreferenceKey.STREAMING_UNFAV_NOTICE.getNoticeFlags(context);
        }
        return unfavNoticeCache;
    }

    /**
     * Parsed once and cached; a non-numeric TL_MAX_COUNT throws NumberFormatException on each call
     * until a parse succeeds.
     */
    public int getTlMaxCount() {
        if (tlMaxCountCache == null) {
            tlMaxCountCache = Integer.parseInt(PreferenceKey.TL_MAX_COUNT.getString(context));
        }
        return tlMaxCountCache;
    }

    /**
     * The stored integer string becomes a float by adding 0.0f, so "14" gives 14.0f; readConfig
     * also assigns this cache directly.
     */
    public float getTlTextSize() {
        if (tlTextSizeCache == null) {
            tlTextSizeCache = Integer.parseInt(PreferenceKey.TL_TEXT_SIZE.getString(context)) + 0.0f;
        }
        return tlTextSizeCache;
    }

    public float getEditTextSize() {
        if (editTextSizeCache == null) {
            editTextSizeCache = Integer.parseInt(PreferenceKey.EDIT_TEXT_SIZE.getString(context)) + 0.0f;
        }
        return editTextSizeCache;
    }

    /**
     * Only drops the cached STREAMING_SWITCH value so the next read fetches it from storage.
     */
    public void resetStreamingSwitch() {
        reloadPref(PreferenceKey.STREAMING_SWITCH);
    }

    /**
     * Loads the id through AppHelper on first use; setCachedUserId overrides it until
     * loadCachedUserId or readConfig reads it again.
     */
    public long getCachedUserId() {
        if (cachedUserId == null) {
            loadCachedUserId();
        }
        return cachedUserId;
    }

    public void loadCachedUserId() {
        this.cachedUserId = AppHelper.getTwitterId(context);
    }

    public void setCachedUserId(long uid) {
        cachedUserId = uid;
    }

    public List<TtsDicItem> getTtsDictionary() { return this.ttsDictionary; }

    /**
     * Null is treated as an empty list. An empty dictionary is stored as "" and anything else as
     * Gson JSON, in the preferences of account currentAccountNum.
     */
    public void setTtsDictionary(int currentAccountNum, List<TtsDicItem> list) {
        if (list == null) list = new ArrayList<>();
        ttsDictionary = list;
        if ( (list == null) || (list.size() == 0) ) {
            PreferenceKey.TTS_STREAM_TWEET_DIC_JSON.setString(currentAccountNum, "");
        }
        else {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(list);
            PreferenceKey.TTS_STREAM_TWEET_DIC_JSON.setString(currentAccountNum, json);
        }
    }

    /**
     * Empty or missing JSON gives a new empty list. A Gson failure is only printed, so the
     * previous dictionary stays, and a failure reading the preference gives an empty list. The
     * field is replaced and also returned.
     */
    public List<TtsDicItem> loadTtsDictionary(SharedPreferences pref) {
        try {
            String json = PreferenceKey.TTS_STREAM_TWEET_DIC_JSON.getString(pref);

            if ((json == null) || (json.length() == 0)) {
                ttsDictionary = new ArrayList<>();
            } else {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                try {
                    ttsDictionary = gson.fromJson(json, new TtsDicListType(this).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            ttsDictionary = new ArrayList<>();
        }
        return ttsDictionary;
    }

    /**
     * Replaces userListIndexes with the list indexes from the current account's
     * TwitterUserDbHelper; on failure the previous list stays, and the helper is closed either
     * way.
     */
    public void loadSavedTweets() {
        TwitterUserDbHelper helper = null;
        try {
            helper = TwitterUserDbHelper.forCurrentAccount(context);
            userListIndexes = helper.getListIndexes();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }

    /**
     * "DEFAULT" and any failure, including a non-numeric value, give 0; otherwise the stored
     * decimal string is parsed.
     */
    public void loadRetweetTextColor(SharedPreferences pref) {
        try {
            String value = PreferenceKey.RETWEETTEXTCOLOR.getString(pref);
            if (value.equals("DEFAULT")) {
                retweetTextColor = 0;
            }
            else {
                retweetTextColor = Integer.parseInt(value);
            }
        } catch (Exception e) {
            retweetTextColor = 0;
        }
    }

    public void loadQuoteTextColor(SharedPreferences pref) {
        try {
            String value = PreferenceKey.QUOTETEXTCOLOR.getString(pref);
            if (value.equals("DEFAULT")) {
                quoteTextColor = 0;
            }
            else {
                quoteTextColor = Integer.parseInt(value);
            }
        } catch (Exception e) {
            quoteTextColor = 0;
        }
    }

    /**
     * Only when REPLY_ALREADY is on is the map read from TweetDbHelper; a failure there keeps the
     * previous map, and the helper is closed in either case.
     */
    public void loadReplyAlready() {
        if (getPrefBool(PreferenceKey.REPLY_ALREADY)) {
            TweetDbHelper helper = null;
            try {
                helper = TweetDbHelper.getInstance(context);
                replyAlreadyMap = helper.getReplyParentMap();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null) helper.close();
            }
        }
        else {
            replyAlreadyMap = new HashMap<>();
        }
    }

    /**
     * Loads the search history on the calling thread if needed, then hands that same list to a
     * HashTagCacheWriter on a new thread, which is not joined.
     */
    public void startPreloadThread() {
        ArrayList<String> list = getSearchHistory();
        Thread t = new Thread(new HashTagCacheWriter(this, list));
        t.start();
    }

    public void resetSearchHistory() {
        searchHistory = null;
    }

    public ArrayList<String> getSearchHistory() {
        if (searchHistory == null) {
            searchHistory = AppHelper.loadHashTagCache(context);
        }
        return searchHistory;
    }

    public List<WallPaper> getWallPapers() {
        if (wallPapers == null) {
            loadWallPapers();
        }
        return wallPapers;
    }

    public void loadWallPapers() {
        wallPapers = AppPreferences.getWallPapers(context, PreferenceKey.WALL_PAPER_LIST);
    }

    public void clearWallPapers() {
        wallPapers = null;
    }

    public List<WallPaper> getLauncherWallPapers() {
        if (launcherWallPapers == null) {
            loadLauncherWallPapers();
        }
        return launcherWallPapers;
    }

    public void loadLauncherWallPapers() {
        launcherWallPapers = AppPreferences.getWallPapers(context, PreferenceKey.LAUNCHER_PAPER_LIST);
    }

    public void clearLauncherWallPapers() {
        launcherWallPapers = null;
    }

    /**
     * An entry already present moves to the end rather than being duplicated, and the oldest
     * entries are dropped from the front down to ten. With ten entries, adding a new "z" makes
     * eleven and removes index 0. Nothing is written to storage here.
     */
    public ArrayList<String> addSearchHistory(String shistory) {
        ArrayList<String> list = getSearchHistory();
        list.remove(shistory);
        list.add(shistory);
        while (list.size() > 10) {
            list.remove(0);
        }
        return list;
    }

    /**
     * The two sync calls run before the menu queries below read the same tables. Folders are only
     * cleared, so they reload lazily on next use. An exception skips the remaining steps, and the
     * helper is closed in finally.
     */
    public void reloadDatabaseState() {
        HamoooooonDbHelper helper = null;
        try {
            helper = HamoooooonDbHelper.openDefault(context);
            helper.syncContextMenu();
            helper.syncOptionsMenu();
            clearFolders();
            this.cachedUsers = helper.queryUserColors();
            loadContextMenus(helper);
            loadSecondaryMenus(helper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }

    public List<HighlightRule> getFolderList() {
        if (folderList == null) {
            loadFoldersFromDb();
        }
        return folderList;
    }

    /**
     * A null holder triggers loadFoldersFromDb, which sets both folder fields; the rule returned
     * is the one stored under the word "__UNREAD__".
     */
    public HighlightRule getUnreadFolder() {
        if (unreadFolder == null) {
            loadFoldersFromDb();
        }
        return unreadFolder.getEntry();
    }

    /**
     * The caller opens and closes helper; this only queries it.
     */
    void loadFolders(HamoooooonDbHelper helper) {
        this.folderList = helper.queryHighlightTweets();
        HighlightRule r = helper.queryHighlightTweetByWord("__UNREAD__");
        this.unreadFolder = new DbEntryHolder(this, r);
    }

    public void clearFolders() {
        this.folderList = null;
        this.unreadFolder = null;
    }

    public void loadFoldersFromDb() {
        HamoooooonDbHelper helper = null;
        try {
            helper = HamoooooonDbHelper.openDefault(context);
            loadFolders(helper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }

    public void reloadCachedUsers() {
        HamoooooonDbHelper helper = null;
        try {
            helper = HamoooooonDbHelper.openDefault(context);
            this.cachedUsers = helper.queryUserColors();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }

    public boolean isMutedUserName(String screenName) {
        return this.mutedUserNames.contains(screenName);
    }

    /**
     * Rebuilds the set from the account list; on any exception the previous set stays.
     */
    public void reloadMutedUserNames() {
        try {
            List<Account> list = AppHelper.getAccounts(context, false);
            Set<String> set = new HashSet<>();
            for (Account acc : list) {
                set.add(acc.getName());
            }
            this.mutedUserNames = set;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetReadState() {

    }

    /**
     * Core data (account names and saved filter items) is loaded before readConfig runs the full
     * refresh.
     */
    public void initConfig() {
        initCoreConfig();
        readConfig();
    }

    public void loadFilterItems() {
        savedFilterItems = IconCache.loadDataItems(context);
    }

    public void initCoreConfig() {
        Log.v("Config", "initOneOnly()");
        reloadMutedUserNames();
        loadFilterItems();
    }

    /**
     * Both this method and applyTweetButton end by dropping the cached TWEET_BUTTON_SWITCH value,
     * so its next read comes from storage.
     */
    public void applyTweetButtonSwitch() {
        int no = AppHelper.getCurrentNumber(context);
        SharedPreferences pref = AppHelper.getUserPreferences(context, no);
        applyTweetButton(pref);
    }

    public void applyTweetButton(SharedPreferences pref) {
        reloadPref(PreferenceKey.TWEET_BUTTON_SWITCH);
    }

    /**
     * Read from the current account's preferences on first use and cached until cleared.
     */
    public boolean isStreamScrollFix() {
        if (streamScrollFix == null) {
            int currentAccountNum = AppHelper.getCurrentNumber(context);
            SharedPreferences pref = AppHelper.getUserPreferences(context, currentAccountNum);
            streamScrollFix = PreferenceKey.STREAM_SCROLL_FIX.getBoolean(pref);
        }
        return streamScrollFix;
    }

    /**
     * Returns AppHelper's account list for the account index cached on the first call.
     */
    public List<Account> getMutedAccounts() {
        if (accountIndex == null) {
            accountIndex = ConfigUtil.getCurrentAccountIndex();
        }
        List<Account> list = AppHelper.getAccounts(context, false, accountIndex);
        return list;
    }

    /**
     * The search runs only when more than one account exists, so with a single account the result
     * is null even if its name matches. Otherwise the first account with that exact name gets a
     * new Twitter instance built for its id.
     */
    public twitter4j.Twitter findAccountByName(String accountName) {
        List<Account> list = this.getMutedAccounts();
        if (list.size() > 1) {
            for (Account acc : list) {
                if (acc.getName().equals(accountName)) {
                    return AppHelper.getInstance2().createTwitter(context, acc.getId());
                }
            }
        }
        return null;
    }

    /**
     * Returns the matching account's getId() value, not its position in the list, or -1 when no
     * name matches exactly.
     */
    public int findAccountIndex(String accountName) {
        List<Account> list = this.getMutedAccounts();
        for (Account acc : list) {
            if (acc.getName().equals(accountName)) {
                return acc.getId();
            }
        }
        return -1;
    }

    public void clearStreamScrollFix() {
        streamScrollFix = null;
    }

    /**
     * Like clearStreamScrollFix, it only empties the cache; the next isStreamScrollFix reads
     * preferences again.
     */
    public void resetStreamScrollFix(SharedPreferences pref) {
        streamScrollFix = null;
    }

    /**
     * Unknown values fall back to ALL, the same as "ALL".
     */
    public void loadColorPaintLayout(SharedPreferences pref) {
        String v = PreferenceKey.COLOR_PAINT_LAYOUT.getString(pref);
        if (v.equals("ALL")) {
            colorPaintLayout = FilterTarget.ALL;
        }
        else if (v.equals("NAME")) {
            colorPaintLayout = FilterTarget.NAME;
        }
        else if (v.equals("BODY")) {
            colorPaintLayout = FilterTarget.BODY;
        }
        else if (v.equals("BAR")) {
            colorPaintLayout = FilterTarget.BAR;
        }
        else {
            colorPaintLayout = FilterTarget.ALL;
        }
    }

    /**
     * MIN gives tweet_item, BIG gives tweet_item_big, MIN_ICONBIG_RIGHT gives icon_big_right and
     * MIN_ICONNON gives icon_non; MIN_ICONBIG and any unknown value keep tweet_item_icon_big.
     */
    private static int layoutForTextSize(String v) {
        int rtn = R.layout.tweet_item_icon_big;
        if (v.equals("MIN")) {
            rtn = R.layout.tweet_item;
        }
        else if (v.equals("BIG")) {
            rtn = R.layout.tweet_item_big;
        }
        else if (v.equals("MIN_ICONBIG")) {
            // keeps the default layout
        }
        else if (v.equals("MIN_ICONBIG_RIGHT")) {
            rtn = R.layout.tweet_item_icon_big_right;
        }
        else if (v.equals("MIN_ICONNON")) {
            rtn = R.layout.tweet_item_icon_non;
        }
        return rtn;
    }

    /**
     * Null for "DEFAULT" or an unparsable value; a decimal string such as "-1" gives -1.
     * getDateColor, getViaColor and getBodyColor follow the same rule on their own fields.
     */
    public Integer getNameColor() {
        Integer value = null;
        if (!nameColor.equals("DEFAULT")) {
            try {
                int iValue = Integer.parseInt(nameColor);
                value = new Integer(iValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public Integer getDateColor() {
        Integer value = null;
        if (!dateColor.equals("DEFAULT")) {
            try {
                int iValue = Integer.parseInt(dateColor);
                value = new Integer(iValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public Integer getViaColor() {
        Integer value = null;
        if (!viaColor.equals("DEFAULT")) {
            try {
                int iValue = Integer.parseInt(viaColor);
                value = new Integer(iValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public Integer getRetweetNumberColor() {
        return retweetNumberColor;
    }

    public void clearMenuTextColor() {
        menuTextColor = null;
    }

    /**
     * Builds the resolver once from MENU_TEXT_COLOR; readConfig and clearMenuTextColor reset it so
     * the next call reads the setting again.
     */
    public Integer getMenuTextColor() {
        if (menuTextColor == null) {
            String value = getPrefString(PreferenceKey.MENU_TEXT_COLOR);
            menuTextColor = new IdResolver(this, value);
        }
        return menuTextColor.getResolvedId();
    }

    public void clearMenuBgColor() {
        menuBgColor = null;
    }

    public Integer getMenuBgColor() {
        if (menuBgColor == null) {
            String value = getPrefString(PreferenceKey.MENU_BG_COLOR);
            menuBgColor = new IdResolver(this, value);
        }
        return menuBgColor.getResolvedId();
    }

    public Integer getUnderButtonColor() {
        return underButtonColor;
    }

    /**
     * Null input, "DEFAULT" and unparsable text all give null; readConfig relies on null to mean
     * no colour.
     */
    Integer parseColor(String v) {
        Integer value = null;
        if (v != null) {
            if (!v.equals("DEFAULT")) {
                try {
                    int iValue = Integer.parseInt(v);
                    value = new Integer(iValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    public Integer getBodyColor() {
        Integer value = null;
        if (!bodyColor.equals("DEFAULT")) {
            try {
                int iValue = Integer.parseInt(bodyColor);
                value = new Integer(iValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void readConfig() {
        Log.v("Config", "readConfig()");
        boolean layoutUpdated = false;
        boolean userChanged = false;
        boolean dividerChanged = false;
        List<Thread> threads = new ArrayList<>();
        // An exception escaping any step inside this try ends the refresh at that step, including
        // no broadcast; only the thread joins after the try still run.
        try {
            int currentAccountNum = AppHelper.getCurrentNumber(context);

            SharedPreferences pref = AppHelper.getUserPreferences(context, currentAccountNum);
            // Registered values are refreshed first, so later getPrefString calls in this method,
            // such as the one inside getNameType, see this account's values.
            loadPrefs(pref);

            String oldDividerHeight  = new String(this.dividerHeight);
            String newDividerHeight = loadDividerHeight();
            // The flag is set only when the new value is "DEFAULT" and the old one was not: "3px"
            // to "DEFAULT" sets it, "DEFAULT" to "3px" does not. A changed MAIN_EDIT_POSITION
            // further down can still set it.
            if (newDividerHeight.equals("DEFAULT") && (!newDividerHeight.equals(oldDividerHeight)) ) dividerChanged = true;

            // The list cleaner starts only while the stored flag is false, and it is not added to
            // threads, so this method does not wait for it.
            if (!pref.getBoolean("deleteTwitterListBoolean", false)) {
                Runnable runnable = new PrefTwitterListCleaner(this, pref);
                Thread thread = new Thread(runnable);
                thread.start();
            }
            {
                String json = PreferenceKey.UNDER_BUTTON_LIST_JSON.getString(pref);
                Runnable runnable = new FeedUnderButtonSaver(this, json, currentAccountNum);
                Thread thread = new Thread(runnable);
                thread.start();
                // Added to threads so the join loop at the end waits for it; the group-list loader
                // below is handled the same way.
                threads.add(thread);
            }
            {
                String json = PreferenceKey.GROUP_LIST_JSON.getString(pref);
                Runnable runnable = new GroupListLoader(this, json);
                Thread thread = new Thread(runnable);
                thread.start();
                threads.add(thread);
            }
            {
                String value = PreferenceKey.TL_STRING_SIZE.getString(pref);
                int ln = layoutForTextSize(value);
                if (ln != tweetItemLayout) {
                    tweetItemLayout = ln;
                    layoutUpdated = true;
                }
            }

            clearMenuTextColor();
            clearMenuBgColor();
            {

                // Null and non-null are compared explicitly: null to 5 and 5 to null both count as
                // a change, 5 to 5 does not. Either way the new value is stored.
                Integer value = parseColor(PreferenceKey.RETWEET_NUMBER_COLOR.getString(pref));
                boolean changed = false;
                if (value == null) {
                    if (this.retweetNumberColor != null) changed = true;
                }
                else if (!value.equals(this.retweetNumberColor)) {
                    changed = true;
                }
                if (changed) layoutUpdated = true;
                this.retweetNumberColor = value;
            }
            {
                Integer value = parseColor(PreferenceKey.UNDER_BUTTON_COLOR.getString(pref));
                boolean changed = false;
                if (value == null) {
                    if (this.underButtonColor != null) changed = true;
                }
                else if (!value.equals(this.underButtonColor)) {
                    changed = true;
                }
                if (changed) layoutUpdated = true;
                this.underButtonColor = value;
            }
            {
                String value = PreferenceKey.BODY_TEXT_COLOR.getString(pref);
                if (!value.equals(this.bodyColor)) {
                    this.bodyColor = value;
                    layoutUpdated = true;
                }
            }
            {
                String value = PreferenceKey.NAME_TEXT_COLOR.getString(pref);
                if (!value.equals(this.nameColor)) {
                    this.nameColor = value;
                    layoutUpdated = true;
                }
            }
            {
                String value = PreferenceKey.DATE_TEXT_COLOR.getString(pref);
                if (!value.equals(this.dateColor)) {
                    this.dateColor = value;
                    layoutUpdated = true;
                }
            }
            {
                String value = PreferenceKey.VIA_TEXT_COLOR.getString(pref);
                if (!value.equals(this.viaColor)) {
                    this.viaColor = value;
                    layoutUpdated = true;
                }
            }
            {
                loadRetweetTextColor(pref);
            }
            {
                loadQuoteTextColor(pref);
            }
            {
                loadTtsDictionary(pref);
            }
            {
                // Integer.parseInt throws NumberFormatException on a non-numeric value, which ends
                // the whole refresh here through the outer catch.
                multiQuoteRemove = Integer.parseInt(PreferenceKey.MULTI_QUOTE_REMOVE.getString(pref));
            }
            {
                boolean newValue = PreferenceKey.PROTECT_USER_FILTER.getBoolean(pref);
                if (newValue != this.protectUserFilter) {
                    protectUserFilter = newValue;
                    layoutUpdated = true;
                }
            }
            {
                boolean newValue = PreferenceKey.STREAMING_ALL_REPLY.getBoolean(pref);
                if (newValue != this.streamingAllReply) {
                    streamingAllReply = newValue;
                    userChanged = true;
                }
            }
            {
                loadColorPaintLayout(pref);
            }
            // Database failures are caught here so the steps after them still run.
            try {
                reloadDatabaseState();
                loadSavedTweets();
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                resetStreamScrollFix(pref);
            }
            {
                // This size is read through context rather than through pref, unlike most settings
                // here.
                int ba = Integer.parseInt(PreferenceKey.UNDER_LAYOUT_BUTTON_SIZE.getString(context));
                if (ba != this.underLayoutButtonSize) {
                    underLayoutButtonSize = ba;
                    layoutUpdated = true;
                }
            }
            {
                // Nulling these makes the notice and max-count getters read their preferences
                // again on next use.
                tlMaxCountCache = null;
                retweetNoticeCache = null;
                mentionNoticeCache = null;
                favNoticeCache = null;
                unfavNoticeCache = null;
            }
            // Several caches are replaced from one UserDataCache load. If a step throws, the
            // fields assigned before it keep their new values and the rest keep their old ones.
            try {
                IconCache.prepareUserCaches(context);

                UserDataCache cache = new UserDataCache(currentAccountNum);
                cache.load();
                protectedUserIds = cache.getLongIds();
                screenNames = cache.getIdToStringMap();
                lastSeen = cache.getIdToDateMap();
                ignoredUserIds = cache.getLongIdSet();
                streamFilters = cache.getUserNames();
                readDates = cache.getIdToDateMapB();
                Set<String> muteNgSet = cache.getStringSet();
                if (muteNgSet != null) {
                    // Only a set that differs by equals() counts as a user change; a null set
                    // clears ngWordSet without flagging one.
                    if (!muteNgSet.equals(this.ngWordSet)) {
                        this.ngWordSet = muteNgSet;
                        userChanged = true;
                    }
                } else {
                    this.ngWordSet = null;
                }
                launcherItems = cache.getLauncherItems();
                loadCachedUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                loadUpperButtonMode(pref);
                String value = PreferenceKey.BITMAP_ICON_PIXEL.getString(pref);
                // The value is parsed twice; a non-numeric string throws before bitmapIconPixel is
                // touched.
                if (Integer.parseInt(value) != bitmapIconPixel) {
                    bitmapIconPixel = Integer.parseInt(value);
                    layoutUpdated = true;
                }
            }

            resetStreamingSwitch();
            {
                TimelineAction a1 = AppPreferences.getFlingCommand(context, FlingDirection.RightFling, true, true);
                TimelineAction a2 = AppPreferences.getFlingCommand(context, FlingDirection.LeftFling, true, true);

                if ( (a1 == TimelineAction.None) && (a2 == TimelineAction.None) ) {
                    hasFling = false;
                }
                else {
                    hasFling = true;
                }
            }
            resetReadState();
            {
                // Sizes are recomputed on every refresh, and getNameType reads NAME_TYPE from the
                // holders reloaded at the start.
                this.tlTextSizeCache = Integer.parseInt(PreferenceKey.TL_TEXT_SIZE.getString(pref)) + 0.0f;
                this.dmTextSize = Integer.parseInt(PreferenceKey.DM_TEXT_SIZE.getString(pref)) + 0.0f;
                this.editTextSizeCache = Integer.parseInt(PreferenceKey.EDIT_TEXT_SIZE.getString(pref)) + 0.0f;
                this.nameTextSize = PreferenceKey.NAME_TEXT_SIZE.getString(pref);
                this.nameType = this.getNameType();
            }
            {
                String value = PreferenceKey.MAIN_EDIT_POSITION.getString(pref);
                if (!value.equals(mainEditPosition)) {
                    mainEditPosition = value;
                    dividerChanged = true;
                }
            }
            {
                String v1 = getPrefString(PreferenceKey.POS_CLICK_CMD_LEFT);
                String v2 = getPrefString(PreferenceKey.POS_CLICK_CMD_RIGHT);
                String v3 = getPrefString(PreferenceKey.POS_CLICK_CMD_CENTER);

                String v4 = getPrefString(PreferenceKey.POS_LONGCLICK_CMD_LEFT);
                String v5 = getPrefString(PreferenceKey.POS_LONGCLICK_CMD_RIGHT);
                String v6 = getPrefString(PreferenceKey.POS_LONGCLICK_CMD_CENTER);
            }
            {
                // Unknown strings leave ns at 0, which differs from the starting 1.0 and so counts
                // as a layout change.
                String value = PreferenceKey.BODY_LINE_SPACE.getString(pref);
                float ns = 0.0f;
                if (value.equals("NORMAL")) {
                    ns = 1.0f;
                }
                else if (value.equals("WIDE")) {
                    ns = 1.05f;
                }
                else if (value.equals("SUPERWIDE")) {
                    ns = 1.1f;
                }
                if (ns != bodyLineSpacing) {
                    bodyLineSpacing = ns;
                    layoutUpdated = true;
                }
            }
            try {
                loadLauncherWallPapers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                try {
                    loadWallPapers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // One broadcast carries all three flags and is sent only when at least one of them is
            // true.
            if (layoutUpdated || userChanged || dividerChanged) {
                HamoooooonApplication.getInstance().broadcastConfigChangeBasic(layoutUpdated, userChanged, dividerChanged);
            }
            // A JSONException from a malformed stored icon map lands in the outer catch; by then
            // the broadcast has already gone out.
            reloadChangeIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Waits for the under-button saver and the group-list loader before returning, even when
        // the try above failed part-way.
        for (Thread t: threads) {
            try {
                t.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unparsable text gives 0. Zero, negatives and 5 or more pass through unchanged, while 1 to 4
     * give 5: a stored 3 returns 5 and a stored 7 returns 7.
     */
    public int getTlReloadKey() {
        int rv = 5;
        try {
            int v = Integer.parseInt(getPrefString(PreferenceKey.TL_RELOAD_KEY));
            if ( (v <= 0) || (v >= 5) ) {
                rv = v;
            }
        } catch (Exception e) {
            rv = 0;
        }
        return rv;
    }

    /**
     * Anything unparsable gives 0.
     */
    public int getMentionReloadKey() {
        int rv = 0;
        try {
            String k = getPrefString(PreferenceKey.MENTION_RELOAD_KEY);
            rv = Integer.parseInt(k);
        } catch (Exception e) {

        }
        return rv;
    }

    /**
     * A stored "0" means two points below the timeline size, so 14.0 gives 12.0; any other integer
     * is used as the size itself.
     */
    public float getNameTextSize() {
        if (nameTextSize == null) {
            nameTextSize = PreferenceKey.NAME_TEXT_SIZE.getString(context);
        }
        int i = Integer.parseInt(nameTextSize);
        if (i == 0) {
            return tlTextSizeCache - 2.0f;
        } else {
            return (float) i;
        }
    }

    public int getNameType() {
        int nt = 0;
        String value = getPrefString(PreferenceKey.NAME_TYPE);
        if (value.equals("ID_NAME")) {
            nt = 2;
        }
        else if (value.equals("ID")) {
            // keeps 0
        }
        else if (value.equals("NAME")) {
            nt = 1;
        }
        return nt;
    }

    /**
     * The list is cleared and refilled in place, so references held elsewhere see the new entries
     * in database order.
     */
    void loadContextMenus(HamoooooonDbHelper helper) {
        List<ContextMenuItem> list = helper.queryContextMenuItems();
        contextMenuItems.clear();
        for (ContextMenuItem item : list) {
            MenuItemType menu = ConfigUtil.getMenuItemType(item.contextMenuId);
            contextMenuItems.add(menu);
        }
    }

    public void reloadContextMenus() {
        HamoooooonDbHelper helper = null;
        try {
            helper = HamoooooonDbHelper.openDefault(context);
            loadContextMenus(helper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }
    void loadSecondaryMenus(HamoooooonDbHelper helper) {
        List<ContextMenuItem> list = helper.queryOptionsMenuItems();
        secondaryMenuItems.clear();
        for (ContextMenuItem item : list) {
            TimelineMenuItem menu = ConfigUtil.getTimelineMenuItem(item.contextMenuId);
            secondaryMenuItems.add(menu);
        }
    }

    public void reloadSecondaryMenus() {
        HamoooooonDbHelper helper = null;
        try {
            helper = HamoooooonDbHelper.openDefault(context);
            loadSecondaryMenus(helper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
    }

    /**
     * Looks up the decimal string of uid, matching the keys written by putChangeIcon.
     */
    public boolean hasChangeIcon(long uid) {
        return changeIconMap.containsKey("" + uid);
    }

    public String getChangeIcon(long uid) {
        return changeIconMap.get("" + uid);
    }

    /**
     * Reads the stored JSON object, or an empty one, removes the user's key and rebuilds
     * changeIconMap from every remaining key before writing the object back. A JSONException from
     * malformed stored text propagates before anything changes.
     */
    public void removeChangeIcon(long uid) throws JSONException {
        String json = PreferenceKey.CHANGE_USER_ICON_JSON.getString(context);
        JSONObject root = null;
        if (json.equals("")) {
            root = new JSONObject();
        }
        else {
            root = new JSONObject(json);
        }
        root.remove("" + uid);
        changeIconMap = new HashMap<>();
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String iconUrl = root.getString(key);
            changeIconMap.put(key, iconUrl);
        }
        String c = root.toString();
        PreferenceKey.CHANGE_USER_ICON_JSON.setString(context, c);
    }

    /**
     * Same read, rebuild and write cycle as removeChangeIcon, but adds or replaces the user's URL.
     * Any Throwable is rethrown unchanged through rethrow, so a checked JSONException escapes
     * without a throws clause.
     */
    public void putChangeIcon(long uid, String iconUrl) {
        try {
            String json = PreferenceKey.CHANGE_USER_ICON_JSON.getString(context);
            JSONObject root = null;
            if (json.equals("")) {
                root = new JSONObject();
            }
            else {
                root = new JSONObject(json);
            }
            root.put("" + uid, iconUrl);
            changeIconMap = new HashMap<>();
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String iconUrlX = root.getString(key);
                changeIconMap.put(key, iconUrlX);
            }
            String c = root.toString();
            PreferenceKey.CHANGE_USER_ICON_JSON.setString(context, c);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Replaces changeIconMap with the stored object's entries; an empty stored string gives an
     * empty map.
     */
    public void reloadChangeIcons() throws JSONException {
        String json = PreferenceKey.CHANGE_USER_ICON_JSON.getString(context);
        JSONObject root = null;
        if (json.equals("")) {
            root = new JSONObject();
        }
        else {
            root = new JSONObject(json);
        }
        changeIconMap = new HashMap<>();
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String iconUrl = root.getString(key);
            changeIconMap.put(key, iconUrl);
        }
    }

    /**
     * UNDER and UPPER give false; the right-hand values and any unknown or empty value give true.
     */
    public boolean isMainEditOnRight() {
        boolean r = true;
        if (mainEditPosition.equals("UNDER")) {
            r = false;
        }
        else if (mainEditPosition.equals("UNDER_RIGHT")) {
            r = true;
        }

        else if (mainEditPosition.equals("UPPER")) {
            r = false;
        }
        else if (mainEditPosition.equals("UPPER_RIGHT")) {
            r = true;
        }

        return r;
    }
    /**
     * UNDER and UPPER use main_edit_layout; everything else, empty and unknown values included,
     * uses main_edit_layout_right.
     */
    public int getMainEditLayout() {
        int ln = R.layout.main_edit_layout;
        if (mainEditPosition.equals("UNDER")) {
            ln = R.layout.main_edit_layout;
        }
        else if (mainEditPosition.equals("UNDER_RIGHT")) {
            ln = R.layout.main_edit_layout_right;
        }

        else if (mainEditPosition.equals("UPPER")) {
            ln = R.layout.main_edit_layout;
        }
        else if (mainEditPosition.equals("UPPER_RIGHT")) {
            ln = R.layout.main_edit_layout_right;
        }
        else {
            ln = R.layout.main_edit_layout_right;
        }

        return ln;
    }

    /**
     * UNDER and UNDER_RIGHT return the lower container id; every other value returns the upper
     * one.
     */
    public int getEditLayoutId() {
        int ln;

        if (mainEditPosition.equals("UNDER")) {
            ln = R.id.EditLayoutDown;
        }
        else if (mainEditPosition.equals("UNDER_RIGHT")) {
            ln = R.id.EditLayoutDown;
        }

        else if (mainEditPosition.equals("UPPER")) {
            ln = R.id.EditLayoutUpper;
        }
        else if (mainEditPosition.equals("UPPER_RIGHT")) {
            ln = R.id.EditLayoutUpper;
        }
        else {
            ln = R.id.EditLayoutUpper;
        }
        return ln;
    }

    public void loadScreenPositions(Activity activity) {
        layoutCodeOne = AppHelper.getBackgroundColor(activity);
        layoutCodeTwo = AppHelper.getForegroundColor(activity);
        layoutCodeThree = AppHelper.getDataColor(activity);
        layoutCodeFour = AppHelper.getReplyTextColor(activity);
        layoutCodeFive = AppHelper.getTextColorPrimary(activity);
    }

    public void toggleUndisplayRetweet() {
        reloadPref(PreferenceKey.UNDISPLAY_RETWEET);
    }

    public void toggleMuteUserSwitch() {
        reloadPref(PreferenceKey.MUTE_USER_SWITCH);
    }

    /**
     * Reads DIVIDER_HEIGHT through context and caches it, and getDividerPixels uses that cached
     * value.
     */
    public String loadDividerHeight() {
        dividerHeight = PreferenceKey.DIVIDER_HEIGHT.getString(context);
        return dividerHeight;
    }

    /**
     * -1 for "DEFAULT" and for any string not listed; otherwise the listed pixel count, so "3px"
     * gives 3 and "NOTHING" gives 0.
     */
    public int getDividerPixels() {
        int rv = -1;
        if (!dividerHeight.equals("DEFAULT")) {
            if (dividerHeight.equals("NOTHING")) {
                rv = 0;
            }
            else if (dividerHeight.equals("1px")) {
                rv = 1;
            }
            else if (dividerHeight.equals("2px")) {
                rv = 2;
            }
            else if (dividerHeight.equals("3px")) {
                rv = 3;
            }
            else if (dividerHeight.equals("4px")) {
                rv = 4;
            }
            else if (dividerHeight.equals("5px")) {
                rv = 5;
            }
            else if (dividerHeight.equals("6px")) {
                rv = 6;
            }
            else if (dividerHeight.equals("10px")) {
                rv = 10;
            }
            else if (dividerHeight.equals("20px")) {
                rv = 20;
            }
        }
        return rv;

    }

    /**
     * Reads folder names from TweetDbHelper, stores them for the current account and in memory,
     * then broadcasts a menu change. If that fails while groupList is null, an empty list is kept
     * in memory only, because -1 skips storage.
     */
    public List<String> loadGroupList() {
        TweetDbHelper helper = null;
        int currentAccountNum = AppHelper.getCurrentNumber(context);
        try {
            helper = TweetDbHelper.getInstance(context);
            List<String> list = helper.getFolderNames();
            this.saveGroupList(list, currentAccountNum);
            HamoooooonApplication.getInstance().broadcastConfigChangeWithMenu(false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) helper.close();
        }
        if (groupList == null) {
            this.saveGroupList(new ArrayList<String>(), -1);
        }
        return groupList;
    }

    /**
     * Null, "", "SCROLL" and unknown values all give SCROLL; only "LAUNCHER" and "BOOKMARK" change
     * the target.
     */
    public LaunchTarget getNextButtonMode() {
        LaunchTarget target = LaunchTarget.SCROLL;
        String value = getPrefString(PreferenceKey.NEXT_BUTTON_SETTING);
        if (value == null) {
        }
        else if (value.equals("") || value.equals("SCROLL")) {
        }
        else {

            if (value.equals("LAUNCHER")) {
                target = LaunchTarget.LAUNCHER;
            }
            else if (value.equals("BOOKMARK")) {
                target = LaunchTarget.BOOKMARK;
            }
        }
        return target;
    }

    public List<String> getGroupList() {
        return groupList;
    }

    /**
     * A negative accountNumber skips storage; the memory list is set to a new ArrayList built from
     * list in every case, even after a storage failure.
     */
    public void saveGroupList(List<String> list, int accountNumber) {
        if (accountNumber >= 0) {
            try {
                GroupListData data = new GroupListData();
                data.groupNames = list;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String json = gson.toJson(data);
                PreferenceKey.GROUP_LIST_JSON.setString(accountNumber, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        groupList = new ArrayList<>(list);
    }

    /**
     * Unlike the other loaders, this returns null when loading fails, so callers must check, as
     * isProtectedId does.
     */
    HashSet<Long> loadProtectedIds() {
        if (protectedUserIds != null) {
            return protectedUserIds;
        }
        try {
            protectedUserIds = IconCache.loadProtectedIdSet(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return protectedUserIds;
    }

    public List<NgWordRule> getStreamFilters() {
        return streamFilters;
    }

    public boolean isProtectedId(long uid) {
        HashSet<Long> list = loadProtectedIds();
        return (list != null) && list.contains(uid);
    }

    /**
     * Writes nothing (settings are stored as they change): rereads the current account's
     * settings and launcher items and marks the configuration changed, so open screens redraw.
     */
    public void save() {
        loadPrefs(AppHelper.getUserPreferences(context, AppHelper.getCurrentNumber(context)));
        reloadLauncherItems();
        HamoooooonApplication.getInstance().setConfigChanged(true);
    }

    /**
     * Drops every list read from the account's storage; each is read again when next asked for.
     */
    public void clearCaches() {
        clearLauncherItems();
        clearWallPapers();
        clearLauncherWallPapers();
        clearFolders();
        clearLastSeen();
        ignoredUserIds = null;
        protectedUserIds = null;
        screenNames = null;
        retweetMuteIds = null;
        ownTwitterIds = null;
        ownScreenNames = null;
    }

    /**
     * Forgets the replaced user icons after their stored list was emptied.
     */
    public void clearUserIcon() {
        changeIconMap.clear();
    }

    /**
     * Null until reloadTwitterIds fills both sets; clearCaches resets them.
     */
    HashSet<Long> ownTwitterIds = null;
    HashSet<String> ownScreenNames = null;

    /**
     * The Twitter ids and screen names of the accounts on this device, read again from their
     * preference files.
     */
    public void reloadTwitterIds() {
        // Builds new sets and assigns them at the end, so readers see either the old sets or the
        // complete new ones.
        HashSet<Long> ids = new HashSet<Long>();
        HashSet<String> names = new HashSet<String>();
        for (Account account : AppHelper.getAccounts(context, true)) {
            ids.add(AppHelper.getTwitterId(context, account.getId()));
            names.add(account.getName());
        }
        ownTwitterIds = ids;
        ownScreenNames = names;
    }

    /**
     * Rebuilds both sets from the accounts, then adds the given id to the memory set only; the
     * next reload drops it unless an account now has that id.
     */
    public void addTwitterId(long twitterId) {
        reloadTwitterIds();
        ownTwitterIds.add(twitterId);
    }

    /**
     * The Twitter accounts registered on this device.
     */
    public List<Account> getTwitterAccounts() {
        return AppHelper.getAccounts(context, false);
    }

    /**
     * Whether the screen name is one of this device's accounts.
     */
    public boolean isOwnScreenName(String screenName) {
        if (ownScreenNames == null) {
            reloadTwitterIds();
        }
        return screenName != null && ownScreenNames.contains(screenName);
    }

    /**
     * The current account's Twitter id.
     */
    /** The last rate-limit status reported for each API path, such as homeTimelinePath. */
    final Map<String, twitter4j.RateLimitStatus> pathRateLimits = new java.util.concurrent.ConcurrentHashMap<String, twitter4j.RateLimitStatus>();

    /**
     * A null status is ignored so the last known one stays; a later status for the same path
     * replaces it.
     */
    public void setRateLimitStatus(String path, twitter4j.RateLimitStatus status) {
        if (status != null) {
            pathRateLimits.put(path, status);
        }
    }

    /**
     * Asks AppHelper on every call, unlike getCachedUserId, which keeps the first answer.
     */
    public long getSelfId() {
        return AppHelper.getTwitterId(context);
    }

    /**
     * Null until reloadRetweetMutes or the first isRetweetMuted; clearCaches resets it.
     */
    HashSet<Long> retweetMuteIds = null;

    /**
     * Rereads the muted users after the mute list changed.
     */
    public void reloadUserMutes() {
        // Unlike the lazy getters, exceptions from IconCache propagate to the caller here.
        ignoredUserIds = IconCache.loadIgnoredIds(context);
        protectedUserIds = IconCache.loadProtectedIdSet(context);
    }

    public void reloadRetweetMutes() {
        retweetMuteIds = IconCache.loadRetweetMuteIds(context);
    }

    /**
     * Whether retweets by the user are hidden.
     */
    public boolean isRetweetMuted(long userId) {
        if (retweetMuteIds == null) {
            reloadRetweetMutes();
        }
        return retweetMuteIds.contains(userId);
    }

    /**
     * Replaces screenNames from IconCache directly, without the empty-table fallback of
     * getScreenNames.
     */
    public void reloadMentionNoticeUsers() {
        screenNames = IconCache.loadScreenNames(context);
    }

    /**
     * Goes through getIgnoredUserIds, so a failed load counts every id as not ignored.
     */
    public boolean isIgnoredId(long userId) {
        return getIgnoredUserIds().contains(userId);
    }

    /**
     * Also reloads readDates. Returns true only when the number of filters changed, so replacing
     * three filters with three different ones returns false. A failure after readDates was
     * replaced leaves the old filters.
     */
    public boolean reloadStreamFilters() {
        boolean rv = false;
        try {
            readDates = IconCache.loadReadDates(AppHelper.getCurrentNumber(this.context));
            int size = streamFilters.size();
            streamFilters = IconCache.loadStreamFilters(context);
            if (streamFilters.size() != size) rv = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }

    /**
     * The field is nulled first, so if loading throws it stays null and the next loadProtectedIds
     * tries again.
     */
    public void reloadProtectedIds() {
        try {
            protectedUserIds = null;
            protectedUserIds = IconCache.loadProtectedIdSet(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces a reload at once rather than on next use.
     */
    public void clearScreenNames() {
        screenNames = null;
        getScreenNames();
    }

    public void clearIgnoredIds() {
        ignoredUserIds = null;
    }


    /**
     * Static host-keyed maps shared by all instances; only containsKey is used on them.
     */
    final static Map<String, Boolean> secureHosts = new ShortUrlDomains();
    final static Map<String, Boolean> mediaHosts = new ShortUrlDomainsWithTco();

    /**
     * Uses the host as java.net.URL parses it, so the scheme, port and path do not matter. A null
     * or malformed URL throws inside and gives false.
     */
    public static boolean isSecureHost(String url) {
        boolean rv = false;
        try {
            URL target = new URL(url);
            String host = target.getHost();
            rv = secureHosts.containsKey(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }

    /**
     * Same host lookup as isSecureHost, against mediaHosts.
     */
    public static boolean isMediaHost(String url) {
        boolean rv = false;
        try {
            URL target = new URL(url);
            String host = target.getHost();
            rv = mediaHosts.containsKey(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable, checked or not, is thrown as it is. The return type only lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
