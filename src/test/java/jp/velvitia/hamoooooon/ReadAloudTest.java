/*
 * Checks that tweets are read aloud through Android's TextToSpeech with the user's pronunciation
 * dictionary applied, on Robolectric's shadow engine. Words are added through the dictionary
 * screen's add dialog. A tweet is then spoken from a tweet list's action, and statuses streamed
 * into the home timeline are spoken while reading is toggled on. Each test completes the engine's
 * onInit by hand before reading the spoken text, and the stream test shuts the stream down at its
 * end.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import twitter4j.Status;

/** Reading a tweet aloud with the pronunciation dictionary. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    /**
     * Adds one dictionary entry by filling both fields of the latest dialog and pressing its
     * positive button.
     */
    static void addWord(TtsDicItemListActivity dictionary, String word, String spelling) {
        dictionary.findViewById(R.id.add_mute_user).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_1)).setText(word);
        ((EditText) dialog.findViewById(R.id.edit_text_2)).setText(spelling);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog's button posted before the caller checks
        // the dictionary.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTweetIsSpokenWithTheDictionarysSpellings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        TtsDicItemListActivity dictionary = Robolectric.buildActivity(TtsDicItemListActivity.class).setup().get();
        addWord(dictionary, "cafe", "kafe");
        // An entry with an empty spelling is not stored: the size check below counts only the cafe
        // entry.
        addWord(dictionary, "alice", "");
        assertEquals(1, HamoooooonApplication.getInstance().getDataManager().getTtsDictionary().size());

        // This id is the one ReadingJobsTest names BOB_MORNING.
        Status status = AppHelper.getInstance2().getTwitter(context).showStatus(1700000000000000002L);
        TweetDbItemListActivity screen = Robolectric.buildActivity(TweetDbItemListActivity.class).setup().get();
        screen.handleRequestAction(R.string.tweet_to_speak, new Intent(), new PostItem(status), null, "");
        ShadowLooper.idleMainLooper();
        // The action creates the engine, and the shadow keeps the last instance made.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the engine reports ready, as a device's does once it has started
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String spoken = Shadows.shadowOf(tts).getLastSpokenText();
        // The spoken text is the assertion message, so a failure shows what was said; the word
        // must be replaced everywhere, with no cafe left.
        assertTrue(spoken, spoken.contains("new kafe opened") && !spoken.contains("cafe"));
    }

    @Test
    public void streamedStatusesAreSpokenWhileReadingIsOnAndNotOnceItIsOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        addWord(Robolectric.buildActivity(TtsDicItemListActivity.class).setup().get(), "cafe", "kafe");
        HelloSample home = Robolectric.buildActivity(HelloSample.class, new Intent().putExtra("UserId", 1)).setup().get();
        // Speaking depends on the stream listener and its handler, so both must exist before a
        // status is posted.
        assertTrue(Wait.until(() -> home.timelineView.getCount() > 0 && AppHelper.getInstance2().getStreamListener() != null
                && AppHelper.getInstance2().getStreamListener().getHandler() != null));
        Wait.settle();
        // launcher item 51
        home.toggleTtsReading();
        SignIn.client("carol", 1003).updateStatus("Meet at the cafe at 7:30");
        assertTrue(Wait.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken line is the author's name followed by the text with the dictionary spelling.
        assertEquals("Carol Test Meet at the kafe at 7:30", Shadows.shadowOf(tts).getLastSpokenText());

        home.toggleTtsReading();
        // The count before the post lets the wait below confirm that the second status did reach
        // the timeline.
        int shown = home.timelineView.getCount();
        SignIn.client("carol", 1003).updateStatus("Back to the cafe");
        assertTrue(Wait.until(() -> home.timelineView.getCount() == shown + 1));
        // The last engine instance is unchanged, so reading the shown status did not create a new
        // engine.
        assertEquals(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Stops the stream this home screen started, so it does not keep delivering statuses after
        // the test.
        AppHelper.getInstance2().shutDownTwitterStream();
    }
}
