/*
 * Wraps a TumblrBlogInfo as a SocialAccount of type 2, keyed by the blog host. The host serves as
 * the id string and username, and its hash is the numeric id; the name is the blog name. The stats
 * text is the blog's update time, counts and follow status are zero, and serialization goes
 * through StringUtils.serializeAccount.
 */
package jp.velvitia.hamoooooon;

import java.util.Date;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;

public class TumblrAccount extends SocialAccount {
    TumblrBlogInfo blog;

    public TumblrAccount(TumblrBlogInfo blog) {
        this.blog = blog;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public long getId() {
        // Hashing the host lets two hosts share a numeric id; equality in SocialAccount compares
        // the host string itself.
        return blog.getBlogHost().hashCode();
    }

    @Override
    public String getIdString() {
        return blog.getBlogHost();
    }

    @Override
    public String getAvatarUrl() {
        return blog.getAvatarUrl();
    }

    @Override
    public String getUsername() {
        // SocialAccount.open passes this host as the HostName extra when it opens the blog post
        // list.
        return blog.getBlogHost();
    }

    @Override
    public String getName() {
        return blog.getName();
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
        // The updated value is read as epoch milliseconds and formatted by Date.toString in the
        // device's default time zone.
        sb.append(new Date(blog.getUpdatedMillis()).toString());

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
