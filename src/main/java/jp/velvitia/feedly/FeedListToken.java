package jp.velvitia.feedly;

import com.d.b.c.a_2;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

/**
 * The type argument is fixed in the class declaration, so it survives erasure.
 */
class FeedListToken extends a_2<Collection<FeedlyFeed>> {
    final FeedlyClient client;
    FeedListToken(FeedlyClient client) {
        this.client = client;
    }
}
