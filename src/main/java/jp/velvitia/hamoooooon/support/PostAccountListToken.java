/*
 * Gson type token for a Collection of PostAccount, carrying the AppConfig it was made for.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class PostAccountListToken extends com.google.gson.reflect.TypeToken<Collection<PostAccount>> {
	final AppConfig source;
	
	PostAccountListToken(AppConfig s) {
		super();
		source = s;
	}
}
