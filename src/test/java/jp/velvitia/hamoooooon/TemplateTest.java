/*
 * Drives the template list screen through add, edit and delete, and checks both the adapter's
 * count and the stored POSTTEMPLATEHISTORY list. The save helper fills the latest dialog's text
 * field and presses its positive button. Each save therefore needs a click that has just opened
 * that dialog.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Post templates: added on the template list, edited there, and removed by an empty edit. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /**
     * Relies on the most recent dialog being the one the preceding click opened. Settle then gives
     * the list and the preferences time to catch up.
     */
    static void save(String text) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.settle();
    }

    static List<String> templates() {
        return PreferenceKey.POSTTEMPLATEHISTORY.getStringList();
    }

    @Test
    public void aTemplateIsAddedEditedAndAnEmptyEditRemovesIt() throws Exception {
        // The application fills the history with its built-in templates on a thread of its own.
        assertTrue(Wait.until(() -> !templates().isEmpty()));
        PrefStringListActivity screen = Robolectric.buildActivity(PrefStringListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.timeline_tl);
        // before is the number of built-in templates, so a new template lands at index before, at
        // the end of the list.
        int before = list.getAdapter().getCount();
        screen.findViewById(R.id.btn_add_item).performClick();
        save("[BODY] #now");
        assertTrue(Wait.until(() -> list.getAdapter().getCount() == before + 1));
        assertEquals("[BODY] #now", templates().get(before));

        // Clicking the new row at index before reopens the dialog to edit that same template in
        // place.
        list.performItemClick(null, before, 0);
        Wait.settle();
        save("QT [BODY]");
        assertEquals("QT [BODY]", templates().get(before));

        list.performItemClick(null, before, 0);
        Wait.settle();
        // Saving an empty text removes the template, so the list is back to its built-in size.
        save("");
        assertEquals(before, templates().size());
        assertFalse(templates().contains("QT [BODY]"));
    }
}
