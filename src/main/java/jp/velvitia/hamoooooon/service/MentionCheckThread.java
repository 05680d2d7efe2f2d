/*
 * Polls the mentions timeline of several accounts from one background thread, stores mentions not
 * yet in the local database and notifies about them. run loops until stopRequested is seen or the
 * thread is interrupted. Each pass checks every account whose own interval has passed since the
 * time last written to its InternalPreference, then sleeps for the smallest interval among the
 * accounts. checkMentions does one account's work: fetch, filter against stored ids, insert, then
 * notify according to that account's CHECK_MENTION_NOTICE flags. accountIds and intervals are
 * parallel lists read by the same index.
 */
package jp.velvitia.hamoooooon.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.database.MentionDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.Account;
import jp.velvitia.hamoooooon.AppPreferences;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.InternalPreference;

import twitter4j.Status;
import twitter4j.Twitter;

class MentionCheckThread extends Thread {

        /**
         * Read only at the top of each pass, so a stop request takes effect after the current
         * sleep ends unless the thread is also interrupted.
         */
        public boolean stopRequested = false;
        Context context;
        List<Integer> accountIds;
        List<Integer> intervals;

        public MentionCheckThread(Context ctx,  List<Integer> accountIds, List<Integer> intervals) {
            this.accountIds = accountIds;
            this.intervals = intervals;
            context = ctx;
        }
        
