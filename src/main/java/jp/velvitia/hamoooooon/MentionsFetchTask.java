package jp.velvitia.hamoooooon;

import android.util.Log;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

/**
 * Background task that fetches the mentions timeline.
 */
class MentionsFetchTask implements Runnable {

    final HelloSample sample;
    final int page;

    MentionsFetchTask(HelloSample sample, int page) {
        this.sample = sample;
        this.page = page;
    }

    /**
     * Fetches mentions for account number page. The result is cached only if that account is still
     * current, but is always passed to onMentionsLoaded.
     */
    @Override
    public void run() {
        try {
            Twitter t =
                AppHelper.getInstance2().createTwitter(sample, page);
            Paging paging = new Paging();
            paging.setCount(sample.getAutoMentionCount());
            ResponseList<Status> list =
                t.getMentionsTimeline(paging);

            if (page == AppHelper.getCurrentNumber(sample)) {
                HamoooooonApplication
                    .getInstance().setMentionsForAccount(page, list);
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
    }
}
