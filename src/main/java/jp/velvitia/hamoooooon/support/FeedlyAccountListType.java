/*
 * Gson type token for Collection<FeedlyAccount>, letting JSON arrays deserialize into that generic
 * type.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

final class FeedlyAccountListType extends
		com.google.gson.reflect.TypeToken<Collection<FeedlyAccount>> {
}
