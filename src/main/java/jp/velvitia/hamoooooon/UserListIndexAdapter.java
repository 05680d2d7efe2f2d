/*
 * Cursor adapter that lists saved user-list snapshots. Each row is built from the cursor through
 * TwitterUserDbHelper.readGroupInfo and shows the snapshot's insert time, its member count and the
 * list name looked up by that insert time. The database helper for the current account is opened
 * once, when the adapter is created.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Date;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.UserGroupInfo;

class UserListIndexAdapter extends CursorAdapter {
    final StoreUserListIndexActivity activity;
    TwitterUserDbHelper dbHelper = null;
    LayoutInflater inflater;
    public UserListIndexAdapter(StoreUserListIndexActivity activity, Context context, Cursor c) {
        // The true flag makes the adapter requery when the cursor's data changes.
        super(context, c, true);
        this.activity = activity;
        inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbHelper =
                TwitterUserDbHelper.forCurrentAccount(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so layout params from the root element are not applied.
        return inflater.inflate(R.layout.userlist_index_item, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try
        {
            UserGroupInfo group = TwitterUserDbHelper.readGroupInfo(cursor);

            TextView bodyView = (TextView)view.findViewById(R.id.body);
            // insertDate is used both as a millisecond time shown through Date.toString and as the
            // key for getListName.
            String date = "" + new Date(group.insertDate);
            String  num = "Num:" + group.count;
            bodyView.setText(date + "\n" + num + "\n" + dbHelper.getListName(group.insertDate));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
