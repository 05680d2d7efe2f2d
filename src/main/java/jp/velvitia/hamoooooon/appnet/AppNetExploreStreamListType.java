/*
 * Captures the generic type Collection<AppNetExploreStream> in a Gson TypeToken subclass, so Gson
 * can deserialize a JSON array into that collection.
 */
package jp.velvitia.hamoooooon.appnet;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;

class AppNetExploreStreamListType extends com.google.gson.reflect.TypeToken<Collection<AppNetExploreStream>>
{
  final AppNetResponse owner;

  AppNetExploreStreamListType(AppNetResponse paramAppNetResponse)
  {
    owner = paramAppNetResponse;
  }
}
