/*
 * When clicked, reads the text in the dialog's EditSearchText field and starts a thread running
 * PostTemplateHistoryTask, which stores the text and refreshes the activity's list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class PostTemplateSaveListener implements DialogViewClickListener {

	final BaseActivity activity;
	
	PostTemplateSaveListener(final BaseActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onDialogClick(DialogInterface dialog, int which,View dialogView) {
		final EditText editCtrl = (EditText)dialogView.findViewById(R.id.EditSearchText);
		// The text is copied into a String at click time, so later edits to the field do not reach
		// the task.
		final String searchText = ((SpannableStringBuilder)editCtrl.getText()).toString();
		new Thread(new PostTemplateHistoryTask(this,searchText)).start();
	}

}
