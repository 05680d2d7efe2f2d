/*
 * Loads Twitter users for one of several request types in the background and adds them to a
 * ListView backed by TwitterUserAdapter. The first execute() argument names the request; loadUsers
 * dispatches on it, sets nextCursor for paging and, for Follow and Follower, pages through the
 * CursorState given by setFollowCache, which must be set before those requests. Progress flows
 * from ProgressForwarder through reportProgress and onProgressUpdate into updateProgress, which
 * moves the bar. On completion showUsers dismisses the dialog, notifies the listener, adds the
 * users, decides whether the footer stays, then drops its references, so one instance serves a
 * single load.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TextWithTags;
import twitter4j.Paging;
import twitter4j.TwitterException;

public class UserLoadTask extends AsyncTask {
    /**
     * Optional; called with the result, null included, before the list is updated.
     */
    TwitterUsersLoadedCallback listener;
    private ListView listView;
    private twitter4j.Twitter twitter;
    private Context context;
    /**
     * Horizontal bar; it gets a maximum only when totalCount is above zero, which only
     * MyFriendsAll sets.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Positive means more rows can be loaded: 1 as a marker while a cached follow id block still
     * has ids, a real cursor otherwise, or the oldest tweet id for timeline searches; -1 means
     * none.
     */
    long nextCursor = -1;
    /**
     * Shared across tasks: holds the fetched block of ids and the cursor of the block after it, so
     * successive Follow/Follower loads walk one block in steps of 100 ids.
     */
    CursorState followCache = null;
    String requestType;
    int totalCount = 0;
    int loadedCount = 0;
    String screenName;
    /**
     * Size of the last search page before tag filtering; showUsers uses it to spot the last page.
     */
    private int searchPageSize = 0;

    @Override
    protected void onPostExecute(Object param) {
        List users = (List) param;
        showUsers(users);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Every execute() argument must be a String; copying into String[] throws
        // ArrayStoreException otherwise.
        return loadUsers(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public UserLoadTask(Context activity, ListView lv, twitter4j.Twitter twitter) {
        this.listView = lv;
        this.twitter = twitter;
        this.context = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            progressDialog = new ProgressDialog(context);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(context.getText(R.string.loading));
            // Determinate mode, so the setMax and setProgress calls in updateProgress show as a
            // filling bar.
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFollowCache(CursorState followCache) {
        this.followCache = followCache;
    }

    public CursorState getFollowCache() {
        return followCache;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    @Override
    protected void onProgressUpdate(Object[] param) {
        Integer[] progresss = (Integer[])param;

        updateProgress(progresss);
    }

    // lets ProgressForwarder publish progress from outside this class
    void reportProgress(Integer count) {
        publishProgress(new Integer[]{count});
    }

    /**
     * Adds each increment to loadedCount; e.g. with 149 friend ids plus the own account totalCount
     * is 150, and batches of 100 and 49 followed by 1 for the own account bring the bar to 150 of
     * 150.
     */
    protected void updateProgress(Integer... progresss) {
        try {
            loadedCount += progresss[0];

            // Before totalCount is set, increments still accumulate but the bar is left alone.
            if (totalCount > 0) {
                progressDialog.setMax(totalCount);
                progressDialog.setProgress(loadedCount);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected List<twitter4j.User> loadUsers(String... params) {
        List users = null;
        try {
            requestType = params[0];
            try {
                // Each call shows up to 100 users from the cached id block, continuing after
                // lastId. With a 250-id block: no lastId gives ids[0..99], lastId = ids[99] gives
                // ids[100..199], lastId = ids[199] gives ids[200..249], after which the block is
                // cleared and nextCursor takes the stored API cursor.
                if (requestType.equals("Follow") ||
                        requestType.equals("Follower")) {
                    nextCursor = 1;
                    screenName = params[1];
                    // A new block is fetched only when none is cached; a null followCache throws
                    // here and is reported as "fail UserLoad".
                    if (followCache.idsResponse == null) {
                        if (requestType.equals("Follow")) {
                            followCache.idsResponse = twitter.getFriendsIDs(screenName, followCache.cursor);
                        }
                        else if (requestType.equals("Follower")) {
                            followCache.idsResponse = twitter.getFollowersIDs(screenName, followCache.cursor);
                        }
                        // Cursor of the block after this one, used once this block is used up.
                        followCache.cursor = followCache.idsResponse.getNextCursor();
                    }

                    long lastId = -1;
                    if (params.length >= 3) {
                        lastId = Long.parseLong(params[2]);
                    }

                    long[] ids = followCache.idsResponse.getIDs();
                    int loadOffset = 0;
                    // If lastId is not in the block, loadOffset stays 0 and the block is read
                    // again from its first id.
                    if (lastId > 0) {
                        int index = 0;
                        for (long id : ids) {
                            if (id == lastId) {
                                loadOffset = index + 1;
                                // When lastId is the final id, the offset steps back one, so
                                // loadCnt is 1 and that id is looked up again instead of none.
                                if (loadOffset == ids.length) {
                                    loadOffset--;
                                }
                                break;
                            }
                            index++;
                        }
                    }
                    int loadEnd = loadOffset + 100;
                    if (loadEnd > ids.length) loadEnd = ids.length;
                    int loadCnt = loadEnd - loadOffset;
                    // loadCnt is 0 only for an empty block, which leaves users null.
                    if (loadCnt > 0) {
                        long[] ids2 = new long[loadCnt];
                        for (int i = 0; i < loadCnt; i++) {
                            ids2[i] = ids[i+loadOffset];
                        }
                        List<twitter4j.User> usersTemp = twitter.lookupUsers(ids2);
                        users = new ArrayList<twitter4j.User>();
                        // keep the order of the requested ids
                        for (long id : ids2) {
                            for (twitter4j.User user : usersTemp) {
                                if (user.getId() == id) {
                                    users.add(user);
                                    // Each matched user is removed so later scans are shorter, and
                                    // the break right after the removal ends this scan; ids the
                                    // lookup did not return are skipped.
                                    usersTemp.remove(user);
                                    break;
                                }
                            }
                        }
                    }
                    // Ids remain in this block, so the marker 1 keeps the footer.
                    if (ids.length > loadEnd) {
                        nextCursor = 1;
                    }
                    else {
                        // Block used up: clearing it makes the next call fetch the block at
                        // followCache.cursor, and nextCursor passes that cursor on to showUsers.
                        followCache.idsResponse = null;
                        nextCursor = followCache.cursor;
                    }
                    return users;
                }
                else if (requestType.equals("MyFriendsAll")) {
                    // Reads one page of friend ids from cursor -1, and totalCount counts the own
                    // account too when its id is known.
                    twitter4j.IDs ids = twitter.getFriendsIDs(-1);
                    long myId = AppHelper.getTwitterId(context);
                    this.totalCount = ids.getIDs().length;
                    if (myId >= 0) {
                        this.totalCount++;
                    }
                    // ProgressForwarder reports each received batch so the bar advances during the
                    // lookup.
                    users = AppHelper.lookupUsers(context, ids.getIDs(), -1,
                            new ProgressForwarder(this));
                    if (myId >= 0) {
                        // The own account is appended last and counted with one more progress
                        // step.
                        users.add(twitter.showUser(myId));
                        publishProgress(new Integer[]{1});
                    }
                    return users;
                }
                else if (requestType.equals("getMemberSuggestions")) {
                    String cat = params[1];
                    // No cursor is set, so nextCursor stays -1 and the footer is detached.
                    return twitter.getMemberSuggestions(cat);
                }
                else if (requestType.equals("getRetweeters")) {
                    long id = Long.parseLong(params[1]);
                    long cursor = -1;
                    if (params.length >= 3) {
                        cursor = Long.parseLong(params[2]);
                    }
                    // Cursor -1 requests the first page; nextCursor comes from the id response,
                    // and the users are looked up without progress reporting.
                    twitter4j.IDs ids = twitter.getRetweeterIds(id, cursor);
                    nextCursor = ids.getNextCursor();
                    long[] ids2 = ids.getIDs();

                    return AppHelper.lookupUsers(context, ids2, -1, null);
                }
                else if (requestType.equals("getRetweetedBy")) {
                    long id = Long.parseLong(params[1]);
                    Paging page = new Paging();
                    if (params.length >= 3) {
                        page.setPage(Integer.parseInt(params[2]));
                    }
                    twitter4j.ResponseList<twitter4j.Status> tweets =
                            twitter.getRetweets(id);
                    users = new ArrayList<twitter4j.User>();
                    // Each retweet's author is wrapped in a UserWithId built from the tweet;
                    // tweets without a user are skipped, and nextCursor stays -1.
                    for (twitter4j.Status tweet : tweets) {
                        if (tweet.getUser() != null) {
                            users.add(new UserWithId(tweet));
                        }
                    }
                    return users;
                }
                else if (requestType.equals("getUserListSubscribers")) {
                    long listId = Long.parseLong(params[1]);
                    long cursor = -1;
                    if (params.length >= 3) {
                        cursor = Long.parseLong(params[2]);
                    }
                    twitter4j.PagableResponseList<twitter4j.User> subscribers = twitter.getUserListSubscribers(listId, cursor);
                    users = subscribers;
                    nextCursor = subscribers.getNextCursor();
                    return users;
                }
                else if (requestType.equals("listMember")) {
                    // Arguments: screen name (which picks a stored account's client when there is
                    // one), list id, then an optional cursor.
                    screenName = params[1];
                    long listId = Long.parseLong(params[2]);
                    long cursor = -1;
                    if (params.length >= 4) {
                        cursor = Long.parseLong(params[3]);
                    }
                    twitter4j.Twitter tw = twitter;
                    twitter4j.Twitter tw2 = HamoooooonApplication.getInstance().getDataManager().findAccountByName(screenName);
                    if (tw2 != null) {
                        tw = tw2;
                    }
                    twitter4j.PagableResponseList<twitter4j.User> lists = tw.getUserListMembers(listId, cursor);
                    users = lists;

                    nextCursor = lists.getNextCursor();
                    return users;
                }
                else if (requestType.equals("searchUsers")) {
                    TextWithTags search = StringUtils.parseTextWithTags(params[1]);
                    // Pages start at 1; a third argument picks another page.
                    int page = 1;
                    if (params.length >= 3) {
                        page = Integer.parseInt(params[2]);
                    }
                    users = twitter.searchUsers(search.text, page);
                    // Recorded before filtering so that removed users cannot make a full page look
                    // like the last one.
                    searchPageSize = users.size();
                    List<twitter4j.User> deleteUsers = new ArrayList<twitter4j.User>();
                    if (search.tags.size() > 0) {
                        // drop users whose profile contains any of the tags
                        for (twitter4j.User user : (List<twitter4j.User>) users) {
                            boolean found = false;
                            String desc = user.getDescription();
                            String loc = user.getLocation();
                            String name = user.getName();
                            for (String key : search.tags) {
                                if (desc != null && desc.contains(key)) {
                                    found = true;
                                    break;
                                }
                                if (loc != null && loc.contains(key)) {
                                    found = true;
                                    break;
                                }
                                if (name != null && name.contains(key)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                deleteUsers.add(user);
                            }
                        }
                        // Removal happens after the scan so the list is not changed while it is
                        // iterated; e.g. 20 results with the tag "bot" in 3 profiles return 17
                        // users, while searchPageSize stays 20 and the footer is kept.
                        for (twitter4j.User user : deleteUsers) {
                            users.remove(user);
                        }
                    }
                    return users;
                }
                else if (requestType.equals("SearchAtTimeLine")) {
                    Paging page = new Paging();
                    // Up to 50 home tweets, bounded by the max id in params[1]; the oldest tweet's
                    // id becomes nextCursor, and each author is listed once, by User equality.
                    page.setCount(50);
                    if (params.length >= 2) {
                        page.setMaxId(Long.parseLong(params[1]));
                    }
                    twitter4j.ResponseList<twitter4j.Status> tweets = twitter.getHomeTimeline(page);
                    // With no tweets nextCursor keeps its value, -1 on a fresh task, so the footer
                    // is detached.
                    if (tweets.size() > 0) {
                        nextCursor = tweets.get(tweets.size() - 1).getId();
                    }
                    users = new ArrayList<twitter4j.User>();
                    for (twitter4j.Status tweet : tweets) {
                        twitter4j.User user = tweet.getUser();
                        if (!users.contains(user)) {
                            users.add(user);
                        }
                    }
                    return users;
                }
                else if (requestType.equals("SearchAtMentions")) {
                    Paging page = new Paging();
                    page.setCount(100);
                    if (params.length >= 2) {
                        page.setMaxId(Long.parseLong(params[1]));
                    }
                    twitter4j.ResponseList<twitter4j.Status> tweets = null;
                    // Up to three attempts; only TwitterException is retried, and when all three
                    // fail tweets stays null and the failure toast is shown.
                    for (int retryCount = 0; retryCount < 3; retryCount++) {
                        try {
                            tweets = twitter.getMentionsTimeline(page);
                            break;
                        } catch (TwitterException e) {
                            //retry
                        }
                    }
                    if (tweets != null) {
                        if (tweets.size() > 0) {
                            nextCursor = tweets.get(tweets.size() - 1).getId();
                        }
                        users = new ArrayList<twitter4j.User>();
                        for (twitter4j.Status tweet : tweets) {
                            twitter4j.User user = tweet.getUser();
                            if (!users.contains(user)) {
                                users.add(user);
                            }
                        }
                        return users;
                    }
                    else {
                        AppHelper.showNotification(context, "fail UserLoad", 0);
                        return null;
                    }
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                AppHelper.showNotification(context, "fail UserLoad", 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(context, "fail get user list", 0);
        }
        catch (OutOfMemoryError e) {
            // Requests a collection, logs and tries to notify, each step swallowing its own
            // errors, so null is still returned.
            try {
                System.gc();
            } catch (Throwable err){}
            Log.v("BLL", "OutOfMemoryError");
            try {
                AppHelper.showNotification(context, "fail get user list", 0);
            }catch (Throwable err){}
        }
        // Reached on any failure and for an unknown requestType.
        return null;
    }

    public void setListener(TwitterUsersLoadedCallback listener) {
        this.listener = listener;
    }

    /**
     * Every step is wrapped so a failure is only printed, and the finally block clears the
     * references in every case.
     */
    protected void showUsers(List<twitter4j.User> users) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (listener != null) {
                listener.onUsersLoaded(users);
            }

            if (users != null) {

                if (listView != null) {
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter instanceof HeaderViewListAdapter) {
                        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                    }
                    // An adapter of another type throws ClassCastException here, and nothing is
                    // added.
                    TwitterUserAdapter ua = (TwitterUserAdapter) adapter;

                    if (ua != null) {
                        int position = listView.getFirstVisiblePosition();
                        ua.getCount();
                        // When addNewUsers returns a value that is not positive, the view scrolls
                        // to three rows above the previous first visible row, clamped at 0:
                        // position 10 becomes 7, position 2 becomes 0.
                        int movePos = ua.addNewUsers(users);
                        if (movePos > 0) {
                        }
                        else {
                            listView.setSelection(position >= 3 ? position - 3 : 0);
                        }
                    }
                    else {
                        TwitterUserAdapter userlistAdapter = new TwitterUserAdapter(context, R.layout.twitter_user_item, users);
                        listView.setAdapter(userlistAdapter);
                    }
                    // User search has no cursor, so a page that returned fewer than 20 users before
                    // tag filtering is taken as the last one.
                    if (requestType.equals("searchUsers")) {
                        if (users != null) {
                            if (searchPageSize < 20 && listView instanceof MessageListView) {
                                ((MessageListView) listView).detachFooter();
                            }
                        }
                    }
                    else {
                        // Other requests keep the footer only while nextCursor is positive.
                        if (nextCursor > 0) {
                        }
                        else if (listView instanceof MessageListView) {
                            ((MessageListView) listView).detachFooter();
                        }
                    }
                }
            }
            else {
                // A null result (failure or unknown request) also detaches the footer.
                if (listView != null && listView instanceof MessageListView) {
                    ((MessageListView) listView).detachFooter();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Dropping the view, client, context and dialog leaves the finished task holding none
            // of them.
            listView = null;
            twitter = null;
            context = null;
            progressDialog = null;
        }
    }
}
