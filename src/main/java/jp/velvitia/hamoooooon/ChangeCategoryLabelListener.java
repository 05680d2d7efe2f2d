/*
 * Takes the new label typed into a dialog and, when it is not empty, starts a background thread
 * running ChangeCategoryLabelTask, which renames the category for the account. The task reads the
 * activity, account and category through this listener, which it holds as its parent.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;

class ChangeCategoryLabelListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final FeedlyAccount account;
	final FeedlyCategory category;
	
	ChangeCategoryLabelListener(final TwitterPostBaseActivity activity, final FeedlyAccount account, final FeedlyCategory category){
		super();
		this.activity = activity;
		this.account = account;
		this.category = category;
	}
	
	@Override
	public void onDialogClick(final DialogInterface dialog, final int which, final View dialogView) {
		try{
			final EditText editSpecialText = (EditText) dialogView.findViewById(R.id.EditSearchText);
			String searchText = ((SpannableStringBuilder)editSpecialText.getText()).toString();
			// Empty input starts no thread, and a failure while reading the field shows a "fail"
			// notification instead.
			if(!searchText.equals("")){
				new Thread(new ChangeCategoryLabelTask(this, searchText)).start();
			}
		}catch (Exception e) { 
			e.printStackTrace();	
			AppHelper.showNotification(activity.getActivity(), "fail", 0);
		}
	}

}
