/*
 * Positive-button handler for the create-notebook dialog. It reads the typed name from the
 * dialog's edit box and, when the name is not empty, creates the notebook on a new thread through
 * CreateNotebookRunnable.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.listmenu.item.CreateNotebookItem;

class CreateNotebookClickListener implements DialogInterface.OnClickListener {

	final EvernoteMenuItemClickListener parent;
	final CreateNotebookItem item;
	final View view;
	CreateNotebookClickListener(EvernoteMenuItemClickListener parent, View view, CreateNotebookItem item) {
		this.parent = parent;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			EditText et = (EditText)view.findViewById(R.id.edit_box_comment);
			String name = et.getText().toString();
			// An empty name starts no thread, and a missing view or any other exception is only
			// printed.
			if(name != null && name.length() > 0){
				new Thread(new CreateNotebookRunnable(this, name)).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}
