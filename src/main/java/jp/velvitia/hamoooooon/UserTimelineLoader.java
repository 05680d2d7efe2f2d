/*
 * Pages back through a user's timeline 200 tweets at a time and wraps each Status as a PostItem.
 * The full list is analyzed with TweetAnalyzer, and a TimelineDisplayTask is posted to the UI
 * thread to show it. Out-of-memory errors are caught with a GC request and a log line, and dialog
 * 701 is removed at the end.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.TweetAnalyzer;
import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

class UserTimelineLoader implements Runnable {
    final String name;
    final int num;
    final TwitterPostBaseActivity activity;

    UserTimelineLoader(TwitterPostBaseActivity activity, int num, String name) {
        super();
        this.activity = activity;
        this.num = num;
        this.name = name;
    }

    @Override
    public void run() {
        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(HamoooooonApplication.getInstance());
            int NUMBER_PER_PAGE = 200;
            // Integer division: num 450 gives 2 pages (up to 400 tweets), and any num below 200
            // gives 0 pages, so nothing is fetched.
            int loops = num / NUMBER_PER_PAGE;
            List<PostItem> list = new ArrayList<PostItem>();
            Long maxId = null;
            // page backwards through the timeline until enough pages are read or it runs out
            for (int i = 0; i < loops; i++) {
                Paging paging = new Paging();
                paging.setCount(200);
                if (maxId != null) {
                    // Uses the oldest id seen minus one, so the next page starts just below tweets
                    // already read and none repeats.
                    paging.setMaxId(maxId - 1l);
                }
                ResponseList<Status> answer;

                answer = twitter.getUserTimeline(name, paging);
                for (Status item : answer) {
                    list.add(new PostItem(item));
                }

                // Checked after adding, so an empty page ends the loop before get(size - 1) could
                // fail on it.
                if (answer.size() == 0) {
                    break;
                }
                maxId = new Long(answer.get(answer.size() - 1).getId());

            }
            TweetAnalyzer display = new TweetAnalyzer(activity);
            display.analyze(list, name);

            activity.getActivity().runOnUiThread(new TimelineDisplayTask(this, display));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            try {
                System.gc();

            } catch (Throwable t) {
            }
            Log.v("BLL", "OutOfMemoryError");
        } finally {
            try {
                activity.removeDialog(701);
            } catch (Exception e2) {
            }
        }

    }
}
