/*
 * Dialog button handler that filters the open conversation to messages whose text contains the
 * typed string, ordered by the activity's newest-first setting.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.EditText;

class DmThreadSearchListener  implements
		DialogInterface.OnClickListener{
	final DirectMessageStoreThreadActivity activity;

	final EditText searchText;
	DmThreadSearchListener( DirectMessageStoreThreadActivity thisActivity, EditText text){
		activity=thisActivity;
		searchText=text;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		final SpannableStringBuilder text = (SpannableStringBuilder) searchText.getText();
		String texts=text.toString();
		try {
			if (activity.store != null) {
				// The previous store is closed before a fresh one is opened for the user in the
				// intent.
				activity.store.close();
			}
			activity.store = DirectMessageDbHelper.openForUser(activity, activity
					.getUserIdFromIntent());
			// The % on each side makes LIKE match anywhere in dm_text, so "hi" becomes "%hi%"; the
			// value is bound as a parameter.
			activity.searchText = "%" + texts + "%";
			// Read on every search, so the result order follows the current sort choice.
			boolean isNewest=activity.isNewestFirst();
			Cursor c = activity.store.queryOrdered(" WHERE dm_text like ?  ",
					new String[] { activity.searchText },isNewest);
			// The first search creates and attaches the adapter; later searches swap cursors, and
			// changeCursor closes the old one.
			if (activity.adapter == null) {
				activity.adapter = new DmThreadAdapter(activity, activity, c);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.changeCursor(c);
			}
			activity.cursor = c;
		} catch (Exception e) {
			Log.e("DmThreadSearchListener", "thread search failed", e);
		}
	}

}
