/*
 * Toggles the filter text box under the user list. Showing it attaches a FilterTextWatcher,
 * focuses the box and opens the soft keyboard. Hiding it clears the text and closes the keyboard.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FilterToggleClickListener implements View.OnClickListener {
	final SnsUserListBaseActivity activity;
	FilterToggleClickListener(SnsUserListBaseActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
    	try {
        	// If the view is missing, the cast or the visibility call throws, and the catch below
        	// only prints the error.
        	EditText filterEditText = (EditText)activity.findViewById(R.id.filter_edittext);
        	if (filterEditText.getVisibility() == View.GONE) {
        		filterEditText.setVisibility(View.VISIBLE);
        		// A new watcher is added each time the box is shown.
        		filterEditText.addTextChangedListener(new FilterTextWatcher(this));
        		filterEditText.requestFocus();
        		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        		imm.showSoftInput(filterEditText,0);
        	}else{
        		// Clearing before hiding lets the attached watchers see an empty string.
        		filterEditText.setText("");
        		filterEditText.setVisibility(View.GONE);
        		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        		imm.hideSoftInputFromWindow(filterEditText.getWindowToken(), 0);
        	}
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
