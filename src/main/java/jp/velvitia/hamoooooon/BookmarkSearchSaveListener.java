/*
 * Turns a dialog's search form into a saved search bookmark that replaces an existing favorite
 * item. It reads the query text and seven check boxes and builds a search-type HomeSlot from them.
 * It serializes the slot with Gson behind a prefix, deletes the old item, saves the new one in the
 * same parent folder, and reloads the list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

class BookmarkSearchSaveListener implements DialogViewClickListener {
    final BookmarkListActivity activity;
    final FavoriteItem item;

    BookmarkSearchSaveListener(BookmarkListActivity activity, FavoriteItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View dialogView) {
        EditText input = (EditText) dialogView.findViewById(R.id.EditSearchText);
        CheckBox check_box = (CheckBox) dialogView.findViewById(R.id.check_box);
        CheckBox jpCheckBox = (CheckBox) dialogView.findViewById(R.id.japanese_only_box);
        CheckBox eliminateLinkBox = (CheckBox) dialogView.findViewById(R.id.eliminate_link_tweet);
        CheckBox eliminateTagBox = (CheckBox) dialogView.findViewById(R.id.eliminate_tag_tweet);
        CheckBox popularCheckBox = (CheckBox) dialogView.findViewById(R.id.result_popular);
        CheckBox imageCheckBox = (CheckBox) dialogView.findViewById(R.id.image_only_search);
        CheckBox userIdCheckBox = (CheckBox) dialogView.findViewById(R.id.eliminate_user_id);
        SpannableStringBuilder txt = (SpannableStringBuilder) input.getText();
        String name = txt.toString();
        // The retweet box appends " -RT " to the query, so with it checked the name is never
        // empty; e.g. an empty query becomes " -RT " and is still saved.
        if (check_box.isChecked()) {
            name = name + " -RT ";
        }
        // With the retweet box unchecked, an empty query saves nothing and leaves the old item in
        // place.
        if (name.length() > 0) {
            HomeSlot info = new HomeSlot(HomeSlot.TYPE_SEARCH);
            info.setSearchWord(name);
            info.setEliminateLinkTweet(eliminateLinkBox.isChecked());
            info.setEliminateTagTweet(eliminateTagBox.isChecked());
            info.setImageOnlySearch(imageCheckBox.isChecked());
            info.setResultPopular(popularCheckBox.isChecked());
            info.setJpOnly(jpCheckBox.isChecked());
            info.setEliminateUserId(userIdCheckBox.isChecked());

            // The stored value is the "homeslotjson:" prefix followed by the output of Gson.toJson for
            // the slot.
            String json = "homeslotjson:" + new Gson().toJson(info);
            // The new item is tied to the account currently selected in the activity; the third
            // argument is passed as null.
            FavoriteTweetSearchItem searchItem = new FavoriteTweetSearchItem(json, activity.getCurrentAccountId(), null);
            // The old item is removed before the new one is stored, and the new item inherits the
            // old item's parent folder so it stays in the same place in the tree.
            FavoriteManager.deleteItem(item, activity);

            searchItem.setParentDir(item.getParentDir());
            FavoriteManager.saveItem(searchItem, activity);
            activity.reloadList();
        }
    }
}
