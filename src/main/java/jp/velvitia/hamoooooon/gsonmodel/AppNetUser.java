/*
 * Gson-mapped user profile whose accessors flatten nested data. They read avatar and cover URLs
 * from AppNetImage, counters from the counts map, and relationship flags, treating null as false.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class AppNetUser implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized users readable as long as this value stays
     * the same.
     */
    static final long serialVersionUID = -1846829234086226854L;

    public AppNetImage avatar_image;
    public Map<String, Integer> counts;
    public AppNetUserDescription description;
    public String timezone;
    public String type;
    public List<AppNetAnnotation> annotations;
    public String created_at;
    public Boolean follows_you;
    public String id;
    public String locale;
    public String username;
    public String name;
    public AppNetImage cover_image;
    public Boolean you_follow;
    public Boolean you_muted;
    /**
     * This field is package-private, but Gson still fills it from JSON because it maps fields by
     * reflection whatever their access.
     */
    Boolean you_blocked;

    public long getLongId() {
        // Expects a decimal id; a non-numeric id throws NumberFormatException.
        long long_id = Long.parseLong(id);
        return long_id;
    }

    public String getScreenName() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatar_image.url;
    }

    public String getProfileBannerURL() {
        String profile_banner = null;
        // A missing cover image gives null.
        if (cover_image != null) {
            profile_banner = cover_image.url;
        }
        return profile_banner;
    }

    public int getFriendsCount() {
        // Expects counts to hold the key "following"; the other counters read "followers", "posts"
        // and "stars" the same way.
        return counts.get("following").intValue();
    }

    public int getFollowersCount() {
        return counts.get("followers").intValue();
    }

    public int getStatusesCount() {
        return counts.get("posts").intValue();
    }

    public int getFavouritesCount() {
        return counts.get("stars").intValue();
    }

    public boolean isFollowsYou() {
        // A null flag, which Gson leaves when the JSON omits it, reads as false.
        if (follows_you != null) {
            return follows_you.booleanValue();
        }
        return false;
    }

    public boolean isYouFollow() {
        if (you_follow != null) {
            return you_follow.booleanValue();
        }
        return false;
    }

    public boolean isYouMuted() {
        if (you_muted != null) {
            return you_muted.booleanValue();
        }
        return false;
    }

    public boolean isYouBlocked() {
        if (you_blocked != null) {
            return you_blocked.booleanValue();
        }
        return false;
    }
}
