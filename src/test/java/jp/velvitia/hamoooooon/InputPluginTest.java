/*
 * Starts NotificationActivity through its activity aliases with the text-replace intercept action,
 * as an input method's plug-in chooser would, and checks what it returns. The paste alias repeats
 * the replace_key text as many times as the seek bar says and returns it with RESULT_OK. The
 * between-words alias, given nothing to insert, finishes when its dialog is confirmed.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The input plug-ins reached through NotificationActivity's aliases. */
@RunWith(RobolectricTestRunner.class)
public class InputPluginTest {

    @Test
    public void nPasteReturnsTheTextRepeatedInReplaceKey() {
        Context context = RuntimeEnvironment.getApplication();
        // The Mushroom chooser (MashAppDialogFragment, PackageListActivity) asks for the action with the REPLACE category.
        Intent query = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT").addCategory("com.adamrocker.android.simeji.REPLACE");
        // Six activities in the app answer this action together with the REPLACE category.
        assertEquals(6, context.getPackageManager().queryIntentActivities(query, 0).size());
        // The explicit component picks a single alias, and NotificationActivity opens its dialog
        // during setup from this intent.
        Intent intent = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
                .setComponent(new ComponentName(context.getPackageName(), "alias.MashroomNPaste"))
                .putExtra("replace_key", "ab");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(3);
        // With progress 3 and replace_key ab, the returned text is ab three times: ababab.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("ababab", Shadows.shadowOf(activity).getResultIntent().getStringExtra("replace_key"));
    }

    @Test
    public void anEmptyBetweenWordsPasteClosesThePlugIn() {
        Context context = RuntimeEnvironment.getApplication();
        // No replace_key extra is given, so the alias has nothing to put between words.
        Intent intent = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
                .setComponent(new ComponentName(context.getPackageName(), "alias.MashroomBetween"));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up runs on the main looper, so the looper is drained before checking
        // that the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
