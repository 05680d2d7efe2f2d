/*
 * Handles the add-entry dialog: reads the original and replacement fields, appends a new
 * TtsDicItem to the activity's adapter, and saves the adapter's whole list as the current
 * account's dictionary.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;

class TtsDicItemAddDialogListener implements DialogInterface.OnClickListener{

	final EditText originalEdit;
	
	final EditText replaceEdit;
	final TtsDicItemListActivity activity;
	
	
	
	TtsDicItemAddDialogListener(TtsDicItemListActivity a,EditText originalEdit,EditText replaceEdit){
		this.activity=a;
		this.originalEdit=originalEdit;
		this.replaceEdit=replaceEdit;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast expects the EditText's editable text to be a SpannableStringBuilder.
		SpannableStringBuilder org=(SpannableStringBuilder) originalEdit.getText();
		String o=org.toString();
		
		SpannableStringBuilder rep=(SpannableStringBuilder) replaceEdit.getText();
		String r=rep.toString();
		// ここ空だった場合のエラーチェックして、抜ける
		if(o.length()==0||r.length()==0){
			// If either field is empty, the dictionary is left unchanged.
			return;
		}
		
		TtsDicItem item=new TtsDicItem(o, r);


		    // Adding to the adapter also grows the list that getItems returns, and that list is
		    // what gets saved.
		    activity.adapter.add(item);
		    
		    List<TtsDicItem> items=activity.adapter.getItems();
		    
		    int accountNumber=AppHelper.getCurrentNumber(activity);
		    
		    HamoooooonApplication app=HamoooooonApplication.getInstance();
		    app.getDataManager().setTtsDictionary(accountNumber,  items);
	}

}
