package jp.velvitia.hamoooooon;

import android.util.Log;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

/**
 * Background task that refreshes follower/friend IDs and the mentions
 * timeline, then notifies the settings when the user is still current.
 */
class MentionsRefreshTask implements Runnable {

    final HelloSample sample;
    final int page;

    MentionsRefreshTask(HelloSample sample, int page) {
        this.sample = sample;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // nullable場合チェック
            if (sample.loadSemaphore != null) {
                // Blocks until a permit is free. The semaphore is cleared afterwards, so only this
                // first run reloads follower and friend ids.
                sample.loadSemaphore.acquire();
                // If the account changed while waiting, the task returns here and skips the
                // mentions fetch and the settings notification.
                if (AppHelper.getCurrentNumber(sample) != page) {
                    sample.loadSemaphore = null;
                    return;
                }
                AppHelper.getInstance2().getFollowerIds(
                    sample, false, page);
                AppHelper.getInstance2().getFriendIds(
                    sample, false, page);
                sample.loadSemaphore = null;
            }

            Paging paging = new Paging();
            paging.setCount(sample.getAutoMentionCount());
            Twitter t =
                AppHelper.getInstance2().createTwitter(sample, page);
            ResponseList<Status> list =
                t.getMentionsTimeline(paging);

            if (page == AppHelper.getCurrentNumber(sample)) {
                HamoooooonApplication
                    .getInstance().cacheTimelinePage(page, "MY:MENTIONS",
                        list);
            }

            sample.onMentionsLoaded(list);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable ignored) {
                // nothing more to do
            }
            Log.v("BLL", "OutOfMemoryError");
        }
        // Runs even when the fetch above failed, so the screen redraws with the account's new data
        // whenever this account is still current.
        try {
            if (page == AppHelper.getCurrentNumber(sample)) {
                sample.onAccountChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
