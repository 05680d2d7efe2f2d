/*
 * Checks the notifications the settings screen posts when its checkboxes are ticked: the launcher
 * notice (id 8) with its chosen action buttons, and the command-line notice (id 10). It also
 * checks the battery meter notice (id 9888) that BatteryCheckService posts from a battery
 * broadcast and removes on destroy, and the update-information dialog that NotificationActivity
 * shows for Type 3. Each notice's PendingIntent is unwrapped with saved, so the test can read the
 * Intent it would start and, for the rotation button, actually start it. Notices are looked up by
 * id through Robolectric's shadow of the NotificationManager returned by manager.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.CheckBoxPreference;
import android.provider.Settings;

import jp.velvitia.hamoooooon.service.BatteryCheckService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The status-bar tools and the update information. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * The system NotificationManager of the Robolectric application; its shadow lists the notices
     * that have been posted.
     */
    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Robolectric keeps the Intent that a PendingIntent wraps, so the test can inspect or replay
     * what tapping would start.
     */
    static Intent saved(android.app.PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    @Test
    public void launcherNoticeCarriesTheButtonsChosenInTheSettings() {
        // Fills action slots 1 and 3 before the settings screen is built; slot 2 is not set here.
        PreferenceKey.NOTIFYACTION1.setStringValue("HOME");
        PreferenceKey.NOTIFYACTION3.setStringValue("AUTO_ROTATION");
        SettingAllActivity settings = Robolectric.buildActivity(SettingAllActivity.class,
                LauncherJobsTest.intent("SettingAllActivity")).setup().get();
        ((CheckBoxPreference) settings.findPreference("NotificationLauncher")).setChecked(true);

        // Ticking the checkbox is enough to post the notice under id 8.
        Notification notice = shadowOf(manager()).getNotification(8);
        Intent grid = saved(notice.contentIntent);
        assertEquals("jp.velvitia.hamoooooon.LauncherGridActivity", grid.getComponent().getClassName());
        // The grid opens with Exec set to true.
        assertTrue(grid.getBooleanExtra("Exec", false));
        // Two buttons, matching the two slots set above.
        assertEquals(2, notice.actions.length);
        // The HOME slot's button carries Type 4.
        assertEquals(4, saved(notice.actions[0].actionIntent).getIntExtra("Type", -1));

        // The rotation button turns auto-rotation over.
        Settings.System.putInt(settings.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Starting NotificationActivity with the second button's intent performs the rotation
        // toggle, turning 0 into 1.
        Robolectric.buildActivity(NotificationActivity.class, saved(notice.actions[1].actionIntent)).setup();
        assertEquals(1, Settings.System.getInt(settings.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        ((CheckBoxPreference) settings.findPreference("NotificationLauncher")).setChecked(false);
        // Unticking the checkbox cancels notice 8.
        assertNull(shadowOf(manager()).getNotification(8));
    }

    @Test
    public void commandLineNoticeOpensTheCommandLine() {
        SettingAllActivity settings = Robolectric.buildActivity(SettingAllActivity.class,
                LauncherJobsTest.intent("SettingAllActivity")).setup().get();
        ((CheckBoxPreference) settings.findPreference("NotificationCommandLine")).setChecked(true);
        // The command-line notice is posted under id 10.
        Intent open = saved(shadowOf(manager()).getNotification(10).contentIntent);
        assertEquals("jp.velvitia.hamoooooon.CommandLineLauncherActivity", open.getComponent().getClassName());
    }

    @Test
    public void batteryMeterShowsTheLevelOfEachReading() {
        // Creating the service is what registers its receiver for battery broadcasts.
        BatteryCheckService service = Robolectric.buildService(BatteryCheckService.class).create().get();
        Intent reading = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // A charging reading at level 42.
        service.sendBroadcast(reading);
        // The broadcast is delivered on the main looper only when it runs, so the notice exists
        // only after idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification meter = shadowOf(manager()).getNotification(9888);
        // The meter's text starts with the level followed by a percent sign.
        assertTrue(shadowOf(meter).getContentText().toString().startsWith("42%"));
        // Destroying the service removes the meter notice.
        service.onDestroy();
        assertNull(shadowOf(manager()).getNotification(9888));
    }

    @Test
    public void updateInformationFromItsNoticeNamesTheVersionAndClosesWithIt() {
        // Type 3 makes NotificationActivity show the update-information dialog.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                LauncherJobsTest.intent("NotificationActivity").putExtra("Type", 3)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the app name, a space and the installed version name.
        assertEquals("Hamoooooon " + AppHelper.getAppVersionName(activity),
                shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // Running the looper lets the dismiss handling run, which finishes the activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
