/*
 * UI-thread handler for the tweet list activity that handles two message kinds. Code 5 ends a
 * refresh: it sets the list footer from the last loaded tweet, hides loading, scrolls back to a
 * saved tweet once, and makes the first adapter item the parent status before updating the title.
 * Code 1000 carries a status, as ReplyChainLoader sends it, and adds that status to the adapter
 * unless it is already there. Any other code is ignored.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import twitter4j.Status;

class TweetListHandler extends Handler {
    final TweetListActivity activity;

    TweetListHandler(TweetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg_) {
        try {
            switch (msg_.what) {
                case 5: // refresh complete ...
                    // The next-page task's last tweet wins; the timeline task's last tweet is used
                    // only when that one is missing.
                    Status tw = null;
                    if (this.activity.nextPageTask != null
                            && this.activity.nextPageTask.getLastTweet() != null) {
                        tw = this.activity.nextPageTask.getLastTweet();
                    }

                    if (tw == null && this.activity.timelineTask != null
                            && this.activity.timelineTask.getLastTweet() != null) {
                        tw = this.activity.timelineTask.getLastTweet();
                    }

                    if (tw != null) {
                        if (tw != null) {
                            Date reatwDate = tw.getCreatedAt();
                            // The time uses month/day and hour:minute:second in the default time
                            // zone, so the footer reads the next_page text plus "(Last:MM/dd
                            // HH:mm:ss)".
                            final String last = new SimpleDateFormat(
                                    "MM/dd HH:mm:ss").format(new Date(reatwDate
                                    .getTime()));
                            String label = this.activity
                                    .getString(R.string.next_page)
                                    + "(Last:" + last + ")";
                            this.activity.messageList.setFooterText(label);
                        }
                    } else {
                        this.activity.messageList
                                .setFooterText(this.activity
                                        .getString(R.string.next_page));
                    }

                    // 読み込み完了
                    this.activity.hideLoading();

                    if (this.activity.tweetAdapter != null
                            && this.activity.tweetAdapter.getCount() > 0) {
                        // RestorePointがセットされていて,かつデータが入っている時は復帰
                        if (this.activity.getLastMarkedId() >= 0) {
                            long lastmarked = this.activity.getLastMarkedId();
                            // The mark is cleared before scrolling, so the restore runs only for
                            // the first refresh that has data.
                            this.activity.setLastMarkedId(-1);
                            this.activity.scrollToTweetWithRetry(lastmarked, false, true);
                        }
                        this.activity.parentStatus = this.activity.tweetAdapter
                                .getItem(0);
                        this.activity.updateTitle();

                    }
                    break;

                // 逐次リストに追加
                case 1000:
                    Status rtw = (Status) msg_.obj;
                    if (this.activity.tweetAdapter != null
                            && this.activity.tweetAdapter.getPosition(rtw) < 0) {
                        activity.tweetAdapter.add(rtw);
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
