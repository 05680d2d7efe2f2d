/*
 * Captures the generic type Collection of HomeSlot for Gson deserialization.
 */
package jp.velvitia.hamoooooon.database;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

final class HomeSlotListType extends com.google.gson.reflect.TypeToken<Collection<HomeSlot>> {
}
