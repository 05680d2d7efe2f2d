/*
 * Options-menu handler that opens the activity's highlight dialog. Item 2000 passes null, and
 * items 2001 to 2004 each pass a new HighlightRule preset with one of the reserved words for
 * mentions, hashtags, URLs and unread tweets. Each preset has id -1 and zero colors and flags.
 */
package jp.velvitia.hamoooooon;

import android.view.MenuItem;

import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightMenuListener implements MenuItem.OnMenuItemClickListener {
    final HighlightTweetCursorActivity activity;

    HighlightMenuListener(HighlightTweetCursorActivity highlightTweetCursorActivity) {
        this.activity = highlightTweetCursorActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch (menuItem.getItemId()) {
                case 2000:
                    // What a null rule means is decided inside showHighlightDialog.
                    this.activity.showHighlightDialog(null);
                    break;
                case 2001:
                    HighlightRule highlightRule = new HighlightRule();
                    highlightRule.id = -1;
                    highlightRule.word = "__MENTION__";
                    // A background of 0 is the value HighlightColorClickListener treats as no
                    // color, so the dialog starts with none set.
                    highlightRule.backgroundColor = 0;
                    highlightRule.flags = 0;
                    highlightRule.foregroundColor = 0;
                    this.activity.showHighlightDialog(highlightRule);
                    break;
                case 2002:
                    HighlightRule highlightRule2 = new HighlightRule();
                    // The presets differ only in word; a new preset needs a new id here and the
                    // same id -1 and zero fields.
                    highlightRule2.id = -1;
                    highlightRule2.word = "__HASHTAG__";
                    highlightRule2.backgroundColor = 0;
                    highlightRule2.flags = 0;
                    highlightRule2.foregroundColor = 0;
                    this.activity.showHighlightDialog(highlightRule2);
                    break;
                case 2003:
                    HighlightRule highlightRule3 = new HighlightRule();
                    highlightRule3.id = -1;
                    highlightRule3.word = "__URL__";
                    highlightRule3.backgroundColor = 0;
                    highlightRule3.flags = 0;
                    highlightRule3.foregroundColor = 0;
                    this.activity.showHighlightDialog(highlightRule3);
                    break;
                case 2004:
                    HighlightRule highlightRule4 = new HighlightRule();
                    highlightRule4.id = -1;
                    highlightRule4.word = "__UNREAD__";
                    highlightRule4.backgroundColor = 0;
                    highlightRule4.flags = 0;
                    highlightRule4.foregroundColor = 0;
                    this.activity.showHighlightDialog(highlightRule4);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, even for unknown ids or when opening the dialog throws.
        return true;
    }
}
