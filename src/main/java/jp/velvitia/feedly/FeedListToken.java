/*
 * Gson type token carrying Collection<FeedlyFeed> at runtime, so getSubscriptions can decode the
 * feed list.
 */
package jp.velvitia.feedly;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class FeedListToken extends TypeToken<Collection<FeedlyFeed>> {
    final FeedlyClient client;
    FeedListToken(FeedlyClient client) {
        this.client = client;
    }
}
