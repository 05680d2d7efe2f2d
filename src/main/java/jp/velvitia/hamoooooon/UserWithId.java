/*
 * User wrapper built from a Status that also keeps that status's id.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Status;

public class UserWithId extends UserBase {
	public UserWithId(Status status) {
		super(status.getUser());
		id = status.getId();
	}

	public long getStatusId() {
		return id;
	}

	/**
	 * The constructor always overwrites the -1 default with the status id.
	 */
	long id = -1;
}
