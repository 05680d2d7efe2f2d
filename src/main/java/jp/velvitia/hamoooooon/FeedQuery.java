/*
 * Describes one Twitter feed request as plain fields that Gson writes to and reads from JSON, then
 * turns them into a Paging and a Twitter client. Null fields mean the value is not set.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;

import com.google.gson.Gson;

import twitter4j.Paging;
import twitter4j.Twitter;

public class FeedQuery {
    public Long maxId;
    public Integer count;
    public Integer accountId;
    public TweetFilter filter;
    public String query;

    public static FeedQuery fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FeedQuery.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * On first use a null accountId is filled from the current account number, so later calls and
     * toJson keep that account.
     */
    public Twitter getTwitterAccount(Context context) {
        if (this.accountId == null) {
            this.accountId = AppHelper.getCurrentNumber(context);
        }
        return AppHelper.getInstance2().createTwitter(context, this.accountId.intValue());
    }

    /**
     * Only positive values are applied. For example, maxId 0 and count 20 give a Paging with only
     * count set to 20; nulls leave both at the library defaults.
     */
    public Paging toPaging() {
        Paging paging = new Paging();
        if (this.maxId != null && this.maxId.longValue() > 0) {
            paging.setMaxId(this.maxId.longValue());
        }
        if (this.count != null && this.count.intValue() > 0) {
            paging.setCount(this.count.intValue());
        }
        return paging;
    }
}
