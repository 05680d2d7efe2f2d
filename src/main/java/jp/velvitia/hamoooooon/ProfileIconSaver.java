/*
 * Downloads a user's profile image and stores it through IconCache for that user, then shows a
 * success or failure toast from string resources. The fetch steps are the same as in
 * ProfileIconLoader; only the use of the bitmap differs.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

class ProfileIconSaver implements Runnable {
    final User user;
    final TwitterPostBaseActivity activity;

    ProfileIconSaver(TwitterPostBaseActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            String urlStr = StringUtils.normalizeUrl(user.getProfileImageURL());
            String url = PostItem.withSizeSuffix(urlStr, "");

            Bitmap img = ImageLoader.fetchBitmapQuietly(url, true);

            // A null bitmap is raised as an exception so the failure toast is shown.
            if (img == null) {
                throw new Exception();
            }

            IconCache.saveIcon(activity, img, user);
            AppHelper.showNotification(activity, activity.getString(R.string.save_icon_success), Toast.LENGTH_LONG);

        } catch (Exception e) {

            e.printStackTrace();
            AppHelper.showNotification(activity, activity.getString(R.string.save_icon_fail), Toast.LENGTH_LONG);
        }

    }
}
