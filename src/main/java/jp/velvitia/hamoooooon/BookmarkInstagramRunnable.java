/*
 * Saves the Instagram user named by the activity's "UserId" intent extra as a favorite list item,
 * using the account's InstagramClient to fetch the user. The item carries the id as its only
 * parameter, the username as its name and the profile picture URL as its display value. Success or
 * failure is shown as a notification, and dialog 701 is removed in the finally block on every
 * path.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.instagram.User;

class BookmarkInstagramRunnable implements Runnable {
    private final MessageWrapperListActivity activity;

    BookmarkInstagramRunnable(MessageWrapperListActivity mwal) {
        this.activity = mwal;
    }

    @Override
    public void run() {
        try {
            InstagramClient ic = HamoooooonApplication.getInstance().getInstagramAccount();
            String user_id = activity.getIntent().getStringExtra("UserId");
            // A null client or a null user throws on the next use, so both end in the catch and
            // show "Fail".
            User u = ic.getUser(user_id);
            List<String> params = new ArrayList<String>();
            params.add(user_id);
            String avatarUrl = u.getProfilePicture();
            String display = avatarUrl;
            String name = u.getUsername();
            FavoriteMWListItem item = FavoriteMWListItem.create(
                    activity.listType, params, name, display, AppHelper.getCurrentNumber(activity.getActivity()), null);
            FavoriteManager.saveItem(item, activity.getActivity());
            AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.toast_do_bookmark), 0);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail", 0);
        } finally {
            try {
                // Exceptions from removing the dialog are swallowed so the finally block never
                // throws.
                activity.removeDialog(701);
            } catch (Exception e) {
            }
        }
    }
}
