/*
 * Serializable holder for a Twitter user that is passed as an intent extra. getScreenName reads
 * the wrapped user and falls back to the screenName field when no user is set.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

import twitter4j.User;

public class SerializableUser implements Serializable {

	String screenName = null;

	public SerializableUser() {
	}

	public SerializableUser(User user) {
		this.user = user;
	}

	User user;

	public User getUser() {
		return user;
	}

	public String getScreenName() {
		return user != null ? user.getScreenName() : this.screenName;
	}
}
