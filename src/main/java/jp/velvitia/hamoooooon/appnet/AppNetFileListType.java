/*
 * Captures Collection<AppNetFile> in a Gson TypeToken subclass, so Gson can deserialize a JSON
 * array into that generic collection.
 */
package jp.velvitia.hamoooooon.appnet;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetFile;

class AppNetFileListType extends com.google.gson.reflect.TypeToken<Collection<AppNetFile>>
{
  final AppNetResponse owner;

  AppNetFileListType(AppNetResponse paramAppNetResponse)
  {
    owner = paramAppNetResponse;
  }
}
