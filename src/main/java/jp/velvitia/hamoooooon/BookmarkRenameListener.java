/*
 * Renames a favorite folder to the text typed into a dialog, saves it, and reloads the bookmark
 * list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class BookmarkRenameListener implements DialogViewClickListener {
    final BookmarkListActivity activity;
    final FavoriteDirItem item;

    BookmarkRenameListener(BookmarkListActivity activity, FavoriteDirItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View dialogView) {
        EditText input = (EditText) dialogView.findViewById(R.id.EditSearchText);
        SpannableStringBuilder txt = (SpannableStringBuilder) input.getText();
        String name = txt.toString();
        // An empty name leaves the item untouched and skips both save and reload; a name of only
        // spaces still passes this check.
        if (name.length() > 0) {
            item.setName(name);
            FavoriteManager.saveItem(item, activity);

            activity.reloadList();
        }
    }
}
