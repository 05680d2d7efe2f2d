package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * Searches users by the text typed in the search dialog and lets the user pick members for the
 * list; the picked ids come back to TweetListActivity under request code 81.
 */
class ListSearchCallback implements DialogViewClickListener {
	final TweetListActivity activity;

	ListSearchCallback(TweetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View layout) {
		EditText edit = (EditText) layout.findViewById(R.id.EditSearchText);
		String s = edit.getText().toString();
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
		intent.putExtra("UserId", activity.listOwnerId);
		intent.putExtra("Type", "searchUsers");
		intent.putExtra("Search", s);
		intent.putExtra("Result", true);
		intent.putExtra("DecisionStr", activity.getString(R.string.listadd));
		activity.startActivityForResult(intent, 81);
	}
}
