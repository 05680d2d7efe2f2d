/*
 * Unread-count list whose FeedlyCategory items each carry an id, a count and an updated time.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyUnreadCounts implements Serializable {
    List<FeedlyCategory> unreadcounts;

    public List<FeedlyCategory> getUnreadcounts() {
        return unreadcounts;
    }
}
