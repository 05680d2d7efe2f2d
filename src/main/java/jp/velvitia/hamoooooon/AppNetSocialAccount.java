/*
 * Wraps an App.net user as a SocialAccount, so lists can handle it like accounts from other
 * services. Ids, names, avatar, counts and follow state are read from the wrapped user on each
 * call, so setUser changes every later result. The listed count, protection and attached status
 * are fixed values.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.StringUtils;

public class AppNetSocialAccount extends SocialAccount {
    AppNetUser user;

    public AppNetSocialAccount(AppNetUser user) {
        this.user = user;
    }


    public void setUser(AppNetUser user) {
        this.user = user;
    }

    /**
     * Type code 4; isAppNet and open depend on this value.
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public long getId() {
        // The numeric form comes from the user, while getIdString returns the raw id string.
        return user.getLongId();
    }

    @Override
    public String getIdString() {
        return user.id;
    }

    public AppNetUser getUser() {
        return user;
    }

    @Override
    public String getAvatarUrl() {
        return user.getAvatarUrl();
    }

    @Override
    public String getUsername() {
        return user.username;
    }

    @Override
    public String getName() {
        return user.name;
    }

    /**
     * The name is followed by mute and block markers. For example, "Bob[you muted][you blocked]"
     * when both apply.
     */
    @Override
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        // A null name is appended as the text "null".
        sb.append(getName());
        if (user.isYouMuted()) {
            sb.append("[you muted]");
        }
        if (user.isYouBlocked()) {
            sb.append("[you blocked]");
        }
        return sb.toString();
    }

    @Override
    public boolean isProtected() {
        return false;
    }

    /**
     * No post is attached, so getStatusTime gives 0.
     */
    @Override
    public PostItem getStatus() {
        return null;
    }

    /**
     * Friends / followers / posts / favourites. For example, "10 / 20 / 300 / 4".
     */
    @Override
    public String getStatsText() {
        StringBuilder sb = new StringBuilder(80);
        sb.append(getFriendsCount());
        sb.append(" / ");
        sb.append(getFollowersCount());
        sb.append(" / ");
        sb.append(getStatusesCount());
        sb.append(" / ");
        sb.append(getFavouritesCount());

        return sb.toString();
    }

    @Override
    public int getFriendsCount() {
        return user.getFriendsCount();
    }

    @Override
    public int getFollowersCount() {
        return user.getFollowersCount();
    }

    @Override
    public int getStatusesCount() {
        return user.getStatusesCount();
    }


    @Override
    public int getFavouritesCount() {
        return user.getFavouritesCount();
    }

    @Override
    public int getListedCount() {
        // This is always 0, since the count is not read from the user.
        return 0;
    }

    // 0: mutual, 1: following, 2: follower, 3: none
    @Override
    public int getFollowStatus() {
        // Both flags are tested first so that a mutual follow gives 0 before either single-flag
        // branch can match.
        if (user.follows_you && user.you_follow) {
            return 0;
        } else if (user.follows_you) {
            return 2;
        } else if (user.you_follow) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public String toSerialized() {
        // The work is left to StringUtils, which gets this whole object.
        return StringUtils.serializeAccount(this);
    }
}
