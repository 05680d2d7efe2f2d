/*
 * Gson type token capturing Collection<EvernoteTag> so JSON arrays deserialize into it.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;

final class EvernoteTagListType extends
		com.google.gson.reflect.TypeToken<Collection<EvernoteTag>> {
}
