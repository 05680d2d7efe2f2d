package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * Subclassing records List<PostAccount> in the generic superclass, where Gson reads it.
 */
class PostAccountCollectionToken extends com.google.gson.reflect.TypeToken<List<PostAccount>> {
	final HamtterUserSelectActivity activity;

	PostAccountCollectionToken(HamtterUserSelectActivity activity) {
		super();
		this.activity = activity;
	}
}
