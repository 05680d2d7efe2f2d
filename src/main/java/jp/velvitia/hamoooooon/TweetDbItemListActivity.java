/*
 * Lists tweets saved in the local database, either for one named folder or for one user id, and
 * lets the user import, export, bookmark, rename and delete folders and post new text. Folder
 * names come from the application's data manager and fill a spinner, and choosing one sets
 * folderName and restarts loader 0. onCreateLoader builds a content URI from the account number
 * plus folderName or userId, and onLoadFinished wraps the cursor in CreatedAtCursor and swaps it
 * into the list adapter. userNum, userId and folderName together decide which account, which rows
 * and which buttons are shown.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.database.CreatedAtCursor;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.database.TweetUris;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItemList;

import org.json.JSONException;

/**
 * TweetのDB保存を一覧するクラス
 * 
 */
public class TweetDbItemListActivity extends TwitterPostBaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * 画面に描画されているリスト
     */
    ListView timelineList = null;

    /**
     * timelineListのアダプター
     */
    TweetDbItemCursorAdapter timelineAdapter = null;

    /**
     * データベース
     */
    TweetDbHelper database = null;

    /**
     * Becomes true after the first initLoader, so later calls to initOrRestartLoader restart
     * loader 0 instead of initialising it again.
     */
    Boolean loaderStarted = false;

    /**
     * Read from the "UserId" extra, -1 when absent. A value of zero or more selects per-user mode:
     * the spinner and edit buttons are hidden, and onCreate does not fetch the folder list.
     */
    long userId = -1;

    private final int invalidId = -2;

    Spinner folderSpinner;

    /**
     * Raw ArrayAdapter that loadFolders and listDirectories rebuild from folderNames; onNewText
     * appends to it in place.
     */
    ArrayAdapter folderAdapter;

    /**
     * Current folder used for the loader URI; it takes precedence over userId in onCreateLoader,
     * and null means no folder has been chosen.
     */
    String folderName;

    /**
     * loadFolders and refreshFolders replace this with a new ArrayList filled from the data
     * manager's list, so changes here do not touch that list.
     */
    List<String> folderNames = new ArrayList<String>();

    LinearLayout buttonLayout;

    View editMenu;

    Button renameButton;

    Button deleteButton;

    /**
     * Read from the "UserNum" extra, -1 when absent. A negative value means the current account;
     * otherwise that account's database is opened, and edit controls are hidden unless it equals
     * the current number.
     */
    int userNum = -1;

    String defaultFolderName;

    /**
     * 投稿入力欄を返す
     */
    @Override
    public EditText getStatusEditText() {
        // Looked up on every call rather than cached in a field.
        return (EditText) findViewById(R.id.status);
    }

    /**
     * タイムラインのリストを返す
     */
    @Override
    public ListView getTimelineListView() {
        return (ListView) findViewById(R.id.timeline_tl);
    }

    /**
     * 選択されたアイテムを取得する
     */
    @Override
    public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
        PostItem postItem = null;
        if (info == null) {
            return null;
        }
        // For a cursor-backed list the item at a position is the shared Cursor moved to that row,
        // so fromCursor must read it before anything moves the cursor again.
        TweetDbItem item = TweetDbHelper.fromCursor((Cursor) ((ListView) findViewById(
                R.id.timeline_tl)).getItemAtPosition(info.position));
        // A conversion failure is only logged, so callers receive null just as they do for a null
        // info.
        try {
            postItem = PostItem.fromDbItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postItem;
    }

    @Override
    public void onAccountChanged() {
        // runOnUiThread runs the refresh at once when already on the UI thread, and otherwise
        // queues it there.
        runOnUiThread(new TweetDbItemRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Closes the helper held in the field and clears it, so the close cannot run twice.
        if (database != null) {
            database.close();
            database = null;
        }
        super.onDestroy();
    }

    /**
     * アイテムクリック時の処理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // In multi-select mode a tap toggles the row's check box via performClick, so the
            // box's own listener records the change; rows whose tag is not a TweetViewHolder are
            // ignored.
            if (isMultiSelectMode()) {
                Object o = view.getTag();
                if (o instanceof TweetViewHolder) {
                    TweetViewHolder tweetViewHolder = (TweetViewHolder) o;
                    tweetViewHolder.checkBox.performClick();
                }
            } else {
                HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL,
                        10000);
                // Outside multi-select mode the row is converted to a PostItem and handed to
                // handleItemClick; any conversion error ends up in the catch below.
                handleItemClick(PostItem.fromDbItem(TweetDbHelper
                        .fromCursor((Cursor) timelineAdapter.getItem(position))), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFromStream(InputStream is, String folderName) throws JSONException {
        // Reads the whole stream as one JSON object whose "messages" array holds TweetDbItem
        // entries, the same shape writeTo produces.
        InputStreamReader isr = null;
        List<TweetDbItem> messages = null;
        Gson gson = new Gson();
        try {
            isr = new InputStreamReader(is);
            messages = gson.fromJson(isr, TweetDbItemList.class).getMessages();
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing fails a "Fail," notification carries the message, and messages stays
            // null, so nothing is imported.
            AppHelper.showNotification(this, "Fail," + e.getMessage(), 1);
        } finally {
            // Closing the reader also closes the underlying stream; errors on close are ignored.
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                }
            }
        }
        // Import runs only with at least one message and a non-empty current folder field, but the
        // items are saved under the folderName parameter, which shadows that field.
        if (messages != null && messages.size() > 0) {
            if (this.folderName != null && this.folderName.length() > 0) {
                TweetDbHelper database = null;
                try {
                    // Uses its own local helper and closes it in finally, separate from the
                    // database field closed in onDestroy.
                    database = TweetDbHelper.getInstance(this);
                    for (TweetDbItem item : messages) {
                        database.saveMessage(PostItem.fromDbItem(item), folderName);
                    }
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }
                // A folder not yet in the data manager's list is inserted at its front and the
                // load runnable is posted; an existing folder only gets the refresh runnable.
                List<String> folderNames = HamoooooonApplication.getInstance().getDataManager()
                        .getGroupList();
                if (!folderNames.contains(folderName)) {
                    folderNames.add(0, folderName);
                    runOnUiThread(new TweetDbLoadRunnable(this));
                } else {
                    runOnUiThread(new TweetDbRefreshRunnable(this));
                }
                AppHelper.showNotification(this, "Success,import", 1);
            }
        }
    }

    @Override
    public void writeTo(OutputStream os) {
        // Builds the JSON by hand: each adapter row is serialized by Gson between a fixed
        // {"messages":[ prefix and ]} suffix. With three rows this writes item0,item1,item2, with
        // no comma after the last.
        OutputStreamWriter osr = null;
        Gson gson = new Gson();
        try {
            osr = new OutputStreamWriter(os);
            osr.write("{\"messages\":[");
            // With no adapter, or an empty one, the output is {"messages":[]}, which
            // loadFromStream reads as nothing to import.
            if (timelineAdapter != null) {
                int count = timelineAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    osr.write(gson.toJson(TweetDbHelper.fromCursor((Cursor) timelineAdapter
                            .getItem(i))));
                    if (i != count - 1) {
                        osr.write(",");
                    }
                }
            }
            osr.write("]}");
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(this, "Fail," + e.getMessage(), 1);
        } finally {
            if (osr != null) {
                try {
                    // Closing the writer flushes the buffered text and also closes the caller's
                    // stream.
                    osr.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public List<PostItem> getTweets2() {
        // Converts every loaded row to a PostItem; an exception stops the loop and returns the
        // items converted up to that point.
        List<PostItem> items = new ArrayList<PostItem>();
        try {
            if (timelineAdapter != null) {
                int count = timelineAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    PostItem lightItem = PostItem.fromDbItem(TweetDbHelper
                            .fromCursor((Cursor) timelineAdapter.getItem(i)));
                    items.add(lightItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;
    }

    @Override
    public String getFolderName() {
        return folderName;
    }

    @Override
    public TweetDbHelper openDatabase() {
        // A negative userNum uses the shared default instance; otherwise the helper for that
        // account number is opened.
        return userNum < 0 ? TweetDbHelper.getInstance(this)
            : TweetDbHelper.openForUser(this, userNum);
    }

    @Override
    public boolean isOwnAccount() {
        // True when no account was passed in or when the passed account is the current one.
        return userNum < 0 || userNum == AppHelper.getCurrentNumber(this);
    }

    void initOrRestartLoader() {
        // Nothing loads until a folder or a user id is known. The first call initialises loader 0
        // and later calls restart it, so a changed folderName or userId is picked up, for example
        // after onItemSelected.
        if (folderName != null || userId >= 0) {
            if (!loaderStarted) {
                getSupportLoaderManager().initLoader(0, null, this);
                loaderStarted = true;
            } else {
                getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public View getExtraPanelView() {
        return buttonLayout;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloading on every resume shows rows that changed while another screen was in front.
            initOrRestartLoader();
            updatePanelVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reloadFolders() {
        loadFolders(true);
    }

    protected void loadFolders(boolean makeFolder) {
        try {
            // For another account the method returns at once, leaving the spinner, folderNames and
            // the loader untouched.
            if (!showMakeFolderDialog()) {
                return;
            }
            List<String> folders = HamoooooonApplication.getInstance().getDataManager().getGroupList();
            folderNames = new ArrayList<String>();
            folderNames.addAll(folders);

            // プルダウンに入れる
            folderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
            folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (String folder : folderNames) {
                if (folder == null) {
                    Log.v("TDI", "folder is null");
                    continue;
                }
                folderAdapter.add(folder);
            }
            folderSpinner.setAdapter(folderAdapter);
            // The first folder becomes current; with no folders the field is set to an empty
            // string rather than null.
            if (folderNames.size() > 0) {
                folderName = folderNames.get(0);
            } else {
                folderName = "";
            }
            if (makeFolder && showMakeFolderDialog()) {
                // FolderNameLoadTask runs as an AsyncTask after the spinner has been filled.
                new FolderNameLoadTask(this, this).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs in its own try, so the loader still starts even when building the folder list
            // threw.
            initOrRestartLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void listDirectories(String folderName) {
        try {
            // プルダウンに入れる
            folderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
            folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Null names are logged and skipped, so spinner positions can differ from indexes in
            // folderNames.
            for (String folder : folderNames) {
                if (folder == null) {
                    Log.v("TDI", "folder is null");
                    continue;
                }
                folderAdapter.add(folder);
            }
            folderSpinner.setAdapter(folderAdapter);
            // The listener is attached after setAdapter, and onItemSelected ignores a selection
            // matching the current folder.
            folderSpinner.setOnItemSelectedListener(this);
            if (folderName != null) {
                int pos = folderAdapter.getPosition(folderName);
                // Only a match beyond the first entry is selected explicitly; index 0 is what a
                // new adapter shows by default, and -1 (not found) leaves the current folder as it
                // is.
                if (pos > 0) {
                    this.folderName = folderName;
                    folderSpinner.setSelection(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean showMakeFolderDialog() {
        // Uses the same test as isOwnAccount: only the current account may create folders.
        return userNum < 0 || userNum == AppHelper.getCurrentNumber(this);
    }

    void refreshFolders(String folderName) {
        List<String> folders = null;
        // For another account no list is fetched, so success stays false and dialog 701 is shown.
        if (showMakeFolderDialog()) {
            folders = HamoooooonApplication.getInstance().getDataManager().getGroupList();
        }
        // リストを取得
        boolean success = false;
        // 取得成功時
        if (folders != null && folders.size() > 0) {
            success = true;
        }
        if (success) {
            folderNames = new ArrayList<String>();
            folderNames.addAll(folders);
            // 一番上のものを選択しておく
            if (folderNames.size() > 0) {
                // The first folder is chosen here, then listDirectories switches to the requested
                // name when the spinner has it at a position above 0.
                this.folderName = folderNames.get(0);
            } else {
                this.folderName = "";
            }
            listDirectories(folderName);
        }
        // 取得失敗時
        if (!success) {
            // ダイアログ表示
            showDialog(701);
        }
        // FolderListLoader is started on a new thread in both outcomes and receives the success
        // flag and the requested folder name.
        new Thread(new FolderListLoader(this, success, folderName)).start();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has an
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.tweetdb_item_list);
        try {
            buttonLayout = (LinearLayout) findViewById(R.id.ButtonLayoutInner);
            folderSpinner = (Spinner) findViewById(R.id.spinner);
            editMenu = findViewById(R.id.EditMenu);
            userNum = this.getIntent().getIntExtra("UserNum", -1);
            ImageUtils.cancelNotification(this, 5);
            userId = this.getIntent().getLongExtra("UserId", -1);
            defaultFolderName = this.getIntent().getStringExtra("DefaultFolderName");
            ImageView iconImage = (ImageView) findViewById(R.id.add_bookmark);
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setOnClickListener(this);
            ImageLoader.showResourceImage(iconImage, R.drawable.ic_menu_attachment);
            String folderName = this.getIntent().getStringExtra("FolderName");
            // Only folder mode builds the folder list; in user mode the loader is driven by userId
            // alone.
            if (userId < 0) {
                refreshFolders(folderName);
            }
            renameButton = (Button) findViewById(R.id.btn_edit_rename);
            renameButton.setOnClickListener(this);
            if (!isOwnAccount()) {
                renameButton.setVisibility(View.GONE);
            }
            deleteButton = (Button) findViewById(R.id.btn_edit_delete);
            deleteButton.setOnClickListener(this);
            if (!isOwnAccount()) {
                deleteButton.setVisibility(View.GONE);
            }
            // 送信ボタンの設定
            Button postButton = (Button) findViewById(R.id.postpost);
            postButton.setOnClickListener(this);
            setLongClickMenu(postButton);
            // In user mode, folder controls make no sense, so the spinner and the edit buttons are
            // hidden.
            if (userId >= 0) {
                folderSpinner.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                renameButton.setVisibility(View.GONE);
                editMenu.setVisibility(View.GONE);
            }
            // リストを表示させる
            timelineList = (ListView) findViewById(R.id.timeline_tl);
            // 長押しでコンテキストメニュー
            registerForContextMenu(timelineList);
            // リストをタップしたときの処理
            timelineList.setOnItemClickListener(this);
            // Starts with no cursor; onLoadFinished swaps the loaded cursor in.
            timelineAdapter = new TweetDbItemCursorAdapter(this, this, null);
            timelineList.setAdapter(timelineAdapter);
            // 戻るボタンの設定
            Button backButton = (Button) findViewById(R.id.close);
            backButton.setOnClickListener(this);
            Button sortFilterButton = (Button) findViewById(R.id.sort_filter_setting);
            sortFilterButton.setOnClickListener(this);
            if (!isOwnAccount()) {
                sortFilterButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            Spinner spin = (Spinner) parent;
            // Selecting the folder that is already current does not restart the loader.
            String newFolderName = (String) spin.getSelectedItem();
            if (folderName == null || !folderName.equals(newFolderName)) {
                folderName = newFolderName;
                initOrRestartLoader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onNewText(String folder) {
        // プルダウンに入れる
        if (folderAdapter != null) {
            // getPosition returns -1 for an unknown name, so a folder is added only once.
            if (folderAdapter.getPosition(folder) < 0) {
                folderAdapter.add(folder);
                folderAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showRenameFolderDialog() {
        EditText dialog = AppHelper.showSearchDialog(new FolderRenameListener(this),
                this, getString(R.string.dialog_rename_folder), null, null, null);
        // Focus and keyboard are requested 400 ms later, after the dialog has been shown.
        focusInput(dialog, 400L, false);
    }
    
    private void confirmDeleteFolder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_delete_folder_title);
        builder.setMessage(R.string.dialog_delete_folder_message);
        builder.setPositiveButton(R.string.dialogyes, new FolderDeleteListener(this));
        builder.setNegativeButton(R.string.dialogno, new FolderDeleteCancelListener(this));
        builder.show();
    }

    /**
     * 投稿が成功したときに呼ばれる
     */
    @Override
    protected void onPostSucceeded() {
        // 投稿できたら下のボタンも消す
        togglePanel(false);
    }

    /**
     * テキスト入力時の処理
     */
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        try {
            if (s.length() != 0) {
                // 入力があれば下のボタンも表示
                togglePanel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * クリック時の処理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.postpost:
            String message = ((SpannableStringBuilder) ((EditText) findViewById(R.id.status))
                    .getText()).toString();
            // With empty text the post button's mode decides: Popup shows the keyboard, Hidden
            // toggles the bottom panel, and any other mode does nothing.
            if (message.length() > 0) {
                post(message, false, false, true, false, getPostAccounts(), true, true);
            } else {
                DisplayMode mode = AppPreferences.getPostButtonMode(this);
                if (mode == DisplayMode.Popup) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(getStatusEditText(), 0);
                    getStatusEditText().requestFocus();
                } else if (mode == DisplayMode.Hidden) {
                    togglePanel(null);
                }
            }
            break;
        case R.id.add_bookmark: {
            // The bookmark stores the folder with the viewed account number, falling back to the
            // current one, plus the current number; in user mode folderName is null and nothing is
            // saved.
            int num = userNum;
            if (num < 0) {
                num = AppHelper.getCurrentNumber(this);
            }
            if (folderName != null) {
                FavoriteManager.saveItem(new FavoriteSortFolderItem(folderName, num,
                        AppHelper.getCurrentNumber(this), null), this);
                AppHelper.showNotification(this, getString(R.string.toast_do_bookmark),
                        0);
            }
            break;
        }
        case R.id.btn_edit_rename: {
            showRenameFolderDialog();
            break;
        }
        case R.id.btn_edit_delete: {
            confirmDeleteFolder();
            break;
        }
        case R.id.sort_filter_setting: {
            Intent intent = new Intent();
            // Opens the condition list screen by explicit package and class name rather than by
            // class reference.
            intent.setClassName("jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.FolderConditionListActivity");
            startActivity(intent);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(getClass().getSimpleName(), "onCreateLoader called.");
        CursorLoader loader = null;

        switch (id) {
        case 0:
            // The URI is built from folderName when set, otherwise from userId when zero or more;
            // with neither the loader is null.
            int num = userNum;
            if (num < 0) {
                num = AppHelper.getCurrentNumber(this);
            }
            Uri uri = null;
            if (folderName != null) {
                uri = TweetUris.folderUri(num, folderName);
            } else if (userId >= 0) {
                uri = TweetUris.userUri(num, userId);
            }
            if (uri != null) {
                loader = new CursorLoader(this, uri, null, null, null, null);
            }
        default:
            break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor ends the activity instead of showing an empty list.
        if (cursor == null) {
        	finish();
        	return;
        } else if (!(cursor instanceof CreatedAtCursor)) {
        	// Each cursor is wrapped in CreatedAtCursor unless it already is one.
        	cursor = new CreatedAtCursor(cursor);
        }
        // Recreates the adapter if onCreate failed before creating it.
        if (timelineAdapter == null) {
            timelineAdapter = new TweetDbItemCursorAdapter(this, this, cursor);
            timelineList.setAdapter(timelineAdapter);
        } else {
            timelineAdapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(getClass().getSimpleName(), "onLoaderReset called.");
        // Drops the reset cursor so the adapter no longer reads from it after the loader releases
        // it.
        if (timelineAdapter != null) {
            timelineAdapter.swapCursor(null);
        }

    }

}
