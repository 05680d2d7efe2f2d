/*
 * Base for serializable responses that satisfy twitter4j's TwitterResponse interface. Both fields
 * are private, never assigned and transient, so the getters always return null and 0, and neither
 * field is ever serialized.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

import twitter4j.RateLimitStatus;
import twitter4j.TwitterResponse;

abstract class BaseResponse implements Serializable,TwitterResponse {
	private transient RateLimitStatus rateLimit = null;
    private transient int accessLevel = 0;

	public BaseResponse() {
	}
	
	@Override
	public RateLimitStatus getRateLimitStatus() {
		return rateLimit;
	}

	@Override
	public int getAccessLevel() {
		return accessLevel;
	}
}
