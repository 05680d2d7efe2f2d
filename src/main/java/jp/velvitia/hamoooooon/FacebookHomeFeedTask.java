/*
 * Fetches the signed-in user's Facebook home feed with a fixed field list and merges the parsed
 * posts into a shared result list. The owning FeedLoader supplies the context used to get the
 * session and the lock object that guards the list, so several tasks can fill one list from
 * different threads. Exceptions are caught inside run and logged, never thrown to the caller.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class FacebookHomeFeedTask implements Runnable {
    /**
     * Owner that supplies the context, the lock and the rateLimited flag.
     */
    final FeedLoader feed;
    /**
     * Shared output list, raw-typed but filled only with PostItem values here.
     */
    final List results;

    FacebookHomeFeedTask(FeedLoader feed, List results) {
        this.feed = feed;
        this.results = results;
    }

    public void run() {
        try {
            Bundle params = new Bundle();
            Facebook session = FacebookUtil.getSession(this.feed.context);
            // The fields parameter tells the Graph API which post attributes to return;
            // comments.summary(true) and likes.summary(true) ask for count summaries along with
            // the items.
            params.putString("fields", "id,from,to,message,message_tags,picture,link,name,caption,description,source,properties,icon,actions,privacy,type,place,story,story_tags,with_tags,comments.summary(true),object_id,application,created_time,updated_time,shares,status_type,likes.summary(true)");
            // Blocking network call: request returns the response body as a string, parseJson
            // turns it into JSON, and parseItems maps it to PostItem values.
            List<PostItem> items = FacebookUtil.parseItems(com.facebook.android.Util.parseJson(session.request("me/home", params, "GET")));
            synchronized (this.feed.lock) {
                // Another task may already have filled the list, so later merges add only items
                // that indexOf, and so PostItem.equals, does not find; each check scans the whole
                // list.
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
            // If isTokenInvalid() on the caught error returns true, the loader's rateLimited flag is set. No
            // failure here shows a notification.
            if (fbError.isTokenInvalid()) {
                this.feed.rateLimited = true;
            }
            fbError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
