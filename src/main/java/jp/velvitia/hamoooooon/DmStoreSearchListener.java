/*
 * Dialog button handler that filters the stored-message list to messages whose text contains the
 * typed search string.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

class DmStoreSearchListener implements
		DialogInterface.OnClickListener  {
	final DirectMessageStoreListActivity activity;

	final EditText searchText;
	DmStoreSearchListener( DirectMessageStoreListActivity thisActivity,EditText text){
		activity=thisActivity;
		searchText=text;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		final SpannableStringBuilder text = (SpannableStringBuilder) searchText.getText();
		String texts=text.toString();
		try {
			if (activity.store != null) {
				// The previous store is closed before a fresh one is opened for the user named in
				// the intent.
				activity.store.close();
			}
			activity.store = DirectMessageDbHelper.openForUser(activity, activity
					.getUserIdFromIntent());
			// Wrapping in % makes LIKE match the text anywhere in dm_text, so "hi" becomes "%hi%";
			// the value is passed as a bound parameter, not spliced into the SQL.
			activity.searchText = "%" + texts + "%";
			Cursor c = activity.store.query(" WHERE dm_text like ?  ",
					new String[] { activity.searchText });
			// The first search creates and attaches the adapter; later searches swap the cursor
			// in, and changeCursor closes the old one.
			if (activity.adapter == null) {
				activity.adapter = new DmStoreListAdapter(activity, activity, c);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.changeCursor(c);
			}
			activity.cursor = c;
		} catch (Exception e) {
		}
	}
}
