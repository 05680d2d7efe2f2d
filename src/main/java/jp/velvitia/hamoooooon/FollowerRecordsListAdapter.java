/*
 * Shows each stored count change as a row: the count before and after, the write date, and a body
 * listing the ids gained and lost. Every @name in the body becomes a link that opens that user's
 * profile. The labels switch to the friends strings when the activity's table is
 * friends_records_2.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FollowerRecordsListAdapter extends CursorAdapter {

    private final Pattern mentionPattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
    final FollowerRecordsListActivity activity;
    LayoutInflater inflater;

    public FollowerRecordsListAdapter(FollowerRecordsListActivity activity,
                                      Context context, Cursor cursor) {
        super(context, cursor, true);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View v = inflater.inflate(R.layout.follower_record_item, null);
        return v;
    }

    @Override
    public void bindView(View view, Context context,
                         Cursor cursor) {
        try {
            cursor.getInt(cursor.getColumnIndex("_id"));
            int oldNum = cursor.getInt(cursor.getColumnIndex("old_follower_num"));
            int newNum = cursor.getInt(cursor.getColumnIndex("new_follower_num"));

            int upNum = cursor.getInt(cursor.getColumnIndex("up_number"));
            int upMissingNum = cursor.getInt(cursor.getColumnIndex("up_missing_number"));
            int downNum = cursor.getInt(cursor.getColumnIndex("down_number"));
            int downMissingNum = cursor.getInt(cursor.getColumnIndex("down_missing_number"));

            String upUserIds = cursor.getString(cursor.getColumnIndex("up_followers"));
            String downUserIds = cursor.getString(cursor.getColumnIndex("down_followers"));

            long writeDate = cursor.getLong(cursor.getColumnIndex("write_date"));

            TextView mainText = (TextView) view.findViewById(R.id.title);
            // For example, old 100 and new 103 give the title "100->103".
            mainText.setText(oldNum + "->" + newNum);

            TextView dateText = (TextView) view.findViewById(R.id.date);
            dateText.setText(AppHelper.formatFullDate(new Date(writeDate)));

            TextView bodyText = (TextView) view.findViewById(R.id.body);
            String text = "";
            // A section appears only when its listed plus missing ids total more than zero.
            // Example: upNum 2, upMissingNum 1 and ids "@a @b" give the label, then "(3) @a @b (1
            // missing id )" and a newline. With both totals at zero the body is empty.
            if (upNum + upMissingNum > 0) {
                int strId = R.string.up_member;
                // friends_records_2 swaps in the friends labels; any other table uses the member
                // labels.
                if (activity.recordTable.equals("friends_records_2")) {
                    strId = R.string.up_friends;
                }
                text += context.getString(strId)
                        + "(" + (upNum + upMissingNum) + ") "
                        + upUserIds;
                if (upMissingNum > 0) {
                    text += " (" + upMissingNum + " missing id )";
                }
                text += "\n";
            }
            if (downNum + downMissingNum > 0) {
                int strId = R.string.down_member;
                if (activity.recordTable.equals("friends_records_2")) {
                    strId = R.string.down_friends;
                }
                text += context.getString(strId)
                        + "(" + (downNum + downMissingNum) + ") "
                        + downUserIds;
                if (downMissingNum > 0) {
                    text += " (" + downMissingNum + " missing id )";
                }
                text += "\n";
            }

            SpannableString spannableString = new SpannableString(text);

            // Each match gets its own FollowerRecordsUserLinkSpan over exactly its "@name"
            // characters, so labels and counts stay plain text.
            Matcher m = mentionPattern.matcher(text);

            while (m.find()) {
                FollowerRecordsUserLinkSpan clickableSpan = new FollowerRecordsUserLinkSpan(activity, m
                        .group(1), context);
                spannableString.setSpan(clickableSpan, m.start(1), m.end(1),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            bodyText.setText(spannableString);
        } catch (Exception e) {
            // Any failure is logged and the row keeps, fully or partly, what its recycled view
            // showed before.
            e.printStackTrace();
        }
    }
}
