/*
 * Fetches the signed-in user's own Facebook wall through the me/feed edge and merges the parsed
 * posts into a list shared with other tasks. It takes the session context and the lock from its
 * FeedLoader and writes to the list only while holding that lock. Exceptions stay inside run,
 * where they are logged.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class FacebookWallFeedTask implements Runnable {
    final FeedLoader feed;
    /**
     * Output list shared with sibling tasks; only touched under feed.lock.
     */
    final List results;

    FacebookWallFeedTask(FeedLoader feed, List results) {
        this.feed = feed;
        this.results = results;
    }

    public void run() {
        try {
            Bundle params = new Bundle();
            Facebook session = FacebookUtil.getSession(this.feed.context);
            // Requests the same field set as the home feed task, so both produce comparable
            // PostItem data.
            params.putString("fields", "id,from,to,message,message_tags,picture,link,name,caption,description,source,properties,icon,actions,privacy,type,place,story,story_tags,with_tags,comments.summary(true),object_id,application,created_time,updated_time,shares,status_type,likes.summary(true)");
            // Runs the GET synchronously on the current thread, then parses the JSON body into
            // PostItem values.
            List<PostItem> items = FacebookUtil.parseItems(com.facebook.android.Util.parseJson(session.request("me/feed", params, "GET")));
            synchronized (this.feed.lock) {
                // The first writer copies everything; later writers skip any post the list already
                // holds by equality, so a post present in both the wall and the home feed is added
                // once if PostItem.equals matches them.
                if (this.results.size() == 0) {
                    this.results.addAll(items);
                } else {
                    for (PostItem item : items) {
                        if (this.results.indexOf(item) < 0) {
                            this.results.add(item);
                        }
                    }
                }
            }
        } catch (FacebookError fbError) {
            // The trace is logged first. rateLimited is set only when isTokenInvalid() returns true, and any
            // other exception is only logged.
            fbError.printStackTrace();
            if (fbError.isTokenInvalid()) {
                this.feed.rateLimited = true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
