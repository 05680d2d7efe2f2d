/*
 * Adds a search keyword from the dialog's EditSearchText field. For non-empty text it asks the
 * activity to start a refresh task, and only when that returns true does it record the text and
 * reload the group list on the calling thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchConfirmListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	
	SearchConfirmListener(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDialogClick(final DialogInterface dialog, final int which, final View dialogView) {
		try{
			final EditText editSpecialText = (EditText) dialogView.findViewById(R.id.EditSearchText);
			String searchText = ((SpannableStringBuilder)editSpecialText.getText()).toString();
			
			// 検索キーワード を追加
			if(!searchText.equals("") && activity.startRefreshTask(searchText)){
				// The && short-circuits, so startRefreshTask is never called for empty text.
				activity.onNewText(searchText);
				HamoooooonApplication.getInstance().getDataManager().loadGroupList();
			}
		}catch (Exception e) { e.printStackTrace();	}
	}

}
