/*
 * Runnable that asks InputMethodManager to show the soft keyboard for the given EditText, and
 * prints any failure.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputRunnable implements Runnable{
	final NgWordListActivity activity;
	final EditText input;
	
	ShowSoftInputRunnable(NgWordListActivity activity, EditText input){
		this.activity=activity;
		this.input=input;
		
	}
	
	public void run(){
		try{
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
			imm.showSoftInput(input, 0);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
}
