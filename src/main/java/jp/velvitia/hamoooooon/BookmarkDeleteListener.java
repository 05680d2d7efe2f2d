/*
 * Deletes one favorite item when a dialog button is pressed. It removes the item from storage
 * first, then from the list's adapter, and then refreshes the list view.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    final BookmarkListActivity activity;
    final FavoriteItem item;

    BookmarkDeleteListener(BookmarkListActivity activity, FavoriteItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Any failure, including the adapter cast, is printed and swallowed, and the remaining
        // steps are skipped.
        try {
            FavoriteManager.deleteItem(item, activity.getActivity());
            FavoriteItemAdapter adapter = (FavoriteItemAdapter) activity.listView.getAdapter();
            adapter.remove(item);
            adapter.notifyDataSetChanged();

            // Deleting a folder also reloads every favorite item through the application's data
            // manager; a plain item needs only the adapter update above.
            if (item.getType() == FavoriteManager.Type.Folder) {
                HamoooooonApplication.getInstance().getDataManager().loadFavoriteItems(activity.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
