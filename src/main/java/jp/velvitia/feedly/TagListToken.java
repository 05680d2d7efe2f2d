/*
 * Gson type token carrying Collection<FeedlyTag> at runtime, so getTags can decode the tag list.
 */
package jp.velvitia.feedly;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class TagListToken extends TypeToken<Collection<FeedlyTag>> {
    final FeedlyClient client;
    TagListToken(FeedlyClient client) {
        this.client = client;
    }
}
