/*
 * Walks a reply chain backwards from startId on a background thread. Each status is taken from the
 * app cache, or else fetched from the account, and is then cached. Each one is sent to handler12
 * as message 1000 so that TweetListHandler adds it to the list. At the end, loading is hidden and
 * loadingReply is cleared, and ReplyChainFinisher redraws only if refresh is still true.
 */
package jp.velvitia.hamoooooon;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

class ReplyChainLoader implements Runnable {
    final TweetListActivity activity;
    final long startId;

    ReplyChainLoader(TweetListActivity activity, long startId) {
        this.activity = activity;
        this.startId = startId;
    }

    @Override
    public void run() {
        // A startId of 0 or less skips the loop and never redraws.
        boolean refresh = this.startId > 0;
        List<Status> answer = new ArrayList<>();
        long nextReplyId = this.startId;
        while (nextReplyId > 0) {
            try {
                try {
                    Status tw = AppHelper.getInstance2().getCachedTweet(nextReplyId);
                    if (tw == null) {
                        tw = this.activity.account.showStatus(nextReplyId);
                        if (tw == null) {
                            refresh = false;
                            break;
                        }
                    }
                    answer.add(tw);
                    AppHelper.getInstance2().cacheTweet(tw);
                    Message m = this.activity.handler12.obtainMessage(
                            1000, tw);
                    this.activity.handler12.sendMessage(m);
                    nextReplyId = tw.getInReplyToStatusId();
                    if (nextReplyId > 0) {
                        // Caps the walk at 10 statuses. With a chain of 12, the tenth status still
                        // points back, so the loop stops without the redraw.
                        if (answer.size() >= 10) {
                            refresh = false;
                            break;
                        }
                        continue;
                    } else {
                        break;
                    }

                } catch (Exception e) {
                    // After an exception, refresh keeps its value, so the redraw is still posted
                    // for the statuses already sent.
                    this.activity.hideLoading();
                    e.printStackTrace();
                    break;
                }

            } catch (Throwable th) {
                this.activity.hideLoading();
                this.activity.loadingReply = false;
                throw th;
            }
        }
        this.activity.hideLoading();
        this.activity.loadingReply = false;
        if (refresh) {
            this.activity.runOnUiThread(new ReplyChainFinisher(this));
        }
    }
}
