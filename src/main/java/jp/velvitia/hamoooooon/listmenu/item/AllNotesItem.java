/*
 * Menu entry titled with the R.string.evernote_all_note text from the application, and it carries
 * a key string that getKey returns unchanged.
 */
package jp.velvitia.hamoooooon.listmenu.item;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class AllNotesItem extends ListMenuItem {
	String key;
	public AllNotesItem(String key) {
		this.key = key;
	}

	@Override
	public String getTitle() {
		HamoooooonApplication app = HamoooooonApplication.getInstance();
		return app.getString(R.string.evernote_all_note);
	}

	public String getKey() {
		return key;
	}

}
