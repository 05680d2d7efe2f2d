package jp.velvitia.hamoooooon.listmenu.item;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class TagItem extends ListMenuItem {
	EvernoteTag tag;
	public TagItem(EvernoteTag tag) {
		this.tag = tag;
	}

	public String getGuid(){
		return tag.getGuid();
	}

	@Override
	public String getTitle() {
		if(tag.getNoteCount() != null){
			return tag.getName() + "(" + tag.getNoteCount() + ")";
		}
		return tag.getName();
	}

	public EvernoteTag getTag() {
		return tag;
	}

	@Override
	public boolean onCreateContextMenu(Activity a, ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// The single entry's item id is the R.string.evernote_tag_untagall resource id. This class
		// has no onMenuItemSelected, so the base returns false.
		menu.add(Menu.NONE, R.string.evernote_tag_untagall, Menu.NONE, a.getString(R.string.evernote_tag_untagall));
		return true;
	}
}
