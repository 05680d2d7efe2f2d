package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * One account or feed the app can show or post to. Its id is the account number: 1 to n for the
 * Twitter accounts stored in the preference files "user" + number, and the FeedTypes values for
 * the other services. Screens pass it whole as the Serializable extra "User".
 */
public class Account implements Serializable {
    int id;
    String name;
    String serviceName;
    String imageUrl;
    String displayName;
    long twitterId = -1;
    boolean isProtected = false;
    /**
     * What a per-target feed shows: the Tumblr blog host of a liked-blog feed, or the Instagram
     * user of a post feed.
     */
    String target = null;

    public Account(int id, String name, String serviceName, String imageUrl) {
        this.id = id;
        this.name = name;
        this.serviceName = serviceName;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads Twitter account number from "user" + number, as AppHelper.saveUserInfo wrote it.
     * Returns null when that account has no screen name and no token stored.
     */
    public static Account loadAccount(Context context, int number) {
        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        String screenName = pre.getString("UserName", "");
        if (screenName.length() == 0 && pre.getString("oauth_token", "").length() == 0) {
            return null;
        }
        Account account = new Account(number, screenName, "Twitter", pre.getString("UserImage", ""));
        account.displayName = pre.getString("UserName2", screenName);
        account.twitterId = pre.getLong("TwitterID", -1);
        account.isProtected = pre.getBoolean("IsProtected", false);
        return account;
    }

    /**
     * Reads back a string made by toPostAccountString or toJson; null when it does not parse.
     */
    public static PostAccount parsePostAccount(String json) {
        try {
            return new Gson().fromJson(json, PostAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public int getUserNumber() {
        return id;
    }

    public int getAccountNumber() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return name;
    }

    public String getDisplayName() {
        return displayName != null && displayName.length() > 0 ? displayName : name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTwitterId() {
        return twitterId;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The posting target for this account, told apart by its number.
     */
    public PostAccount getPostAccount() {
        PostAccount postAccount = new PostAccount(id);
        postAccount.name = name;
        if (FeedTypes.isLocalFeed(id)) {
            postAccount.setTwitterScreenName(name);
            postAccount.setTwitterUserNum(id);
        } else if (target != null && FeedTypes.isTumblrFeed(id)) {
            postAccount.tumblrHostName = target;
        } else if (target != null) {
            postAccount.setInstagramUserId(target);
        }
        return postAccount;
    }

    public String toPostAccountString() {
        return new Gson().toJson(getPostAccount());
    }

    public String toJson() {
        return toPostAccountString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Account)) {
            return false;
        }
        Account other = (Account) object;
        return other.id == id && other.getPostAccount().equals(getPostAccount());
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
