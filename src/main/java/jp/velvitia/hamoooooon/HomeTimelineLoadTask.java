/*
 * AsyncTask that loads the first page of the home timeline. onPreExecute shows progress, the
 * background step fetches as many tweets as the init-count preference gives, and onPostExecute
 * hands the result to the sample. Rate-limit status from each response or error is stored in the
 * data manager, and a success also stores it for the current account number. A non-null list goes
 * to loadTweets with a TimelineInsertCallback, which may scroll after insertion; null makes the
 * sample reload its timeline and hide progress. loadSemaphore, when set, is released after each
 * apply.
 */
package jp.velvitia.hamoooooon;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.AppConfig;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;

class HomeTimelineLoadTask extends AsyncTask<String, Void, List<twitter4j.Status>> {
    final HelloSample sample;
    /**
     * Built per task so the callback can reach this task's sample.
     */
    InsertCountCallback callback = new TimelineInsertCallback(this);

    HomeTimelineLoadTask(HelloSample helloSample) {
        super();
        this.sample = helloSample;
    }

    @Override
    protected void onPreExecute() {
        this.sample.showProgress();
    }

    protected List<twitter4j.Status> doInBackground(String... params) {
        return fetchHomeTimeline(params);
    }

    protected void onPostExecute(List<twitter4j.Status> list) {
        applyTimeline(list);
    }

    protected List<twitter4j.Status> fetchHomeTimeline(String... params) {
        try {
            // Priority 1 equals Thread.MIN_PRIORITY.
            Thread.currentThread().setPriority(1);
            // up to two attempts
            for (int i = 0; i < 2; i++) {
                try {
                    Twitter twitter = AppHelper.getInstance2().getTwitter(this.sample, -1);
                    Paging paging = new Paging();
                    paging.setCount(AppPreferences.getTlInitCount(this.sample));
                    ResponseList<twitter4j.Status> statuses = twitter.getHomeTimeline(paging);
                    HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, statuses.getRateLimitStatus());
                    HamoooooonApplication.getInstance().setRateLimitStatus(AppHelper.getCurrentNumber(this.sample), statuses.getRateLimitStatus());
                    return statuses;
                } catch (TwitterException e2) {
                    e2.printStackTrace();
                    RateLimitStatus importantRateLimit = e2.getRateLimitStatus();
                    if (importantRateLimit != null) {
                        HamoooooonApplication.getInstance().getDataManager().setRateLimitStatus(AppConfig.homeTimelinePath, importantRateLimit);
                    }
                    if (e2.getStatusCode() == 404) {
                        // 404 and 429 return an empty list, not null, so applyTimeline calls
                        // loadTweets instead of reloading.
                        return new ArrayList<>();
                    }
                    if (e2.getStatusCode() == 429) {
                        AppHelper.showNotification(this.sample, "Error getHomeTimeline() " + e2.getErrorMessage(), 1);
                        return new ArrayList<>();
                    }
                }
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        } catch (OutOfMemoryError e3) {
            try {
                System.gc();
            } catch (Throwable th) {
            }
            Log.v("BLL", "OutOfMemoryError");
        }
        // null reaches applyTimeline after two failed attempts, an unexpected exception or
        // OutOfMemoryError.
        return null;
    }

    protected void applyTimeline(List<twitter4j.Status> list) {
        try {
            if (list != null) {
                this.sample.loadTweets(list, true, this.callback, true);
            } else {
                this.sample.reloadFriendsTimeline();
                this.sample.hideProgress();
            }
            this.sample.updateTitle();
            this.sample.mentionTask = null;
        } catch (Exception e) {
            e.printStackTrace();
            this.sample.hideProgress();
        } finally {
            if (this.sample.loadSemaphore != null) {
                this.sample.loadSemaphore.release();
            }
        }
    }
}
