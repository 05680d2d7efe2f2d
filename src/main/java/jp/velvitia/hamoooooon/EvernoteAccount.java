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

    public String getUserName() {
        return getName();
    }

    /**
     * The notebook that posts are sent to, kept in the account's preference file; empty for the
     * account's default notebook.
     */
    public String getNotebookGuid() {
        return HamoooooonApplication.getInstance().getSharedPreferences(preferenceName, android.content.Context.MODE_PRIVATE)
                .getString("evernote.notebookGuid", "");
    }

    public String getNotebookName() {
        return HamoooooonApplication.getInstance().getSharedPreferences(preferenceName, android.content.Context.MODE_PRIVATE)
                .getString("evernote.notebookName", "Evernote");
    }

    @Override
    public PostAccount getPostAccount() {
        PostAccount postAccount = super.getPostAccount();
        postAccount.provider = "Evernote";
        postAccount.preferenceName = preferenceName;
        return postAccount;
    }
}
