/*
 * Base class for accounts from several services. Subclasses override getType, and the is-service
 * tests, open, equals and hashCode all dispatch on that code. Defaults are type -1, id -1, null
 * names and zero counts. Identity is the pair of type and id string, so each subclass's
 * getIdString must stay stable for accounts to work as set or map keys.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import java.io.Serializable;

public class SocialAccount implements Serializable {
    public int getType() {
        return -1;
    }

    public long getId() {
        return -1;
    }

    public String getAvatarUrl() {
        return null;// you should implement
    }

    public String getUsername() {
        return null;// you should implement
    }

    public String getName() {
        return null;// you should implement
    }

    /**
     * A subclass that overrides only getName also gets that value as its display name.
     */
    public String getDisplayName() {
        return getName();
    }

    public boolean isProtected() {
        return false;
    }

    public PostItem getStatus() {
        return null;
    }

    public String getStatsText() {
        return null;
    }

    public int getFriendsCount() {
        return 0;
    }

    public int getFollowersCount() {
        return 0;
    }

    public int getStatusesCount() {
        return 0;
    }


    public int getFavouritesCount() {
        return 0;
    }

    public int getListedCount() {
        return 0;
    }

    public int getFollowStatus() {
        return 0;
    }

    /**
     * Returns the latest post's time in milliseconds, or 0 whenever getStatus returns null, as it
     * does in this base class.
     */
    public long getStatusTime() {
        PostItem status = getStatus();
        if (status != null) {
            return status.getCreatedAt2().getTime();
        } else {
            return 0L;
        }
    }

    public String toSerialized() {
        return null;// you should implement
    }

    public boolean isGooglePlus() {
        return getType() == 5;
    }

    public boolean isTwitter() {
        return getType() == 1;
    }

    public boolean isAppNet() {
        return getType() == 4;
    }

    public boolean isTumblr() {
        return getType() == 2;
    }

    public boolean isInstagram() {
        return getType() == 3;
    }

    public twitter4j.User getTwitterUser() {
        return null;// you should implement
    }

    /**
     * By default the id string is the numeric id in decimal, so the base class returns "-1".
     */
    public String getIdString() {
        return "" + getId();
    }

    /**
     * Dispatches by type; Twitter and unknown types do nothing here. The type 4 branch casts, so
     * only AppNetSocialAccount may return 4.
     */
    public void open(TwitterPostBaseActivity activity) {
        if (isInstagram()) {
            activity.showInstagramUserMenu(getIdString(), getDisplayName());
        } else if (isAppNet()) {
            AppNetSocialAccount acc = (AppNetSocialAccount) this;
            Intent intent = AppNetUserActivity.createIntectWithUser(activity.getAccessToken(), acc.getUser());
            activity.startActivity(intent);
        } else if (isTumblr()) {
            Intent intent = new Intent();
            // Tumblr accounts open the blog post list keyed by getUsername, which TumblrAccount
            // sets to the blog host.
            intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "tumblr_blog_posts");
            intent.putExtra("HostName", getUsername());
            activity.startActivity(intent);
        } else if (isGooglePlus()) {
            activity.openGPlusUser(getIdString());
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;
        // Null is never equal, and a same-instance check returns true before any getter is called.
        if (null != object) {
            if (this == object) {
                ret = true;
            } else if (null != object && object instanceof SocialAccount) {
                try {
                    SocialAccount other = (SocialAccount) object;
                    // Accounts are equal when their types match and their id strings are equal; a
                    // null id string on the argument throws, which is logged and leaves the result
                    // false.
                    ret = (other.getType() == getType()) && other.getIdString().equals(getIdString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        String idString = getIdString();
        // Uses the same two values as equals so that equal accounts hash alike: type 2 with id
        // string "a" gives 31 * 2 + 97 = 159.
        return 31 * getType() + (idString != null ? idString.hashCode() : 0);
    }
}
