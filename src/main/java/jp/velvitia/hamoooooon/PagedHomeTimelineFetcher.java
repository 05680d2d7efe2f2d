/*
 * Runnable that fetches a requested number of home timeline tweets page by page and passes each
 * non-empty page to the sample's loadTweetsAsync with an InsertCountLogger. Rate-limit status is
 * recorded after every page and after a Twitter error. Whatever the outcome, the finally step
 * clears the sample's isLoading flag and hides progress when showProgress is set.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;

import jp.velvitia.hamoooooon.support.AppConfig;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

class PagedHomeTimelineFetcher implements Runnable {
    final HelloSample sample;
    final int remaining;
    final boolean insertAtTop;
    final boolean notifyUnread;
    final boolean showProgress;

    PagedHomeTimelineFetcher(HelloSample helloSample, int tweetsRemaining, boolean atTop, boolean markUnread, boolean runPreProcess) {
        this.sample = helloSample;
        this.remaining = tweetsRemaining;
        this.insertAtTop = atTop;
        this.notifyUnread = markUnread;
        this.showProgress = runPreProcess;
    }

    @Override
    public void run() {
        try {
            int tweetsRemaining = this.remaining;
            // Reset here and only read below when a page comes back empty.
            this.sample.loadRetryCount = 0;
            Twitter twitter = AppHelper.getInstance2().getTwitter(this.sample);
            Status oldestTweet = null;

            // Fetch in pages of at most 200, continuing below the oldest tweet received
            do {
                // A zero or negative request makes no API call.
                if (tweetsRemaining <= 0) break;
                int count;
                if (tweetsRemaining > 200) {
                    count = 200;
                } else {
                    count = tweetsRemaining;
                }
                Paging paging = new Paging();
                paging.setCount(count);
                if (oldestTweet != null) {
                    // Twitter's max_id is inclusive, so the boundary tweet is requested again on
                    // the next page.
                    paging.setMaxId(oldestTweet.getId());
                }
                ResponseList<Status> statuses = twitter.getHomeTimeline(paging);
                HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, statuses.getRateLimitStatus());
                HamoooooonApplication.getInstance().setRateLimitStatus(AppHelper.getCurrentNumber(this.sample), statuses.getRateLimitStatus());
                // The full requested count is subtracted, not the number returned: 450 gives pages
                // of 200, 200 and 50, leaving 250, 50, then 0, which ends the loop.
                tweetsRemaining -= count;

                // Paging continues only while more is wanted and the page held tweets; an empty
                // page stops it even with tweets remaining.
                if (tweetsRemaining > 0 && statuses.size() > 0) {
                    oldestTweet = statuses.get(statuses.size() - 1);
                } else {
                    oldestTweet = null;
                }
                if (statuses.size() > 0) {
                    this.sample.loadTweetsAsync(statuses, this.insertAtTop, new InsertCountLogger(this), false, this.notifyUnread);
                } else if (this.sample.loadRetryCount > 0) {
                    if (!this.sample.isPaused) {
                        AppHelper.showNotification(this.sample, "insert Status:" + this.sample.loadRetryCount, 0);
                    }
                }
            } while (oldestTweet != null);
        } catch (TwitterException e2) {
            e2.printStackTrace();
            if (e2.getErrorMessage() != null) {
                AppHelper.showNotification(this.sample, "Error " + e2.getErrorMessage(), 1);
            }
            RateLimitStatus rateLimitStatus = e2.getRateLimitStatus();
            if (rateLimitStatus != null) {
                HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, rateLimitStatus);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable t) {
            }
            Log.v("BLL", "OutOfMemoryError");
        } finally {
            // Runs on every exit, so isLoading is cleared even after an error or OutOfMemoryError.
            if (this.showProgress) {
                this.sample.hideProgress();
            }
            this.sample.isLoading = false;
        }

    }
}
