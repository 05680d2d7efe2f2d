/*
 * Menu entry that carries a search query string. Its title is the fixed
 * R.string.search_evernote_dialog text, not the query, and getQuery returns the query unchanged.
 */
package jp.velvitia.hamoooooon.listmenu.item;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class SearchEvernoteItem extends ListMenuItem {
	String query;
	public SearchEvernoteItem(String query) {
		this.query = query;
	}
	@Override
	public String getTitle(){
		HamoooooonApplication app = HamoooooonApplication.getInstance();
		return app.getString(R.string.search_evernote_dialog);
	}
	public String getQuery() {
		return query;
	}
}
