package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * A linked Evernote account. Its session and settings live in the preference file named by
 * preferenceName; the number lies in FeedTypes' group feed range.
 */
public class EvernoteAccount extends Account {
    String preferenceName;
    String accessToken;

    public EvernoteAccount(int id, String name, String preferenceName, String accessToken) {
        super(id, name, "Evernote", "");
        this.preferenceName = preferenceName;
        this.accessToken = accessToken;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public PostAccount getPostAccount() {
        PostAccount postAccount = super.getPostAccount();
        postAccount.provider = "Evernote";
        postAccount.preferenceName = preferenceName;
        return postAccount;
    }
}
