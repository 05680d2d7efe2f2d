/*
 * Wraps a twitter4j User as a SocialAccount of type 1. It reads names, counts, protection and the
 * latest status directly from the user. The avatar URL is normalized by StringUtils, and the
 * follow status is looked up through StringUtils using the application and the numeric id.
 * Serialization writes the twitter4j user itself instead of going through serializeAccount.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

public class TwitterAccount extends SocialAccount {
    twitter4j.User twitterUser;

    public TwitterAccount(twitter4j.User twitterUser) {
        this.twitterUser = twitterUser;
    }

    @Override
    public twitter4j.User getTwitterUser() {
        return twitterUser;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public long getId() {
        // The service's numeric id is used as it is, so the inherited getIdString is its decimal
        // form, and equality compares that string.
        return twitterUser.getId();
    }

    @Override
    public String getAvatarUrl() {
        String url = twitterUser.getProfileImageURL();
        return StringUtils.normalizeImageUrl(url);
    }

    @Override
    public String getUsername() {
        return twitterUser.getScreenName();
    }

    @Override
    public String getName() {
        return twitterUser.getName();
    }

    @Override
    public boolean isProtected() {
        return twitterUser.isProtected();
    }

    @Override
    public PostItem getStatus() {
        // A null status gives null here, and getStatsText then leaves out the time field.
        twitter4j.Status status = twitterUser.getStatus();

        if (status != null) {
            return new PostItem(status);
        } else {
            return null;
        }
    }

    /**
     * Counts are in the same order as AppNetSocialAccount. When a latest post exists, its formatted
     * time is added as a fifth field.
     */
    @Override
    public String getStatsText() {
        // For 10 friends, 20 followers, 30 posts and 4 favourites with no latest post, the text is
        // "10 / 20 / 30 / 4"; the listed count never appears.
        StringBuilder sb = new StringBuilder(80);
        sb.append(getFriendsCount());
        sb.append(" / ");
        sb.append(getFollowersCount());
        sb.append(" / ");
        sb.append(getStatusesCount());
        sb.append(" / ");
        sb.append(getFavouritesCount());

        PostItem status = getStatus();
        if (status != null) {
            String createdAt = AppHelper.formatTime(status.getCreatedAt2());
            sb.append(" / ");
            sb.append(createdAt);
        }

        return sb.toString();
    }

    @Override
    public int getFriendsCount() {
        return twitterUser.getFriendsCount();
    }

    @Override
    public int getFollowersCount() {
        return twitterUser.getFollowersCount();
    }

    @Override
    public int getStatusesCount() {
        return twitterUser.getStatusesCount();
    }


    @Override
    public int getFavouritesCount() {
        return twitterUser.getFavouritesCount();
    }

    @Override
    public int getListedCount() {
        return twitterUser.getListedCount();
    }

    @Override
    public int getFollowStatus() {
        return StringUtils.getFollowStatus(HamoooooonApplication.getInstance(), getId());
    }

    @Override
    public String toSerialized() {
        return StringUtils.serializeTwitterUser(twitterUser);
    }
}
