/*
 * Holds one account's id together with its token and user profile, built either through the
 * constructor or from JSON by Gson. Equality and hashing use the account id alone, so two
 * instances with the same id but different tokens or profiles compare equal.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

public class GPAccount {
	String accountId;
	GPUserToken gpUserToken;
	GPUser gpUser;

	public GPUser getGpUser() {
		return gpUser;
	}

	public String getAccountId() {
		return accountId;
	}

	public GPUserToken getGpUserToken() {
		return gpUserToken;
	}

	public void setGpUserToken(GPUserToken gpUserToken) {
		this.gpUserToken = gpUserToken;
	}

	public GPAccount(String accountId, GPUserToken gpUserToken, GPUser gpUser) {
		super();
		this.accountId = accountId;
		this.gpUserToken = gpUserToken;
		this.gpUser = gpUser;
	}

	public static GPAccount createInstance(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, GPAccount.class);
	}
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if(obj != null) {
			if(this == obj) {
				ret = true;
			}else if(obj instanceof GPAccount) {
				try {
					// If the other account has a null id, the call throws inside the try; the
					// exception is caught and the result stays false.
					ret = ((GPAccount) obj).getAccountId().equals(getAccountId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	@Override
	public int hashCode() {
		return accountId == null ? 0 : accountId.hashCode();
	}
}
