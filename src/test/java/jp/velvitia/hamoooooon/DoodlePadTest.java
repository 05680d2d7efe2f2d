/*
 * Draws on the doodle pad's DrawView with synthetic touch events, uses menu items to remove and
 * restore a stroke, and saves the picture through the options menu. It then checks the PNG on
 * external storage and its row in the media store.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The doodle pad: a stroke is drawn, undone and redone, and the picture saved as a PNG in the media store. */
@RunWith(RobolectricTestRunner.class)
public class DoodlePadTest {

    /**
     * Sends one down, move, up sequence. The count of 2 after two strokes shows that each full
     * sequence adds one entry to getDrawings.
     */
    static void stroke(DrawView view, float x1, float y1, float x2, float y2) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void strokesAreDrawnUndoneAndSaved() throws Exception {
        TestHost.startMediaStore();
        BlueLineActivity activity = Robolectric.buildActivity(BlueLineActivity.class).setup().get();
        DrawView view = activity.drawView;
        // Gives the view a 200 by 200 size, so both strokes fall inside it.
        view.layout(0, 0, 200, 200);
        stroke(view, 10, 10, 150, 150);
        stroke(view, 20, 180, 180, 20);
        assertEquals(2, view.getDrawings().size());
        // Items 3000 and 3010 are checked only by their effect: the first drops the drawing count
        // to 1, and the second brings it back to 2.
        Shadows.shadowOf(activity).clickMenuItem(3000);
        assertEquals(1, view.getDrawings().size());
        Shadows.shadowOf(activity).clickMenuItem(3010);
        assertEquals(2, view.getDrawings().size());

        // Item 3011 starts the save. A toast marks its end, so the loop waits up to five seconds
        // for one.
        Shadows.shadowOf(activity).clickMenuItem(3011);
        File dir = new File(Environment.getExternalStorageDirectory(), "hamoooooon");
        // Matches only non-empty files named image_, then digits, then .png, so an empty file
        // would not count as a save.
        java.io.FileFilter png = f -> f.getName().matches("image_\\d+\\.png") && f.length() > 0;
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        File[] saved = dir.listFiles(png);
        assertEquals(1, saved.length);
        // The toast names the saved path. The media store row must carry that same path and the
        // file's size in bytes.
        assertEquals("Save to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals(saved[0].getPath(), rows.getString(0));
        assertEquals(saved[0].length(), rows.getLong(1));
    }
}
