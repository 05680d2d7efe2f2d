/*
 * Self-contained Status whose values live in its own fields instead of a wrapped object, used to
 * present events such as follows and favorites in a status list. The constructor sets defaults
 * through resetFields, and initFavorite or initFollow then fill in the id, text, user and kind.
 * Values with no field here, such as favorite count, language and quoted status, return fixed
 * defaults. Equality, hashing and ordering go by id.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;

public class StatusItem extends BaseResponse implements Serializable, IdentifiableItem, twitter4j.Status
{
    private Date createdAt;
    private long id;
    private String text;
    private String source;
    private boolean truncated;
    private long inReplyToStatusId;
    private long inReplyToUserId;
    private boolean favorited;
    private String inReplyToScreenName;
    private GeoLocation geoLocation = null;
    private twitter4j.Place place = null;
    /**
     * Stored as a long but returned as an int by getRetweetCount.
     */
    private long retweetCount;
    private boolean wasRetweetedByMe;
    private long[] contributors;
    private twitter4j.Status retweetedStatus;
    private twitter4j.UserMentionEntity[] userMentionEntities;
    private twitter4j.URLEntity[] urlEntities;
    private HashtagEntity[] hashtagEntities;
    private MediaEntity[] mediaEntities;
    private String[] legacyNames = null;
    private twitter4j.Status retweetedStatusOwner;

    private twitter4j.User user = null;

    public int compareTo(twitter4j.Status o) {
        return compareById(o);
    }

    public StatusItem()
    {
        resetFields();
    }

    /**
     * Set to "Favorite" or "Follow" by the matching init method; it stays null otherwise.
     */
    String favoriteKind;

    /**
     * For a favorite event this is the id of the favorited status, not of this item; otherwise it
     * is -1.
     */
    public long getId2() {
        return favoriteStatusId;
    }

    long favoriteStatusId = -1L;

    public void initFavorite(twitter4j.User originalUser, twitter4j.User targetUser, twitter4j.Status status)
    {
        // A negative, clock-based id, for example 1,700,000,000,000 ms gives -1,700,000,000,000.
        // Two events made in the same millisecond get the same id and then count as equal.
        id = -1L * System.currentTimeMillis();

        favoriteStatusId = status.getId();

        // The text starts with a header line naming who favorited, followed by the original status
        // text.
        String str = "Favorite by " + originalUser.getScreenName() + "\n";
        text = str + status.getText();

        user = originalUser;
        favoriteKind = "Favorite";
    }

    public void initFollow(twitter4j.User originalUser, twitter4j.User targetUser)
    {
        id = -1L * System.currentTimeMillis();
        // Builds a block of lines such as "Follow @target by @origin", followed by the Friends,
        // Followers, Statuses, Favourites and Listed counts of the user who followed.
        text = "Follow @" + targetUser.getScreenName() + " by @" + originalUser.getScreenName() + "\n";
        text += "Friends:" + originalUser.getFriendsCount() + "\n";
        text += "Followers:" + originalUser.getFollowersCount() + "\n";
        text += "Statuses:" + originalUser.getStatusesCount() + "\n";
        text += "Favourites:" + originalUser.getFavouritesCount() + "\n";
        text += "Listed:" + originalUser.getListedCount();

        user = originalUser;
        favoriteKind = "Follow";
    }

    @Override
    public boolean isRetweeted() {
        return false;
    }

    /**
     * Text becomes empty and the reply ids become -1; entity arrays and contributors are not
     * touched and stay null.
     */
    private void resetFields()
    {
        id = -1L;
        text = "";
        source = "web";
        createdAt = new Date();
        truncated = false;
        inReplyToStatusId = -1L;
        inReplyToUserId = -1L;
        favorited = false;
        inReplyToScreenName = null;
        retweetCount = 0L;

        user = null;
        geoLocation = null;
        place = null;
        retweetedStatus = null;
        retweetedStatusOwner = null;

        wasRetweetedByMe = false;
        legacyNames = null;
    }

    /**
     * With clock-based negative ids, a newer event compares lower; for example, -2000 against
     * -1000 gives -1000. The difference is clamped to the int range before the cast.
     */
    public int compareById(twitter4j.Status status) {
        long userId = id - status.getId();
        return ((int)((userId < -2147483648L) ? -2147483648L : ((userId > 2147483647L) ? 2147483647L : userId)));
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getSource() {
        return source;
    }

    public long getCurrentUserRetweetId() {
        return -1L;
    }

    public long getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    public long getInReplyToUserId() {
        return inReplyToUserId;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public twitter4j.Place getPlace() {
        return place;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public twitter4j.User getUser() {
        return user;
    }

    /**
     * No shown code sets retweetedStatus to non-null, so this returns false for items built here.
     */
    public boolean isRetweet() {
        return retweetedStatus != null;
    }

    public twitter4j.Status getRetweetedStatus()
    {
        return retweetedStatus;
    }

    public int getRetweetCount() {
        return ((int)retweetCount);
    }

    public twitter4j.UserMentionEntity[] getUserMentionEntities() {
        return userMentionEntities;
    }

    public twitter4j.URLEntity[] getURLEntities() {
        return urlEntities;
    }

    public HashtagEntity[] getHashtagEntities() {
        return hashtagEntities;
    }

    public MediaEntity[] getMediaEntities() {
        return mediaEntities;
    }

    public int getFavoriteCount() {
        return 0;
    }

    public twitter4j.SymbolEntity[] getSymbolEntities() { return new twitter4j.SymbolEntity[0]; }
    public int getDisplayTextRangeStart() { return 0; }
    /**
     * Covers the whole text, for example 0 to 12 for a 12-character text.
     */
    public int getDisplayTextRangeEnd() { return text.length(); }
    public boolean isTruncated() { return truncated; }
    public String getInReplyToScreenName() { return inReplyToScreenName; }
    public long[] getContributors() { return contributors; }
    public boolean isRetweetedByMe() { return wasRetweetedByMe; }
    public boolean isPossiblySensitive() { return false; }
    public String getLang() { return null; }
    public twitter4j.Scopes getScopes() { return null; }
    public String[] getWithheldInCountries() { return null; }
    public long getQuotedStatusId() { return -1L; }
    public twitter4j.Status getQuotedStatus() { return null; }
    public twitter4j.URLEntity getQuotedStatusPermalink() { return null; }
    @Override
    public int hashCode() {
        return (int) id;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return this == obj || (obj instanceof twitter4j.Status)
                && ((twitter4j.Status) obj).getId() == id;
    }
    @Override
    public String toString() {
        return "StatusImpl{" +
                "createdAt=" + createdAt +
                ", id=" + id +
                ", text='" + text + '\'' +
                ", source='" + source + '\'' +
                ", isTruncated=" + truncated +
                ", inReplyToStatusId=" + inReplyToStatusId +
                ", inReplyToUserId=" + inReplyToUserId +
                ", isFavorited=" + favorited +
                ", inReplyToScreenName='" + inReplyToScreenName + '\'' +
                ", geoLocation=" + geoLocation +
                ", place=" + place +
                ", retweetCount=" + retweetCount +
                ", wasRetweetedByMe=" + wasRetweetedByMe +
                ", contributors=" + (contributors == null ? null : Arrays.asList(contributors)) +
                ", retweetedStatus=" + retweetedStatus +
                ", userMentionEntities=" + (userMentionEntities == null ? null : Arrays.asList(userMentionEntities)) +
                ", urlEntities=" + (urlEntities == null ? null : Arrays.asList(urlEntities)) +
                ", hashtagEntities=" + (hashtagEntities == null ? null : Arrays.asList(hashtagEntities)) +
                ", user=" + user +
                '}';
    }
}
