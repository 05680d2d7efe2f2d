/*
 * Loads Twitter user lists in the background and shows them in a ListView. Every execute()
 * argument is a string: an action name, a screen name, then an optional cursor or account number.
 * doInBackground passes them to loadUsers, which picks the client through getTwitter, calls the
 * matching API and records nextCursor. onPostExecute hands the result to showUsers on the UI
 * thread, which dismisses the optional progress dialog, fills or updates a UserListAdapter, and
 * detaches the list footer when no further page exists.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.support.UserListSplitter;

public class TwitterListsLoadTask extends AsyncTask {
    private Activity activity;
    private ListView listView;
    private twitter4j.Twitter twitter;
    /**
     * Created only when showProgress is true; showUsers dismisses it only if it exists.
     */
    LoadingProgressDialog progressDialog;
    boolean showProgress = true;
    String action;
    String userName = null;
    /**
     * Stays -1 unless a paged action sets it; showUsers detaches the footer whenever it is not
     * positive.
     */
    long nextCursor = -1;

    @Override
    protected void onPostExecute(Object param) {
        List users = (List) param;
        showUsers(users);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf into String[] throws ArrayStoreException if any argument is not a String.
        return loadUsers(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public TwitterListsLoadTask(Activity activity, ListView lv, twitter4j.Twitter twitter) {
        this.listView = lv;
        this.twitter = twitter;
        this.activity = activity;
    }

    public TwitterListsLoadTask(Activity activity, ListView lv,twitter4j.Twitter twitter, boolean showProgress) {
        this.listView = lv;
        this.twitter = twitter;
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (showProgress) {
                progressDialog = new LoadingProgressDialog(activity);
                progressDialog.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getNextCursor() {
        return nextCursor;
    }

    /**
     * Uses the client of the account stored under userName when the data manager finds one,
     * otherwise the client given to the constructor.
     */
    twitter4j.Twitter getTwitter(String userName) {
        twitter4j.Twitter tw = twitter;
        twitter4j.Twitter tw2 = HamoooooonApplication.getInstance().getDataManager().findAccountByName(userName);
        if (tw2 != null) {
            return tw2;
        }
        else {
            return tw;
        }
    }

    protected List<twitter4j.UserList> loadUsers(String... params) {
        List users = null;
        try {
            // A missing params[0] is caught by the outer handler ("fail get user list"); failures
            // inside the branches go to the inner one ("fail UserLoad"). Either way null is
            // returned.
            action = params[0];
            try {
                if (action.equals("ListMemberships")) {
                    userName = params[1];
                    twitter4j.Twitter tw = getTwitter(userName);
                    // -1 requests the first page; a third parameter supplies the cursor of a later
                    // page.
                    long cursor = -1;
                    if (params.length >= 3) {
                        cursor = Long.parseLong(params[2]);
                    }
                    twitter4j.PagableResponseList<twitter4j.UserList> lists = tw.getUserListMemberships(userName, cursor);
                    users = lists;

                    // Kept so callers can read it through getNextCursor and so showUsers can tell
                    // whether another page exists.
                    nextCursor = lists.getNextCursor();
                }
                else if (action.equals("getUserListSubscriptions")) {
                    userName = params[1];
                    twitter4j.Twitter tw = getTwitter(userName);
                    long cursor = -1;
                    if (params.length >= 3) {
                        cursor = Long.parseLong(params[2]);
                    }
                    twitter4j.PagableResponseList<twitter4j.UserList> lists = tw.getUserListSubscriptions(userName, cursor);
                    users = lists;
                    nextCursor = lists.getNextCursor();
                }
                else if (action.equals("getUserLists")) {
                    userName = params[1];
                    int num = -1;
                    if (params.length >= 3) {
                        num = Integer.parseInt(params[2]);
                    }
                    twitter4j.Twitter tw = getTwitter(userName);
                    UserListSplitter spliter = new UserListSplitter();
                    spliter.splitLists(tw, userName);
                    List ownLists = spliter.getOwnLists();
                    List otherLists = spliter.getOtherLists();
                    // Both groups are cached under the current account's number when userName is
                    // that account, otherwise under num only if it was given; e.g.
                    // {"getUserLists", "alice", "2"} from another account caches under 2, and
                    // without the "2" nothing is cached.
                    if (AppHelper.getUserName(activity).equals(userName)) {
                        HamoooooonApplication.getInstance().putMentions(AppHelper.getCurrentNumber(activity), ownLists);
                        HamoooooonApplication.getInstance().putMentionTimeline(AppHelper.getCurrentNumber(activity), otherLists);
                    }
                    else if (num >= 0) {
                        HamoooooonApplication.getInstance().putMentions(num, ownLists);
                        HamoooooonApplication.getInstance().putMentionTimeline(num, otherLists);
                    }
                    // Only the user's own lists reach the view; nextCursor stays -1 here, so the
                    // footer is detached.
                    users = ownLists;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                AppHelper.showNotification(activity, "fail UserLoad", 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "fail get user list", 0);
        }
        return users;
    }

    /**
     * A null result (failure or unknown action) leaves the list untouched apart from dismissing
     * the dialog.
     */
    protected void showUsers(List<twitter4j.UserList> users) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (users != null) {
                ListAdapter adapter = listView.getAdapter();
                // Header or footer views wrap the adapter, so the real one is unwrapped before the
                // type check.
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                UserListAdapter ua = null;
                if (adapter instanceof UserListAdapter) {
                    ua = (UserListAdapter) adapter;
                }

                // An existing UserListAdapter is updated in place; a new one is set only when the
                // list has none of that type.
                if (ua != null) {
                    ua.updateItems(users);
                }
                else {
                    UserListAdapter userlistAdapter = new UserListAdapter(activity, R.layout.twitter_user_item, users);
                    listView.setAdapter(userlistAdapter);
                }
                // The footer stays while nextCursor is positive; otherwise it is detached on a
                // MessageListView.
                if (nextCursor > 0) {
                }
                else if (listView instanceof MessageListView) {
                    ((MessageListView) listView).detachFooter();
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
