/*
 * When the dialog's button is clicked, copies the edit dialog's inputs into a highlight rule, then
 * saves the rule and refreshes everything that reads it. The keyword and extra text come straight
 * from the two text fields, and the nine check boxes are packed into one bit mask. After the store
 * write, the activity reloads its cursor and the data manager reloads folders from the database,
 * so the list and other screens pick up the saved rule.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightSaveListener implements DialogInterface.OnClickListener {

    final HighlightTweetCursorActivity activity;
    final HighlightRule highlight;
    final EditText keywordInput;
    final CheckBox boldBox;
    final CheckBox underlineBox;
    final CheckBox biggerBox;
    final CheckBox ignoredBox;
    final CheckBox throughBox;
    final CheckBox italicBox;
    final CheckBox regexBox;
    final CheckBox blurBox;
    final CheckBox embossBox;
    final EditText extraInput;

    HighlightSaveListener(
            HighlightTweetCursorActivity activity,
            HighlightRule highlight,
            EditText keywordInput,
            CheckBox boldBox,
            CheckBox underlineBox,
            CheckBox biggerBox,
            CheckBox ignoredBox,
            CheckBox throughBox,
            CheckBox italicBox,
            CheckBox regexBox,
            CheckBox blurBox,
            CheckBox embossBox,
            EditText extraInput) {
        this.activity = activity;
        this.highlight = highlight;
        this.keywordInput = keywordInput;
        this.boldBox = boldBox;
        this.underlineBox = underlineBox;
        this.biggerBox = biggerBox;
        this.ignoredBox = ignoredBox;
        this.throughBox = throughBox;
        this.italicBox = italicBox;
        this.regexBox = regexBox;
        this.blurBox = blurBox;
        this.embossBox = embossBox;
        this.extraInput = extraInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        highlight.word = keywordInput.getText().toString();
        // Flags restart at zero so that unchecked boxes clear their old bits. Each checked box
        // adds its own power of two, e.g. bold, italic and regex give 1 + 32 + 64 = 97. These are
        // the same masks the list adapter tests when it shows a rule.
        highlight.flags = 0L;
        if (boldBox.isChecked())
            highlight.flags += 1L;
        if (underlineBox.isChecked())
            highlight.flags += 2L;
        if (biggerBox.isChecked())
            highlight.flags += 4L;
        if (ignoredBox.isChecked())
            highlight.flags += 8L;
        if (throughBox.isChecked())
            highlight.flags += 16L;
        if (italicBox.isChecked())
            highlight.flags += 32L;
        if (regexBox.isChecked())
            highlight.flags += 64L;
        if (blurBox.isChecked())
            highlight.flags += 128L;
        if (embossBox.isChecked())
            highlight.flags += 256L;

        highlight.headerText = extraInput.getText().toString();

        // The rule is written before the two reloads so that both of them read the updated values.
        activity.highlightStore.saveHighlightTweet(highlight);
        activity.reloadCursor();
        HamoooooonApplication.getInstance().getDataManager().loadFoldersFromDb();
    }
}
