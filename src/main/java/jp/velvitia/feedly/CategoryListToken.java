/*
 * Gson type token subclass that keeps Collection<FeedlyCategory> at runtime so category lists can
 * be decoded.
 */
package jp.velvitia.feedly;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;

class CategoryListToken extends TypeToken<Collection<FeedlyCategory>> {
    final FeedlyClient client;
    CategoryListToken(FeedlyClient client) {
        this.client = client;
    }
}
