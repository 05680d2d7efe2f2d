/*
 * Gson type token for Collection<EvernoteNoteBook>, letting JSON arrays deserialize into that
 * generic type.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;

final class EvernoteNoteBookListType extends
		com.google.gson.reflect.TypeToken<Collection<EvernoteNoteBook>> {
}
