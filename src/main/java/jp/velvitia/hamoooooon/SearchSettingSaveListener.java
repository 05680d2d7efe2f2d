/*
 * Handles the search-setting save dialog. It reads the text from EditSearchText, shows dialog 7777
 * on the activity, then starts SaveSettingRunnable on a new thread, which removes that dialog when
 * it finishes.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchSettingSaveListener implements DialogViewClickListener{
	final SettingActivity activity;
	SearchSettingSaveListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        EditText text = ((EditText) v.findViewById(R.id.EditSearchText));
        String searchText = ((SpannableStringBuilder) text.getText()).toString();
        
        activity.showDialog(7777);
        new Thread(new SaveSettingRunnable(this, searchText)).start();
    }
}
