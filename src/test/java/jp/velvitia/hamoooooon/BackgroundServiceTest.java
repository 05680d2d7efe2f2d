/*
 * Drives the mention-polling service end to end under Robolectric: an account setting starts it,
 * its polling stores a new mention, and the stop screen ends it. A second test checks that an
 * App.net interaction interval is both saved in that account's preferences and sent to the service
 * as a restart request. The first test calls the static HamoooooonService.stopRefresh() before it
 * returns.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.velvitia.hamoooooon.database.MentionDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;
import jp.velvitia.hamoooooon.service.HamoooooonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The background service's mention polling, the stop dialog and an App.net account's interaction-check setting. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @Test
    public void theMentionCheckSettingStartsTheServiceWhichStoresNewMentionsAndTheStopDialogEndsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        MentionDbHelper mentions = new MentionDbHelper(context);
        // Seeds one mention whose id differs from the one awaited below, so the later check passes
        // only once the service has stored something new.
        mentions.insertMentions(Arrays.asList(new MentionDbItem(1, 1700000000000000006L, 1L, 1005L, 0L, "{}")));

        // Turning the mention check on in the account's settings starts the service.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("TYPE", 0).putExtra("UserNum", AppHelper.getCurrentNumber(context))).setup().get();
        ((android.preference.ListPreference) settings.findPreference("check_mention_min")).setValue("5");
        // Setting the value must have queued a service start. getNextStartedService returns null
        // when nothing was queued, and the next line would then throw instead of failing the
        // assertion.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HamoooooonService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service and does not run it, so the service is
        // created here by hand from the recorded intent.
        Robolectric.buildService(HamoooooonService.class, start).create();
        // Polls for up to 50 rounds of 100 ms, about five seconds, and idles the main looper each
        // round so posted work runs. The loop ends early once the mention appears.
        for (int i = 0; i < 50 && !mentions.hasMention(1, 1700000000000000002L); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(mentions.hasMention(1, 1700000000000000002L));

        // setup() shows the stop dialog, and its positive button is expected to stop the service.
        Robolectric.buildActivity(StopServiceActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<String> stopped = new ArrayList<String>();
        // Drains every recorded stop, because the service need not be the first one stopped.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(HamoooooonService.class.getName()));
        HamoooooonService.stopRefresh();
    }

    @Test
    public void anAppNetAccountsInteractionIntervalIsStoredForTheServiceWhichRestartsItsChecks() {
        Context context = RuntimeEnvironment.getApplication();
        SettingAppNetActivity settings = Robolectric.buildActivity(SettingAppNetActivity.class,
                new Intent().putExtra("AccountId", "42")).setup().get();
        ((android.preference.ListPreference) settings.findPreference("CheckInteractionInterval")).setValue("5");
        // Reads the value back from account 42's App.net preferences, which proves the choice was
        // saved and not only shown.
        assertEquals("5", new PreferenceReader(new AppNetPreferences(context, "42")).readString(InteractionSettings.CheckInteractionInterval));
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HamoooooonService.class.getName(), restart.getComponent().getClassName());
        assertEquals("RESTART_APPNET_INTERACTION_CHECK", restart.getStringExtra("TYPE"));
    }
}
