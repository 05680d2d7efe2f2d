/*
 * Holds process-wide state for the app: a static instance set in onCreate, lazily loaded account
 * lists and preference values, in-memory caches of trends, timelines, mentions, bitmaps and recent
 * ids, and the intents that tell open screens to reload. Most getters read storage on first call
 * and keep the result in a field until a matching clear or reset method nulls it, so a write
 * elsewhere is seen only after that clear. onCreate must finish before other classes call
 * getInstance, getDataManager or anything that posts to mainHandler. It sets the instance and
 * handlers first, then loads config, starts the stream and worker threads, and syncs notifications
 * and menu tables with their preferences. Notification de-duplication and the posting counter
 * share one static lock.
 */
package jp.velvitia.hamoooooon;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.MentionDbHelper;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.filter.TweetFilter;
import jp.velvitia.hamoooooon.gplus.PlusApi;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.GPAccount;
import jp.velvitia.hamoooooon.gsonmodel.GPUserToken;
import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;
import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;
import jp.velvitia.hamoooooon.instagram.AccountPreferences;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.PostMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.UserContextMenu;
import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;
import jp.velvitia.hamoooooon.service.BatteryCheckService;
import jp.velvitia.hamoooooon.service.CpuCheckService;

import twitter4j.Status;
import twitter4j.Trends;
import twitter4j.PagableResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterStream;
import twitter4j.UserList;
import twitter4j.TwitterException;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class HamoooooonApplication extends Application {
	
	/** 展開終了のイベント */
	public static String expandEndAction = "jp.velvitia.hamoooooon.expand.end";
	/** DMデータベース更新 */
	public static String dmDbUpdateAction = "jp.velvitia.hamoooooon.dmdb.update";
	/** 通知一覧の更新 */
	public static String noticeUpdateAction = "jp.velvitia.hamoooooon.notice.update";
	/** Appnetへの投稿 */ 
	public static String appNetPostAction = "jp.velvitia.hamoooooon.post.appnet";
	/** メンションの投稿 */ 
	public static String mentionPostAction = "jp.velvitia.hamoooooon.post.mention";
	/** Twitterの投稿 */ 
	public static String twitterPostAction = "jp.velvitia.hamoooooon.post.twitter";
    /** 各種画面のリロード要求 */
    public static String configChangeAction = "jp.velvitia.hamoooooon.config.change";
    /** Feedlyのリロード要求 */
    public static String feedlyConfigChangeAction = "jp.velvitia.hamoooooon.config.change.feedly";
    /*
     * The names the receivers listen for, each the same action as the broadcast that feeds it:
     * list screens reload on a config change, the App.net home stream takes posted App.net posts,
     * a reply list takes posted mentions and tweets, the Feedly format follows its key.
     */
    public static final String ACTION_LIST_UPDATED = configChangeAction;
    public static final String ACTION_APPNET_POST = appNetPostAction;
    public static final String ACTION_APPNET_HOME_UPDATED = appNetPostAction;
    public static final String ACTION_REPLY_UPDATED = mentionPostAction;
    public static final String ACTION_MESSAGE_CHANGED = mentionPostAction;
    public static final String ACTION_REPLY_MESSAGE_UPDATED = twitterPostAction;
    public static final String ACTION_MESSAGE_UPDATED = twitterPostAction;
    public static final String ACTION_PREFERENCE_CHANGED = feedlyConfigChangeAction;


    public TwitterStream getTwitterSession() {
		return twitterSession;
	}

	public void setTwitterSession(TwitterStream twitterSession) {
		this.twitterSession = twitterSession;
	}

	public UserStreamListener getUserSession() {
		return userSession;
	}

	public void setUserSession(UserStreamListener userSession) {
		this.userSession = userSession;
	}

	/**
	 * Stores trends under the place id, replacing any earlier entry; getTrends decides later
	 * whether the entry is still fresh.
	 */
	public void putTrends(int woeid, Trends trends) {
		Integer keyInt = new Integer(woeid);
		trendsCache.put(keyInt, trends);
	}
	
	/**
	 * Returns cached trends only while their asOf time is less than 60000 ms old. With asOf at
	 * 12:00:00, a call at 12:00:59 returns the cached object, but one at 12:01:00 differs by
	 * exactly 60000, fails the test, overwrites the entry with null and returns null. Callers then
	 * fetch again, as loadPlaceTrends does.
	 */
	public Trends getTrends(int woeid) {
		Integer keyInt = new Integer(woeid);
		Trends trends = trendsCache.get(keyInt);
		if (trends != null) {
			long asOf = trends.getAsOf().getTime();
			long now = System.currentTimeMillis();
			if (now - asOf < 1000 * 60) {
				return trends;
			}
			trendsCache.put(keyInt, null);
		}
		return null;
	}
	
	/**
	 * Cache-or-fetch: a fresh cached value is returned without a network call; otherwise the
	 * trends are fetched and cached. If the fetch throws TwitterException nothing is stored and
	 * the exception reaches the caller. Two callers arriving together may both fetch.
	 */
	public Trends loadPlaceTrends(Twitter twitter, int woeid) throws TwitterException {
		Trends trends = getTrends(woeid);
		if (trends == null) {
			trends = twitter.getPlaceTrends(woeid);
			putTrends(woeid, trends);
		}
		return trends;
	}
	
	/**
	 * In-memory only: values put here are not written to any preference file and are gone after
	 * the process ends.
	 */
	public void putPreference(String key, String value) {
		preferenceCache.put(key, value);
	}
	public String getPreference(String key) {
		return preferenceCache.get(key);
	}
	
	
	/**
	 * Posts wait in a set keyed by entry until that entry's image has loaded. The first call for
	 * an entry creates the set and starts one low-priority ImageLoadRunnable thread; later calls
	 * for the same entry only add the post, so the image load starts once while the key stays in
	 * messageSets. A null message still creates the set and starts the load. Duplicate posts
	 * collapse according to PostItem equality.
	 */
	public void addMessageSetEntry(TwitterPostBaseActivity activity, 
			String entry, String mediaPath, PostItem message) {
		Set<PostItem> list = messageSets.get(entry);
		if (list != null) {
			if (message != null) {
				list.add(message);
			}
		} else {
			list = new HashSet<PostItem>();
			if (message != null) {
				list.add(message);
			}
			messageSets.put(entry, list);
			Thread t = new Thread(new ImageLoadRunnable(this, 
					entry, mediaPath, activity));
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}
	
	
	/**
	 * Set in onCreate and set back to null in onTerminate; getInstance returns null before
	 * onCreate has run.
	 */
	static HamoooooonApplication sInstance;
	 
	public static HamoooooonApplication getInstance() {
		return sInstance;
	}
	
	public final AppConfig getDataManager() {
		return dataManager;
	}
	/**
	 * Reads the accounts from storage on every call and picks the one whose id matches. An expired
	 * token is refreshed, the old refresh token is copied onto the new token, and the whole list
	 * is saved, so later refreshes still have it. If refreshing returns null, the API is still
	 * built with the old token. Returns null when no account matches or any step throws. The lock
	 * keeps two threads from refreshing and saving the same list at once.
	 */
	public PlusApi getGplusApi(String accountId) {
		synchronized(lock) {
			try {
				List<GPAccount> list = StringUtils.loadGpAccounts(this);
				GPAccount sel = null;
				for(GPAccount m : list) {
					if (m.getAccountId().equals(accountId)) {
						sel = m;
						break;
					}
				}
				if (sel != null) {
					if (sel.getGpUserToken().isValid() == false) {
						GPUserToken refresh = PlusApi.refreshToken(sel.getGpUserToken());
						if (refresh != null) {
							refresh.setRefreshToken(sel.getGpUserToken().getRefreshToken());
							sel.setGpUserToken(refresh);
							StringUtils.saveGpAccounts(this, list);
						}
					}
					return PlusApi.forAccount(sel);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	public void setLastLocation(Location location) {
		this.lastLocation  = location;
	}
	
	/**
	 * blockedIds is a copy-on-write set, so these calls can run on any thread without a lock;
	 * adding an id already present leaves the set unchanged.
	 */
	public boolean isBlocked(String id) {
		return blockedIds.contains(id);
	}
	public void blockId(String id) {
		blockedIds.add(id);
	}
	public void unblockId(String id) {
		blockedIds.remove(id);
	}

	public boolean isInForeground() {
		return inForeground;
	}
	public void setInForeground(boolean inForeground) {
		this.inForeground = inForeground;
	}
	
	public Location getLastLocation() {
		return lastLocation;
	}
	
	/**
	 * Loads the tag list from storage on each call and returns the guid of the first tag whose
	 * name equals tagName exactly, or null when none does.
	 */
	public String findEvernoteTagGuid(String userToken, String tagName) {
		List<EvernoteTag> etagList = StringUtils.loadEvernoteTags(this, userToken);
		for(EvernoteTag t : etagList) {
			String guid = t.getGuid();
			String name = t.getName();
			if (tagName.equals(name)) {
				return guid;
			}
		}
		return null;
	}
			
	
	/**
	 * Removes and returns the oldest queued mention, or null when the queue is empty; the queue is
	 * safe for concurrent producers and consumers.
	 */
	public Status pollMention() {
		return mentionQueue.poll();
	}
	
	public void clearMentionQueue() {
		mentionQueue.clear();
	}
	
	/**
	 * Drops the cached flag so the next isEnterPost call reads the preference again.
	 */
	public void clearEnterPostFlag() {
		enterPostFlag = null;
	}
	
	/**
	 * Loaded once from storage and then shared; callers get the same list object until
	 * clearFeedlyAccounts nulls the field.
	 */
	public List<FeedlyAccount> getFeedlyAccounts() {
		if (this.feedlyAccounts == null) {
			feedlyAccounts = StringUtils.loadFeedlyAccounts(this);
		}
		return this.feedlyAccounts;
	}
	
	List<Account> evernoteAccounts = null;

	/**
	 * The linked Evernote accounts, read once from storage like the Feedly and App.net ones.
	 */
	public List<Account> getEvernoteAccounts() {
		if (this.evernoteAccounts == null) {
			evernoteAccounts = StringUtils.loadEvernoteAccounts(this);
		}
		return this.evernoteAccounts;
	}

	public List<AppNetAccount> getAppNetAccounts() {
		if (this.appNetAccounts == null) {
			appNetAccounts = StringUtils.loadAppNetAccounts(this);
		}
		return this.appNetAccounts;
	}
	
	/**
	 * Builds the configuration on first use if onCreate has not already built it.
	 */
	public Configuration getTwitterConfiguration() {
		if (twitterConfiguration == null) {
			initTwitterConfiguration();
		}
		return twitterConfiguration;
	}
	
	/**
	 * Replaces the shared configuration each time it runs. Read timeout is 180000 ms (three
	 * minutes) and connect timeout is 10000 ms (ten seconds). Extended tweet mode makes responses
	 * carry the full text, and the user's own retweets are included.
	 */
	public void initTwitterConfiguration() {
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setTweetModeExtended(true);
		builder.setIncludeMyRetweetEnabled(true);
		builder.setHttpReadTimeout(180000);
		builder.setHttpConnectionTimeout(10000);
		twitterConfiguration = builder.build();
	}
	
	/**
	 * An account whose user data cannot be read throws inside the loop; the exception is printed
	 * and the search goes on with the next account.
	 */
	public AppNetAccount findAppNetAccountByUserId(String userId) {
		for(AppNetAccount account : getAppNetAccounts()) {
			try {
				if (account.getUser().id.equals(userId)) {
					return account;
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	public List<ShareTextSlot> getShareTextSlots() {
		if (this.shareTextSlots == null) {
			shareTextSlots = StringUtils.loadShareTextSlots(this);
		}
		return this.shareTextSlots;
	}
	
	public void clearShareTextSlots() {
		shareTextSlots = null;
	}
	
	/**
	 * Replaces the user object on every account whose user id matches, in the cached list itself,
	 * so getAppNetAccounts sees the change at once. The list is saved only when at least one
	 * account matched. A null user does nothing.
	 */
	public void updateAppNetUser(AppNetUser user) {
		if (user != null) {
			List<AppNetAccount> list = getAppNetAccounts();
			boolean updated = false;
			for(AppNetAccount account : list) {
				try {
					if (account.getUser().id.equals(user.id)) {
						updated = true;
						account.setUser(user);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			if (updated) {
				StringUtils.saveAppNetAccounts(this, list);
			}
		}
	}
	
	/**
	 * Picks the account named by the stored preference id. The first account is used instead when
	 * the id is null or empty, or when it no longer matches any account. Returns null only when no
	 * App.net account exists.
	 */
	public AppNetAccount getCurrentAppNetAccount() {
		String accountId = getInstance().getPrefString(PreferenceKey.CurrentAppNetAccountId);
		AppNetAccount account;
		if (accountId != null && accountId.length() != 0) {
			account = findAppNetAccountById(accountId);
			if (account == null) {
				account = getFirstAppNetAccount();
			}
		} else {
			account = getFirstAppNetAccount();
		}
		return account;
	}
	
	/**
	 * Null when the list is null or empty; otherwise the account stored first.
	 */
	public AppNetAccount getFirstAppNetAccount() {
		List<AppNetAccount> list = getAppNetAccounts();
		return list != null && list.size() > 0 ? list.get(0) : null;
	}
	
	/**
	 * A null token returns null without searching; otherwise the first account whose token equals
	 * it.
	 */
	public AppNetAccount findAppNetAccountByToken(String accessToken) {
		if (accessToken != null) {
			for(AppNetAccount account : getAppNetAccounts()) {
				if (account.getAccessToken().equals(accessToken)) {
					return account;
				}
			}
		}
		return null;
	}
	
	/**
	 * A null id returns null; otherwise the first account whose account id matches.
	 */
	public AppNetAccount findAppNetAccountById(String accountId) {
		if (accountId != null) {
			for(AppNetAccount account : getAppNetAccounts()) {
				if (account.getAccountId().equals(accountId)) {
					return account;
				}
			}
		}
		return null;
	}
	
	/**
	 * The clear methods only null the cached field; the next getter call reloads from storage.
	 */
	public void clearAppNetAccounts() {
		appNetAccounts = null;
	}
	
	public void clearFeedlyAccounts() {
		feedlyAccounts = null;
	}

	public void clearEvernoteAccounts() {
		evernoteAccounts = null;
	}
	
	/**
	 * Same lazy pattern as the other account lists; clearUserAccounts forces a reload.
	 */
	public List<Account> getUserAccounts() {
		if (this.userList == null) {
			userList = StringUtils.loadUserAccounts(this);
		}
		return this.userList;
	}
	
	public void clearUserAccounts() {
		userList = null;
	}
	
	public List<String> getTumblrBlogNames() {
		return tumblrBlogNames;
	}
	
	/**
	 * Saves the JSON, rebuilds the blog names and compares only how many there are before and
	 * after. A menu-reload broadcast (reload, reconnect and reset all false, menu true) goes out
	 * when the count changed. For example, no names before and an empty or null list after counts
	 * as unchanged; two names before and three after broadcasts; two before and two after does
	 * not, whatever the names are. Broadcast failures are printed and ignored.
	 */
	public void setTumblrUserInfo(String json) {
		PreferenceKey.TumblrMyUserInfo.setStringValue(json);
		List<String> oldNames = this.tumblrBlogNames;
		refreshTumblrBlogNames();
		boolean unchanged;
		if (oldNames == null) {
			unchanged = this.tumblrBlogNames == null || this.tumblrBlogNames.size() <= 0;
		} else {
			unchanged = this.tumblrBlogNames != null && oldNames.size() == this.tumblrBlogNames.size();
		}
		if (!unchanged) {
			try {
				getInstance().broadcastConfigChangeWithMenu(false, false, false, true);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Names follow the order of the blogs in the stored info. The list becomes null when no info
	 * is stored or it cannot be parsed.
	 */
	public void refreshTumblrBlogNames() {
		tumblrInfo = loadTumblrInfo();
		if (tumblrInfo == null) {
			tumblrBlogNames = null;
		} else {
			tumblrBlogNames = new ArrayList<String>();
			for(TumblrBlogInfo blog : tumblrInfo.getBlogs()) {
				tumblrBlogNames.add(blog.getName());
			}
		}
	}
	
	/** Short links and the addresses they lead to, as found while the app runs. */
	Map<String, String> expandedUrls = new ConcurrentHashMap<String, String>();

	/**
	 * Null url or null expansion is ignored, because ConcurrentHashMap rejects null keys and
	 * values.
	 */
	public void putExpandedUrl(String url, String expandedUrl) {
		if (url != null && expandedUrl != null) {
			expandedUrls.put(url, expandedUrl);
		}
	}

	/**
	 * Where the link leads, when it was expanded before; null otherwise.
	 */
	public String getResolvedUrl(String url) {
		return url != null ? expandedUrls.get(url) : null;
	}

	/**
	 * A string stored under key in the preference file name (an Evernote account's or a feed's
	 * settings), or null.
	 */
	public String getStringPreference(String name, String key) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * The App.net account of the user with that user name, or null.
	 */
	public AppNetAccount getAppNetAccount(String userName) {
		// Skips accounts without user data. A null userName never matches, so the result is null.
		for (AppNetAccount account : getAppNetAccounts()) {
			if (account.getUser() != null && userName != null && userName.equals(account.getUser().username)) {
				return account;
			}
		}
		return null;
	}

	com.social.api.ApiClient socialApiClient = null;

	/**
	 * The social network client that posts, deletes and reads comments; one for the process.
	 */
	public synchronized com.social.api.ApiClient getTumblrClient() {
		// Created on first call and reused; the method is synchronized so two threads cannot each
		// create one.
		if (socialApiClient == null) {
			socialApiClient = new com.social.api.ApiClient();
		}
		return socialApiClient;
	}

	/**
	 * A new LoginPrompt is made on each call, so every call builds a fresh client from its current
	 * stored login.
	 */
	public com.googlecode.flickrjandroid.Flickr createExternalClient() {
		return new LoginPrompt(this).createClient();
	}
	
	public boolean isExternalServiceAuthorized() {
		return new LoginPrompt(this).isAuthorized();
	}
	
	/**
	 * The signed-in Flickr user's NSID, which the photos' owners and the user lists are keyed by.
	 */
	public String getExternalServiceUserName() {
		return new LoginPrompt(this).getUserId();
	}
	
	/**
	 * True only when stored user info exists and is not the empty string.
	 */
	public boolean hasTumblrAccount() {
		String info = PreferenceKey.TumblrMyUserInfo.getStringValue();
		return info != null && !info.equals("");
	}
	
	/**
	 * Returns null when the stored info is empty or when parsing throws; parse errors are printed,
	 * not rethrown.
	 */
	public TumblrResponse loadTumblrInfo() {
		String info = PreferenceKey.TumblrMyUserInfo.getStringValue();
		try {
			if (!info.equals("")) {
				return new TumblrResponse(info);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Stream session and its listener, kept here so any screen can reach the running stream
	 * through the getters above.
	 */
	TwitterStream twitterSession = null;
	
	UserStreamListener userSession = null;
	
	/**
	 * Trends by place id; an expired entry is kept as a null value rather than removed.
	 */
	Map<Integer, Trends> trendsCache = new HashMap<Integer, Trends>();
	
	private final String logTag = "DEBUG-APPLICATION";
	
	/**
	 * Key-value strings set through putPreference; separate from settingCache below.
	 */
	Map<String, String> preferenceCache = new HashMap<String, String>();
	
	int pendingCount = 0;
	
	/**
	 * Entry key to the posts waiting on that entry's image; a key being present means its image
	 * load has already started.
	 */
	Map<String, Set<PostItem>> messageSets = new HashMap<String, Set<PostItem>>(); 
	ConcurrentHashMap<String, Boolean> runningTasks = new ConcurrentHashMap<String, Boolean>();
	/**
	 * Guards the account refresh-and-save sequence in getGplusApi.
	 */
	Object lock = new Object();
	Location lastLocation = null;
	
	CopyOnWriteArraySet<String> blockedIds = new CopyOnWriteArraySet<String>();
	boolean inForeground = false;
	/**
	 * Mentions handed between threads; read by pollMention and emptied by clearMentionQueue.
	 */
	ConcurrentLinkedQueue<Status> mentionQueue = new ConcurrentLinkedQueue<Status>();
	StreamThread streamThread;
	
	/**
	 * Null means the preference has not been read since start or since clearEnterPostFlag.
	 */
	Boolean enterPostFlag = null;
	
	/**
	 * Reads the preference once and returns the cached value after that.
	 */
	public boolean isEnterPost() {
		if (enterPostFlag == null) {
			enterPostFlag = PreferenceKey.EnterPost.getBooleanValue();
		}
		return enterPostFlag;
	}
	
	AppConfig dataManager;
	
	List<FeedlyAccount> feedlyAccounts = null;
	
	List<AppNetAccount> appNetAccounts = null;
	
	Configuration twitterConfiguration;
	
	List<ShareTextSlot> shareTextSlots = null;
	
	List<Account> userList = null;
	
	TumblrResponse tumblrInfo = null;
	
	List<String> tumblrBlogNames = null;
	
	/**
	 * Null means not yet read; resetAll clears it so the next call reads the preference again.
	 */
	Long streamShutdownMillis = null;
	
	List<RingtoneInfo> eventList = null;
	
	public void clearStreamShutdownMillis() {
		streamShutdownMillis = null;
	}
	
	public List<RingtoneInfo> getEventList() {
		return this.eventList;
	}
	
	public void setEventList(List<RingtoneInfo> eventList) {
		this.eventList = eventList;
	}
	
	/**
	 * Multiplies the stored value by 60000 to get milliseconds: "5" becomes 5 * 1000 * 60 =
	 * 300000. A value that is not a whole number throws NumberFormatException to the caller and
	 * nothing is cached.
	 */
	public long getStreamShutdownMillis() {
		if (this.streamShutdownMillis == null) {
			streamShutdownMillis = Long.parseLong(PreferenceKey.StreamShutdownTimer.getStringValue()) * 1000L * 60L;
		}
		return this.streamShutdownMillis;
	}
	
	/** ストリーム停止までのスケジューリング用タイマー */
	Timer shutdownTimer = null;
	
	/**
	 * Does nothing when the delay is zero or less, and then leaves any timer already running.
	 * Otherwise any pending timer is cancelled first, so only one shutdown is scheduled. A new
	 * Timer is made each time because a cancelled java.util.Timer cannot schedule more tasks. When
	 * the stream is active, the stream is fetched before the timer is set.
	 */
	public void scheduleShutdown() {
		long millis = getStreamShutdownMillis();
		if (millis > 0) {
			if (shutdownTimer != null) {
				shutdownTimer.cancel();
			}
			if (AppHelper.getInstance2().isStreamActive()) {
				AppHelper.getInstance2().getTwitterStream(this);
			}
			shutdownTimer = new Timer();
			shutdownTimer.schedule(new StreamShutdownTask(), millis);
		}
	}
	
	/**
	 * Cancels without nulling the field; scheduleShutdown replaces the timer anyway.
	 */
	public void cancelShutdown() {
		if (shutdownTimer != null) {
			shutdownTimer.cancel();
		}
	}
	
	
	/**
	 * Set back to false near the end of onCreate; screens read and write it through the two
	 * methods below.
	 */
	boolean configChanged = false;

	public boolean isConfigChanged() {
		return this.configChanged;
	}
	
	public void setConfigChanged(boolean value) {
		this.configChanged = value;
	}
	
	private Map<Integer, PagableResponseList> listCache = new HashMap<Integer, PagableResponseList>();
	
	/**
	 * A null list is ignored; puts are made while holding the map's own monitor.
	 */
	public void putListCache(int accountNumber, PagableResponseList userList) {
		if (userList != null) {
			synchronized(this.listCache) {
				this.listCache.put(accountNumber, userList);
			}
		}
	}
	
	List<Account> cachedAccounts = null;
	
	
	public void clearCachedAccounts() {
		this.cachedAccounts = null;
	}
	
	/**
	 * アプリ内の設定情報が保持されているアカウント一覧を返します。
	 */
	public List<Account> getAccounts(boolean force) {
		// force rereads the accounts even when they are cached; otherwise the first load is reused
		// until clearCachedAccounts.
		if (force || this.cachedAccounts == null) {
			cachedAccounts = AppHelper.loadAllAccounts(this);
		}
		return this.cachedAccounts;
	}

	public Handler mainHandler = null;
	
	
    /**
     * Tokens by account number, read from storage once per account.
     */
    Map<Integer, OauthToken> oauthTokens = new HashMap<Integer, OauthToken>();

    /**
     * Swaps in an empty map, so each account's token is read from its preference file again on
     * next use.
     */
    public void resetOauthTokens() {
    	oauthTokens = new HashMap<Integer, OauthToken>();
    }
    
    /**
     * On a miss, reads the file named "user" plus the account number (account 2 reads "user2"),
     * keys oauth_token and oauth_token_secret, with "" when a key is absent, and caches the
     * result. A token is cached even when both parts are empty, so a login written later is seen
     * only after resetOauthTokens or setOauthToken.
     */
    public OauthToken getOauthToken(Context context, int accountNumber) {
    	OauthToken token = null;
    	if(oauthTokens.containsKey(accountNumber)) {
    		token = oauthTokens.get(accountNumber);
    	} else {
    		token = new OauthToken();
    		SharedPreferences oauthPrefs = context.getSharedPreferences("user" + accountNumber, Context.MODE_PRIVATE);
    		token.token = oauthPrefs.getString("oauth_token", "");
    		token.tokenSecret = oauthPrefs.getString("oauth_token_secret", "");
    		oauthTokens.put(accountNumber, token);
    	}
    	return token;
    }
    
    /**
     * Updates only the in-memory map; the preference file is not written here.
     */
    public void setOauthToken(String token, String tokenSecret, int accountNumber) {
    	OauthToken oauthToken = new OauthToken();
    	oauthToken.token = token;
		oauthToken.tokenSecret = tokenSecret;
		
		oauthTokens.put(accountNumber, oauthToken);
    }
    
    /**
     * settingCache must be cleared before getTweetUnreadMillis(true), because that method reads
     * through getPrefString; in the other order it would read the old cached string again. The
     * later calls null their lazy fields so each rereads its preference on next use.
     */
    public void resetAll() {
    	this.settingCache.clear();
    	getTweetUnreadMillis(true);
    	clearStreamShutdownMillis();
    	clearEnterPostFlag();
    	clearImageSize();
    }
    
    
    /**
     * Preference key name to cached value, holding either a String or a Boolean depending on which
     * getter filled it.
     */
    Map<String, Object> settingCache = new HashMap<String, Object>();
    
    public void removeSetting(String key) {
    	this.settingCache.remove(key);

    }
    
    /**
     * Reads the int stored under "HP" in the "contributes" file, 0 when none has been stored.
     */
    public int getHpPoints() {
    	SharedPreferences preferences = this.getSharedPreferences("contributes", MODE_PRIVATE);
    	return preferences.getInt("HP", 0);
    }
    
    /**
     * Read, add and commit in sequence; commit writes synchronously. A negative value lowers the
     * total.
     */
    public void addHpPoints(int points) {
    	SharedPreferences preferences = this.getSharedPreferences("contributes", MODE_PRIVATE);
    	int old = preferences.getInt("HP", 0);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putInt("HP", old + points);
    	editor.commit();
    }
    
    SharedPreferences getPurchasePreferences() {
    	SharedPreferences preferences = this.getSharedPreferences("PurchasePreferences", MODE_PRIVATE);
    	return preferences;
    }
    
    /**
     * An unknown sku reads as false.
     */
    public boolean isPurchased(String sku) {
    	SharedPreferences preferences = getPurchasePreferences();
    	boolean result = preferences.getBoolean(sku, false);
    	return result;
    }
    
    /**
     * Writes only when the stored value differs, so an unchanged value causes no disk commit.
     */
    public void setPurchased(String sku, boolean value) {
    	SharedPreferences preferences = getPurchasePreferences();
    	boolean result = preferences.getBoolean(sku, false);
    	if (result != value) {
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putBoolean(sku, value);
        	editor.commit();
    	}
    }
    
    Integer imageSize = null;
    
    /**
     * Cached until clearImageSize. Any setting other than "MID" gives 600 and "MID" gives 399, so
     * "LARGE" and "SMALL" both give 600.
     */
    public int getImageSize() {
        
        if (imageSize != null) {
                return imageSize; // 既にキャッシュされている
        }
        String size = getInstance().getPrefString(PreferenceKey.TumblrTimelineImageSize);
        if (!size.equals("MID")) {
                imageSize = new Integer(600);
        } else {
                imageSize = new Integer(399);
        }
        return imageSize;
}
   
    public void clearImageSize() {
        this.imageSize = null;
    }
   
   
    /**
     * The first read of a key is cached even when the value is null, because containsKey, not a
     * null check, decides whether storage is read. The cast throws ClassCastException if that key
     * was cached as a Boolean.
     */
    public String getPrefString(PreferenceKey key) {
    	String value = null;
    	String prefName = key.getKey();
    	if (this.settingCache.containsKey(prefName)) {
    		value = (String)this.settingCache.get(prefName);
    	} else {
    		value = (String)key.getValue();
    		this.settingCache.put(prefName, value);
    	}
    	return value;
    }
    
    /**
     * Same caching as getPrefString, but the cached value is cast to Boolean.
     */
    public Boolean getPrefBool(PreferenceKey key) {
    	Boolean value = null;
    	String prefName = key.getKey();
    	if (this.settingCache.containsKey(prefName)) {
    		value = (Boolean)this.settingCache.get(prefName);
    	} else {
    		value = (Boolean)key.getValue();
    		this.settingCache.put(prefName, value);
    	}
    	return value;
    }
    
    /**
     * Updates the cache and the stored preference together, so later reads through the cache match
     * what is stored.
     */
    public void setPrefString(PreferenceKey key, String value) {
    	this.settingCache.put(key.getKey(), value);
    	key.setStringValue(value);
    }
    
    public void setPrefBool(PreferenceKey key, boolean value) {
    	this.settingCache.put(key.getKey(), new Boolean(value));
    	key.setBooleanValue(value);
    }
    
    Long tweetUnreadMillis = null;
    
    /**
     * Multiplies the stored number by 1000 in int arithmetic before boxing: "30" gives 30000. A
     * value above 2147483 overflows the int product. A non-number throws NumberFormatException.
     * forceFetch rereads the setting even when cached.
     */
    public long getTweetUnreadMillis(boolean forceFetch) {
    	if (tweetUnreadMillis == null || forceFetch) {
    		int min = Integer.parseInt(this.getPrefString(PreferenceKey.TweetUnreadMin));
    		tweetUnreadMillis = new Long(min * 1000);
    	}
    	return tweetUnreadMillis;
    }
    
    /**
     * An empty sound URL plays nothing. The preference is read through the data manager, not
     * settingCache, and playback is handed to the sound manager with mainHandler.
     */
    public void playNoticeSound(PreferenceKey prefKey, int randomValue) {
		String u = this.getDataManager().getPrefString(prefKey);
		if (!u.equals("")) {
			SoundEffectManager.getInstance().playPreview(
					this, u, randomValue, mainHandler);
		}    	
    }
    
    
    boolean syncStarted = false;

    /**
     * Starts the sync thread at most once per process; later calls see the flag and return.
     */
    public void startBackgroundSync() {
    	if (syncStarted == false) {
    		syncStarted = true;
    		new Thread(new BackgroundSyncTask(this)).start();
    	}
    }
    
    /**
     * "" until onCreate reads the stored id; onCreate starts background sync only while it is
     * still "".
     */
    String facebookId = "";
    /**
     * A null id is ignored; otherwise the id is kept in memory and persisted.
     */
    public void setFacebookId(String id) {
    	if (id != null) {
    		this.facebookId = id;
        	PreferenceKey.FacebookMyId.setStringValue(id);
    	}
    }
    public String getFacebookId() {
    	return this.facebookId;
    }
    
    Handler handler = null;

    /**
     * onCreate normally creates the handler on the main thread. If this runs before that, new
     * Handler() binds to the calling thread's looper instead, and that thread needs one.
     */
    public void postNotificationOnUi(String title, int defIcon, int id, int num, int type) {
    	if (handler == null) {
    		handler = new Handler();
    	}
    	handler.post(new NoticePostTask(this, title, defIcon, id, num, type));
    }

    
    /**
     * Cached timelines per account number; resetTimelines swaps in new maps rather than clearing
     * the old ones.
     */
    Map<Integer, List<UserList>> homeTimelines = new HashMap<Integer, List<UserList>>();
    Map<Integer, List<UserList>> mentionTimelines = new HashMap<Integer, List<UserList>>();
    
    public void resetTimelines() {
    	this.homeTimelines = new HashMap<Integer, List<UserList>>();
    	this.mentionTimelines = new HashMap<Integer, List<UserList>>();
    }
    
    public void putMentions(int accountNumber, List<UserList> list) {
    	if (list != null) {
    		homeTimelines.put(accountNumber, list);
    	}
    }
    
    public List<UserList> getHomeTimeline(int accountNumber) {
    	return homeTimelines.get(accountNumber);
    }
    
    public void putMentionTimeline(int accountNumber, List<UserList> list) {
    	if (list != null) {
    		mentionTimelines.put(accountNumber, list);
    	}
    }
    
    public List<UserList> getMentionTimeline(int accountNumber) {
    	return mentionTimelines.get(accountNumber);
    }
    
    /**
     * Always returns a new list, never null: home items first, then mention items; either part is
     * skipped when absent.
     */
    public List<UserList> getAllTimelines(int accountNumber) {
    	List<UserList> items = new ArrayList<UserList>();
    	List<UserList> homeItems = this.getHomeTimeline(accountNumber);
    	if (homeItems != null) {
    		items.addAll(homeItems);
    	}
    	List<UserList> mentionItems = this.getMentionTimeline(accountNumber);
    	if (mentionItems != null) {
    		items.addAll(mentionItems);
    	}
    	return items;
    }
    
    /**
     * Membership follows UserList equality over both timelines of the account.
     */
    public boolean isInTimeline(int accountNumber, UserList item) {
    	List<UserList> items = this.getAllTimelines(accountNumber);
    	return items.contains(item);
    }
    
    HashMap<String, String> templates = new HashMap<String, String>();
    
    public HashMap<String, String> getTemplates() {
    	return this.templates;
    }
    
    /**
     * Replacing the templates also broadcasts a plain reload so open screens pick them up.
     */
    public void setTemplates(HashMap<String, String> templates) {
    	this.templates = templates;
    	getInstance().broadcastConfigChange(true, false, false, false, false);
    }

    
    /**
     * Numbers 1 through 100 map to the drawable of the same three-digit name, 7 to number_007 and
     * 100 to number_100. Zero, negatives and anything above 100 fall to the default, number_000,
     * as does 150.
     */
    public static int getNumberDrawable(int number) {
    	int drawable = R.drawable.number_000;
    	switch(number) {
    	case 1:
    		drawable = R.drawable.number_001;
    		break;
    	case 2:
    		drawable = R.drawable.number_002;
    		break;
    	case 3:
    		drawable = R.drawable.number_003;
    		break;
    	case 4:
    		drawable = R.drawable.number_004;
    		break;
        case 5:
            drawable = R.drawable.number_005;
            break;
        case 6:
            drawable = R.drawable.number_006;
            break;
        case 7:
            drawable = R.drawable.number_007;
            break;
        case 8:
            drawable = R.drawable.number_008;
            break;
        case 9:
            drawable = R.drawable.number_009;
            break;
        case 10:
            drawable = R.drawable.number_010;
            break;
        case 11:
            drawable = R.drawable.number_011;
            break;
        case 12:
            drawable = R.drawable.number_012;
            break;
        case 13:
            drawable = R.drawable.number_013;
            break;
        case 14:
            drawable = R.drawable.number_014;
            break;
        case 15:
            drawable = R.drawable.number_015;
            break;
        case 16:
            drawable = R.drawable.number_016;
            break;
        case 17:
            drawable = R.drawable.number_017;
            break;
        case 18:
            drawable = R.drawable.number_018;
            break;
        case 19:
            drawable = R.drawable.number_019;
            break;
        case 20:
            drawable = R.drawable.number_020;
            break;
        case 21:
            drawable = R.drawable.number_021;
            break;
        case 22:
            drawable = R.drawable.number_022;
            break;
        case 23:
            drawable = R.drawable.number_023;
            break;
        case 24:
            drawable = R.drawable.number_024;
            break;
        case 25:
            drawable = R.drawable.number_025;
            break;
        case 26:
            drawable = R.drawable.number_026;
            break;
        case 27:
            drawable = R.drawable.number_027;
            break;
        case 28:
            drawable = R.drawable.number_028;
            break;
        case 29:
            drawable = R.drawable.number_029;
            break;
        case 30:
            drawable = R.drawable.number_030;
            break;
        case 31:
            drawable = R.drawable.number_031;
            break;
        case 32:
            drawable = R.drawable.number_032;
            break;
        case 33:
            drawable = R.drawable.number_033;
            break;
        case 34:
            drawable = R.drawable.number_034;
            break;
        case 35:
            drawable = R.drawable.number_035;
            break;
        case 36:
            drawable = R.drawable.number_036;
            break;
        case 37:
            drawable = R.drawable.number_037;
            break;
        case 38:
            drawable = R.drawable.number_038;
            break;
        case 39:
            drawable = R.drawable.number_039;
            break;
        case 40:
            drawable = R.drawable.number_040;
            break;
        case 41:
            drawable = R.drawable.number_041;
            break;
        case 42:
            drawable = R.drawable.number_042;
            break;
        case 43:
            drawable = R.drawable.number_043;
            break;
        case 44:
            drawable = R.drawable.number_044;
            break;
        case 45:
            drawable = R.drawable.number_045;
            break;
        case 46:
            drawable = R.drawable.number_046;
            break;
        case 47:
            drawable = R.drawable.number_047;
            break;
        case 48:
            drawable = R.drawable.number_048;
            break;
        case 49:
            drawable = R.drawable.number_049;
            break;
        case 50:
            drawable = R.drawable.number_050;
            break;
        case 51:
            drawable = R.drawable.number_051;
            break;
        case 52:
            drawable = R.drawable.number_052;
            break;
        case 53:
            drawable = R.drawable.number_053;
            break;
        case 54:
            drawable = R.drawable.number_054;
            break;
        case 55:
            drawable = R.drawable.number_055;
            break;
        case 56:
            drawable = R.drawable.number_056;
            break;
        case 57:
            drawable = R.drawable.number_057;
            break;
        case 58:
            drawable = R.drawable.number_058;
            break;
        case 59:
            drawable = R.drawable.number_059;
            break;
        case 60:
            drawable = R.drawable.number_060;
            break;
        case 61:
            drawable = R.drawable.number_061;
            break;
        case 62:
            drawable = R.drawable.number_062;
            break;
        case 63:
            drawable = R.drawable.number_063;
            break;
        case 64:
            drawable = R.drawable.number_064;
            break;
        case 65:
            drawable = R.drawable.number_065;
            break;
        case 66:
            drawable = R.drawable.number_066;
            break;
        case 67:
            drawable = R.drawable.number_067;
            break;
        case 68:
            drawable = R.drawable.number_068;
            break;
        case 69:
            drawable = R.drawable.number_069;
            break;
        case 70:
            drawable = R.drawable.number_070;
            break;
        case 71:
            drawable = R.drawable.number_071;
            break;
        case 72:
            drawable = R.drawable.number_072;
            break;
        case 73:
            drawable = R.drawable.number_073;
            break;
        case 74:
            drawable = R.drawable.number_074;
            break;
        case 75:
            drawable = R.drawable.number_075;
            break;
        case 76:
            drawable = R.drawable.number_076;
            break;
        case 77:
            drawable = R.drawable.number_077;
            break;
        case 78:
            drawable = R.drawable.number_078;
            break;
        case 79:
            drawable = R.drawable.number_079;
            break;
        case 80:
            drawable = R.drawable.number_080;
            break;
        case 81:
            drawable = R.drawable.number_081;
            break;
        case 82:
            drawable = R.drawable.number_082;
            break;
        case 83:
            drawable = R.drawable.number_083;
            break;
        case 84:
            drawable = R.drawable.number_084;
            break;
        case 85:
            drawable = R.drawable.number_085;
            break;
        case 86:
            drawable = R.drawable.number_086;
            break;
        case 87:
            drawable = R.drawable.number_087;
            break;
        case 88:
            drawable = R.drawable.number_088;
            break;
        case 89:
            drawable = R.drawable.number_089;
            break;
        case 90:
            drawable = R.drawable.number_090;
            break;
        case 91:
            drawable = R.drawable.number_091;
            break;
        case 92:
            drawable = R.drawable.number_092;
            break;
        case 93:
            drawable = R.drawable.number_093;
            break;
        case 94:
            drawable = R.drawable.number_094;
            break;
        case 95:
            drawable = R.drawable.number_095;
            break;
        case 96:
            drawable = R.drawable.number_096;
            break;
        case 97:
            drawable = R.drawable.number_097;
            break;
        case 98:
            drawable = R.drawable.number_098;
            break;
        case 99:
            drawable = R.drawable.number_099;
            break;
        case 100:
            drawable = R.drawable.number_100;
            break;
        default:
            break;
    	}
    	return drawable;
    }
    
    /**
     * Starts or stops the battery service to match the preference; calling start while it runs or
     * stop while it is stopped is harmless.
     */
    public void updateBatteryNotification() {
    	boolean disp = PreferenceKey.NotificationBatteryMeter.getBooleanValue();
    	if (disp) {
        	startBatteryService();
    	} else {
        	stopBatteryService();
    	}
    }
    
    /**
     * Same pattern for the CPU service and its preference.
     */
    public void updateCpuNotification() {
    	boolean disp = PreferenceKey.NotificationCpuChcker.getBooleanValue();
    	if (disp) {
        	this.startService(new Intent(this, CpuCheckService.class));
    	} else {
        	this.stopService(new Intent(this, CpuCheckService.class));
    	}
    }

    public void startBatteryService() {
    	this.startService(new Intent(this, BatteryCheckService.class));
    }
    
    public void stopBatteryService() {
    	this.stopService(new Intent(this, BatteryCheckService.class));
    }
    
    /**
     * Does nothing when the stream thread was never created, for instance when its start failed in
     * onCreate.
     */
    public void setNotificationListener(NoticeListener listener) {
    	if (streamThread != null) {
    		streamThread.setNoticeListener(listener);
    	}
    }
    
    /**
     * mainHandler is assigned in onCreate; calls before that throw NullPointerException.
     */
    public void postMainTask() {
    	mainHandler.post(new PostMainTask(this));
    }
    
    @Override
	public void onCreate() {
		Log.v(logTag, "--- onCreate() in ---");
		// Set first because later steps, such as the Facebook session and getPrefString, reach
		// this object through getInstance.
		sInstance = this;
		handler = new Handler();
		mainHandler = new Handler();
		
		// Stream start and notice setup are wrapped so a failure here still lets the config and
		// account loading below run.
		try {

			streamThread = new StreamThread(this);
			streamThread.start();
			initTwitterConfiguration();
			
			NoticeUtils.reset();
			NoticeUtils.init();
	        NoticeUtils.reset(-1879048192);
	        
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// The data manager must be loaded before initConfig and before anything that calls
		// getDataManager, such as sounds and mention notices.
		dataManager = new AppConfig(this);
		dataManager.load();
		
		List<Account> accounts = AppHelper.getAccounts(this, false);
		
		// Defaults are filled in before the preference reads that follow, so those reads see a
		// value even on first start.
		try {
		    AppPreferences.initDefaults();
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
		
		this.facebookId = PreferenceKey.FacebookMyId.getStringValue();

		// The map holds names already handled so an account name appearing twice starts at most
		// one icon thread.
		if (PreferenceKey.CheckFollowRequest.getBooleanValue()) {
			Map<String, Boolean> map = new HashMap<String, Boolean>();
			// In modes other than 1 the loop counts every account it looks at, protected or not,
			// and stops once the count passes 5, so at most the first six accounts are examined.
			// Mode 1 looks only at the first account. Only protected accounts get an
			// AccountIconThread.
			if (StringUtils.getAccountMode() != 1) {
				int count = 0;
				for (Account a : accounts) {
					String accountName = a.getName();
					if (!map.containsKey(accountName) && 
							a.isProtected()) {
						map.put(accountName, true);
						new AccountIconThread(a).start();
					} 
					count++;
					if (count > 5) {
						break;
					}
				}
			} else {
				if (accounts.size() > 0) {
					Account a = accounts.get(0); 
					String accountName = a.getName();
					if (!map.containsKey(accountName) && 
							a.isProtected()) {
						map.put(accountName, true);
						new AccountIconThread(a).start();
					}
				}
			}
		}
		
		// Background sync starts only when a Facebook session opens and no Facebook id is stored
		// yet.
		try {
			if (FacebookUtil.openSession(getInstance(), false) != null) {
				if (this.facebookId.equals("")) {
					startBackgroundSync();
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		try {
		    loadInstagramAccount();
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
		
		try {
			refreshTumblrBlogNames();
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		// initConfig and the folder rules below run only when at least one account exists.
		int size = accounts.size();
		if (size > 0) {
			dataManager.initConfig();
		}

		if (isGingerbreadOrLater()) {
		}
		
		configChanged = false;
		
		// Created before the rules are parsed; filterTweet relies on it being set even when there
		// are no accounts and no rules.
		messageCache = new TweetFilter(this);
		
		if (size > 0) {
			List<FolderRule> rules = NoticeUtils.loadFolderRules(this);
			messageCache.parseRules(rules);
		}

		// Preload
		Thread t = new Thread(new PreloadTask(this));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		
		// Each update call shows or cancels one persistent notice so it matches its preference
		// after a restart.
		updateLauncherNotification();
		updateCommandLineNotification();
		updatePostLauncherNotification();
		updateBlueLineNotification();
		updateHamoooooonNotification();
		try {
			StringUtils.prepare(this);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// The two menu-table syncs are wrapped apart, so one failing does not stop the other.
		try {
		    this.purgeDatabase();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		try {
		    this.purgeOldRecords();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			this.templates = StringUtils.loadTemplates(this);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// The template history is built on a worker thread only when none is stored yet.
		try {
			String last = PreferenceKey.POSTTEMPLATEHISTORY.getStringValue();
			if (last.equals("")) {
				new Thread(new PostTemplateTask(this)).start();
			}
			
			try {
				// Stopping first means an enabled battery service is started anew rather than left
				// as it was; a disabled one stays stopped.
				stopBatteryService();
				updateBatteryNotification();
				updateCpuNotification();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Merges the template histories of every account in account order, then the one stored under
	 * the fixed shared number, keeping only the first copy of each string. A fixed built-in
	 * template is added last unless already present, and the merged list replaces the stored
	 * history. For example, account histories [A, B] and [B, C] and a shared [C, D] give [A, B, C,
	 * D], then the built-in template.
	 */
	public void buildPostTemplateHistory() {
		List<Account> accounts = AppHelper.getAccounts(this, false);
		List<String> templates = new ArrayList<String>();
		for(Account a : accounts) {
			List<String> items = PreferenceKey.POST_TEMPLATE_HISTORY.getHistory(a.getAccountNumber());
			for(String s : items) {
				if (!templates.contains(s)) {
					templates.add(s);
				}
			}
		}
		List<String> items = PreferenceKey.POST_TEMPLATE_HISTORY.getHistory(-1879048192);
		for(String s : items) {
			if (!templates.contains(s)) {
				templates.add(s);
			}
		}
		String edHistory = Uri.decode("%ef%bc%bf%ef%bc%bf%5b%e4%ba%ba%7cBodyLength%5d%ef%bc%bf%ef%bc%bf%0d%0a%ef%bc%9e%20%5bBODY%5d%20%ef%bc%9c%0d%0a%ef%bf%a3%5b%5eY%7cBodyLength%5d%ef%bf%a3");  
		
		if (!templates.contains(edHistory)) {
			templates.add(edHistory);
		}
		PreferenceKey.POSTTEMPLATEHISTORY.setStringList(templates);
	}
	

	
	/**
	 * Opens the helper, syncs the post menu table and always closes the helper; errors are
	 * printed.
	 */
	public void purgeDatabase() {
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openVersion(this, -1879048192);
			helper.syncPostMenu();
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * Same open, sync and close sequence for the user menu table.
	 */
	public void purgeOldRecords() {
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openVersion(this, -1879048192);
			helper.syncUserMenu();
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}


    /**
     * The notice update methods each tie one preference to one notice id: 8 launcher, 9 post
     * launcher, 10 command line, 11 this one below, 12 blue line. Errors are printed so onCreate
     * keeps going.
     */
    public void updateCommandLineNotification() {
        try {
            boolean disp = PreferenceKey.NotificationCommandLine.getBooleanValue();
            if (disp) {
                NoticeUtils.showCommandLineNotice(this);
            } else {
                NoticeUtils.cancelNotice(this, 10);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateHamoooooonNotification() {
        try {
            boolean disp = PreferenceKey.NotificationHamoooooon.getBooleanValue();
            if (disp) {
                NoticeUtils.showHamoooooonNotice(this);
            } else {
            	NoticeUtils.cancelNotice(this, 11);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void updateLauncherNotification() {
    	try {
	    	boolean disp = PreferenceKey.NotificationLauncher.getBooleanValue();
	    	if (disp) {
	        	NoticeUtils.showLauncherNotice(this);
	    	} else {
	        	NoticeUtils.cancelNotice(this, 8);
	    	}
    	} catch(Exception ex) {
			ex.printStackTrace();
    	}
    }
    
    public void updatePostLauncherNotification() {
    	try {
	    	boolean disp = PreferenceKey.PostLauncher.getBooleanValue();
	    	if (disp) {
	        	NoticeUtils.showPostLauncherNotice(this);
	    	} else {
	        	NoticeUtils.cancelNotice(this, 9);
	    	}
    	} catch(Exception ex) {
			ex.printStackTrace();
    	}
    }
    
    public void updateBlueLineNotification() {
    	try {
	    	boolean disp = PreferenceKey.BlueLine.getBooleanValue();
	    	if (disp) {
	        	NoticeUtils.showBlueLineNotice(this);
	    	} else {
	        	NoticeUtils.cancelNotice(this, 12);
	    	}
    	} catch(Exception ex) {
			ex.printStackTrace();
    	}
    }
    
    /**
     * Rereads the folder rules from storage and hands them to the filter.
     */
    public void reloadMessageCache() {
		List<FolderRule> rules = NoticeUtils.loadFolderRules(this);
		messageCache.parseRules(rules);
    }
    
	/**
	 * Delegates to the filter built in onCreate; calling before onCreate throws
	 * NullPointerException.
	 */
	public boolean filterTweet(Status status) {
		return messageCache.filterTweet(status);
	}
	
	
	@Override
	public void onTerminate() {
		Log.v(logTag, "--- onTerminate() in ---");
		if (isGingerbreadOrLater()) {
		}
		// Clears the static instance, so getInstance returns null from then on.
		sInstance = null;
	}
	
	/**
	 * Static lock shared by recentKeys and postingCount.
	 */
	private static Object notificationLock = new Object();
	
	public void sendDmDbUpdate() {
		sendBroadcast(new Intent(dmDbUpdateAction));
	}
	
	public void sendNoticeUpdate() {
		sendBroadcast(new Intent(noticeUpdateAction));
	}
	
	/**
	 * The post travels as Gson JSON under the extra "JSON"; receivers must parse it back into an
	 * AppNetPost.
	 */
	public void sendAppNetPost(AppNetPost post) {
		Intent intent = new Intent(appNetPostAction);
		String json = new Gson().toJson(post);
		intent.putExtra("JSON", json);
		sendBroadcast(intent);
	}
	
	/**
	 * The post goes under the extra "MESSAGE"; any error building or sending the intent is
	 * printed, so the caller never sees it.
	 */
	public void sendMentionPost(PostItem post) {
		try {
			Intent intent = new Intent(mentionPostAction);
			intent.putExtra("MESSAGE", post);
			sendBroadcast(intent);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void sendTwitterPost(PostItem post) {
		try {
			Intent intent = new Intent(twitterPostAction);
			intent.putExtra("MESSAGE", post);
			sendBroadcast(intent);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/** Read-later pages being saved, so a page is not queued twice, and whether a sync runs. */
	final java.util.Set<String> readLaterQueued = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
	/**
	 * volatile so a change made on one thread is seen by the others without a lock.
	 */
	volatile boolean readLaterSyncing = false;

	public boolean isReadLaterQueued(String url) {
		return readLaterQueued.contains(url);
	}

	public void addReadLaterQueued(String url) {
		readLaterQueued.add(url);
	}

	public boolean isReadLaterSyncing() {
		return readLaterSyncing;
	}

	public void setReadLaterSyncing(boolean syncing) {
		readLaterSyncing = syncing;
	}

	/** The last rate-limit status a request of each account brought back, by account number. */
	final Map<Integer, twitter4j.RateLimitStatus> rateLimitStatuses = new java.util.concurrent.ConcurrentHashMap<Integer, twitter4j.RateLimitStatus>();

	/**
	 * A null status is ignored, since ConcurrentHashMap rejects null values; otherwise the newest
	 * status replaces the older one.
	 */
	public void setRateLimitStatus(int accountNumber, twitter4j.RateLimitStatus status) {
		if (status != null) {
			rateLimitStatuses.put(accountNumber, status);
		}
	}

	/**
	 * Same action and "MESSAGE" extra as sendTwitterPost, plus UPDATE set to true, so a receiver
	 * can tell a changed post from a new one.
	 */
	public void sendTwitterPostUpdate(PostItem post) {
		try {
			Intent intent = new Intent(twitterPostAction);
			intent.putExtra("MESSAGE", post);
			intent.putExtra("UPDATE", true);
			sendBroadcast(intent);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Convenience forms that fill the remaining flags with false before calling
     * broadcastConfigChange.
     */
    public void broadcastConfigChangeBasic(boolean reload, boolean reset, boolean profileReload) {
    	this.broadcastConfigChangeWithMenu(reload, reset, profileReload, false);
    }
    
    public void broadcastConfigChangeWithMenu(boolean reload, boolean reset, boolean profileReload, boolean menuReload) {
    	this.broadcastConfigChange(reload, reset, profileReload, menuReload, false);
    }
    
    /**
     * Sends the changed Feedly key under the extra "key".
     */
    public void broadcastFeedlyKey(String key) {
    	Intent intent = new Intent(feedlyConfigChangeAction);
    	intent.putExtra("key", key);
    	sendBroadcast(intent);
    }
	
	/**
	 * Extra names differ from parameter names: reset is sent as "reconnect", profileReload as
	 * "reset" and userReload as "profile_reload"; only reload and menuReload keep matching names.
	 * Keep these mappings when adding a caller.
	 */
	public void broadcastConfigChange(boolean reload, boolean reset, boolean profileReload, boolean menuReload, boolean userReload) {
		Intent intent = new Intent(configChangeAction);
		intent.putExtra("reload", reload);
		intent.putExtra("reconnect", reset);
		intent.putExtra("reset", profileReload);
		intent.putExtra("menu_reload", menuReload);
		intent.putExtra("profile_reload", userReload);
		sendBroadcast(intent);
	}
	
	/**
	 * Reuses the config-change action with only "clear_cache" set; the other flags are absent and
	 * read as their defaults.
	 */
	public void broadcastClearCache(boolean force) {
		Intent intent = new Intent(configChangeAction);
		intent.putExtra("clear_cache", force);
		sendBroadcast(intent);
	}

    /**
     * The one-flag broadcasts below all share the config-change action and differ only in which
     * extra they set.
     */
    public void broadcastStreamConnect() {
        Intent intent = new Intent(configChangeAction);
        intent.putExtra("stream_connect", true);
        sendBroadcast(intent);
    }

    public void broadcastKeepScreen() {
        Intent intent = new Intent(configChangeAction);
        intent.putExtra("change_keep_screen", true);
        sendBroadcast(intent);    	
    }

    public void broadcastHomeSlot() {
        Intent intent = new Intent(configChangeAction);
        intent.putExtra("change_home_slot", true);
        sendBroadcast(intent);    	
    }
    
    /**
     * A Hashtable, which throws NullPointerException for a null key or value; putMessageList
     * catches and prints that.
     */
    private Hashtable<String, List<PostItem>> messageLists = new Hashtable<String, List<PostItem>>();
     
    public void putMessageList(String key, List<PostItem> messageItems) {
    	try {
    		this.messageLists.put(key, messageItems);
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public List<PostItem> getMessageList(String key) {
    	return this.messageLists.get(key);
    }
    
	/**
	 * The bundle gets "locale" = "ja_JP" only when the default locale equals Locale.JAPAN; for any
	 * other locale it is empty.
	 */
	public Bundle buildLocaleBundle() {
		Bundle bundle = new Bundle();
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			bundle.putString("locale", "ja_JP");
		}
		return bundle;
	}
	
	Map<Integer, List<Status>> mentionsByAccount = new HashMap<Integer, List<Status>>();
    
	/**
	 * Clears the old map before replacing it, so a holder of the old map sees it empty too.
	 */
	public void clearMentionCache() {
		if (mentionsByAccount != null) {
			mentionsByAccount.clear();
		}
		mentionsByAccount = new HashMap<Integer, List<Status>>();
	}
	
	/**
	 * For an unknown account it returns a new empty list that is not stored. For a known one it
	 * returns the stored list itself, so changes to it change the cache.
	 */
	public List<Status> getMentions(int accountNumber) {
		List<Status> list = new ArrayList<Status>();
		if (mentionsByAccount.containsKey(new Integer(accountNumber))) {
			list = mentionsByAccount.get(new Integer(accountNumber));
		}
		return list;
	}

	/**
	 * Only the current account's mentions are kept; other accounts are ignored. Each new status
	 * goes to index 0, so the list runs newest first.
	 */
	public void addMentionForAccount(int accountNumber, Status status) {
		if (accountNumber == AppHelper.getCurrentNumber(this)) {
			synchronized(this) {
				List<Status> list = mentionsByAccount.get(new Integer(accountNumber));
				if (list == null) {
					list = new ArrayList<Status>();
					mentionsByAccount.put(new Integer(accountNumber), list);
				} 
				list.add(0, status);
			}
		}
	}
	
	/**
	 * Replaces the whole list, but only for the current account.
	 */
	public void setMentionsForAccount(int accountNumber, List<Status> newList) {
		if (accountNumber == AppHelper.getCurrentNumber(this)) {
			synchronized(this) {
				mentionsByAccount.put(new Integer(accountNumber), newList);
			}
		}
	}
	
	public void resetTimelineCache() {
		timelineCache = new Hashtable<String, List<Status>>();
	}
	
    /**
     * メンション通知の各種処理を実行します。
     */
	final void storeMentions(int accountNumber, List<Status> newList) {
        MentionDbHelper helper = null;
        try {
            helper = new MentionDbHelper(this);
            // A status is new when the database has no row for this account and id; the HashSet
            // also merges duplicates within newList.
            Set<Status> mentions = new HashSet<Status>();
            for(Status st : newList) {
            	if (helper.hasMention(accountNumber, st.getId()) == false) {
            		mentions.add(st);
            	}
            }
            // All new mentions are stored. For the current account, those whose author id is a key
            // in the data manager's screen-name map are then left out of the notices, while still
            // kept in the database.
            if (mentions.size() > 0) {
            	List<MentionDbItem> list = new ArrayList<MentionDbItem>();
            	for(Status st : mentions) {
            		list.add(new MentionDbItem(accountNumber, st));
            	}
            	helper.insertMentions(list);
            	if (accountNumber == AppHelper.getCurrentNumber(this)) {
            	    Set<Status> failStatuses = new HashSet<Status>();
                	for(Status st : mentions){
                		if (getInstance().getDataManager().getScreenNames().containsKey(st.getUser().getId())) {
                			failStatuses.add(st);
                		}
                	}
                	for(Status status : failStatuses) {
                		mentions.remove(status);
                	}
            	}
            	// The first status from the set's iterator, in no fixed order, supplies the name
            	// and text of the summary notices below.
            	Status status = null;
            	Iterator<Status> iter = mentions.iterator();
            	if (iter.hasNext()) {
            		status = iter.next();
            	}
                if (mentions.size() != 0) {
                    // One to three mentions each get their own notice, plus one sound. More than
                    // three get a summary chosen by the bits of the notice type, and a type of 0
                    // gives no notice and no sound. The vibration pattern waits 100 ms, vibrates
                    // 500, waits 100, vibrates 500, and -1 means no repeat. For example, five
                    // mentions with the list bit set give one notice "From name mentions" followed
                    // by the first 20 characters of the chosen text.
                    if (mentions.size() <= 3) {
                        for(Status mentionEntry : mentions) {
                            StringUtils.showMentionNotification(this, mentionEntry);
                        }
                        getInstance().playNoticeSound(PreferenceKey.MENTION_NOTICE_SE_URL, 10000);
                    } else {
                        int noticeType = getInstance().getDataManager().getMentionNotice();
                        if (noticeType > 0) {
                             if((AppPreferences.USER_STATUS_MODE & noticeType) > 0) {
                                AppHelper.vibrate(this, new long[] { 100, 500, 100, 500 }, -1);
                            }
                            if ((AppPreferences.LIST_STATUS_MODE & noticeType) > 0) {
                                String cText = status.getText();
                                if (cText.length() > 20) {
                                    cText = cText.substring(0, 20);
                                }
                                String noticeText = "From " + status.getUser().getScreenName() + " mentions \n" + cText;
                                AppHelper.showNotification(this, noticeText, 1);
                            }
                            if ((AppPreferences.SINGLE_MODE & noticeType) > 0) {
                                int num = mentions.size();
                                String body = String.format(getString(R.string.mention_list_notice_format), num);
                                FollowersInfo.saveActions(this, 
                                        status.getId(), 
                                        status.getUser().getScreenName(), 
                                        "MentionList", 
                                        body, 
                                        StringUtils.convertProfileImageUrl(status.getUser().getProfileImageURL()), 
                                        null, 
                                        null, 
                                        null, -1, 
                                        null, 
                                        null);
                            }
                            getInstance().playNoticeSound(PreferenceKey.MENTION_NOTICE_SE_URL, 10000);
                        }
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        } finally {
	    	if (helper!= null) {
	    		helper.close();	
	    	}
	    }
	}
	
	
	
	/** メンションリスト */
	List<Status> mentions = null;
	/** スレッドセーフなタイムラインキャッシュ */
	private Hashtable<String, List<Status>> timelineCache = new Hashtable<String, List<Status>>();
	/**
	 * Other keys go straight into the timeline cache. "MY:MENTIONS" is never cached here: a
	 * non-empty list becomes the account's mention list and starts a low-priority notice thread,
	 * and an empty one is ignored. The thread gets the current account number, not accountNumber.
	 * A null value makes the Hashtable throw, and the error is printed.
	 */
	public void cacheTimelinePage(int accountNumber, String key, List<Status> value) {
		try {
			if (!key.equals("MY:MENTIONS")) {
			    timelineCache.put(key, value);
			} else {
				if (key.equals("MY:MENTIONS") && value.size() > 0) {
					this.setMentionsForAccount(accountNumber, value);
					int num = AppHelper.getCurrentNumber(this);
					Thread t = new Thread(new MentionNoticeTask(this, num, value));
					t.setPriority(Thread.MIN_PRIORITY);
					t.start();
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The first call returns the package's own drawable and caches a bitmap copy under the entry
	 * key plus "true"; later calls return a BitmapDrawable built from the cache.
	 * NameNotFoundException from loading the icon reaches the caller.
	 */
	public Drawable loadAppIcon(PackageManager manager, AppEntry entry) throws PackageManager.NameNotFoundException {
		String key = entry.getKey();
		Bitmap bitmap = getCachedBitmap(key, true);
		Drawable drawable;
		if (bitmap != null) {
			drawable = new BitmapDrawable(getResources(), bitmap);
		} else {
			drawable = entry.loadIcon(manager);
			if (drawable != null) {
				Bitmap iconBitmap = StringUtils.drawableToBitmap(drawable);
				if (iconBitmap != null) {
					putCachedBitmap(key, iconBitmap, true);
				}
			}
		}
		return drawable;
	}
	
	/**
	 * The cache key is "res:" plus the id plus "true", so resource 42 is stored as "res:42true";
	 * the resource is decoded only on a miss.
	 */
	public Bitmap loadResourceBitmap(int resId) {
		String key = "res:" + resId;
		Bitmap bitmap = getCachedBitmap(key, true);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), resId);
			putCachedBitmap(key, bitmap, true);
		}
		return bitmap;
	}
	
	/**
	 * Appends the flag's text, so the same key with true and false are separate entries: "icon"
	 * becomes "icontrue" or "iconfalse".
	 */
	String bitmapCacheKey(String key, boolean flag) {
		return key + String.valueOf(flag);
	}
	
	public Bitmap getCachedBitmap(String key, boolean flag) {
		return BitmapCache.get(bitmapCacheKey(key, flag));
	}
	
	/**
	 * A null key is ignored; the bitmap is passed on as given.
	 */
	public void putCachedBitmap(String key, Bitmap bitmap, boolean flag) {
		if (key != null) {
			BitmapCache.put(bitmapCacheKey(key, flag), bitmap);
		}
	}
	
	public void clearBitmapCache() {
		BitmapCache.clear();
	}
	
	/**
	 * The last message ids seen, newest first, at most 20, with no duplicates.
	 */
	LinkedList<Long>  recentIds = new LinkedList<Long>();
	/**
	 * キャッシュをリセットします。
	 */
	public void resetRecentIds() {
		recentIds = new LinkedList<Long>();
	}
	/**
	 * 直近のIDから削除します。
	 */
	public void removeRecentId(long messageId) {
		// Boxing to Long makes this call LinkedList.remove(Object); passing a plain long would not
		// compile, and an int would pick remove(int index) and drop an element by position.
		recentIds.remove(new Long(messageId));
	}	
	/**
	 * An id already present is left where it is, not moved to the front. A new id goes first, and
	 * the oldest drops once there are more than 20, so adding a 21st distinct id removes the first
	 * one added.
	 */
	public void addRecentId(long messageId) {
		if (!recentIds.contains(messageId)) {
			recentIds.addFirst(messageId);
			while(recentIds.size() > 20) {
				recentIds.removeLast();
			}
		}
	}
	public boolean isRecentId(long messageId) {
		return recentIds.contains(messageId);
	}
	
	/******************** 通知制御 ********************/
	
	/** As key: Local ID, Message Id, Action, Target Id */
	LinkedList<String>  recentKeys = new LinkedList<String>();
	
	/**
	 * Joins the four parts with dots: account 1, message 123, action "fav", target "bob" give
	 * "1.123.fav.bob"; a null part appears as the text "null".
	 */
	String recentKey(int accountNumber, long messageId, String action, String targetId) {
		StringBuilder builder = new StringBuilder(50);
		builder.append(accountNumber)
				.append(".")
				.append(messageId)
				.append(".")
				.append(action)
				.append(".")
				.append(targetId);
			return builder.toString();
	}
	
	/**
	 * Keeps only the five newest keys; a key already present is added again rather than moved.
	 */
	public void addRecentKey(int accountNumber, long messageId, String action, String targetId) {
		String key = recentKey(accountNumber, messageId, action, targetId);
		synchronized(notificationLock) {
			recentKeys.addFirst(key);
			while(recentKeys.size() > 5) {
				recentKeys.removeLast();
			}
		}
	}
	
	public boolean hasRecentKey(int accountNumber, long messageId, String action, String targetId) {
		String key = recentKey(accountNumber, messageId, action, targetId);
		synchronized(notificationLock) {
			return recentKeys.contains(key);
		}
	}

	/**
	 * True when the same event (account, id, action, name) was noticed among the last five;
	 * otherwise records it and returns false.
	 */
	public boolean isNoticeSuppressed(int accountNumber, long id, String screenName, String action) {
		// The check and the add run under one lock, so two threads reporting the same event cannot
		// both get false. The nested lock in the helpers is the same monitor and Java locks are
		// re-entrant. screenName is passed as the key's target part.
		synchronized(notificationLock) {
			if (hasRecentKey(accountNumber, id, action, screenName)) {
				return true;
			}
			addRecentKey(accountNumber, id, action, screenName);
			return false;
		}
	}
    /******************** 投稿処理 ********************/

	private int postingCount = 0;

	/**
	 * Calls are counted so overlapping posts share one notice: it is shown, with id 6 and opening
	 * the user list activity, only when the count goes from 0 to 1. Each call must be paired with
	 * one hidePostingNotification.
	 */
	public void showPostingNotification() {
		synchronized(notificationLock) {
			if (postingCount == 0) {
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification not = new Notification();
				not = new Notification(
						StringUtils.getNotificationIcon(this),
						getString(R.string.posting), System.currentTimeMillis());
	
				Intent intent = new Intent();
				// for activity
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.HamtterUserListActivity");
				intent.setAction(Intent.ACTION_MAIN);
				PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
	
				not.setLatestEventInfo(getApplicationContext(), "Hamoooooon",
						getString(R.string.posting),
						pi);
				nm.notify(6, not);
			}
			postingCount++;
		}
	}
	
	/**
	 * The notice is cancelled only when the last outstanding post finishes and the count reaches
	 * 0. A call without a matching show leaves the count below zero.
	 */
	public void hidePostingNotification() {
		synchronized(notificationLock) {
			postingCount--;
			if (postingCount == 0) {
				NotificationManager nm = (NotificationManager) getInstance()
						.getSystemService(NOTIFICATION_SERVICE);
				nm.cancel(6);
			}
		}
	}
	
	private Handler uiHandler = null;
	
	public void setUiHandler(Handler handler) {
		this.uiHandler = handler;
	}
	
	public Handler getUiHandler() {
		return this.uiHandler;
	}
	
	/**
	 * Created on first use with room for 200 statuses, then the same list is returned.
	 */
	public List<Status> getMentionsList() {
		if (mentions == null) {
			mentions = new ArrayList<Status>(200);
		}
		return mentions;
	}
	
	/**
	 * Replaces the list with a new empty one; holders of the old list keep their copy.
	 */
	public List<Status> resetMentionsList() {
		mentions = new ArrayList<Status>();
		return mentions;
	}
	
	/**
	 * True when the platform API level is 10 or higher.
	 */
	public static boolean isGingerbreadOrLater() {
		boolean result = false;
		try {
		    if (Build.VERSION.SDK_INT >= 10) {
		        result = true;
		    }
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
		return result;
	}
	

	
	TweetFilter messageCache;
	
	InstagramClient instagramAccount = null;
	String instagramUserId = null;
	
	public boolean hasInstagramAccount() {
	    return this.instagramAccount != null;
	}
	
	public String getInstagramUserId() {
	    return this.instagramUserId;
	}
	
	/**
	 * No stored token clears both the client and the user id. With a token, a new client is built
	 * and the stored id kept. If reading throws, the error is printed and the previous values
	 * stay.
	 */
	public void loadInstagramAccount() {
	    try {
            AccountPreferences accountPreferences = new AccountPreferences(this);
            String token = accountPreferences.getAccessToken();
            if (token == null) {
                this.instagramAccount = null;
                this.instagramUserId = null;
            } else {
                this.instagramAccount = new InstagramClient(token);
                this.instagramUserId = accountPreferences.getId();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
	}
	
	public InstagramClient getInstagramAccount() {
	    return this.instagramAccount;
	}
	
	List<PostMenuItem> contextMenuItems = new ArrayList<PostMenuItem>();
	
	/**
	 * Reloads whenever the list is empty, so an empty menu table is queried again on each call.
	 */
	public List<PostMenuItem> getContextMenuItems() {
		if (this.contextMenuItems == null || this.contextMenuItems.size() == 0) {
			loadContextMenuItems();
		}
		return this.contextMenuItems;
	}
	
	/**
	 * The list is cleared and refilled in place, so holders of it see the new items; an error
	 * after the clear leaves it partly filled. Unlike loadContextMenuEntries, null menu items are
	 * not filtered out.
	 */
	public void loadContextMenuItems() {
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openVersion(this, -1879048192);
			List<ContextMenuItem> items = helper.queryPostMenuItems();
			contextMenuItems.clear();
			for(ContextMenuItem item : items) {
				PostMenuItem postMenuItem  = StringUtils.createPostMenuItem(item.contextMenuId);
				contextMenuItems.add(postMenuItem);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}
	

	List<UserContextMenu> contextMenuEntries = new ArrayList<UserContextMenu>();
	
	public List<UserContextMenu> getContextMenuEntries() {
		if (this.contextMenuEntries == null || this.contextMenuEntries.size() == 0) {
			loadContextMenuEntries();
		}
		return this.contextMenuEntries;
	}
	
	/**
	 * Menus that createUserContextMenu cannot build come back null and are skipped.
	 */
	public void loadContextMenuEntries() {
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openVersion(this, -1879048192);
			List<ContextMenuItem> items = helper.queryUserMenuItems();
			contextMenuEntries.clear();
			for(ContextMenuItem item : items) {
				UserContextMenu menu  = StringUtils.createUserContextMenu(item.contextMenuId);
				if (menu != null) {
					contextMenuEntries.add(menu);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}
	
	/**
	 * Entry and message id pairs whose mark-read thread has been started; the key is also handed
	 * to that thread.
	 */
	Set<String> markingKeys = new HashSet<String>();
	
	public void markTweetRead(
	        String statusText, 
	        String entry, 
	        String messageId, 
	        String comment, 
	        boolean show) {
		// The key joins entry and message id with a dot: entry "home" and id "42" give "home.42".
		// While the key is in markingKeys, a repeat call only logs and starts no new thread.
		String key = entry + "." + messageId;
		if (markingKeys.contains(key)) {
			Log.v("HA", "marking now " + key);
		} else {
			markingKeys.add(key);
			Thread thr = new Thread(
					new MarkTweetRunnable(
							this, 
							messageId, 
							comment, 
							statusText, 
							entry, 
							show, 
							key));
			thr.setPriority(Thread.MIN_PRIORITY);
			thr.start();
		}
	}
    
}
