/*
 * Background job that decodes a picked image, scales it down by powers of two toward the screen
 * size, applies EXIF rotation and writes it to the icon cache. A new wallpaper entry for the file
 * is appended to the stored list, which is saved back as JSON through the activity's list type.
 * The activity is told about the new wallpaper, and UpdateListRunnable redraws the list on the UI
 * thread. The finally block closes the stream and removes dialog 701.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;
import jp.velvitia.hamoooooon.support.StringUtils;

class SaveImageRunnable implements Runnable {
    final WallPaperListActivity activity;
    final Uri dataUri;
    SaveImageRunnable(WallPaperListActivity activity, Uri dataUri) {
        this.activity = activity;
        this.dataUri = dataUri;
    }

    @Override
    public void run() {
        InputStream is = null;
        Bitmap bitmap1 = null;
        // The orientation is read before decoding; values above 1 cause the rotation further down.
        int direction = activity.getExifOrientation(dataUri);
        try {
            BitmapFactory.Options bounds = StringUtils.readBounds((Context) activity, dataUri);
            BitmapFactory.Options option = new BitmapFactory.Options();
            Log.v("CWP", "width=" + bounds.outWidth + " height=" + bounds.outHeight);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int dw = metrics.widthPixels;
            int dh = metrics.heightPixels;
            int w = bounds.outWidth;
            int h = bounds.outHeight;
            int sampleSize = 1;
            // Halves both sides while both exceed the display: a 4000x3000 image on a 1080x1920
            // screen becomes 2000x1500, where the height no longer exceeds 1920, giving sampleSize
            // 2.
            while (w > dw && h > dh) {
                w = w / 2;
                h = h / 2;
                sampleSize *= 2;
            }
            // Left at the default when no halving took place.
            if (sampleSize > 1) {
                option.inSampleSize = sampleSize;
            }

            is = activity.getContentResolver().openInputStream(dataUri);
            // The stream is kept in is so the finally block can close it after decoding.
            bitmap1 = BitmapFactory.decodeStream(is, null, option);

            if (direction > 1) {
                Matrix mat = activity.getRotationMatrix(direction);
                // createBitmap returns a new rotated and filtered bitmap, and the variable now
                // refers to it.
                bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
                    bitmap1.getWidth(), bitmap1.getHeight(), mat, true);
            }
            String fileName = IconCache.createFileName(activity.type);
            IconCache.writeBitmap(activity, bitmap1, fileName);
            // New entries start in CENTER_RESIZE mode with alpha 140.
            WallPaper wp = new WallPaper(activity.type, fileName, "CENTER_RESIZE", 140);
            // The stored list is read back, the new entry is appended, and the whole list is
            // serialized and written back.
            List<WallPaper> wps = AppPreferences.getWallPapers(activity, activity.listType);
            wps.add(wp);
            Gson gson = new Gson();
            String json = gson.toJson(wps);
            activity.listType.setString(activity, json);
            activity.refreshPaper(wp);
            activity.runOnUiThread(new UpdateListRunnable(this, wps));
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError oe) {
            try {
                System.gc();
            } catch (Throwable tr) {}
            oe.printStackTrace();
            AppHelper.showNotification(activity, "OutOfMemoryError", 1);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                // Dialog 701 is removed here after success or failure, unless closing the stream
                // throws first.
                activity.removeDialog(701);
            } catch (Exception ex) {}
        }
    }
}
