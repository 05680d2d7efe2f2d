/*
 * Gson type token for Collection<ShareTextSlot>, letting JSON arrays deserialize into that generic
 * type.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;

final class ShareTextSlotListType extends
		com.google.gson.reflect.TypeToken<Collection<ShareTextSlot>> {
}
