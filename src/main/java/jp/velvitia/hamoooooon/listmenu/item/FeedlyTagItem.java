/*
 * Menu entry for one Feedly tag of an account. A tap opens the item's context menu, which offers
 * change-label and delete. A chosen entry goes to ListBaseActivity along with the account and tag.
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
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class FeedlyTagItem extends ListMenuItem {
	FeedlyAccount account;
	FeedlyTag tag;
	public FeedlyTagItem(FeedlyAccount account, FeedlyTag tag) {
		this.account = account;
		this.tag = tag;
	}

	@Override
	public String getTitle() {
		StringBuilder sb = new StringBuilder();
		// Label and id on two lines, e.g. "Later\nt1". A null label leaves only the id.
		if(tag.label != null){
			sb.append(tag.label).append("\n");
		}
		sb.append(tag.id);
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
		// Resource ids double as menu item ids, so onMenuItemSelected can switch on them.
		menu.add(Menu.NONE, R.string.feedly_tag_change_label, Menu.NONE, a.getString(R.string.feedly_tag_change_label));
		menu.add(Menu.NONE, R.string.feedly_tag_delete, Menu.NONE, a.getString(R.string.feedly_tag_delete));
		return true;
	}

	@Override
	public boolean onMenuItemSelected(ListBaseActivity a, MenuItem item) {
		boolean result = true;
		switch(item.getItemId()){
		case R.string.feedly_tag_change_label:
			a.changeTagLabel(account, tag);
			break;
		case R.string.feedly_tag_delete:
			a.confirmRemoveTag(account, tag);
			break;
		default:
			// Any other id is reported as unhandled.
			result = false;
		}
		return result;
	}
}
