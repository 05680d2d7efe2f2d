/*
 * Loads a Twitter timeline chosen by a command string in the background and merges it into a
 * ListView's TextFormatter adapter. Callers set options through the setters, then call execute
 * with the command and its arguments. onPreExecute reads the page count from settings,
 * doInBackground hands the strings to loadTimeline, and onPostExecute passes the result to
 * updateListView. loadTimeline leaves lastTweet, fetchingOlder and hasMore behind, and
 * updateListView and callers use them to decide clearing, scrolling and the next older page.
 * updateListView ends by messaging the handler and nulling the context, view, client and handler,
 * so each loader serves one run.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.support.AppConfig;
import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class TimelineLoader extends AsyncTask {
	/**
	 * Set by loadTimeline from params[0], then read again in updateListView to choose between the
	 * clearing, merging and scrolling paths.
	 */
	private String command;
    /**
     * Holds the application context taken in the constructors; updateListView nulls it at the end.
     */
    Context context;
    private ListView listView;
    private Twitter twitter;
    /**
     * Receives message what 5, with this loader as obj, once updateListView finishes, whether or
     * not it succeeded.
     */
    private Handler handler = null;

    /**
     * When more than two statuses are merged, true scrolls to just above the old end of the list
     * and false restores the earlier scroll position.
     */
    public boolean anchorToTop = true;
    /**
     * When set, getHomeTimeline and any TwitterException store the rate-limit status under
     * AppConfig.homeTimelinePath.
     */
    boolean reportRateLimit = false;
    /**
     * These five flags are read only by the getUserTimeline branch, which copies them onto a
     * TweetFilter.
     */
    boolean excludeRetweets = false;
    boolean excludeMentions = false;
    boolean excludeFavorites = false;
    boolean onlyWithMedia = false;
    boolean onlyFollowing = false;
    /**
     * Null and false both keep replies; only Boolean.TRUE makes getUserTimeline drop them.
     */
    Boolean excludeReplies = null;
    /**
     * Required by getHomeTimelineMulti. Each entry is either a Facebook feed type, as judged by
     * FeedTypes.isFacebookFeed, or a Twitter account number. If it is left null, the loop throws,
     * the generic handler shows "fail" and null is returned.
     */
    int[] multiAccountIds = null;
    /**
     * The first constructor replaces a negative value with the current account number; the
     * constructor that takes a Twitter client leaves it at -1.
     */
    int accountId = -1; // 指定されたIDで処理する。
    private String accountName;
    /**
     * Values of zero or below leave the count to the API default; read by getUserTimeline,
     * getMentions and list.
     */
    int pageSize = -1;
    boolean markRead = false;
    /**
     * Cleared when a fetch or a merge yields nothing, telling callers that no older page remains.
     */
    public boolean hasMore = true;
    /**
     * 0 while loading the newest statuses and 1 while paging older ones with a max id;
     * updateListView clears the adapter only at 0.
     */
    private int fetchingOlder = 0;
    private long listId = -1;
    /**
     * Starts at 100, but onPreExecute replaces it from settings; only getHomeTimeline and
     * getFriendsTimeline read it.
     */
    private int defaultPageCount = 100;
    /**
     * Shared with the HomeTimelineFetcher threads, which take it while appending to the common
     * status list.
     */
    Object listLock = new Object();
    /**
     * A positive value makes updateListView jump to that status and skip its other scroll
     * handling.
     */
    long anchorId = -1; // ArroundTweet など
    /**
     * Last, and so oldest, status of the most recent page; its id is what callers pass back as the
     * max id for the next older page.
     */
    twitter4j.Status lastTweet = null;
    Long lastTweetId = null;
    /**
     * Controls only the TwitterException notification; other exceptions show one regardless.
     */
    boolean showErrors = false;
    /**
     * When set, used instead of the adapter found on the ListView.
     */
    TextFormatter adapter = null;
    
    @Override
	protected Object doInBackground(Object... params) {
		// execute("x", ...) on this raw AsyncTask passes an Object[], so the strings are copied into
		// a String[].
		return loadTimeline(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	/**
	 * Runs on the UI thread; the null that loadTimeline returns after a caught error still reaches
	 * updateListView and clears hasMore.
	 */
	@Override
	protected void onPostExecute(Object result) {
		updateListView((List<twitter4j.Status>)result);
	}

	/**
	 * A negative accountId means the current account; the Twitter client is built for the resolved
	 * number.
	 */
	public TimelineLoader(Context context, ListView listView, int accountId) {
        this.listView = listView;
        this.context = context.getApplicationContext();
        this.accountId = accountId;
        if (this.accountId < 0) this.accountId = AppHelper.getCurrentNumber(this.context);
        this.twitter = AppHelper.getInstance2().createTwitter(this.context, this.accountId);
    }
    /**
     * Uses the given client as is. accountId stays -1, so getMentions, which rebuilds its client
     * from accountId, and the rate-limit record keyed by accountId both see -1.
     */
    public TimelineLoader(Context context, ListView listView, Twitter twitter) {
        this.listView = listView;
        this.twitter = twitter;
        this.context = context.getApplicationContext();
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    /**
     * Used only by the list command, which looks up another account's client by this name; an
     * unknown name keeps this loader's own client.
     */
    public void setAccountName(String accountName) {
    	this.accountName = accountName;
    }
    public void setReportRateLimit(boolean reportRateLimit) {
        this.reportRateLimit = reportRateLimit;
    }

    public void setExcludeRetweets(boolean excludeRetweets) {
        this.excludeRetweets = excludeRetweets;
    }
    public void setExcludeMentions(boolean excludeMentions) {
        this.excludeMentions = excludeMentions;
    }
    public void setExcludeFavorites(boolean excludeFavorites) {
        this.excludeFavorites = excludeFavorites;
    }
    public void setOnlyWithMedia(boolean onlyWithMedia) {
        this.onlyWithMedia = onlyWithMedia;
    }
    public void setOnlyFollowing(boolean onlyFollowing) {
        this.onlyFollowing = onlyFollowing;
    }

    public void setExcludeReplies(boolean excludeReplies) {
        this.excludeReplies = excludeReplies;
    }

    public void setMultiAccountIds(int[] multiAccountIds) {
        this.multiAccountIds = multiAccountIds;
    }
	/**
	 * Runs on the UI thread before doInBackground, so the value from settings replaces the default
	 * 100 before any branch reads defaultPageCount.
	 */
	@Override
	protected void onPreExecute() {
		this.defaultPageCount = AppHelper.getTlGetNumber(this.context);
	}
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Only getMentions reads this, cancelling the notification for each fetched mention.
     */
    public void setMarkRead(boolean markRead) {
        this.markRead = markRead;
    }

    public twitter4j.Status getLastTweet() {
        return this.lastTweet;
    }

    public Long getLastTweetId() {
        return this.lastTweetId;
    }

    /**
     * Runs the branch named by params[0] and returns its statuses, or null after any caught error.
     * Branches that return early skip the per-account rate-limit record at the end. The other
     * branches leave statuses either null or a ResponseList straight from the API, which that
     * record's cast needs.
     */
    protected List<twitter4j.Status> loadTimeline(String... params) {
        List<twitter4j.Status> statuses = null;
        try {
            // Set before params[0] is read, so with an empty argument array the failure
            // notification names this default.
            this.command = "getFriendsTimeline"; //デフォルト
            if (params != null) {
                this.command = params[0];

                // Example: {"getHomeTimeline", "12345", "40"} asks for 40 statuses with max id
                // 12345 and marks the load as older; a second argument of 0 or below fetches the
                // newest page.
                if (params[0].equals("getHomeTimeline")) {
					/* Params
					 * 0 = command
					 * 1 = lastTweetIdStr
					 * 2 = page size
					 */
                    Paging p = new Paging();
                    p.setCount(defaultPageCount);
                    if (params.length >= 2) {
                        long lastTweetId = Long.parseLong(params[1]);
                        if (lastTweetId > 0) {
                            p.setMaxId(lastTweetId);
                            fetchingOlder = 1;
                        }
                    }
                    if (params.length >= 3)
                        p.setCount(Integer.parseInt(params[2]));
                    statuses = twitter.getHomeTimeline(p);
                    if (statuses != null && statuses.size() > 0) {
                        // Timelines come newest first, so the last element is the oldest and
                        // becomes the paging anchor.
                        this.lastTweet = statuses.get(statuses.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }

                    if (this.reportRateLimit) {
                        // The cast holds because getHomeTimeline returns a ResponseList, which
                        // carries the rate-limit status.
                        HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, ((ResponseList<twitter4j.Status>) statuses).getRateLimitStatus());
                    }
                } else if (params[0].equals("getHomeTimelineMulti")) {
					/* Params
					 * 0 = command
					 */
                    List<Thread> threads = new ArrayList<Thread>();
                    statuses = new ArrayList<twitter4j.Status>();
                    // One thread is started per account, and only the HomeTimelineFetcher threads
                    // receive the shared list. Joining every thread before sorting waits for each
                    // fetcher to finish; an interrupted join is printed and the loop moves on.
                    for (int i : multiAccountIds) {
                        if (FeedTypes.isFacebookFeed(i)) {
                            Thread t = new Thread(new FacebookHomeFetcher(this));
                            t.start();
                            threads.add(t);
                        } else {
                            Thread t = new Thread(new HomeTimelineFetcher(this, i, statuses));
                            t.start();
                            threads.add(t);
                        }
                    }
                    for (Thread t : threads) {
                        try {
                            t.join();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Fetchers append in arrival order, so this puts the merged list newest first.
                    // The branch returns early: lastTweet stays unset and no rate limit is
                    // recorded.
                    Collections.sort(statuses, new MultiTimelineComparator(this));
                    return statuses;
                } else if (params[0].equals("getFriendsTimeline")) {
					/* Params
					 * 0 = command
					 * 1 = lastTweetIdStr
					 * 2 = page size */
                    Paging p = new Paging();
                    // Same request as getHomeTimeline, but fetchingOlder stays 0 even with a max
                    // id, so updateListView takes its getFriendsTimeline carry-over path; an empty
                    // page clears hasMore.
                    p.setCount(defaultPageCount);
                    if (params.length >= 2) {
                        long lastTweetId = Long.parseLong(params[1]);
                        if (lastTweetId > 0) {
                            p.setMaxId(lastTweetId);
                        }
                    }
                    if (params.length >= 3)
                        p.setCount(Integer.parseInt(params[2]));
                    statuses = twitter.getHomeTimeline(p);
                    if (statuses != null && statuses.size() > 0) {
                        this.lastTweet = statuses.get(statuses.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    if (statuses != null && statuses.size() == 0) hasMore = false;
                } else if (params[0].equals("ArroundTweet")) {
					/* Params
					 * 0 = command
					 * 1 = Users name
					 * 2 = StatusID */
                    String filterField = params[1];
                    // Builds the context around one of a user's statuses: 50 statuses up to and
                    // including the anchor, then up to two pages of 200 newer ones. fetchingOlder
                    // is 1, so the adapter isn't cleared, and anchorId makes updateListView jump
                    // to the anchor.
                    anchorId = Long.parseLong(params[2]);
                    fetchingOlder = 1;
                    statuses = new ArrayList<twitter4j.Status>();
                    Paging p = new Paging();
                    p.setMaxId(anchorId);
                    p.setCount(50);
                    statuses.addAll(twitter.getUserTimeline(filterField, p)); //取得
                    Long oldestId = null;
                    int retry = 2;
                    while (retry > 0) {
                        retry--;
                        p = new Paging();
                        p.setSinceId(anchorId); // アンカーから未来に向けてのTimeline取得が継続される！
                        // From the second pass on, the max id steps below the oldest status
                        // already fetched, while since_id keeps every page newer than the anchor.
                        if (oldestId != null)
                            p.setMaxId(oldestId - 1);
                        p.setCount(200);
                        List<twitter4j.Status> s = twitter.getUserTimeline(filterField, p); //取得
                        statuses.addAll(s);
                        // A short page means nothing newer remains. Example: if the first pass
                        // returns 200, oldestId becomes that page's last id and the second pass
                        // asks for statuses below it.
                        if (s.size() == 0 || s.size() < 200) break;
                        oldestId = s.get(s.size() - 1).getId();
                    }
                    // The pieces arrive as several newest-first runs, so they are sorted into one
                    // newest-first list.
                    Collections.sort(statuses, new ArroundTweetComparator(this));
                    return statuses;
                } else if (params[0].equals("getUserTimeline")) {
					/* Params
					 * 0 = command
					 * 1 = User name
					 * 2 = lastTweetIdStr */
                    Paging p = new Paging();
                    // A third argument marks the load as older even when it is -1; only a positive
                    // value becomes the max id.
                    if (params.length >= 3) {
                        long lastTweetId = Long.parseLong(params[2]);
                        if (lastTweetId > 0) {
                            p.setMaxId(lastTweetId);
                        }
                        fetchingOlder = 1;
                    }
                    if (getPageSize() > 0) p.setCount(getPageSize());

                    statuses = twitter.getUserTimeline(params[1], p);
                    // 4.0.7's Paging has no exclude_replies, so replies are dropped here.
                    if (Boolean.TRUE.equals(excludeReplies) && statuses != null) {
                        // A positive in-reply-to id marks a reply; removing through the iterator
                        // keeps the loop valid while the list shrinks.
                        for (java.util.Iterator<twitter4j.Status> it = statuses.iterator(); it.hasNext();) if (it.next().getInReplyToStatusId() > 0) it.remove();
                    }
                    // lastTweet is taken after the reply filter, so it is the oldest status that
                    // was kept.
                    if (statuses != null && statuses.size() > 0) {
                        this.lastTweet = statuses.get(statuses.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    // Checked after the reply filter, so a page made only of replies also clears
                    // hasMore.
                    if (statuses == null || statuses.size() == 0) hasMore = false;

                    TweetFilter filter = new TweetFilter();
                    filter.excludeRetweets = excludeRetweets;
                    filter.retweetsOnly = excludeMentions;
                    filter.retweetedOnly = excludeFavorites;
                    filter.requireInlineViews = onlyFollowing;
                    filter.favoritedOnly = onlyWithMedia;

                    // Returns early, so no rate limit is recorded for this command.
                    return filter.applyFilter(statuses);
                } else if (params[0].equals("getMentions")) {
                    // Rebuilds the client from accountId, replacing any client passed to the
                    // constructor.
                    twitter = AppHelper.getInstance2().createTwitter(context, accountId);
					/* Params
					 * 0 = command
					 * 1 = lastTweetIdStr
					 * 2 = page size(実装無し) */
                    Paging p = new Paging();
                    if (getPageSize() > 0) p.setCount(getPageSize());
                    if (params.length >= 2) {
                        long lastTweetId = Long.parseLong(params[1]);
                        if (lastTweetId > 0) {
                            p.setMaxId(lastTweetId);
                        }
                        // Any second argument, even -1, marks the load as older.
                        fetchingOlder = 1;
                        statuses = twitter.getMentionsTimeline(p);
                    } else {
                        statuses = twitter.getMentionsTimeline(p);
                    }
                    if (statuses != null && statuses.size() > 0) {
                        this.lastTweet = statuses.get(statuses.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    if (this.markRead && statuses != null) {
                        // Notification ids are the status ids cast to int.
                        for (twitter4j.Status status : statuses)
                            ImageUtils.cancelNotification(context, (int) status.getId());
                    }
                    // Only the newest page for the current account is stored as that account's
                    // mentions; older pages and other accounts are not stored.
                    if (this.command.equals("getMentions") && fetchingOlder == 0 && this.accountId == AppHelper.getCurrentNumber(this.context)) {
                        HamoooooonApplication.getInstance().setMentionsForAccount(this.accountId, statuses);
                    }
                } else if (params[0].equals("Favorites")) {
                    Paging p = new Paging();
                    p.setCount(50);
					/* Params
					 * 0 = command
					 * 1 = Users name
					 * 2 = lastTweetIdStr
					 * 3 = page size(無し) */
                    long lastTweetId = -1;
                    // params[2] must exist; null means the newest page, and fetchingOlder follows
                    // whether a positive max id was used.
                    if (params[2] != null)
                        lastTweetId = Long.parseLong(params[2]);
                    if (lastTweetId > 0) p.setMaxId(lastTweetId);
                    statuses = twitter.getFavorites(params[1], p);
                    if (statuses != null && statuses.size() > 0) {
                        this.lastTweet = statuses.get(statuses.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    fetchingOlder = lastTweetId > 0 ? 1 : 0;
                } else if (params[0].equals("conversation")) {
                    // Fetches only the single status named by params[1] and returns it early in a
                    // one-element list.
                    long anchorId = Long.parseLong(params[1]);
                    twitter4j.Status anchor = twitter.showStatus(anchorId);
                    statuses = new ArrayList<twitter4j.Status>();
                    statuses.add(anchor);
                    return statuses;
                } else if (params[0].equals("list")) {
                    // 「command, userScreenName, listId, maxId」
                    String userScreenName = params[1];
                    this.listId = Long.parseLong(params[2]);

                    int retry = 2;
                    // retry-- > 0 gives two attempts. Each failure is printed and followed by a
                    // one-second pause; if both fail, statuses stays null and null is returned.
                    while (retry-- > 0) {
                        try {
                            Paging p = new Paging();
                            if (params.length >= 4) {
                                p.setMaxId(Long.parseLong(params[3]));
                                fetchingOlder = 1;
                            }
                            if (getPageSize() > 0) p.setCount(getPageSize());
                            Twitter currentInstance = this.twitter;
                            // A found account name swaps in that account's client for this request
                            // only.
                            if (accountName != null) {
                                Twitter tw = HamoooooonApplication.getInstance().getDataManager().findAccountByName(accountName);
                                if (tw != null) currentInstance = tw;
                            }
                            statuses = currentInstance.getUserListStatuses(listId, p);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("BLL", "list retsy " + retry);
                            Thread.sleep(1000);
                        }
                    }

                } else if (params[0].equals("getRetweetsOfMe")) { // params の0は"getRetweetsOfMe"という文字列
                    Paging p = new Paging();
                    // Any second argument becomes the max id; this branch does not update
                    // lastTweet.
                    if (params.length >= 2) {
                        p.setMaxId(Long.parseLong(params[1]));
                        fetchingOlder = 1;
                    }
                    statuses = twitter.getRetweetsOfMe(p);
                } else if (params[0].equals("getRetweetsToMe")) {
                    Paging p = new Paging();
                    if (params.length >= 2) {
                        p.setMaxId(Long.parseLong(params[1]));
                        fetchingOlder = 1;
                    }
                    // Fetches 200 home-timeline statuses and keeps only the retweets. lastTweet
                    // comes from the unfiltered page, so the next max id continues past statuses
                    // that were dropped. The branch returns early without a rate-limit record.
                    p.setCount(200);
                    List<twitter4j.Status> r = twitter.getHomeTimeline(p);
                    if (r != null && r.size() > 0) {
                        this.lastTweet = r.get(r.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    statuses = new ArrayList<twitter4j.Status>();
                    for (twitter4j.Status s : r) {
                        if (s.isRetweet())
                            statuses.add(s);
                    }
                    return statuses;
                } else if (params[0].equals("getRetweetedByUser") || params[0].equals("getRetweetedToUser")) {
					/* Params
					 * 0 = command
					 * 1 = Users name
					 * 2 = lastTweetIdStr (-1 for the newest) */
                    // By the user: the user's own timeline cut down to retweets. To the user: the
                    // home timeline cut down to retweets of the user's statuses, as getRetweetsToMe
                    // does for the current account. lastTweet tracks the unfiltered page.
                    Paging p = new Paging();
                    p.setCount(200);
                    // params[2] is required; -1 loads the newest page.
                    long lastTweetId = Long.parseLong(params[2]);
                    if (lastTweetId > 0) {
                        p.setMaxId(lastTweetId);
                        fetchingOlder = 1;
                    }
                    boolean byUser = params[0].equals("getRetweetedByUser");
                    List<twitter4j.Status> r = byUser ? twitter.getUserTimeline(params[1], p) : twitter.getHomeTimeline(p);
                    if (r != null && r.size() > 0) {
                        this.lastTweet = r.get(r.size() - 1);
                        this.lastTweetId = new Long(lastTweet.getId());
                    }
                    statuses = new ArrayList<twitter4j.Status>();
                    for (twitter4j.Status s : r) {
                        // For getRetweetedToUser, the original status's author must match
                        // params[1], ignoring case.
                        if (s.isRetweet() && (byUser || s.getRetweetedStatus().getUser().getScreenName().equalsIgnoreCase(params[1])))
                            statuses.add(s);
                    }
                    // hasMore depends on the unfiltered page, so a page with no matching retweets
                    // still lets paging continue.
                    if (r.size() == 0) hasMore = false;
                    return statuses;
                } else if (params[0].equals("getPublicTimeline")) {
                } else if (params[0].equals("getLimitTime_2")) {
                /* 時間制限付き */

                    long startTime = Long.parseLong(params[1]); //開始時刻
                    // getLimitTime_2 differs from getLimitTime only by checking that the list is
                    // non-empty before deriving the max id.
                    int keepMostCount = Integer.parseInt(params[2]); //残す件数

                    Date nextTime = new Date(); //現在の時刻
                    int idx = 0;
                    int loadedTweets = 0;
                    while (true) {
                        // Pages of 100 are loaded until keepMostCount statuses have been fetched
                        // or the oldest one reached is no newer than startTime. Example: with
                        // startTime one hour ago and 300 to keep, a first page reaching back 20
                        // minutes continues; a second page reaching back 90 minutes adds its
                        // statuses down to startTime, and the loop then stops.
                        if (loadedTweets >= keepMostCount || startTime >= nextTime.getTime())
                            break; //終了
                        idx++;

                        Paging paging = new Paging();
                        paging.setCount(100);
                        if (statuses == null) {
                            // The first page is kept whole, without the startTime cut that later
                            // pages get.
                            statuses = twitter.getHomeTimeline(paging);
                            loadedTweets += statuses.size();
                            if (statuses.size() == 0) break;
                            nextTime = statuses.get(statuses.size() - 1).getCreatedAt();
                        } else {
                            if (statuses.size() > 0)
                                paging.setMaxId(statuses.get(statuses.size() - 1).getId() - 1);
                            List<twitter4j.Status> added = twitter.getHomeTimeline(paging);
                            if (added.size() == 0) {
                                Log.d("BLL", "size 0");
                                break;
                            }

                            for (twitter4j.Status s : added) {
                                if (s.getCreatedAt().getTime() < startTime)
                                    break;
                                statuses.add(s);
                            }
                            // Counts the whole page, including statuses skipped for being before
                            // startTime, so the count limit can end the loop before keepMostCount
                            // statuses are kept.
                            loadedTweets += added.size();
                            nextTime = added.get(added.size() - 1).getCreatedAt();
                        }

                    }

                } else if (params[0].equals("getLimitTime")) {
                /* 時間制限付き */
                    long startTime = Long.parseLong(params[1]); //開始時刻
                    int keepMostCount = Integer.parseInt(params[2]); //残す件数

                    Date nextTime = new Date(); //現在の時刻
                    int idx = 0;
                    int loadedTweets = 0;
                    while (true) {
                        // Same paging and stop rules as getLimitTime_2 above.
                        if (loadedTweets >= keepMostCount || startTime >= nextTime.getTime())
                            break; //終了
                        idx++;

                        Paging paging = new Paging();
                        paging.setCount(100);
                        if (statuses == null) {
                            statuses = twitter.getHomeTimeline(paging);
                            loadedTweets += statuses.size();
                            if (statuses.size() == 0) break;
                            nextTime = statuses.get(statuses.size() - 1).getCreatedAt();
                        } else {
                            paging.setMaxId(statuses.get(statuses.size() - 1).getId() - 1);
                            List<twitter4j.Status> added = twitter.getHomeTimeline(paging);
                            if (added.size() == 0) {
                                Log.d("BLL", "size 0");
                                break;
                            }

                            for (twitter4j.Status s : added) {
                                if (s.getCreatedAt().getTime() < startTime)
                                    break;
                                statuses.add(s);
                            }
                            loadedTweets += added.size();
                            nextTime = added.get(added.size() - 1).getCreatedAt();
                        }

                    }
                }
            } else {
                // Reached only when loadTimeline is called with null params; loads the
                // authenticated user's own timeline.
                Paging p = new Paging();
                statuses = twitter.getUserTimeline(p);
            }

            // Recorded per accountId for every branch that reaches this point.
            if (statuses != null) // 再び上書き
                HamoooooonApplication.getInstance().setRateLimitStatus(accountId, ((ResponseList<twitter4j.Status>) statuses).getRateLimitStatus());
            return statuses;
        } catch (TwitterException te) {
            // The notification appears only with showErrors. With reportRateLimit, the error's
            // rate limit is stored under the home-timeline path whatever the command, and null is
            // then returned.
            te.printStackTrace();
            if (this.showErrors) {
                AppHelper.showNotification(this.context, "Error " + te.getErrorMessage(), Toast.LENGTH_LONG);
            }

            RateLimitStatus rs = te.getRateLimitStatus();
            if (rs != null && this.reportRateLimit) {
                HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, rs);
            }

        } catch (Exception e) {
            // Other failures, such as a malformed number argument, notify with the command name
            // regardless of showErrors.
            e.printStackTrace();
            AppHelper.showNotification(this.context, "fail " + this.command, Toast.LENGTH_SHORT);
        } catch (OutOfMemoryError oe) {
            try {
                // Asks for garbage collection, logs the error, and null is returned.
                System.gc();
            } catch (Throwable t) {
            }
            Log.v("BLL", "OutOfMemoryError");
        }
        return null;
    }

    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    public void setAdapter(TextFormatter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs on the UI thread with loadTimeline's result. It picks the adapter and then either
     * appends, or clears and merges, restoring or moving the scroll position according to the
     * command. The finally block notifies a set handler and releases references in every case.
     */
    protected void updateListView(List<twitter4j.Status> statuses) {
        // The client is dropped first, since no further requests are made.
        twitter = null;
        try {
            if (statuses == null || statuses.size() == 0) hasMore = false;

            if (statuses != null && statuses.size() > 0) {
                TextFormatter adapter = null;
                // Without an explicit adapter, the ListView's own adapter is used, unwrapped from
                // a HeaderViewListAdapter when headers or footers were added.
                if (this.adapter != null) adapter = this.adapter;
                else {
                    ListAdapter la = this.listView.getAdapter();
                    if (la instanceof HeaderViewListAdapter)
                        la = ((HeaderViewListAdapter) la).getWrappedAdapter();
                    if (la instanceof TextFormatter) {
                        adapter = (TextFormatter) la;
                    }
                }
                // Append-only adapters just receive the statuses; no clearing, merging or
                // scrolling happens.
                if (adapter != null && adapter.isAppendOnly()) {
                    adapter.addStatuses(statuses);
                } else if (adapter != null) {

                    // 新しいツイートの取得時は、メンション以外リストをクリアする
                    if (this.fetchingOlder == 0) {
                        // Before the clear below, adapter rows are appended to the fetched list so
                        // they survive. Example: with 10 rows and getLastStatus at position 9,
                        // rows 0 to 8 are appended, and row 9 too, if absent, when the oldest
                        // fetched status is no newer than it.
                        if (this.command.equals("getFriendsTimeline")) {
                            twitter4j.Status lastItem = adapter.getLastStatus();
                            if (lastItem != null) {
                                int addIndex = adapter.getCount();
                                twitter4j.Status lastAdded = null;
                                if (statuses.size() > 0)
                                    lastAdded = statuses.get(statuses.size() - 1);
                                int idx = adapter.getPosition(lastItem);
                                if (idx >= 0) {
                                    for (int i = 0; i < idx; i++) { // 追加する
                                        statuses.add((twitter4j.Status) adapter.getItem(i));
                                    }

                                    if (lastAdded != null && lastAdded.getCreatedAt().getTime() <= lastItem.getCreatedAt().getTime()) {
                                        for (int i = idx; i < addIndex; i++) {
                                            twitter4j.Status a = (twitter4j.Status) adapter.getItem(i);
                                            boolean found = statuses.contains(a);
                                            if (!found) statuses.add(a);
                                        }
                                    }
                                }
                            }
                        }
                        // Mentions keep their existing rows; every other command starts from an
                        // empty adapter here.
                        boolean mayBeIdReplyListFetch = !this.command.equals("getMentions");
                        if (mayBeIdReplyListFetch) adapter.clear();
                    }
                    // The first visible position and its pixel offset are saved so the view can be
                    // put back after the list changes.
                    int selectionIndex = this.listView.getFirstVisiblePosition();
                    int selectionTop = 0;
                    if (this.listView.getChildAt(0) != null)
                        selectionTop = (this.listView.getChildAt(0).getTop());

                    // Row count before merging, taken after any clear, and used below as the old
                    // end of the list.
                    int addIndex = adapter.getCount();

                    if (this.command.equals("getMentions")) {
                        adapter.addStatuses(statuses);
                        this.listView.setSelectionFromTop(selectionIndex, selectionTop);
                    } else {
                        // The count that mergeStatuses returns drives hasMore and the scrolling
                        // below.
                        int addCount = adapter.mergeStatuses(statuses);
						/* 会話モードの時はアンカーへジャンプ */
                        if (this.anchorId > 0) {
                            int count = adapter.getCount();
                            for (int i = 0; i < count; i++) {
                                twitter4j.Status m = (twitter4j.Status) adapter.getItem(i);
                                if (m.getId() == this.anchorId) {
                                    int selection = i;
                                    // One row above the anchor is selected so the status before it
                                    // stays in view.
                                    if (i > 0) selection--;
                                    this.listView.setSelection(selection);
                                    return; //あとの処理は全部飛ばす
                                }
                            }
                            // Also returns when the anchor is absent, so hasMore and the
                            // getLimitTime scroll are left untouched.
                            return;
                        }

                        // Newest friends-timeline loads stop after merging, leaving the scroll
                        // position and hasMore as they are.
                        if (this.command.equals("getFriendsTimeline") && this.fetchingOlder == 0) return;
                        if (addCount == 0) {
                            hasMore = false;
                        }
                        // addCount > 2の場合は、新しいデータが追加されている
                        if (addCount > 2) {
                            if (this.anchorToTop) {
                                // Example: 20 rows before a merge of 30 selects row 17, keeping
                                // three old rows above; with 1 or 2 old rows the index goes
                                // negative and no selection is made.
                                if (addIndex > 0) addIndex = addIndex - 3;
                                if (addIndex >= 0)
                                    this.listView.setSelection(addIndex);
                            } else {
                                this.listView.setSelectionFromTop(selectionIndex, selectionTop);
                            }
                        } else {
                            if (hasMore) {
                                // When two or fewer rows were added and more are expected, the
                                // view moves two rows up. Example: first visible 5 selects 3,
                                // while 1 or 2 ends at 0 and no selection is made.
                                selectionIndex = selectionIndex - 2;
                                if (selectionIndex < 0) selectionIndex = 0;
                                if (selectionIndex > 0)
                                    this.listView.setSelection(selectionIndex);
                            }
                        }
                    }
                } else {
                    Log.v("BLL", "no Adapter");
                }
                if (this.command.equals("getLimitTime")) { // 最後までスクロールする
                    // Selecting at the row count moves to the end of the list.
                    int count = this.listView.getCount();
                    this.listView.setSelection(count);
                } else if (this.command.equals("list")) {
                }
            }

        } catch (Exception ee) { // 再描画時に例外
            ee.printStackTrace();
        } finally {
            // Runs even after an exception, so a set handler hears back and the loader has no
            // view, context or client left for another run.
            if (this.handler != null) {
                Message msg = this.handler.obtainMessage(5, this);
                this.handler.sendMessage(msg);
            }
            this.listView = null;
            this.twitter = null;
            this.context = null;
            this.handler = null;
            multiAccountIds = null;
            this.adapter = null;
        }
    }
	
}
