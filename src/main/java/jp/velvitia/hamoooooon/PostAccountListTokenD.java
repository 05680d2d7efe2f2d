/*
 * Gson token for Collection<PostAccount>; subclassing keeps the generic type readable at runtime,
 * and an activity is stored too.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class PostAccountListTokenD extends com.google.gson.reflect.TypeToken<Collection<PostAccount>> {
	final TwitterPostBaseActivity activity;

	PostAccountListTokenD(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}
}
