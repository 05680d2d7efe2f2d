/*
 * Menu entry whose title is the fixed R.string.create_evernote_notebook text, not the notebook
 * name it carries. getNotebookName returns that name unchanged.
 */
package jp.velvitia.hamoooooon.listmenu.item;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class CreateNotebookItem extends ListMenuItem {
	String notebookName;
	public CreateNotebookItem(String notebookName) {
		this.notebookName = notebookName;
	}
	@Override
	public String getTitle() {
		HamoooooonApplication app = HamoooooonApplication.getInstance();
		return app.getString(R.string.create_evernote_notebook);
	}

	public String getNotebookName() {
		return notebookName;
	}
}
