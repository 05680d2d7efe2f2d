/*
 * Menu entry for an Evernote notebook, titled with its name plus the note count in parentheses
 * when the count is non-null, e.g. "Work(12)".
 */
package jp.velvitia.hamoooooon.listmenu.item;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;
import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class NotebookItem extends ListMenuItem {
	EvernoteNoteBook notebook;
	public NotebookItem(EvernoteNoteBook notebook) {
		this.notebook = notebook;
	}

	@Override
	public String getTitle() {
		if(notebook.getNoteCount() != null){
			return notebook.getName() + "(" + notebook.getNoteCount() + ")";
		}
		return notebook.getName();
	}

	public EvernoteNoteBook getNotebook() {
		return notebook;
	}
}
