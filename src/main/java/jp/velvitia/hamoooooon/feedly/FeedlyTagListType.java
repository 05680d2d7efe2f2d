/*
 * Gson type token for a collection of FeedlyTag, used by FeedlyPrefs.getTags to parse stored JSON.
 */
package jp.velvitia.hamoooooon.feedly;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class FeedlyTagListType extends com.google.gson.reflect.TypeToken<Collection<FeedlyTag>>{
	final FeedlyPrefs owner;
	FeedlyTagListType(FeedlyPrefs owner){
		super();
		this.owner = owner;
	}
}
