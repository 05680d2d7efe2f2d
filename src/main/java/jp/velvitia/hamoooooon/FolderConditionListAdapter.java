/*
 * Binds rows of a folder-rule cursor to condition_item views, showing each rule's folder name and
 * sort type text.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.filter.TweetFilter;

class FolderConditionListAdapter extends CursorAdapter {

    final FolderConditionListActivity activity;
    LayoutInflater inflater;

    public FolderConditionListAdapter(FolderConditionListActivity activity,
                                      Context context, Cursor cursor) {
        // The third argument turns on CursorAdapter's auto-requery.
        super(context, cursor, true);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View v = inflater.inflate(R.layout.condition_item, null);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            // fromCursor reads the rule at the cursor's current row, which CursorAdapter has
            // already moved to this row's position.
            FolderRule la = TweetFilter.fromCursor(cursor);

            TextView folderName = (TextView) view.findViewById(R.id.folderName);
            TextView sortTypeString = (TextView) view.findViewById(R.id.sortTypeString);

            folderName.setText(la.folderName);
            sortTypeString.setText(la.getSortTypeString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
