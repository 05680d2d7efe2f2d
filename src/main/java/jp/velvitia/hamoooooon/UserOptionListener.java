/*
 * Maps the clicked row of a Tumblr user's option dialog to an action. Two prefixes carry a user id
 * after the colon and open that user's followers or blog posts. Fixed names open the following
 * list, likes, or the blog posts or web page of userName, or pass userName to openLink or
 * openUrlStatic. Unmatched strings do nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.StringUtils;

class UserOptionListener implements DialogInterface.OnClickListener {
    /**
     * Row strings in dialog order, indexed directly by the clicked position.
     */
    final ArrayList items;
    final String userName;
    final TwitterPostBaseActivity activity;

    UserOptionListener(TwitterPostBaseActivity activity, ArrayList items, String userName) {
        super();
        this.activity = activity;
        this.items = items;
        this.userName = userName;
    }

    public void onClick(DialogInterface dialog, int position) {
        try {
            String label = (String) items.get(position);
            String userId = null;

            final String CMD_FOLLOW = "FOLLWERSLIST:";
            final String HOSTPOSTS = "HOSTBLOGPOSTS:";
            // Prefix match, e.g. "HOSTBLOGPOSTS:abc" gives userId "abc". These constants must
            // match exactly the strings used to build items.
            if (label.indexOf(CMD_FOLLOW) == 0) {
                userId = label.substring(CMD_FOLLOW.length());
                activity.openTumblrFollowers(userId);

            } else if (label.indexOf(HOSTPOSTS) == 0) {
                userId = label.substring(HOSTPOSTS.length());
                activity.openTumblrBlogPosts(userId);

            } else if (label.equals("FOLLOWUSERLIST")) {
                activity.openTumblrFollowing();
            } else if (label.equals("MYLIKES")) {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                intent.putExtra("Type", "tumblr_user_likes");
                activity.startActivity(intent);

            } else if (label.equals("BLOGPOSTS")) {
                activity.openTumblrBlogPosts(userName);
            } else if (label.equals("OPENWEB")) {
                String profileUrl = "http://" + userName;
                StringUtils.openBrowser(activity, profileUrl);
            } else if (label.equals("FOLLOW")) {
                activity.openLink(userName);
            } else if (label.equals("UNFOLLOW")) {
                TwitterPostBaseActivity.openUrlStatic(userName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
