/*
 * Carries the generic type Collection<FbPlace> so Gson in searchPlaces can deserialize the places
 * array.
 */
package jp.velvitia.hamoooooon.facebook;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FbPlace;

final class FbPlaceListToken extends com.google.gson.reflect.TypeToken<Collection<FbPlace>> {
}
