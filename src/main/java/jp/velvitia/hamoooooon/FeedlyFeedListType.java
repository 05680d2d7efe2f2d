/*
 * Gson TypeToken subclass that captures Collection<FeedlyFeed> so a JSON array can be read into
 * FeedlyFeed objects.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class FeedlyFeedListType extends com.google.gson.reflect.TypeToken<Collection<FeedlyFeed>> {
    final FeedLoader feed;

    FeedlyFeedListType(FeedLoader feed) {
        this.feed = feed;
    }
}
