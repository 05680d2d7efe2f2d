/*
 * Dialog click handler that reads a name from the dialog's search field and saves a favorite
 * directory item at dirIndex; it then bookmarks the given user into that directory or, with no
 * user, starts a search with the stored keyword.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import twitter4j.User;

class SaveFavoriteDirDialogListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final int dirIndex;
	final User user;
	/**
	 * Captured at construction; inside onDialogClick the local keyword read from the dialog
	 * shadows it, so only this.keyword reaches startAsync.
	 */
	final String keyword;

	SaveFavoriteDirDialogListener(TwitterPostBaseActivity activity,
			int dirIndex, User user, String keyword) {
		this.activity = activity;
		this.dirIndex = dirIndex;
		this.user = user;
		this.keyword = keyword;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int id, View view) {
		try {

			// The cast requires the field's text to be a SpannableStringBuilder; anything else
			// throws and is swallowed by the catch below.
			SpannableStringBuilder tx = (SpannableStringBuilder) ((EditText) view
					.findViewById(R.id.EditSearchText)).getText();
			String keyword = tx.toString();
			FavoriteDirItem favoriteItem = FavoriteDirItem.factory(activity,
					keyword, dirIndex, null);
			// A null factory result means nothing is saved and no follow-up runs.
			if (favoriteItem != null) {
				FavoriteManager.saveItem(favoriteItem, activity);
				if (user != null) {
					activity.bookmarkUser(user, favoriteItem.getDirName(activity), dirIndex);
				} else {
					activity.startAsync(this.keyword, favoriteItem.getDirName(activity), dirIndex);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
