/*
 * Checkbox listener that writes the enabled state of one NG-word row to IconCache when the user
 * toggles its box.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.widget.CompoundButton;

class InvalidCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	final NgWordCursorAdapter adapter;
	final Context context;
	final int itemId;
	
	InvalidCheckChangeListener(NgWordCursorAdapter adapter,Context context, int itemId){
		this.adapter=adapter;
		this.context=context;
		this.itemId=itemId;
	}
	
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    	// The flag is inverted: a checked box stores invalid=false for row itemId, and an
    	// unchecked box stores invalid=true.
    	if(isChecked){
    		IconCache.setNgWordInvalid(context,itemId,false);
    	}else{
    		IconCache.setNgWordInvalid(context,itemId,true);
    	}
    	
    }
}
