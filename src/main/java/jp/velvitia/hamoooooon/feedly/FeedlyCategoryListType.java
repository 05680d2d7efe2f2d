/*
 * Gson type token for a collection of FeedlyCategory, used to parse the stored category list.
 */
package jp.velvitia.hamoooooon.feedly;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;

class FeedlyCategoryListType extends com.google.gson.reflect.TypeToken<Collection<FeedlyCategory>>{
	final FeedlyPrefs owner;FeedlyCategoryListType(FeedlyPrefs owner){
		super();
		this.owner = owner;
	}
}
