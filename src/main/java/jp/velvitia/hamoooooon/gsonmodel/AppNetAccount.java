package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

/**
 * One signed-in App.net account as it is stored (JSON) with the app's settings: the account id,
 * its access token, when it was added and the user it belongs to.
 */
public class AppNetAccount implements Serializable {
    String accountId;
    String accessToken;
    long createdAt;
    AppNetUser user;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public AppNetUser getUser() {
        return user;
    }

    public void setUser(AppNetUser user) {
        this.user = user;
    }
}
