/*
 * Captures the generic type Collection<AppNetExploreStream> as a Gson TypeToken so that a JSON
 * array can be read into that collection type.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;

class AppNetExploreStreamListType extends TypeToken<Collection<AppNetExploreStream>> {
    final MessageWrapperListActivity activity;

    AppNetExploreStreamListType(MessageWrapperListActivity messageWrapperListActivity) {
        this.activity = messageWrapperListActivity;
    }
}
