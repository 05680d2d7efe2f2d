package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * Keeps the AppConfig it was built from.
 */
class PostAccountListToken extends com.d.b.c.a_2<Collection<PostAccount>> {
	final AppConfig source;
	
	PostAccountListToken(AppConfig s) {
		super();
		source = s;
	}
}
