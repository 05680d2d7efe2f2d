/*
 * Pairs a rate-limit resource name with its twitter4j status; the fields are package-private and
 * set only in the constructor.
 */
package jp.velvitia.hamoooooon;

import twitter4j.RateLimitStatus;

public class RateLimitItem {
	public RateLimitItem(String name, RateLimitStatus status) {
		super();
		this.name = name;
		this.status = status;
	}

	String name;
	RateLimitStatus status;

	public String getName() {
		return name;
	}

	public RateLimitStatus getStatus() {
		return status;
	}
}
