/*
 * Copies a checkbox click onto the launcher item's invalid flag: checked sets it true, unchecked
 * sets it false.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

class InvalidItemCheckListener implements View.OnClickListener{

	final LauncherItem item;
	final LauncherItemAdapter owner;
	
	InvalidItemCheckListener(LauncherItemAdapter a,LauncherItem l){
		this.owner=a;
		this.item=l;
	}
	
	@Override
	public void onClick(View v) {
			// The clicked view must be a CheckBox, or this cast throws.
			if(((CheckBox)v).isChecked()){
				item.setInvalid(true);
			}else{
				item.setInvalid(false);
			}
	}

	
}
