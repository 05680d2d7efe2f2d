/*
 * Shows checkable labels in an AlertDialog and, when any button is pressed, reports the values
 * that match the checked rows. items supplies the labels and values supplies the result at the
 * same index, so values must be at least as long as the checked array. The status is true for OK,
 * false for Cancel and null for the optional negative button, which appears only when
 * setNegativeText has been given a label.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceDialog implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener{
	List<String> items;
	List<String> values;
	String title;
	String negativeText = null;
	/**
	 * Changed in place as rows are toggled. An array passed in by the caller is shared rather than
	 * copied, so the caller's contents change too.
	 */
	boolean[] checked;
	ChoiceResultListener listener;
	
	public MultiChoiceDialog(List<String> items, 
	List<String> values, String title, boolean[] checked, ChoiceResultListener listener){
		this.items = items;
		this.values = values;
		this.title = title;
		int len = items.size();
		// Without a caller array, every row starts unchecked, and the length matches items.
		if(checked == null){
			this.checked = new boolean[len];
			for(int i = 0; i < len; i++)
				this.checked[i] = false;
		}else{
			this.checked = checked;
		}
		this.listener = listener;
	}
	
	public void setNegativeText(String t){
		negativeText = t;
	}
	
	public void show2(Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		if(title != null)
			dialog.setTitle(title);
		String[] itemStr = new String[items.size()];
		for(int i = 0; i < items.size(); i++)
			itemStr[i] = items.get(i);
		dialog.setMultiChoiceItems(itemStr,checked,this);
		dialog.setPositiveButton("OK",this);
		dialog.setNeutralButton("Cancel",this);
		if(negativeText != null)
			dialog.setNegativeButton(negativeText,this);
		AlertDialog alert = dialog.create();
		alert.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean choice) {
		// which is the row index, so it must stay within the checked array.
		checked[which] = choice;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		List<String> res = new ArrayList<String>();
		// The scan runs over checked, not items, so a longer caller array reads that many entries
		// from values.
		for(int i = 0; i < checked.length; i++){
			if(checked[i]){
				res.add(values.get(i));
			}
		}
		// Stays true for any button code not listed below.
		Boolean status = new Boolean(true);
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			status = new Boolean(true);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			status = new Boolean(false);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			status = null;
			break;
		}
		if(listener != null)
			listener.onResult(status, res);
	}

}
