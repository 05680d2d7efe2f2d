/*
 * Parses a token set from JSON and records when it stops being valid. createInstance parses and
 * then stamps invalid_msec from the current time plus expires_in, and isValid compares that stamp
 * with the current time.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

public class GPUserToken {
	String access_token;
	String refresh_token;
	Long expires_in;
	String token_type;
	Long invalid_msec;

	public String getAccessToken() {
		return access_token;
	}
	public String getRefreshToken() {
		return refresh_token;
	}
	public void setRefreshToken(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public Long getExpiresIn() {
		return expires_in;
	}
	public String getTokenType() {
		return token_type;
	}
	public Long setInvalidMsec() {
		// expires_in is in seconds, so 3600 becomes now plus 3,600,000 ms; a null expires_in
		// throws on unboxing.
		this.invalid_msec = new Long(System.currentTimeMillis() + expires_in * 1000);
		return invalid_msec;
	}
	public boolean isValid() {
		long now = System.currentTimeMillis();
		// Before setInvalidMsec has run, invalid_msec is null and unboxing it here throws.
		return invalid_msec>now?true:false;
	}
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if(obj != null) {
			if(this == obj) {
				ret = true;
			}else if(obj instanceof GPUserToken) {
				try {
					ret = ((GPUserToken) obj).getAccountToken().equals(getAccountToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	private Object getAccountToken() {
		return null;
	}
	public static GPUserToken createInstance(String json){
		Gson gson = new Gson();
		GPUserToken token = gson.fromJson(json, GPUserToken.class);
		token.setInvalidMsec();
		return token;
	}
}
