/*
 * User implementation built either from a database cursor row or from a PostItem, holding a subset
 * of profile data in plain public fields. The cursor constructor reads each stored column by name,
 * while the PostItem constructor fills only id, screen name, display name and avatar URL and
 * leaves the rest at their field defaults. Interface methods with no backing field return fixed
 * empty strings, false, zero or null, and every profile image getter returns the one thumbnail
 * URL. Ordering is by numeric user id.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;

import java.util.Date;

import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.URLEntity;
import twitter4j.User;

public class CachedUser implements User {
    /**
     * Unlike the fields below, these three start without a value and get one only from a
     * constructor.
     */
    public String userName, screenName, thumbnail;
    public long userId;
    public String description    = "";
    public String url            = "";
    public boolean protect       = false;
    public int followersCount = 0;
    public int friendsCount = 0;
    /**
     * Instances built from a PostItem keep this construction-time date.
     */
    public Date createdAt = new Date();
    public int favouritesCount = 0;
    public int statusesCount = 0;
    public int listedCount = 0;

    /**
     * Zero means no insert date was read; the PostItem constructor never sets it, so hasInsertDate
     * is false for those instances.
     */
    long insertDate = 0;
    @Override
    public int compareTo(User o) {
        // Natural ordering is the same as compareById.
        return compareById(o);
    }
    /**
     * The cursor must be positioned on a row that has all of these named columns.
     */
    public CachedUser(Cursor cursor) {
        insertDate = cursor.getLong(cursor
            .getColumnIndex("insert_date"));
        userId = cursor.getLong(cursor
            .getColumnIndex("userId"));
        screenName = cursor.getString(cursor
            .getColumnIndex("userScreenName"));
        userName = cursor.getString(cursor
            .getColumnIndex("userName"));
        thumbnail = cursor.getString(cursor
            .getColumnIndex("userThumbnail"));
        // These overwrite the empty-string defaults, and Cursor.getString gives null when the
        // column holds SQL NULL.
        description = cursor.getString(cursor
            .getColumnIndex("description"));
        url = cursor.getString(cursor
            .getColumnIndex("userURL"));
        int protect1 = cursor.getInt(cursor
            .getColumnIndex("isProtect"));
        // Any nonzero stored value counts as protected, so 1 and 2 both give true.
        if (protect1 == 0) {
            protect = false;
        } else {
            protect = true;
        }
        followersCount = cursor.getInt(cursor
            .getColumnIndex("followersCount"));
        friendsCount = cursor.getInt(cursor
            .getColumnIndex("friendsCount"));
        // The column holds epoch milliseconds, which Date(long) turns back into a date.
        long cda = cursor.getLong(cursor
            .getColumnIndex("createdAt"));
        createdAt = new Date(cda);

        favouritesCount = cursor.getInt(cursor
            .getColumnIndex("favouritesCount"));
        statusesCount = cursor.getInt(cursor
            .getColumnIndex("statusesCount"));
        listedCount = cursor.getInt(cursor
            .getColumnIndex("listedCount"));
    }
    /**
     * Only identity and avatar come from the post: counts stay 0, description and url stay empty,
     * protect stays false and there is no insert date.
     */
    public CachedUser(PostItem tweet) {
        userId = tweet.getAuthorId();
        screenName = tweet.getScreenName2();
        userName = tweet.getDisplayName2();
        thumbnail = tweet.getResizedAvatarUrl();
    }
    /**
     * True only when a positive insert_date was read from the cursor.
     */
    public boolean hasInsertDate() {
        return insertDate > 0;
    }
    public long getInsertDate() {
        return insertDate;
    }
    public int compareById (User item) {
        // compare without narrowing the difference of two long ids to int
        long own = this.getId();
        long other = item.getId();
        // For example, own id 5 and other id 9 give -1, equal ids give 0, and 9 against 5 gives 1.
        return own < other ? -1 : (own == other ? 0 : 1);
    }
    /**
     * Getters with no stored counterpart return neutral constants: 0 here, and null, empty string
     * or false further down.
     */
    @Override
    public int getAccessLevel() {
        return 0;
    }

    @Override
    public RateLimitStatus getRateLimitStatus() {
        return null;
    }

    @Override
    public long getId() {
        return userId;
    }

    @Override
    public String getName() {
        return userName;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    /**
     * Location, time zone, language and the color and banner getters below are not cached and
     * always give an empty string.
     */
    @Override
    public String getLocation() {
        return "";
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getProfileImageURL() {
        // Each image getter, whatever its size or scheme, returns this same thumbnail URL.
        return thumbnail;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public boolean isProtected() {
        return protect;
    }

    @Override
    public int getFollowersCount() {
        return followersCount;
    }

    /**
     * No status is cached, so this is null; StatusTimeComparator therefore treats these users as
     * having status time 0.
     */
    @Override
    public Status getStatus() {
        return null;
    }

    @Override
    public int getFriendsCount() {
        return friendsCount;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public int getFavouritesCount() {
        return favouritesCount;
    }

    @Override
    public String getTimeZone() {
        return "";
    }

    @Override
    public String getLang() {
        return "";
    }

    @Override
    public int getStatusesCount() {
        return statusesCount;
    }

    @Override
    public boolean isVerified() {
        return false;
    }

    @Override
    public int getListedCount() {
        return listedCount;
    }

    @Override
    public boolean isFollowRequestSent() {
        return false;
    }

    @Override
    public String getProfileBannerURL() {
        return "";
    }

    @Override
    public String getBiggerProfileImageURL() {
        return thumbnail;
    }

    /**
     * URL entities are not cached, so this and getURLEntity return null.
     */
    @Override
    public URLEntity[] getDescriptionURLEntities() {
        return null;
    }

    @Override
    public String getMiniProfileImageURL() {
        return thumbnail;
    }

    @Override
    public String getOriginalProfileImageURL() {
        return thumbnail;
    }

    @Override
    public URLEntity getURLEntity() {
        return null;
    }
    @Override
    public String getEmail() {
        // Email is not cached and is returned as null.
        return null;
    }
    @Override
    public boolean isContributorsEnabled() {
        return false;
    }
    @Override
    public String get400x400ProfileImageURL() {
        return thumbnail;
    }
    @Override
    public String getProfileImageURLHttps() {
        return thumbnail;
    }
    @Override
    public String getBiggerProfileImageURLHttps() {
        return thumbnail;
    }
    @Override
    public String getMiniProfileImageURLHttps() {
        return thumbnail;
    }
    @Override
    public String getOriginalProfileImageURLHttps() {
        return thumbnail;
    }
    @Override
    public String get400x400ProfileImageURLHttps() {
        return thumbnail;
    }
    @Override
    public boolean isDefaultProfileImage() {
        return false;
    }
    @Override
    public String getProfileBackgroundColor() {
        return "";
    }
    @Override
    public String getProfileTextColor() {
        return "";
    }
    @Override
    public String getProfileLinkColor() {
        return "";
    }
    @Override
    public String getProfileSidebarFillColor() {
        return "";
    }
    @Override
    public String getProfileSidebarBorderColor() {
        return "";
    }
    @Override
    public boolean isProfileUseBackgroundImage() {
        return false;
    }
    @Override
    public boolean isDefaultProfile() {
        return false;
    }
    @Override
    public boolean isShowAllInlineMedia() {
        return false;
    }
    /**
     * No offset is stored, so this reports 0.
     */
    @Override
    public int getUtcOffset() {
        return 0;
    }
    @Override
    public String getProfileBackgroundImageURL() {
        return "";
    }
    @Override
    public String getProfileBackgroundImageUrlHttps() {
        return "";
    }
    @Override
    public String getProfileBannerRetinaURL() {
        return "";
    }
    @Override
    public String getProfileBannerIPadURL() {
        return "";
    }
    @Override
    public String getProfileBannerIPadRetinaURL() {
        return "";
    }
    @Override
    public String getProfileBannerMobileURL() {
        return "";
    }
    @Override
    public String getProfileBannerMobileRetinaURL() {
        return "";
    }
    @Override
    public String getProfileBanner300x100URL() {
        return "";
    }
    @Override
    public String getProfileBanner600x200URL() {
        return "";
    }
    @Override
    public String getProfileBanner1500x500URL() {
        return "";
    }
    @Override
    public boolean isProfileBackgroundTiled() {
        return false;
    }
    @Override
    public boolean isGeoEnabled() {
        return false;
    }
    @Override
    public boolean isTranslator() {
        return false;
    }
    /**
     * Withheld countries are not cached and come back as null.
     */
    @Override
    public String[] getWithheldInCountries() {
        return null;
    }
}
