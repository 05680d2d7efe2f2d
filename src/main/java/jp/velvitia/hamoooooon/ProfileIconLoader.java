/*
 * Downloads a user's profile image and hands the bitmap to AppHelper.shareBitmap. Any failure,
 * including a null download, shows a long "fail" toast.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

class ProfileIconLoader implements Runnable {
    final User user;
    final TwitterPostBaseActivity activity;

    ProfileIconLoader(TwitterPostBaseActivity activity, User user) {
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

            // A null bitmap is turned into an exception so it reaches the same failure toast as a
            // thrown error.
            if (img == null) {
                throw new Exception();
            }

            AppHelper.shareBitmap(activity.getActivity(), img);

        } catch (Exception e) {

            e.printStackTrace();
            AppHelper.showNotification(activity, "fail", Toast.LENGTH_LONG);
        }

    }
}
