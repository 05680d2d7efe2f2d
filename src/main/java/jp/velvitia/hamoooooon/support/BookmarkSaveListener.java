/*
 * Dialog button handler that saves a bookmark from the title and URL typed into the dialog. When
 * an existing item is being edited, the old entry is deleted and the new one keeps its parent
 * directory. Otherwise the directory comes from the spinner choice. A toast reports the outcome,
 * and a bookmark list activity that hosts the dialog reloads.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.BookmarkListActivity;
import jp.velvitia.hamoooooon.FavoriteDirItem;
import jp.velvitia.hamoooooon.FavoriteManager;
import jp.velvitia.hamoooooon.FavoriteUriItem;
import jp.velvitia.hamoooooon.R;

final class BookmarkSaveListener implements DialogInterface.OnClickListener {
	final EditText titleInput;
	final EditText urlInput;
	final int kind;
	final String category;
	/**
	 * Item being edited, or null when a new bookmark is being created.
	 */
	final FavoriteUriItem olditem;
	final Activity activity;
	final Spinner dirSpinner;
	/**
	 * Directories shown in the spinner after its first entry, so spinner position p maps to index
	 * p - 1 here.
	 */
	final List dirList;

	BookmarkSaveListener(EditText titleInput, EditText urlInput, int kind,
			String category, FavoriteUriItem olditem, Activity activity,
			Spinner dirSpinner, List dirList) {
		this.titleInput = titleInput;
		this.urlInput = urlInput;
		this.kind = kind;
		this.category = category;
		this.olditem = olditem;
		this.activity = activity;
		this.dirSpinner = dirSpinner;
		this.dirList = dirList;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// The cast expects the EditText's content to be a SpannableStringBuilder; any other
		// Editable would throw ClassCastException.
		String title = ((SpannableStringBuilder) titleInput.getText())
				.toString();
		String uri = ((SpannableStringBuilder) urlInput.getText()).toString();
		FavoriteUriItem item = FavoriteUriItem.create(title, uri, kind,
				category);
		// create returns null when the input cannot form an item; the user then sees only the
		// "error" toast and nothing is saved.
		if (item != null) {
			if (olditem != null) {
				// Deleting before saving replaces the old entry instead of leaving a duplicate
				// beside the new one.
				FavoriteManager.deleteItem(olditem, activity);
				item.setParentDir(olditem.getParentDir());
			} else {
				int selected = dirSpinner.getSelectedItemPosition();
				// Position 0 leaves the parent directory unset; for example, position 2 picks
				// dirList.get(1).
				if (selected > 0) {
					FavoriteDirItem dir = (FavoriteDirItem) dirList
							.get(selected - 1);
					item.setParentDir(dir.getDirName(activity));
				}
			}
			FavoriteManager.saveItem(item, activity);
			AppHelper.showNotification(activity,
					activity.getString(R.string.toast_do_bookmark),
					Toast.LENGTH_SHORT);
			// Only a bookmark list host is refreshed, so other hosts keep showing their current
			// data.
			if (activity instanceof BookmarkListActivity) {
				((BookmarkListActivity) activity).reloadList();
			}
		} else {
			AppHelper.showNotification(activity, "error", Toast.LENGTH_SHORT);
		}
	}
}
