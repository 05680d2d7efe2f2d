/*
 * Uploads the image at the activity's imageUri as the account's new profile picture, then returns
 * the URI to the caller as an OK result and closes the activity. For types other than "AppNet", an
 * image wider and taller than 600 pixels is first downsampled, cached to a file and sent through
 * Twitter; if that attempt throws, the original stream is sent instead. The "AppNet" type goes
 * through AppNetClient using the content's item info. All inputs come from ChangeIconActivity
 * fields, which must be set before run.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;
import twitter4j.Twitter;

class ProfileImageUploadTask implements Runnable {
    final ChangeIconActivity activity;
    final Twitter twitter;

    ProfileImageUploadTask(ChangeIconActivity activity, Twitter twitter) {
        this.activity = activity;
        this.twitter = twitter;
    }

    @Override
    public void run() {
        if (!activity.type.equals("AppNet")) {
            BitmapFactory.Options option = StringUtils.getBitmapOptions(activity, activity.imageUri);
            // Example: a 2000 by 1500 image halves from 2000 to 1000 and then to 500, so
            // inSampleSize is 4 and the decoded bitmap is about 500 by 375; only the width drives
            // the loop.
            if (null != option && option.outWidth > 600 && option.outHeight > 600) {
                int i = 1;
                int w = option.outWidth;
                while (w > 600) {
                    w /= 2;
                    i *= 2;
                }
                BitmapFactory.Options scaleOption = new BitmapFactory.Options();
                scaleOption.inSampleSize = i;
                InputStream stream = null;
                try {
                    stream = activity.getContentResolver().openInputStream(activity.imageUri);
                    Bitmap tmpBitmap = BitmapFactory.decodeStream(stream, null, scaleOption);
                    File file = activity.saveBitmapToCache(tmpBitmap);
                    User user = twitter.updateProfileImage(file);
                    // A missing UserId extra reads as -1, and only then is the stored account
                    // refreshed with the returned user.
                    if (activity.getIntent().getIntExtra("UserId", -1) < 0)
                        activity.updateAccount(user, activity.userId);
                    Intent intent = new Intent();
                    intent.putExtra("URI", activity.imageUri);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null)
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                }
                // scaling failed: fall back to uploading the original stream
            }
        }
        // Reached for "AppNet", for images not over 600 pixels on both sides, or after the scaled
        // upload threw.
        InputStream is = null;
        try {
            is = activity.getContentResolver().openInputStream(activity.imageUri);
            User user;
            if (activity.type.equals("AppNet")) {
                ItemInfo ii = StringUtils.getItemInfo(activity, activity.imageUri);
                // With no item info nothing is uploaded, so no success is reported and the
                // activity stays open.
                if (ii != null) {
                    AppNetClient client = new AppNetClient(activity.accessToken);
                    client.updateAvatar(is, ii.value, ii.extra, ii.id);

                } else {
                    return;
                }
                AppHelper.showNotification(activity, "Success updateProfileImage", 0);
            } else {
                user = twitter.updateProfileImage(is);
                AppHelper.showNotification(activity, "Success updateProfileImage", 0);
                if (activity.getIntent().getIntExtra("UserId", -1) < 0)
                    activity.updateAccount(user, activity.userId);
            }
            Intent intent = new Intent();
            intent.putExtra("URI", activity.imageUri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable t) {
            }
            e.printStackTrace();
            AppHelper.showNotification(activity, "out of memory.", 0);
            activity.finish();
        } catch (Exception e) {
            // Any other failure is only logged; no result is set and the activity stays open.
            e.printStackTrace();
        } finally {
            // Runs on every exit from this second attempt, including the early return when no item
            // info is found.
            try {
                if (is != null)
                    is.close();
                StringUtils.dismissProgressDialog(activity.getActivity(), activity.progressDialog);
            } catch (Exception e) {
            }
        }
    }
}
