package jp.velvitia.feedly;

import com.d.b.c.a_2;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;

/**
 * The type argument is fixed in the class declaration, so it survives erasure.
 */
class CategoryListToken extends a_2<Collection<FeedlyCategory>> {
    final FeedlyClient client;
    CategoryListToken(FeedlyClient client) {
        this.client = client;
    }
}
