/*
 * Fetches direct messages for one account in the background and fills in sender and recipient
 * users with one batched lookup. It stores them through DirectMessageDbHelper and then, on the UI
 * thread, decides whether to notify, updates a DirectMessageAdapter and reports to a Handler. The
 * first execute argument picks the mode. The background step fills mode, messages and userNames,
 * which showResult reads afterwards, so one instance serves one run. When nothing was fetched or
 * the fetch failed, the handler gets message 1001; otherwise it gets 1000 with the screen-name
 * table.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import twitter4j.DirectMessage;
import twitter4j.DirectMessageList;
import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.User;
import jp.velvitia.hamoooooon.support.StringUtils;

public class DirectMessageLoadTask extends AsyncTask<String, Integer, List<DirectMessage>> {

    private ListView listView = null;
    private Paging paging = null;

    /**
     * Name of the current command, used only in the failure notification text; it stays
     * "getFriendsTimeline" when no arguments are given.
     */
    private String lastCommand;
    private boolean streaming = false;

    private Handler handler = null;
    private Context context;
    int accountIndex = 0;
    private int unused = 0;
    String mode = "";
    /**
     * When set, showResult notifies from the cached database messages instead of comparing
     * timestamps against the stored last-DM date.
     */
    boolean hasMore = false;
    /**
     * Cached messages read back from the database after the fetched ones are stored; used by the
     * hasMore notification path.
     */
    List<DirectMessage> messages = null;
    /**
     * Screen names of senders and recipients as keys, each mapped to "true"; sent to the handler
     * with message 1000.
     */
    Hashtable<String, String> userNames = null;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<DirectMessage> doInBackground(String... params) {
        List<DirectMessage> result = null;
        result = fetchInBackground(params);
        return result;
    }

    public DirectMessageLoadTask(Context context, ListView lv, int accountIndex) {
        this.listView = lv;
        this.context = context;
        this.accountIndex = accountIndex;
    }

    /**
     * 読み込み完了通知用ハンドラ
     * 
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    @Override
    protected void onPostExecute(List<DirectMessage> result) {
        showResult(result);
    }

    protected List<DirectMessage> fetchInBackground(String... params) {
        // Lowers this worker thread's priority so the fetch competes less with the UI.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        DirectMessageList result = null;
        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(context, accountIndex);
            lastCommand = "getFriendsTimeline";
            if (params != null) {
                lastCommand = params[0];
                if (params[0].equals("Recipient")) {
                    mode = "Recipient";
                    // Fetches up to 50 direct messages in one request.
                    DirectMessageList dM = twitter.getDirectMessages(50);
                    result = dM;
                } else if (params[0].equals("Send")) {
                    mode = "Send";
                }
            }
            // Without a fetch result nothing below runs and null is returned.
            if (result != null) {
                // Collecting ids in a set removes duplicates, so many messages between two users
                // need one lookup for just two ids.
                Set<Long> userIds = new HashSet<Long>();
                for (DirectMessage es : result) {
                    userIds.add(es.getSenderId());
                    userIds.add(es.getRecipientId());
                }
                Long[] ids = userIds.toArray(new Long[userIds.size()]);
                long[] lids = new long[userIds.size()];
                for (int i = 0; i < userIds.size(); i++) {
                    lids[i] = ids[i];
                }
                ResponseList<User> users = twitter.lookupUsers(lids);
                Map<Long, User> m = new HashMap<Long, User>();
                for (User user : users) {
                    m.put(user.getId(), user);
                }
                // Each message is replaced in place by a UserDirectMessage carrying its looked-up
                // sender and recipient; an id missing from the lookup gives null there.
                for (int i = 0; i < result.size(); i++) {
                    DirectMessage e = result.get(i);
                    result.set(i, new UserDirectMessage(e, m.get(e.getSenderId()), m.get(e.getRecipientId())));
                }
                HamoooooonApplication app = HamoooooonApplication.getInstance();
                app.setRateLimitStatus(accountIndex, result.getRateLimitStatus());

                DirectMessageDbHelper dbh = null;
                try {
                    // The helper is closed in finally even when storing or reading fails; in that
                    // case messages keeps its previous value and the exception reaches the outer
                    // catch.
                    dbh = DirectMessageDbHelper.openForUser(context, accountIndex);
                    dbh.storeMessages(result);
                    messages = dbh.getCachedMessages();
                } finally {
                    if (dbh != null) {
                        dbh.close();
                    }
                }

                userNames = new Hashtable<String, String>();
                for (DirectMessage e : result) {
                    userNames.put(e.getRecipient().getScreenName(), "true");
                    userNames.put(e.getSender().getScreenName(), "true");
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(context, "fail " + lastCommand, 0);
        } catch (java.lang.OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable th) {
            }
            e.printStackTrace();
            AppHelper.showNotification(context, "fail " + lastCommand, 0);
        }
        return null;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Runs on the UI thread. For a non-empty "Recipient" result it treats the first message as the
     * newest and compares it with the stored last-DM time to decide on vibration, a status
     * notification and per-message notifications, then saves that message's time. Example: with a
     * stored 1000 and messages created at 1500 and 900, single mode notifies only the 1500 one and
     * stores 1500.
     */
    protected void showResult(List<DirectMessage> result) {
        if (result != null) {
            if (result.size() > 0 && mode.equals("Recipient")) {
                SharedPreferences pref = AppHelper.getUserPreferences(accountIndex);
                DirectMessage latest = result.get(0);

                long oldStatusIds = PreferenceKey.LAST_DM_DATE.readLong(pref);
                // 未保存なら従来の設定値から引き継ぐ
                if (oldStatusIds == 0) {
                    oldStatusIds = PreferenceKey.LAST_DM_DATE.getLongValue(accountIndex);
                    if (oldStatusIds > 0) {
                        PreferenceKey.LAST_DM_DATE.writeLong(pref, oldStatusIds);
                    }
                }

                // A stored time of zero means a first run: the newest time is recorded and nothing
                // is notified.
                if (oldStatusIds == 0) {
                    PreferenceKey.LAST_DM_DATE.writeLong(pref, latest.getCreatedAt().getTime());
                } else {

                    // In the hasMore path every cached message is notified, with no timestamp
                    // filter, whenever the cache is non-empty.
                    if (hasMore()) {
                        if (messages != null && messages.size() > 0) {
                            if (PreferenceKey.STREAMING_DM_NOTICE.hasFlag(this.accountIndex, AppPreferences.USER_STATUS_MODE)) {
                                AppHelper.vibrate(context, new long[] { 100L, 500L, 100L, 500L }, -1);
                            }
                            if (PreferenceKey.STREAMING_DM_NOTICE.hasFlag(this.accountIndex, AppPreferences.LIST_STATUS_MODE)) {
                                AppHelper.showNotification(context, "DirectMessage @"
                                        + latest.getSender().getScreenName(), 1);
                            }
                            if (messages != null) {

                                // The reversal is in place on the cached list, so notifications go
                                // out in the opposite order to the stored list.
                                Collections.reverse(messages);
                                for (DirectMessage e : messages) {
                                    StringUtils.notifyDirectMessage(context, e, accountIndex);
                                }
                            }
                            HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.DM_NOTICE_SE_URL, 10000);
                        }

                        PreferenceKey.LAST_DM_DATE.writeLong(pref, latest.getCreatedAt().getTime());
                    } else if (oldStatusIds < latest.getCreatedAt().getTime()) {
                        if (PreferenceKey.STREAMING_DM_NOTICE.hasFlag(this.accountIndex, AppPreferences.USER_STATUS_MODE)) {
                            AppHelper.vibrate(context, new long[] { 100L, 500L, 100L, 500L }, -1);
                        }
                        if (PreferenceKey.STREAMING_DM_NOTICE.hasFlag(this.accountIndex, AppPreferences.LIST_STATUS_MODE)) {
                            AppHelper.showNotification(context, "DirectMessage @"
                                    + latest.getSender().getScreenName(), 1);
                        }

                        if (PreferenceKey.STREAMING_DM_NOTICE.hasFlag(this.accountIndex, AppPreferences.SINGLE_MODE)) {

                            // Reverses result in place, so the adapter update below receives the
                            // reversed order.
                            Collections.reverse(result);
                            for (DirectMessage e : result) {
                                if (oldStatusIds < e.getCreatedAt().getTime())
                                    StringUtils.notifyDirectMessage(context, e, accountIndex);
                            }
                            HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.DM_NOTICE_SE_URL, 10000);
                        }

                        PreferenceKey.LAST_DM_DATE.writeLong(pref, latest.getCreatedAt().getTime());
                    }
                }
            }
            // The list is updated only when it already holds a DirectMessageAdapter; the messages
            // are added to it and the view scrolls to the top.
            if (listView != null) {

                ListAdapter oldAdapter = listView.getAdapter();

                DirectMessageAdapter adapter = null;
                if (oldAdapter instanceof DirectMessageAdapter) {
                    adapter = (DirectMessageAdapter) oldAdapter;

                    if (adapter != null) {
                        adapter.addMessages(result);

                        adapter.notifyDataSetChanged();
                        listView.setSelection(0);
                    } else {
                        adapter = new DirectMessageAdapter(context, R.layout.tweet_item, result);
                        listView.setAdapter(adapter);
                    }
                }
            }
            if (handler != null) {
                // Message 1000 carries the screen-name table built during the fetch.
                Message message = handler.obtainMessage(1000, userNames);
                handler.sendMessage(message);
            }
        } else {
            if (handler != null) {
                Message message = handler.obtainMessage(1001);
                handler.sendMessage(message);
            }
        }
    }

}
