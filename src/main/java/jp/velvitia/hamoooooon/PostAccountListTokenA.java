/*
 * Gson type token whose subclass keeps Collection<PostAccount> readable at runtime for
 * deserializing, and it also holds an activity.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class PostAccountListTokenA extends com.google.gson.reflect.TypeToken<Collection<PostAccount>> {
	final TwitterPostBaseActivity activity;

	PostAccountListTokenA(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}
}
