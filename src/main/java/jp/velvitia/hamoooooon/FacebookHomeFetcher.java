/*
 * Runs on a worker thread started by TimelineLoader's multi-account fetch: it requests the Graph
 * path me/home with GET through the session for the loader's context, then hands the parsed JSON
 * to FacebookUtil.parseItems, printing any failure.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;

import com.socialsdk.graph.GraphException;
import com.socialsdk.graph.GraphUtil;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class FacebookHomeFetcher implements Runnable {
    final TimelineLoader timeline;

    FacebookHomeFetcher(TimelineLoader timeline) {
        this.timeline = timeline;
    }

    @Override
    public void run() {
        try {
            String r = FacebookUtil.getSession(timeline.context).request("me/home", new Bundle(), "GET");
            FacebookUtil.parseItems(GraphUtil.parseJson(r));
        } catch (GraphException fe) {
            fe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
