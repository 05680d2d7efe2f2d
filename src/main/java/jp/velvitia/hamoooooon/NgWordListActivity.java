/*
 * Lists the stored words of one type, either NG words for tweets or stream track words as chosen
 * by the "type" intent extra, and lets the user add more. onCreate picks the type and wires the
 * buttons, and onResume opens the database and binds a fresh NgWordCursorAdapter over
 * IconCache.queryWords. reloadList re-queries into that same adapter. These methods share one
 * SQLiteDatabase, which is closed when replaced and in onDestroy. Words are added through a custom
 * AlertDialog for NG words or a search-style dialog for track words, and each focuses its text
 * field after a delay posted on the handler.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;

public class NgWordListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    ListView listView = null;
    NgWordCursorAdapter cursorAdapter = null;
    /**
     * Loaded from IconCache for AppHelper.getCurrentNumber in onCreate and again in reloadList.
     */
    HashMap<Long, Date> idDates = new HashMap<Long, Date>();
    /**
     * Opened in onResume and reloadList; each reopen closes the previous one first.
     */
    SQLiteDatabase database = null;
    // 0: NG words for tweets, 1: stream track words
    int wordType = 0;
    /**
     * Default label; onCreate replaces it with the string resource for the chosen word type.
     */
    String addButtonText = "ADD NG WORD";
    /**
     * Created in onCreate; focusEditTextDelayed posts through it, so it needs onCreate to have run
     * first.
     */
    protected Handler handler = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ListView listView = (ListView)parent;
    }

    /**
     * Closes and reopens the database, refreshes idDates and swaps a new words cursor into the
     * existing adapter; it assumes onResume has already created cursorAdapter, and errors are only
     * printed.
     */
    void reloadList() {
        try {
            if (database != null) {
                database.close();
            }
            idDates = IconCache.loadIdDates(AppHelper.getCurrentNumber(this));
            database = IconCache.openDatabase(this);
            Cursor wordsCursor = IconCache.queryWords(database, wordType);
            // changeCursor closes the cursor it replaces.
            cursorAdapter.changeCursor(wordsCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        try {
            // The old cursor is detached and closed before its database is closed; a new adapter
            // is then built, so every resume shows freshly queried rows.
            if (cursorAdapter != null) {
                cursorAdapter.changeCursor(null);
            }
            if (database != null) {
                database.close();
            }
            database = IconCache.openDatabase(this);

            Cursor wordsCursor = IconCache.queryWords(database, wordType);
            cursorAdapter = new NgWordCursorAdapter(this, this, wordsCursor);
            listView.setAdapter(cursorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.ngword_list);

        try {
            setTitle(R.string.ng_word_list_title);

            handler = new Handler();
            // Any type other than "StreamTrack", including a missing extra, keeps type 0 and the
            // NG word label.
            wordType = 0;
            Intent choiceIntent = getIntent();
            addButtonText = getString(R.string.add_word_text);
            String type = choiceIntent.getStringExtra("type");
            if (type != null) {
                if (type.equals("StreamTrack")) {
                    wordType = 1;
                    addButtonText = getString(R.string.add_track_text);
                }
            }
            
            if (wordType == 0) {
                // For NG words, opening the screen calls broadcastConfigChange with only its first
                // flag set.
                HamoooooonApplication.getInstance().broadcastConfigChange(true, false, false, false, false);
            }

            listView = (ListView)findViewById(R.id.timeline_tl);
            Button closeButton = (Button)findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            Button addButton = (Button)findViewById(R.id.add_ng_word);
            addButton.setText(addButtonText);
            addButton.setOnClickListener(this);

            idDates = IconCache.loadIdDates(AppHelper.getCurrentNumber(this));
            
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }
    
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.add_ng_word:
            // Track words use the generic search dialog handled by NgWordAddConfirmListener with
            // no history key, while NG words use the fuller dialog built in showAddWordDialog.
            if (wordType == 1) {
                NgWordAddConfirmListener listener = new NgWordAddConfirmListener(this);
                String hint = null;
                if (wordType == 0) {
                    hint = getString(R.string.is_regex);
                }
                EditText editText = AppHelper.showSearchDialog(listener, this, addButtonText, null, hint, null);
                focusEditTextDelayed(editText, 400l);
                
            } else if (wordType == 0) {
                showAddWordDialog();
            }
            break;
        default:
            break;
        }
        
    }
    
    /**
     * Builds the NG word dialog: a text field, regex and retweet check boxes, and an optional user
     * row that starts hidden and is shown or reset by the plus and delete buttons. ADD hands all
     * these views to AddNgWordClickListener, which reads them when pressed.
     */
    void showAddWordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Add ng word");
        
        View viewInflate = getLayoutInflater().inflate(R.layout.add_ngword_dialog, null);
        final EditText editText = (EditText)viewInflate.findViewById(R.id.EditSearchText);
        final CheckBox checkBox = (CheckBox)viewInflate.findViewById(R.id.check_box_regex);
        final CheckBox checkBoxRetweet = (CheckBox)viewInflate.findViewById(R.id.check_box_retweet);
        final LinearLayout layoutUser = (LinearLayout)viewInflate.findViewById(R.id.userDelete);
        final TextView textViewUser = (TextView)viewInflate.findViewById(R.id.textview_twitteruser);
        final Button delUserButton = (Button)viewInflate.findViewById(R.id.delete_user_button);
        final Button plusUserButton = (Button)viewInflate.findViewById(R.id.plus_user_button);
        layoutUser.setVisibility(View.GONE);
        plusUserButton.setOnClickListener(new ShowUserInputDialogListener(this, layoutUser, plusUserButton, textViewUser));
        delUserButton.setOnClickListener(new ResetInputListener(this, layoutUser, plusUserButton, textViewUser));
        dialogBuilder.setView(viewInflate);
        dialogBuilder.setPositiveButton("ADD", new AddNgWordClickListener(this, editText, checkBox, checkBoxRetweet, textViewUser) );
        
        AlertDialog dialog = dialogBuilder.create();
        
        dialog.show();
        // The field takes focus at once, and the keyboard is requested 400 ms later, once the
        // dialog is showing.
        focusEditTextDelayed(editText, 400l);
    }

    /**
     * Requests focus immediately and posts a ShowSoftInputRunnable on the handler to run delayMsec
     * milliseconds later.
     */
    public void focusEditTextDelayed(EditText editText, long delayMsec) {
        editText.requestFocus();

        ShowSoftInputRunnable runnable = new ShowSoftInputRunnable(NgWordListActivity.this, editText);
        handler.postDelayed(runnable, delayMsec);
    }
}
