/*
 * Lists the users whose mention notifications are muted and lets the user tap a row to open that
 * user's profile. It also offers a button that opens an ID input dialog for adding another muted
 * user. onCreate loads the list through IconCache and binds it to a MuteUserAdapter set to the
 * mention-notice mute type, and the click handlers then route close, add and row taps.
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

public class MentionNoticeMuteUserListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    ListView timelineView = null;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter holds MuteUser rows, so the tapped item is cast to MuteUser and its user id
        // is passed to ProfileActivity as the "UserId" extra.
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

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.mute_user_list);

        try {
            timelineView = (ListView)findViewById(R.id.timeline_tl);
            timelineView.setOnItemClickListener(this);
            Button closeButton = (Button)findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            Button addButton = (Button)findViewById(R.id.add_mute_user);
            addButton.setOnClickListener(this);

            ArrayList<MuteUser> list = IconCache.getMentionMuteUsers(this);
            MuteUserAdapter adapter = new MuteUserAdapter(this, R.layout.mute_user_item, list, MuteType.MentionNoticeMute);
            timelineView.setAdapter(adapter);
            // Visibility is switched only when the list has entries: three muted users hide the
            // caution and show the list, while an empty list leaves both views as the layout
            // defines them.
            if (list.size() != 0) {
                findViewById(R.id.caution).setVisibility(View.GONE);
                findViewById(R.id.timeline_tl).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            // Any setup failure is printed and logged, leaving whatever listeners and adapter were
            // bound before the error.
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }
    
    public void showIdInputDialog() {
        MuteUserInputListener listener = new MuteUserInputListener(this);
        // MuteUserInputListener handles the entered ID, and the dialog's input history is kept
        // under PreferenceKey.SEARCH_INPUTID_HISTORY.
        AppHelper.showSearchDialog(listener, this, getString(R.string.id_input2), null, null, PreferenceKey.SEARCH_INPUTID_HISTORY);
    }

    public void onClick(View view) {
        // Dispatches by view id: close finishes the activity, add opens the ID dialog, and any
        // other view is ignored.
        switch(view.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.add_mute_user:
            showIdInputDialog();
            break;
        default:
            break;
        }
        
    }
    

}
