/*
 * Posts through PostOnlyActivity and checks each result by reading account 1's user timeline
 * through the client that AppHelper builds. Each test signs in first. It then polls with
 * Wait.until, since a post may land after the click returns. The helpers write small media files
 * into the cache directory and count the media on a matching status. The cases are plain text, an
 * empty post, shared pictures and a clip, and a reply sent with a picked location.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import twitter4j.Status;

/** Compose and post a tweet from the compose screen, and posting from several accounts. */
@RunWith(RobolectricTestRunner.class)
public class ComposePostTest {
    /**
     * Image bytes decoded once from base64. file() writes them out for the picture shares.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Sixteen bytes written to clip.mp4 for the clip share.
     */
    static final byte[] MP4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0};
    Context app;

    @Before
    public void signIn() {
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
    }

    /**
     * Builds a new client and fetches the timeline on every call, so each poll sees the server's
     * current state.
     */
    List<Status> timeline() throws Exception {
        return AppHelper.getInstance2().createTwitter(app, 1).getUserTimeline();
    }

    boolean posted(String text) throws Exception {
        for (Status s : timeline()) if (s.getText().equals(text)) return true;
        return false;
    }

    @Test
    public void aPostFromTheComposeScreenShowsInTheNextReadAndAnEmptyOneIsNotSent() throws Exception {
        // nanoTime makes the text unique, so a status left by an earlier run cannot satisfy the
        // check.
        String text = "From the compose box " + System.nanoTime();
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        screen.findViewById(R.id.input).performClick();
        assertTrue(Wait.until(() -> posted(text)));
        // A successful post clears the input field, which leaves nothing for the second click to
        // send.
        assertEquals("", ((EditText) screen.findViewById(R.id.status)).getText().toString());

        // The second click has an empty field. After Wait.settle, the timeline size must be
        // unchanged.
        int before = timeline().size();
        screen.findViewById(R.id.input).performClick();
        Wait.settle();
        assertEquals(before, timeline().size());
    }

    Uri file(String name, byte[] data) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return Uri.fromFile(f);
    }

    int mediaOf(String text) throws Exception {
        // Returns the media count of the first status whose text starts with the prefix, or -1
        // when none matches. A poll therefore keeps waiting until the status exists.
        for (Status s : timeline()) if (s.getText().startsWith(text)) return s.getMediaEntities().length;
        return -1;
    }

    void share(Intent intent, String text) {
        // Each share builds a new compose screen with the text already filled in and presses send
        // at once.
        Robolectric.buildActivity(PostOnlyActivity.class, intent.putExtra("UserId", 1).putExtra("Init", text))
                .setup().get().findViewById(R.id.input).performClick();
    }

    // Shared media: one picture goes with the status, several through media/upload, a clip in chunks.
    @Test
    public void sharedPicturesAndAClipArePostedWithTheirMedia() throws Exception {
        // Two files hold the same PNG bytes. The first is shared alone with ACTION_SEND, and both
        // are shared together with ACTION_SEND_MULTIPLE.
        ArrayList<Uri> pictures = new ArrayList<>(List.of(file("a.png", PNG), file("b.png", PNG)));
        share(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, pictures.get(0)), "One picture");
        assertTrue(Wait.until(() -> mediaOf("One picture") == 1));
        share(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures),
                "Two pictures");
        assertTrue(Wait.until(() -> mediaOf("Two pictures") == 2));
        share(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, file("clip.mp4", MP4)), "A clip");
        assertTrue(Wait.until(() -> mediaOf("A clip") == 1));
    }

    // A reply to a tweet carries its id, and the place picked from the location menu goes with it.
    @Test
    public void aReplyIsPostedToItsTweetWithThePickedLocation() throws Exception {
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class, new Intent().putExtra("UserId", 1)).setup().get();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the location request, so the fix simulated below
        // comes from an enabled provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.handleRequestAction(R.string.set_post_location, new Intent(), null, null, "");
        Location kyoto = new Location(LocationManager.GPS_PROVIDER);
        kyoto.setLatitude(35.01);
        kyoto.setLongitude(135.77);
        shadowOf(locations).simulateLocation(kyoto);
        Wait.settle();
        // The map screen is built from the intent the compose screen started, and its positive
        // button accepts the place.
        Robolectric.buildActivity(MapViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Status morning = AppHelper.getInstance2().createTwitter(app, 1).showStatus(1700000000000000002L);
        // Makes the screen reply to that status. The text appended next is made unique with
        // nanoTime.
        screen.prepareReply(new PostItem(morning), false, true, false);
        ((EditText) screen.findViewById(R.id.status)).append("on my way " + System.nanoTime());
        screen.findViewById(R.id.input).performClick();
        // The newest status must point at the tweet it replies to and carry latitude 35.01, to
        // within 1e-6.
        assertTrue(Wait.until(() -> timeline().get(0).getInReplyToStatusId() == morning.getId()));
        assertEquals(35.01, timeline().get(0).getGeoLocation().getLatitude(), 1e-6);
        // Clears the application-wide last location, so later tests do not post with it.
        HamoooooonApplication.getInstance().setLastLocation((Location) null);
    }
}
