/*
 * Serializable Feedly account record holding tokens, an expiry time, a plan and a profile kept as
 * raw JSON. Expiry is judged either from expire_time against the current clock or from a manual
 * flag, and setting a new expiry time clears that flag. The profile is parsed from profileJson on
 * first use and cached, and the category and tag id helpers build Feedly ids from its id. Two
 * accounts are equal when their hamId values match.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

import jp.velvitia.feedly.FeedlyClient;

public class FeedlyAccount implements Serializable {
    String id;
    String refresh_token;
    String access_token;
    Long expires_in;
    Long expire_time;
    Boolean expire_flag = false;
    String token_type;
    String hamId;
    String plan;
    boolean finishFlag = false;

    public boolean isFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setExpireFlag(boolean flag) {
        expire_flag = flag;
    }

    /**
     * A new expiry time also resets expire_flag, so an account marked expired through
     * setExpireFlag(true) counts as valid again until the new time passes.
     */
    public void setExpireTime(Long expire_time) {
        this.expire_time = expire_time;
        expire_flag = false;
    }

    public boolean isExpired() {
        // expire_time is compared with System.currentTimeMillis, so it is an absolute time in
        // milliseconds. For example, a value 1000 ms in the past makes this true even when the
        // flag is false.
        return ((expire_time != null && System.currentTimeMillis() > expire_time) || (expire_flag != null && expire_flag));
    }

    public String getHamId() {
        return hamId;
    }

    public void setHamId(String id) {
        this.hamId = id;
    }

    public String getId() {
        return id;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getAccessToken() {
        return access_token;
    }

    public Long getExpiresIn() {
        return expires_in;
    }

    String state;

    public String profileJson;

    FeedlyProfile feedlyProfile;

    public FeedlyProfile getFeedlyProfile() {
        // Parsed once from profileJson and then cached, so later changes to profileJson have no
        // effect. A null profileJson makes Gson return null, leaving the cache empty.
        if (feedlyProfile == null) {
            feedlyProfile = new Gson().fromJson(profileJson, FeedlyProfile.class);
        }
        return feedlyProfile;
    }

    public String getProfileId() {
        return getFeedlyProfile().id;
    }

    /**
     * The category is URL-encoded in UTF-8 before FeedlyClient.buildCategoryId joins it with the
     * profile id, so "Tech News" becomes "Tech+News". If encoding throws, the raw name is used.
     */
    public String getCategoryId(String category) {
        String ret = getProfileId();
        try {
            category = URLEncoder.encode(category, "UTF-8");
        } catch (Exception e) {
        }
        return FeedlyClient.buildCategoryId(ret, category);
    }

    /**
     * Same UTF-8 encoding step as getCategoryId, with the result handed to
     * FeedlyClient.buildTagId.
     */
    public String getTagId(String tag) {
        String ret = getProfileId();
        try {
            tag = URLEncoder.encode(tag, "UTF-8");
        } catch (Exception e) {
        }
        return FeedlyClient.buildTagId(ret, tag);
    }

    public String getDisplayName() {
        return getFeedlyProfile().givenName;
    }

    public String getUserThumbnail() {
        return getFeedlyProfile().picture;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setExpiresIn(Long expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof FeedlyAccount) {
                try {
                    FeedlyAccount acc = (FeedlyAccount) obj;
                    // Compares hamId only. If the other account's hamId is null the call throws,
                    // and the exception is caught and printed, so that account equals no other
                    // account but itself.
                    ret = acc.getHamId().equals(getHamId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
