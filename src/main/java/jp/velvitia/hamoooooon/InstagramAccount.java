/*
 * Wraps an Instagram User as a SocialAccount of type 3, taking the id, profile picture, username
 * and full name directly from it. The numeric id is parsed from the id string. The stats text
 * holds only the website, and counts and follow status are zero. Serialization goes through
 * StringUtils.serializeAccount.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.instagram.User;
import jp.velvitia.hamoooooon.support.StringUtils;

public class InstagramAccount extends SocialAccount {
    User account;

    public InstagramAccount(User account) {
        this.account = account;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public long getId() {
        // Starts at 0, so an id that is null or not a decimal number, such as "abc", returns 0
        // after the parse failure is logged; "12345" returns 12345.
        long id = 0;

        try {
            id = Long.parseLong(account.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    @Override
    public String getIdString() {
        return account.getId();
    }

    @Override
    public String getAvatarUrl() {
        return account.getProfilePicture();
    }

    @Override
    public String getUsername() {
        return account.getUsername();
    }

    @Override
    public String getName() {
        return account.getFullName();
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

        String bio = account.getWebsite();
        // A null website gives an empty string instead of null.
        if (bio != null) {
            sb.append(bio);
        }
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

    @Override
    public int getFollowStatus() {
        return 0;
    }

    @Override
    public String toSerialized() {
        return StringUtils.serializeAccount(this);
    }
}
