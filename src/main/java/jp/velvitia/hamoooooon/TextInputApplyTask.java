/*
 * When run, adds the input field's current text to the PreferenceKey's history. Exceptions are
 * printed and not rethrown.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.widget.EditText;

final class TextInputApplyTask implements Runnable {
	final PreferenceKey helper;
	final Activity activity;
	final EditText input;
	TextInputApplyTask(PreferenceKey helper, Activity activity, EditText input){
		this.helper = helper;
		this.activity = activity;
		this.input=input;
	}
	public void run() {
		try{
			helper.addToHistory(activity, input.getText().toString());
		}catch(Exception y){
			y.printStackTrace();
		}
	}
}
