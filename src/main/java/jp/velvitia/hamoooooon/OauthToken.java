package jp.velvitia.hamoooooon;

/**
 * A Twitter account's OAuth access token and secret, as stored in its preference file.
 */
public class OauthToken {
	public String token;
	public String tokenSecret;
}
