/*
 * Sends the image at the activity's imageUri through Twitter as the new profile picture and, on
 * success, returns the URI as an OK result and finishes the activity. Images wider and taller than
 * 600 pixels are first decoded at a power-of-two sample size and uploaded from a cached file.
 * Otherwise, or if that attempt throws, the file at the URI's path is uploaded. Unlike
 * ProfileImageUploadTask, this class uploads nothing for the "AppNet" type, yet it still sets the
 * result and finishes the activity.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;
import twitter4j.Twitter;

class ProfileImageUploader implements Runnable {
    final ChangeIconActivity activity;
    final Twitter twitter;

    ProfileImageUploader(ChangeIconActivity activity, Twitter twitter) {
        this.activity = activity;
        this.twitter = twitter;
    }

    @Override
    public void run() {
        try {
            if (!activity.type.equals("AppNet")) {
                BitmapFactory.Options option = StringUtils.getBitmapOptions(activity, activity.imageUri);
                // Example: a width of 1300 halves to 650 and then to 325, which gives inSampleSize
                // 4.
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
                        // As in the fallback upload, the account is refreshed only when no UserId
                        // extra was passed.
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
                }
                // upload the original file when it is small or scaling failed
                User user = twitter.updateProfileImage(new File(activity.imageUri.getPath()));
                AppHelper.showNotification(activity, "Success updateProfileImage", 0);
                if (activity.getIntent().getIntExtra("UserId", -1) < 0)
                    activity.updateAccount(user, activity.userId);
            }
            Intent intent = new Intent();
            intent.putExtra("URI", activity.imageUri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return after a scaled upload, so the
            // progress dialog is dismissed each time.
            StringUtils.dismissProgressDialog(activity.getActivity(), activity.progressDialog);
        }
    }
}
