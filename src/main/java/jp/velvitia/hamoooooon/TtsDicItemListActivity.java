/*
 * Shows the text-to-speech dictionary held by the application's data manager, using the mute user
 * list layout and its ids. The add button opens a two-field dialog for a word and its spelling,
 * and TtsDicItemAddDialogListener handles that dialog's Add button. Tapping a row does nothing.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TtsDicItemListActivity extends Activity  implements View.OnClickListener ,AdapterView.OnItemClickListener{

	ListView listView = null;
    TtsDicItemAdapter adapter = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	}
	@Override
    public void onResume() {
    	super.onResume();
    	Log.d("HammtterUserListActivity", "onResume() ");
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.mute_user_list);
		try {
			listView = (ListView)findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			Button button= ((Button)findViewById(R.id.close));
			button.setOnClickListener(this);
			button= ((Button)findViewById(R.id.add_mute_user));
			button.setOnClickListener(this);
			List tts = HamoooooonApplication.getInstance().getDataManager().getTtsDictionary();
			// ArrayListにコピー
			ArrayList info = new ArrayList(tts);
			adapter = new TtsDicItemAdapter(this, info);
            listView.setAdapter(adapter);
            // The caution view is hidden and the list shown once the adapter is set.
            View caution = findViewById(R.id.caution);
            caution.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString() );

		}
	}
	public void showAddWordDialog(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Add dictionary");

        DialogInterface.OnClickListener listener = null;
        
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.edittext2_dialog, null);

        // The first field takes the word and the second its spelling, as the hints show.
        EditText editText = (EditText)layout.findViewById(R.id.edit_text_1);
        editText.setHint(
            getString(R.string.add_tts_dic_word));
        EditText editText2 = (EditText)layout.findViewById(R.id.edit_text_2);
        editText2.setHint(
            getString(R.string.add_tts_dic_spell));
        
		alertDialog.setView(layout);
		
        // The listener receives both fields so it can read their text when Add is pressed.
        listener = new TtsDicItemAddDialogListener(
        		this, editText, editText2);
		alertDialog.setPositiveButton("Add", listener);
        
		
        Dialog dialog = alertDialog.create();
        
        dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		// The layout's add_mute_user button serves here as the add word button.
		case R.id.add_mute_user:
			showAddWordDialog();
			break;
		}
	}
}
