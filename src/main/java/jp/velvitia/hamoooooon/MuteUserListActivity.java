/*
 * Shows the users whose tweets are muted; tapping a row opens that user's profile, and the add
 * button opens an ID dialog handled by MuteSearchConfirmListener. onCreate loads the list from
 * IconCache and binds it to a MuteUserAdapter of the tweet mute type, showing a caution view
 * instead of the list when it is empty. When the activity is destroyed, the data manager's
 * follower caches are cleared.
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

public class MuteUserListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    ListView userListView = null;
    /**
     * The adapter bound in onCreate; it stays null if setup failed before it was created.
     */
    MuteUserAdapter muteUserAdapter = null;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cast relies on the adapter holding MuteUser items; the user's id goes to
        // ProfileActivity as the "UserId" extra.
        MuteUser status = (MuteUser)((ListView)parent).getItemAtPosition(position);

        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
            intent.putExtra("UserId", status.getUserId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume()
    {
        super.onResume();
        Log.d("HammtterUserListActivity", "onResume() ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.mute_user_list);

        try {
            setTitle(R.string.mute_user_list_title);
            userListView = (ListView)findViewById(R.id.timeline_tl);
            userListView.setOnItemClickListener(this);
            Button closeButton = (Button)findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            Button addButton = (Button)findViewById(R.id.add_mute_user);
            addButton.setOnClickListener(this);

            ArrayList<MuteUser> list = IconCache.getTweetMuteUsers(this);
            muteUserAdapter = new MuteUserAdapter(this, R.layout.mute_user_item, list, MuteType.TweetMute);
            userListView.setAdapter(muteUserAdapter);
            // Exactly one of the caution view and the list is visible: an empty list shows the
            // caution and hides the list, and any entries reverse that.
            if (list.size() == 0) {
                findViewById(R.id.caution).setVisibility(View.VISIBLE);
                findViewById(R.id.timeline_tl).setVisibility(View.GONE);
            } else {
                findViewById(R.id.caution).setVisibility(View.GONE);
                findViewById(R.id.timeline_tl).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            // Any setup failure is printed and logged, leaving whatever was bound before the
            // error.
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }
    @Override
    protected void onDestroy() {
        // Clearing is wrapped so that a failure cannot stop super.onDestroy from running.
        try {
            HamoooooonApplication.getInstance().getDataManager().clearFollowerCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    public void showAddUserDialog() {
        MuteSearchConfirmListener listener = new MuteSearchConfirmListener(this);
        // The dialog's input history is kept under PreferenceKey.SEARCH_INPUTID_HISTORY.
        AppHelper.showSearchDialog(listener, this, getString(R.string.id_input2), null, null, PreferenceKey.SEARCH_INPUTID_HISTORY);
    }
    
    public void onClick(View view) {
        // Close finishes the activity, add opens the ID dialog, and other views are ignored.
        switch(view.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.add_mute_user:
            showAddUserDialog();
            break;
        default:
            break;
        }
        
    }
    

}
