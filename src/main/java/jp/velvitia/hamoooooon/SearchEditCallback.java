/*
 * Dialog callback that applies an edit to one entry of the activity's string list. Non-empty text
 * replaces the entry at index and empty text removes it. Either way the adapter is refreshed and
 * the activity saves its items, in that order.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

	class SearchEditCallback implements DialogViewClickListener {
		final PrefStringListActivity activity;
		final int index;

		SearchEditCallback(PrefStringListActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void onDialogClick(DialogInterface dialog, int btn, View view) {
			EditText et = (EditText) view.findViewById(R.id.EditSearchText);
			// The cast assumes the EditText holds a SpannableStringBuilder. The text is not
			// trimmed, so a value of only spaces still counts as non-empty and replaces the entry.
			SpannableStringBuilder sb = (SpannableStringBuilder) et.getText();
			String text = sb.toString();
			if (text.length() > 0) {
				activity.items.set(index, text);
			} else {
				activity.items.remove(index);
			}
			activity.adapter.notifyDataSetChanged();
			activity.saveItems();
		}
	}
