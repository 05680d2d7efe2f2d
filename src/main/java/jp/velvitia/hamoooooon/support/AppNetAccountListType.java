/*
 * Gson type token for Collection<AppNetAccount>, letting JSON arrays deserialize into that generic
 * type.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;

final class AppNetAccountListType extends
		com.google.gson.reflect.TypeToken<Collection<AppNetAccount>> {
}
