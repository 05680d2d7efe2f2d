/*
 * Lists the users whose retweets are muted, read through ImageUtils.getRetweetMuteUsers, and lets
 * the user open a profile or add another muted user. onCreate builds a MuteUserAdapter with
 * MuteType.RetweetMute over that list. Tapping a row starts ProfileActivity for that entry. The
 * add button opens an ID input dialog whose answer goes to AddMuteUserDialogListener.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class RetweetMuteUserListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ListView lv = null;
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ListView l = (ListView) parent;
		MuteUser item = (MuteUser) l.getItemAtPosition(position);
		try {
			Intent i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			// The "UserId" extra carries the muted entry's user id to ProfileActivity.
			i.putExtra("UserId", item.getUserId());
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}	
	
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("HammtterUserListActivity", "onResume() ");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.mute_user_list);
                try {

			lv = (ListView) findViewById(R.id.timeline_tl);
			lv.setOnItemClickListener(this);
			((Button) findViewById(R.id.close)).setOnClickListener(this);
			((Button) findViewById(R.id.add_mute_user)).setOnClickListener(this);
			ArrayList<MuteUser> tl = ImageUtils.getRetweetMuteUsers(this);
			MuteUserAdapter adapter = new MuteUserAdapter(this, R.layout.mute_user_item, tl, MuteType.RetweetMute);
			

			lv.setAdapter(adapter);
			// Only a non-empty list hides the caution view and shows the list; with no muted
			// users, the layout's own visibility is kept.
			if(tl.size() != 0){
			    findViewById(R.id.caution).setVisibility(View.GONE);;
			    findViewById(R.id.timeline_tl).setVisibility(View.VISIBLE);;
			}
		} catch (Exception e) {
			// Setup failures are logged only, so the list may be left partly set up.
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}

	}
	
        
        public void showAddMuteUserDialog(){
        
            AddMuteUserDialogListener listener = new AddMuteUserDialogListener(this);
            String title = getString(R.string.id_input2);

            // Uses the search dialog with the SEARCH_INPUTID_HISTORY preference key and null for
            // the two remaining arguments.
            AppHelper.showSearchDialog(listener,this, title, null, null, PreferenceKey.SEARCH_INPUTID_HISTORY);
        }
        
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.close:
			finish();
			break;
		case R.id.add_mute_user:
			showAddMuteUserDialog();
			break;

		}
	}
}
