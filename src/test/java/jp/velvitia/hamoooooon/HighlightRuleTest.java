/*
 * Adds a highlight rule through the dialog of HighlightTweetCursorActivity, then reads the stored
 * rule back from the data manager and applies it to text. The word java is saved with the bold and
 * ignored boxes checked, and the screen lists it as one row. The stored rule then matches #JAVA
 * and puts a single StyleSpan over the word alone.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.regex.Matcher;

import jp.velvitia.hamoooooon.database.HighlightRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Highlight rules: added on their screen, then read by the timeline through the settings. */
@RunWith(RobolectricTestRunner.class)
public class HighlightRuleTest {

    @Test
    public void aWordRuleAddedOnTheScreenStylesMatchingText() {
        ActivityController<HighlightTweetCursorActivity> controller =
                Robolectric.buildActivity(HighlightTweetCursorActivity.class).setup();
        HighlightTweetCursorActivity activity = controller.get();
        activity.showHighlightDialog(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.HighlightWord)).setText("java");
        ((CheckBox) dialog.findViewById(R.id.check_bold)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.check_ignored)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click, so the list shows the new rule before it
        // is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) activity.findViewById(R.id.timeline_tl)).getAdapter().getCount());
        // The activity is taken down before the rule is read, so what follows sees the stored rule
        // rather than the screen's state.
        controller.pause().stop().destroy();

        List<HighlightRule> rules = HamoooooonApplication.getInstance().getDataManager().getFolderList();
        assertEquals(1, rules.size());
        HighlightRule rule = rules.get(0);
        SpannableString text = new SpannableString("Trying the #JAVA meetup");
        // The saved word java finds JAVA here, with the ignored box checked when the rule was
        // saved.
        Matcher m = rule.getPattern().matcher(text);
        assertTrue(m.find());
        rule.applySpans(text, m.start(), m.end());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        // In "Trying the #JAVA meetup" the # sits at 11, so the span runs from 12 to 16 and covers
        // JAVA without the hash.
        assertEquals(12, text.getSpanStart(bold[0]));
        assertEquals(16, text.getSpanEnd(bold[0]));
    }
}
