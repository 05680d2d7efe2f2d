package jp.velvitia.feedly;

import com.d.b.c.a_2;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

/**
 * The type argument is fixed in the class declaration, so it survives erasure.
 */
class TagListToken extends a_2<Collection<FeedlyTag>> {
    final FeedlyClient client;
    TagListToken(FeedlyClient client) {
        this.client = client;
    }
}
