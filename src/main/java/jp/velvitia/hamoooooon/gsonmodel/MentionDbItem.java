/*
 * Serializable, flat copy of a twitter4j Status's ids and time, plus an owning user number and a
 * JSON string; the fields are set only through the constructors.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

import twitter4j.Status;

public class MentionDbItem implements Serializable {
    public MentionDbItem(int userNum, Status status) {
        // Stores the creation time as epoch milliseconds through Date.getTime, together with the
        // author id and the in-reply-to id, and an empty JSON string. status, its user and its
        // date must be non-null.
        this(userNum, status.getId(), status.getCreatedAt().getTime(), status.getUser().getId(), status.getInReplyToStatusId(), "");
    }

    public MentionDbItem(int userNum, long tweetId, long createdAt, long fromId, long replyTweetId, String json) {
        this.userNum = userNum;
        this.tweetId = tweetId;
        this.createdAt = createdAt;
        this.fromId = fromId;
        this.replyTweetId = replyTweetId;
        this.json = json;
    }

    public int getUserNum() {
        return userNum;
    }

    int userNum;

    public long getTweetId() {
        return tweetId;
    }

    long tweetId;

    public long getCreatedAt() {
        return createdAt;
    }

    long createdAt;

    public long getFromId() {
        return fromId;
    }

    long fromId;

    public long getReplyTweetId() {
        return replyTweetId;
    }

    long replyTweetId;

    public String getJson() {
        return json;
    }

    String json;
}
