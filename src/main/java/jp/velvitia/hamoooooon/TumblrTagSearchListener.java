/*
 * Search dialog handler that opens MessageWrapperListActivity in Tumblr tag-posts mode for the
 * entered tag.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class TumblrTagSearchListener implements DialogViewClickListener {

	final TwitterPostBaseActivity activity;

	TumblrTagSearchListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View v) {
		EditText edit = (EditText) v.findViewById(R.id.EditSearchText);
		Editable editable = edit.getText();
		// The text is passed unchanged as the tag, and an empty box still opens the list.
		String query = ((SpannableStringBuilder) editable).toString();

		try {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "tumblr_tag_posts");
			intent.putExtra("Tag", query);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
