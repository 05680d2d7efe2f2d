/*
 * Runs on the UI thread with a user fetched by FriendsTimelineLoader. It saves a friends-timeline
 * favorite item for that user under the current account number and shows the bookmark toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.User;

class FriendsTimelineBookmarkTask implements Runnable {
    final FriendsTimelineLoader loader;
    final User user;

    FriendsTimelineBookmarkTask(FriendsTimelineLoader loader, User user) {
        this.loader = loader;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            // The item is built from the user's id, screen name and profile image URL as text. Any
            // exception, including one thrown while building the item, is only logged, and no
            // toast appears.
            FavoriteManager
                    .saveItem(
                            FavoriteTweetListItem
                                    .getFriendsTimelineFavoriteItem(
                                            this.user.getId(), this.user
                                                    .getScreenName(),
                                            this.user.getProfileImageURL()
                                                    .toString(),
                                            AppHelper
                                                    .getCurrentNumber(this.loader.activity),
                                            null), this.loader.activity);
            AppHelper.showNotification(this.loader.activity, this.loader.activity
                    .getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
