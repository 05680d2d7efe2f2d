/*
 * Reads the text typed into the dialog's EditSearchText field and, when it is not empty, passes it
 * to the activity's postSelectedItems as the group name.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class AddSearchListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	
	AddSearchListener(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogClick(final DialogInterface dialog, final int which, final View dialogView) {
		try{
			final EditText editSpecialText = (EditText) dialogView.findViewById(R.id.EditSearchText);
			final String searchGroupName = ((SpannableStringBuilder)editSpecialText.getText()).toString();
			
			// Empty text does nothing, and any exception from the lookup or the cast is only
			// printed.
			if(!searchGroupName.equals("")) activity.postSelectedItems(searchGroupName);
		}catch (Exception e) {	e.printStackTrace(); }
	}
}
