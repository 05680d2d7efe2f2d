/*
 * Wraps a GPUser as a SocialAccount of type 5, the code that isGooglePlus tests for. The id string
 * is the user's id, and every name accessor returns the display name. All counts are zero, there
 * is no latest post, and serialization goes through StringUtils.serializeAccount.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.GPUser;
import jp.velvitia.hamoooooon.support.StringUtils;

public class GooglePlusAccount extends SocialAccount {
    GPUser user;

    public GooglePlusAccount(GPUser user) {
        this.user = user;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public long getId() {
        // The numeric id is the hash of the id string, so two users may share it; equals and
        // hashCode in SocialAccount use getIdString instead.
        return user.getId().hashCode();
    }

    @Override
    public String getIdString() {
        return user.getId();
    }

    @Override
    public String getAvatarUrl() {
        return user.getUserThumbnail();
    }

    @Override
    public String getUsername() {
        return user.getDisplayName();
    }

    @Override
    public String getName() {
        return user.getDisplayName();
    }

    @Override
    public String getDisplayName() {
        return user.getDisplayName();
    }

    @Override
    public boolean isProtected() {
        return false;
    }

    @Override
    public PostItem getStatus() {
        return null;
    }

    @Override
    public String getStatsText() {
        StringBuilder sb = new StringBuilder(80);

        return sb.toString();
    }

    @Override
    public int getFriendsCount() {
        return 0;
    }

    @Override
    public int getFollowersCount() {
        return 0;
    }

    @Override
    public int getStatusesCount() {
        return 0;
    }


    @Override
    public int getFavouritesCount() {
        return 0;
    }

    @Override
    public int getListedCount() {
        return 0;
    }

    /**
     * 3 means no follow relation, using the codes listed in AppNetSocialAccount.
     */
    @Override
    public int getFollowStatus() {
        return 3;
    }

    @Override
    public String toSerialized() {
        return StringUtils.serializeAccount(this);
    }
}
