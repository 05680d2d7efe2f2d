/*
 * Follows the same dialog flow as for categories, but for a tag. Non-empty text from
 * EditSearchText starts ChangeTagLabelTask on a new thread, with this listener as its parent so
 * the task can reach the activity, account and tag.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class ChangeTagLabelListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final FeedlyAccount account;
	final FeedlyTag tag;
	
	ChangeTagLabelListener(final TwitterPostBaseActivity activity, final FeedlyAccount account, final FeedlyTag tag){
		super();
		this.activity = activity;
		this.account = account;
		this.tag = tag;
	}
	
	@Override
	public void onDialogClick(final DialogInterface dialog, final int which, final View dialogView) {
		try{
			final EditText editSpecialText = (EditText) dialogView.findViewById(R.id.EditSearchText);
			String searchText = ((SpannableStringBuilder)editSpecialText.getText()).toString();
			
			// An empty label is ignored, and errors while reading the dialog are printed and shown
			// as a "fail" notification.
			if(!searchText.equals("")){
				new Thread(new ChangeTagLabelTask(this, searchText)).start();
			}
		}catch (Exception e) { 
			e.printStackTrace();	
			AppHelper.showNotification(activity.getActivity(), "fail", 0);
		}
	}

}
