/*
 * Maps the tapped row to a UserPageType and starts the matching in-app screen by explicit class
 * name. Extras carry the user id, user name, list type and title as each screen needs them. DETAIL
 * and FEED send the id through string concatenation, so a null userId arrives as "null". FOLLOWS
 * and FOLLOWERS pass the field directly and add a title, and MYLIKED sends only a type. Any other
 * type starts nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/** User menu click listener
 * Handles menu item selection for user profile actions (detail, follows, followed-by, liked, feed) */
class UserMenuClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final ArrayList<UserPageType> items;
    final String userId;
    final String userName;
    UserMenuClickListener(TwitterPostBaseActivity activity, ArrayList<UserPageType> items, String userId, String userName) {
        this.activity = activity;
        this.items = items;
        this.userId = userId;
        this.userName = userName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the row index, so items must list the page types in the dialog's row order;
            // a bad index throws and is only printed.
            UserPageType pageType = this.items.get(which);
            switch (pageType) {
                case DETAIL:
                    Intent intent2 = new Intent();
                    intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.InstagramUserActivity");
                    intent2.putExtra("UserId", "" + userId);
                    this.activity.startActivity(intent2);
                    break;
                case FEED:
                    Intent intent3 = new Intent();
                    intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    // The Type extra separates this use of MessageWrapperListActivity from the
                    // MYLIKED one below, which opens the same class.
                    intent3.putExtra("Type", "instagram_user_recent");
                    intent3.putExtra("UserId", "" + userId);
                    intent3.putExtra("UserName", userName);
                    this.activity.startActivity(intent3);
                    break;
                case FOLLOWS:
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
                    // The follows and followers screens share SnsUserListActivity and differ only
                    // in their Type and Title extras.
                    intent.putExtra("Type", "InstagramUserFollows");
                    intent.putExtra("UserId", userId);
                    intent.putExtra("Title", "Follow List");
                    this.activity.startActivity(intent);
                    break;
                case FOLLOWERS:
                    Intent intent4 = new Intent();
                    intent4.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
                    intent4.putExtra("Type", "InstagramUserFollowedBy");
                    intent4.putExtra("UserId", userId);
                    intent4.putExtra("Title", "FollowedBy List");
                    this.activity.startActivity(intent4);
                    break;
                case MYLIKED:
                    Intent intent5 = new Intent();
                    intent5.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent5.putExtra("Type", "instagram_my_liked");
                    this.activity.startActivity(intent5);
                    break;
                // A page type without a case here, a null pageType excepted, does nothing; a null
                // pageType makes the switch throw into the catch.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
