/*
 * Base for list screens whose rows are ListMenuItem objects that build and handle their own
 * context menu. Subclasses supply the list view id and adapter, and onCreateContextMenu keeps the
 * long-pressed row in currentItem after the superclass has added its entries.
 * onContextItemSelected later passes the choice to that same row. The one entry handled here is
 * untag-all, which first asks for confirmation in a yes/no dialog whose listeners act on the tag.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import jp.velvitia.hamoooooon.listmenu.ListMenuItem;
import jp.velvitia.hamoooooon.listmenu.item.TagItem;

public abstract class ListBaseActivity extends TwitterPostBaseActivity {

    /**
     * Row of the last context menu opened on the list; it must be set before onContextItemSelected
     * runs.
     */
    ListMenuItem currentItem;

    public abstract int getListViewId();
    public abstract ItemListAdapter getAdapter2();

    public ListBaseActivity() {
        super();
    }

    @Override
    public EditText getPostEditText() {
        return null;
    }

    @Override
    public PostItem getTweet(AdapterView.AdapterContextMenuInfo info) {
        return null;
    }

    @Override
    public ListView getTweetListView() {
        return null;
    }

    public String getSearchQuery() {
        return null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Menus on other views get only the superclass entries.
        if (v.getId() == getListViewId()) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            currentItem = getAdapter2().getItem(info.position);

            currentItem.onCreateContextMenu(this, menu, v, menuInfo);

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        try {
            boolean result = true;
            switch (item.getItemId()) {
                case R.string.evernote_tag_untagall:
                    // Assumes the row that offered untag-all is a TagItem.
                    TagItem ti = (TagItem) currentItem;
                    showUntagAllDialog(ti);
                    break;
                default:
                    result = currentItem.onMenuItemSelected(this, item);
                    break;
            }

            return result;
        } finally {
        }

    }

    void showUntagAllDialog(TagItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.evernote_untagall_title);
        builder.setMessage(getString(R.string.evernote_untagall_message));

        DialogInterface.OnClickListener listener;

        listener = new UntagAllClickListener(this, item);

        builder.setPositiveButton(R.string.dialogyes, listener);

        listener = new UntagAllCancelListener(this);

        builder.setNegativeButton(R.string.dialogno, listener);

        builder.show();
    }
}
