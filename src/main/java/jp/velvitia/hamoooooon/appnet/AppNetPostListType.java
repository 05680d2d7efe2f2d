/*
 * Captures Collection<AppNetPost> in a Gson TypeToken subclass, so Gson can deserialize a JSON
 * array into that generic collection.
 */
package jp.velvitia.hamoooooon.appnet;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class AppNetPostListType extends com.google.gson.reflect.TypeToken<Collection<AppNetPost>>
{
  final AppNetResponse owner;

  AppNetPostListType(AppNetResponse paramAppNetResponse)
  {
    owner = paramAppNetResponse;
  }
}
