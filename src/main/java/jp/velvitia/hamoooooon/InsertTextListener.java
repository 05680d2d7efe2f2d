/*
 * Appends the text chosen in a dialog list to the post field and puts the cursor at the end: "Hi "
 * plus "#tag" gives "Hi #tag" with the cursor at 7.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

class InsertTextListener implements DialogInterface.OnClickListener {
	final List items;
	final TwitterPostBaseActivity activity;
	
	InsertTextListener(TwitterPostBaseActivity activity, List items) {
		this.activity=activity;
		this.items=items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
		EditText et = activity.getPostEditText();
		if (et != null) {
			// items must hold Strings; a wrong type or index is caught and logged.
			String content = et.getText() + (String) items.get(which);
			et.setText(content);
			et.setSelection(content.length());
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
