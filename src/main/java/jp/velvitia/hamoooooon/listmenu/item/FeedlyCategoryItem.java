/*
 * Menu entry for one Feedly category of an account. A tap opens the item's context menu, which
 * offers change-label and delete. A chosen entry goes to ListBaseActivity together with the
 * account and category.
 */
package jp.velvitia.hamoooooon.listmenu.item;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import jp.velvitia.hamoooooon.ListBaseActivity;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class FeedlyCategoryItem extends ListMenuItem {
	FeedlyAccount account;
	FeedlyCategory category;
	public FeedlyCategoryItem(FeedlyAccount account, FeedlyCategory tag) {
		this.account = account;
		this.category = tag;
	}

	@Override
	public String getTitle() {
		StringBuilder sb = new StringBuilder();
		// The title is the label and the id on two lines, e.g. label "News" with id "c1" gives
		// "News\nc1". A null label leaves only the id.
		if(category.label != null){
			sb.append(category.label).append("\n");
		}
		sb.append(category.id);
		return sb.toString();
	}

	@Override
	public void onItemClick(Activity a, AdapterView<?> parent, View view,
			int position, long id) {
		a.openContextMenu(view);
	}

	@Override
	public boolean onCreateContextMenu(Activity a, ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// The string resource ids also serve as menu item ids, and onMenuItemSelected matches the
		// choice back through them.
		menu.add(Menu.NONE, R.string.feedly_category_change_label, Menu.NONE, a.getString(R.string.feedly_category_change_label));
		menu.add(Menu.NONE, R.string.feedly_category_delete, Menu.NONE, a.getString(R.string.feedly_category_delete));
		return true;
	}

	@Override
	public boolean onMenuItemSelected(ListBaseActivity a, MenuItem item) {
		boolean result = true;
		switch(item.getItemId()){
		case R.string.feedly_category_change_label:
			a.changeCategoryLabel(account, category);
			break;
		case R.string.feedly_category_delete:
			a.confirmRemoveCategory(account, category);
			break;
		default:
			// Unknown ids return false, so the selection can be handled elsewhere.
			result = false;
		}
		return result;
	}
}
