/*
 * Fills each row of the highlight rule list from a database cursor. For each row it decodes the
 * rule through HamoooooonDbHelper and turns the keyword into a readable label, mapping four
 * reserved words to condition strings. It adds a line that marks each style flag o or x. It then
 * paints the text with the rule's own colors, or with the defaults held by the shared data
 * manager.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightTweetCursorAdapter extends CursorAdapter {
    final HighlightTweetCursorActivity activity;
    LayoutInflater inflater;

    public HighlightTweetCursorAdapter(
            HighlightTweetCursorActivity activity,
            Context context,
            Cursor c) {
        // The true argument asks CursorAdapter to requery automatically when the cursor's content
        // changes.
        super(context, c,
                true);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With no parent given, layout parameters from the item's root element are not applied at
        // inflation.
        return inflater.inflate(R.layout.highlight_tweet_item, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            HighlightRule item = HamoooooonDbHelper.readHighlightTweet(
                    cursor);
            TextView bodyView = (TextView) view.findViewById(R.id.body);
            StringBuilder tmpBuilder = new StringBuilder(100);

            // These reserved keywords stand for built-in conditions rather than literal text, so
            // the row shows a localized description. Any other word is shown exactly as stored.
            if (item.word.equals("__MENTION__")) {
                tmpBuilder.append(activity.getString(R.string.column_mention_condition));
            } else if (item.word.equals("__UNREAD__")) {
                tmpBuilder.append(activity.getString(R.string.column_unread_condition));
            } else if (item.word.equals("__HASHTAG__")) {
                tmpBuilder.append(activity.getString(R.string.column_hashtag_condition));
            } else if (item.word.equals("__URL__")) {
                tmpBuilder.append(activity.getString(R.string.column_url_condition));
            } else {
                tmpBuilder.append(item.word);
            }
            tmpBuilder.append("\n");
            tmpBuilder.append("Bold:");
            // Each style is tested by its own bit, e.g. flags 97 = 1 + 32 + 64 shows Bold, Italic
            // and Regex as o and the rest as x. Regex (0x40) is listed last, although its bit lies
            // between Italic and Blur.
            if ((item.flags & 1L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Under:");
            if ((item.flags & 2L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Bigger:");
            if ((item.flags & 4L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Ignored:");
            if ((item.flags & 8L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Through:");
            if ((item.flags & 0x10L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Italic:");
            if ((item.flags & 0x20L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Blur:");
            if ((item.flags & 0x80L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Emboss:");
            if ((item.flags & 0x100L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }
            tmpBuilder.append("Regex:");
            if ((item.flags & 0x40L) > 0L) {
                tmpBuilder.append("o ");
            } else {
                tmpBuilder.append("x ");
            }

            bodyView.setText(tmpBuilder.toString());

            // Zero means the rule has no color of its own, so the defaults from the data manager
            // are used for both background and text.
            if (item.backgroundColor != 0) {
                bodyView.setBackgroundColor(item.backgroundColor);
            } else {
                bodyView.setBackgroundColor(
                        HamoooooonApplication.getInstance().getDataManager().defaultBackgroundColor);
            }
            if (item.foregroundColor != 0) {
                bodyView.setTextColor(item.foregroundColor);
            } else {
                bodyView.setTextColor(
                        HamoooooonApplication.getInstance().getDataManager().defaultTextColor);
            }
        } catch (Exception e) {
            // Any failure while reading or binding is only printed, and a recycled row keeps
            // whatever text and colors it showed before.
            e.printStackTrace();
        }
    }
}
