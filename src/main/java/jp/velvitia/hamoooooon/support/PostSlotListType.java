package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostSlot;

/**
 * Empty subclass fixing the type argument to Collection<PostSlot>, readable at runtime through
 * getGenericSuperclass.
 */
final class PostSlotListType extends com.google.gson.reflect.TypeToken<Collection<PostSlot>> {
}
