/*
 * After the RTC dialog is clicked, copies the stored CommentRetweetCustomText value into the
 * summary of the screen held by the click listener. The update is skipped when no screen was
 * given.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.View;

class RetweetCustomTextDialogListener implements DialogViewClickListener{
	final RetweetCustomTextClickListener parent;
	RetweetCustomTextDialogListener(RetweetCustomTextClickListener parent){
		this.parent = parent;
	}
    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        if(parent.screen != null){
            String string = PreferenceKey.CommentRetweetCustomText.getStringValue();
            parent.screen.setSummary(string);
        }
    }
}
