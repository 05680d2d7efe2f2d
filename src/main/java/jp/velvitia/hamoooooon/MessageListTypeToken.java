/*
 * Subclasses Gson's TypeToken so the generic type Collection<MessageIdentity> survives erasure and
 * Gson can deserialize a JSON array into that collection.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.MessageIdentity;

class MessageListTypeToken extends com.google.gson.reflect.TypeToken<Collection<MessageIdentity>> {
	final TwitterPostBaseActivity activity;

	MessageListTypeToken(
			TwitterPostBaseActivity twitterPostBaseActivity) {
		this.activity = twitterPostBaseActivity;
	}
	
}
