/*
 * Gson type token that captures Collection<PostAccount>, so the element type is still known at
 * runtime when JSON is parsed.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class AccountListTypeToken extends com.google.gson.reflect.TypeToken<Collection<PostAccount>> {

	final TwitterPostBaseActivity activity;

	AccountListTypeToken(TwitterPostBaseActivity activity) {
		super();
		this.activity = activity;
	}

}