        /**
         * Exceptions and out-of-memory errors are caught inside, so after them the caller still
         * records the check time.
         */
        private void checkMentions(Context context, int userId, int interval) {

            MentionDbHelper dbHelper = null;
            try {

                final Account account = AppHelper.getAccount(this.context, userId);
                final Twitter twitter = AppHelper.getInstance2().createTwitter(context, userId);
                List mentions = twitter.getMentionsTimeline();
                List<Status> toStoreMentionList = new ArrayList<Status>();
                int newCount = 0;
                dbHelper = new MentionDbHelper(context);
                
                // Ids already stored for this account; the size taken before the loop tells
                // whether the store was empty before this fetch.
                HashSet<Long> storedTweetIdSet = dbHelper.getTweetIds(userId);
                int storedMenSize = storedTweetIdSet.size();
                for (Status it : (List<Status>) mentions) {
                    Long idStr = it.getId();
                    if (!storedTweetIdSet.contains(idStr))  {  
                        // Adding each id as it is seen also keeps a duplicate id within the same
                        // response from being stored twice.
                        storedTweetIdSet.add(idStr);
                        // DBに未登録の場合のみ追加対象
                        // 事前に既存IDを取得している
                        toStoreMentionList.add(it);
                        newCount ++;
                    }
                }
                if (newCount > 0) {
                    // Mention配列をDBへ格納します
                    List<MentionDbItem> list = new ArrayList<MentionDbItem>();
                    for(Status it: toStoreMentionList) {
                        list.add(new MentionDbItem(userId, it));
                    }
                    dbHelper.insertMentions(list);
                }
                // Notices need both new mentions and a store that already held some, so the first
                // fetch for an account stores its mentions silently.
                if (newCount > 0 && storedMenSize > 0) {
                    // Each notice mode is a separate flag, so vibration, the list notification and
                    // the single notification can be combined.
                    if (PreferenceKey.CHECK_MENTION_NOTICE.hasFlag(userId,AppPreferences.USER_STATUS_MODE)) {
                        long sequence[] = {100,500,100,500};
                        AppHelper.vibrate(context, sequence,-1);
                    }
                    String message = String.format("@%s:New Mention Exist(%d) ",account.getName(),newCount);
                    if (PreferenceKey.CHECK_MENTION_NOTICE.hasFlag(userId,AppPreferences.LIST_STATUS_MODE)) {
                        AppHelper.showNotification(context, message, 1);
                    }
                    if (PreferenceKey.CHECK_MENTION_NOTICE.hasFlag(userId,AppPreferences.SINGLE_MODE)) {
                        // 3件までの通知を表示する
                        StringBuilder sb = new StringBuilder();
                        int max = 0;
                        for(Status status: toStoreMentionList) {
                            StringBuilder mes = new StringBuilder();
                            mes.append("From:");
                            mes.append(status.getUser().getScreenName());
                            String text = status.getText();
                            // Text over 20 characters is cut to its first 20 plus "...", so 25
                            // characters become 23.
                            if (text.length() > 20) {
                                text = text.substring(0,20) + "...";
                            }
                            max ++;
                            sb.append("Number:").append(max).append(" ").append(mes).append("\n");
                            sb.append(text).append("\n");
                            // After the third mention "others..." is appended and the loop stops,
                            // so the summary holds at most three entries.
                            if (max==3) {
                                sb.append("others...\n");
                                break;
                            }
                        }
                        Intent  intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.NotificationActivity");
                        intent1.putExtra("Type",1);
                        intent1.putExtra("UserId",userId);
                        intent1.putExtra("mentionNum",   newCount);
                        intent1.putExtra("messageStr", sb.toString());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // For user id 3 this is 10003; it is both the PendingIntent request code
                        // and the notification id, so each account has one notification whose
                        // extras FLAG_UPDATE_CURRENT refreshes on the next check.
                        final int pendingIntentId = 10000 + userId;
                        final PendingIntent contentIntent = PendingIntent.getActivity(context, pendingIntentId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        final Notification notification = new Notification(StringUtils.getNotificationIcon(context), message, System.currentTimeMillis());
                        notification.setLatestEventInfo(context.getApplicationContext(),"Hamoooooon",message, contentIntent);
                        // Assignment replaces all flags, leaving only auto-cancel, so tapping the
                        // notification removes it.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.notify(pendingIntentId,notification);
                    }


                    
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e1) {
                try {
                    System.gc();
                } catch (Throwable ignored) {
                }
                e1.printStackTrace();
            } finally {

                // Once created, the database helper is closed on every exit path.
                if (dbHelper != null) {
                    try {
                        dbHelper.close();
                    } catch (Exception ex) {
                        
                    }
                }
                
            }

        }
        
        @Override
        public void run()
        {
            try {
                while(true){
                    
                    if (stopRequested) {
                        break;
                    }
                    try {
                        int minimumSleepMin = 0;;
                        // The smallest interval is recomputed on each pass; with 5- and 15-minute
                        // intervals the thread wakes every 5 minutes, and the 15-minute account is
                        // checked only when its own time has passed.
                        for(int i=0;i< accountIds.size();i++) {
                            int userId = accountIds.get(i);
                            int interval = intervals.get(i);
                            if(minimumSleepMin ==0) {
                                // 最小値を保持しておく
                                minimumSleepMin = interval;
                            } else {
                                if (minimumSleepMin > interval) {
                                    // 最小値確認
                                    minimumSleepMin = interval;
                                }
                            }
                            // 今回の取得インターバルを確認する
                            final SharedPreferences internalPref = InternalPreference.getPreferences(userId);
                            long lastCheckTime = System.currentTimeMillis() - InternalPreference.LAST_CHECK_MENTION.readLong(internalPref); 
                            // With a 5-minute interval the threshold is 5*60*1000 - 100 = 299900
                            // ms, so an elapsed 299950 ms already runs the check.
                            if (lastCheckTime < 0 || lastCheckTime >(interval*60*1000) -100) {
                                    // 最終確認時間が経過している場合のみ動作する
                                    // 前回起動から次回起動までのロスが100ms未満の場合は実行する
                                    // マイナス値の場合、設定値が異常値の可能性があるため、実行する
                                    checkMentions(context,userId,interval);
                                    // Written after checkMentions returns, even when it caught an
                                    // error, so a failing account waits a full interval before its
                                    // next try.
                                    InternalPreference.LAST_CHECK_MENTION.writeLong(internalPref, System.currentTimeMillis());
                            }
                            
                        }
                        // 最小時間寝る
                        Thread.sleep(minimumSleepMin* 60 * 1000);
                    } catch (final InterruptedException e) {
                        // An interrupt during the sleep ends the loop and the thread.
                        break;
                    }
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            
        }
    }
