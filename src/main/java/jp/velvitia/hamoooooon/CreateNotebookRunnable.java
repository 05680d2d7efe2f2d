/*
 * Background job that creates an Evernote notebook with the given name and reports the new
 * Notebook to the parent listener's callback under the key "CreateNotebook".
 */
package jp.velvitia.hamoooooon;

import com.evernote.edam.type.Notebook;

import jp.velvitia.hamoooooon.support.StringUtils;

class CreateNotebookRunnable implements Runnable {

	final CreateNotebookClickListener listener;
	final String name;
	CreateNotebookRunnable(CreateNotebookClickListener listener, String name) {
		this.listener = listener;
		this.name = name;
	}

	@Override
	public void run() {
		try{
			// The Evernote client is chosen by the menu item's notebook name, reached through the
			// click listener's fields.
			Notebook nb = StringUtils.getEvernoteClient(listener.parent.activity, listener.item.getNotebookName()).createNotebook(name);
			// With no callback the notebook is still created but no one is told; failures are only
			// printed.
			if(listener.parent.callback != null){
				listener.parent.callback.onResult("CreateNotebook", nb);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}


}
