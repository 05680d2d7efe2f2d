package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

import org.json.JSONException;

abstract public class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {
    ContextMenuPopupController accountHelper;
    GestureDetector gestureDetector;
    TextView lengthBadge;
    PopupWindow popupWindow;
    protected AppConfig settings;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);
    CheckableItemList checkedItems = null;
    protected Handler handler2 = null;
    private Tweet selectedMessage = null;
    boolean mentionPending = false;
    private long pendingId = -1;
    protected boolean hideTitle = false;
    private final int initialCount;
    Tweet contextItem;
    Integer folderNumber;
    String contextName;
    LocationManager locationManager;
    LocationManager networkLocationManager;
    LocationListener fallbackLocationListener;
    Timer refreshTimer;
    private Uri fileUri;

    public void insertMention(twitter4j.User user, final boolean replaceText) {
        EditText view = getPostEditText();
        if (view != null) {
            Editable e = view.getText();
            if (user != null) {
                if (replaceText) {
                    int len = view.length();
                    int index = -1;
                    String text = e.toString();
                    // The last '@' is searched only when the text has at least two characters.
                    // With a shorter text, or no '@' at all, replaceText leaves the box unchanged.
                    if (len >= 2) {
                        index = text.lastIndexOf('@');
                    }
                    if (index >= 0) {
                        index++;
                        text = text.substring(0, index) + user.getScreenName() + " ";
                        view.setText(text);
                        view.setSelection(text.length());
                    }
                } else {
                    final String text = e.toString() + "@" + user.getScreenName() + " ";
                    view.setText(text);
                    view.setSelection(text.length());
                }
            }
            // handler2 must be set before this runs. The 350 ms delay lets the box settle before
            // the keyboard is shown.
            handler2.postDelayed(new ShowSoftInputDelayed(this), 350);
        }
    }

    public void loadFromStream(InputStream inputStream, String profileImgUrl) throws JSONException {
    }

    public void showExportFileDialog() {
        SearchDialogListener2 listener = new SearchDialogListener2(this);
        try {
            // The default name comes from the current time, with underscores between the time
            // fields. Any error is printed and no dialog appears.
            AppHelper.showSearchDialog(listener, this, "Export File Name", "file_" + new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss").format(new Date()), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void chooseSaveFolder(Uri uri) {
        ImportDialogListener listener = new ImportDialogListener(this, uri);
        try {
            // Any error is printed and no dialog appears.
            AppHelper.showSearchDialog(listener, this, "Save Folder Name", "" + getSaveFolderName(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each returned result by request code. The outer catch prints any failure, such as a
     * missing extra or a failed cast, so a bad result never ends the activity. Codes matched
     * nowhere go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Stores the picked launcher item as the button's command: "LAUNCHER_<type>", plus
            // "_<first arg>" when an argument exists. For example, type 3 with arg "x" gives
            // "LAUNCHER_3_x".
            if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    LauncherItem item = (LauncherItem) intent.getSerializableExtra("ITEM");
                    int id = intent.getIntExtra("ButtonID", -1);
                    String cmd = "LAUNCHER_" + item.getItemType();
                    String host = null;
                    if (item.getArg() != null && item.getArg().size() > 0) {
                        host = (String) item.getArg().get(0);
                    }
                    if (host != null) {
                        cmd += "_" + host;
                    }
                    ArgumentHolder holder = CustomButtonManager.getInstance().findConfig(null, id);
                    PreferenceKey key = holder.getPreference();
                    settings.setPrefString(key, cmd);
                    CustomButtonManager.getInstance().refreshButton(this, holder.getType(), id);
                }
            } else if (requestCode == 8902) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    twitter4j.Location woeid = (twitter4j.Location) intent.getSerializableExtra("Location");
                    int id = woeid.getWoeid();
                    // The location's id is stored as a string, then trends are reloaded for it.
                    BackgroundMode.TrendRocation.setStringValue("" + id);
                    loadTrends();
                }
            } else if (requestCode == 8899) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ArrayList<String> res = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (res != null && res.size() > 0) {
                        showSpeechInputChoices(res);
                    }
                }
            } else if (requestCode == 8889) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String title = intent.getStringExtra("Title");
                    String pkg = intent.getStringExtra("PackageName");
                    String cmp = intent.getStringExtra("ComponentName");
                    showShareSlotNameDialog(title, pkg, cmp);
                }
            } else if (requestCode == 8904) {
                if (resultCode == Activity.RESULT_OK) {
                    StringUtils.deleteFile(fileUri);
                    addAttachment(fileUri);
                    updatePanelVisibility();
                    EditText view = getPostEditText();
                    if (view != null) {
                        focusInput(view, 300, false);
                    }
                }
                // fileUri is cleared on every result, cancel included, so a later capture never
                // reuses it.
                fileUri = null;
            } else if (requestCode == 8887) {
                if (resultCode == Activity.RESULT_OK) {
                    StringUtils.deleteFile(fileUri);
                    addAttachment(fileUri);
                    updatePanelVisibility();
                    EditText view = getPostEditText();
                    if (view != null) {
                        focusInput(view, 300, false);
                    }
                }
                // fileUri is cleared on every result, cancel included, so a later capture never
                // reuses it.
                fileUri = null;
            } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        addAttachment(uri);
                        updatePanelVisibility();
                        EditText view = getPostEditText();
                        if (view != null) {
                            focusInput(view, 300, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        addAttachment(uri);
                        updatePanelVisibility();
                        EditText view = getPostEditText();
                        if (view != null) {
                            focusInput(view, 300, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8901) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String text = intent.getStringExtra("replace_key");
                    if (text != null && text.length() > 0) {
                        EditText view = getPostEditText();
                        final Editable e = view.getText();
                        // The returned text goes in front of the current post text. The caret
                        // moves to the end.
                        e.insert(0, text);
                        view.setText(e);
                        view.setSelection(e.length());
                        focusInput(view, 300, false);
                    }
                }
            } else if (requestCode == 8888) {
                // Clears the pending flag on any result. insertMention runs even on cancel, with a
                // null user, so only the keyboard comes back.
                mentionPending = false;
                twitter4j.User mentionUser = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    mentionUser = (twitter4j.User) intent.getSerializableExtra("User");
                }
                insertMention(mentionUser, true);
            } else if (requestCode == 8897) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    twitter4j.User user = (twitter4j.User) intent.getSerializableExtra("User");
                    EditText view = getPostEditText();
                    if (view != null) {
                        final Editable editable = view.getText();
                        editable.append("@").append(user.getScreenName()).append(" ");
                        view.setText(editable.toString());
                        view.setSelection(editable.length());
                        // Appends "@name " at the end, then shows the keyboard after 350 ms.
                        handler2.postDelayed(new ShowSoftInputPosted(this), 350);
                    }
                }
            } else if (requestCode == 8900) {
                if (resultCode == Activity.RESULT_OK) {
                    String text = intent.getStringExtra("replace_key");
                    if (text != null && text.length() > 0) {
                        EditText view = getPostEditText();
                        // Launcher screens send the text to the current launcher item instead of
                        // editing a box. The command-line launcher also closes afterwards.
                        if (this instanceof CommandLineLauncherActivity) {
                            sendLauncherText(getCurrentLauncherItem(), text);
                            finish();
                        } else if (this instanceof LauncherGridActivity) {
                            sendLauncherText(getCurrentLauncherItem(), text);
                        } else if (view != null) {
                            int s = view.getSelectionStart();
                            int e = view.getSelectionEnd();
                            final Editable editable = view.getText();
                            // A selection (s < e) is replaced. Otherwise the text goes in at the
                            // caret.
                            if (s < e) {
                                editable.replace(s, e, text);
                            } else {
                                editable.insert(s, text);
                            }
                            view.setText(editable);
                            // The caret moves to just after the inserted text. For example, s = 3
                            // with "abc" puts it at 6.
                            if (s >= 0) {
                                view.setSelection(s + text.length());
                            }
                            focusInput(view, 300, false);
                        } else {
                            sendLauncherText(getCurrentLauncherItem(), text);
                        }
                    } else if (isEvernoteEnabled()) {
                        finish();
                    }
                }
            } else if (requestCode == 8896) {
                if (resultCode == Activity.RESULT_OK && intent != null && contextItem != null) {
                    Tweet m = contextItem;
                    try {
                        Uri uri = intent.getData();
                        String imagePath = uri.toString();
                        settings.putChangeIcon(m.getAuthorId(), imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // contextItem is cleared on every result, so a stale item is never reused for the
                // next pick.
                contextItem = null;
            } else if (requestCode == 8890) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    Tweet m = (Tweet) intent.getSerializableExtra("Message");
                    if (account != null) {
                        twitter4j.ax twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.MENU_RETWEET_CONFIRM)) {
                                // A confirmation-enabled retweet goes through the confirm path.
                                // Otherwise the retweet is sent directly.
                                performRetweetAction(twitter, m.getId(), m, PreferenceKey.MENU_RETWEET_CONFIRM, null, 0, null);
                            } else {
                                performRetweet(twitter, m.getId(), m, null,
                                        536870912, null);
                            }
                        }
                    }
                }
            } else if (requestCode == 8903) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        chooseSaveFolder(uri);
                    }
                }
            } else if (requestCode == 8898) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    Tweet m = (Tweet) intent.getSerializableExtra("Message");
                    if (account != null) {
                        twitter4j.ax twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM)) {
                                showFavoriteDialogWithFlag(twitter, m, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM, false);
                            } else {
                                routeTweetAction(twitter, m, true, true, false);
                            }
                        }
                    }
                }
            } else if (requestCode == 8905) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    Tweet m = (Tweet) intent.getSerializableExtra("Message");
                    if (account != null) {
                        twitter4j.ax twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM)) {
                                showFavoriteDestroyDialogWithCheck(twitter, m, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
                            } else {
                                dispatchTweetAction(twitter, m);
                            }
                        }
                    }
                }
            } else if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (this instanceof HelloSample) {
                        // Runs at minimum priority on a separate thread, before the picked item is
                        // launched.
                        Thread t = new Thread(new RestoreInfoTask(this));
                        t.setPriority(Thread.MIN_PRIORITY);
                        t.start();
                    }
                    LauncherItem item = (LauncherItem) intent.getSerializableExtra("ITEM");
                    LauncherHelper.launchItem(this, item);
                }
            } else if (requestCode == 1054 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String jsonArray = intent.getStringExtra("PostAccountListJson");
                    long id = intent.getLongExtra("FollowUserId", -1L);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new PostAccountListTokenA(this).getType();
                        List<PostAccount> list = gson.fromJson(jsonArray, type);
                        // Starts one follow task per chosen account, all for the same target id.
                        for (PostAccount postAccount : list) {
                            new UserActionTask(this).execute("followById", "" + id, "" + postAccount.getUserNum());
                        }
                    }
                }
            } else if (requestCode == 172 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenB(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            // The JSON is saved before the list size is checked. An empty list
                            // then resets the saved value to "".
                            PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, jsonArray);
                            if (list.size() > 0) {
                                Intent intent2 = new Intent();
                                intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                                intent2.putExtra("Type", "getHomeTimelineMulti");
                                intent2.putExtra("MultiPostAccountList", jsonArray);
                                startActivity(intent2);
                            } else {
                                PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, "");
                            }
                        } else {
                            PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8895 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String text = intent.getStringExtra("Text") + " ";
                    EditText view = getPostEditText();
                    if (view != null) {
                        view.setText(text);
                        view.setSelection(text.length());
                        focusInput(view, 450, false);
                    }
                }
            } else if (requestCode == 8894 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, jsonArray);
                            AppHelper.showNotification(TwitterPostBaseActivity.this, getString(R.string.toast_multi_post_setting), Toast.LENGTH_LONG);
                        } else {
                            settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, "");
                        }
                        onPostError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8891 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            SpannableStringBuilder orig = (SpannableStringBuilder) getPostEditText().getText();
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenC(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            // Posts the current text from every chosen account. The account JSON
                            // is stored only after the post call returns.
                            post(orig.toString(), false, false, true, false, list, true, false);
                            PreferenceKeys.MULTI_LAST_POST_ID_STR.setString(TwitterPostBaseActivity.this, jsonArray);
                        } else {
                            PreferenceKeys.MULTI_LAST_POST_ID_STR.setString(TwitterPostBaseActivity.this, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8893 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenD(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            showSlotNameDialog(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    showUserListEditDialog(userList, this, null, -1);
                }
            } else if (requestCode == 1013 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    long memberId = intent.getLongExtra("UserLongId", -1);
                    Thread th = new Thread(new AddListMemberTask(this, memberId, userList.getId()));
                    th.start();
                }
            } else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    deleteListById(userList.getId());
                }
            } else if (requestCode == 8892 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    HomeSlot slot = new HomeSlot(1);
                    String screenName = userList.getUser().getScreenName();
                    long id = userList.getId();
                    slot.setTwitterListId(String.valueOf(id));
                    slot.setOwnScreenName(screenName);
                    // A new list slot always starts with a count of 20.
                    slot.setCount(20);
                    slot.setListName(userList.getName());
                    StringUtils.saveHomeSlot(this, slot);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyHomeSlot(HomeSlot slot) {
    }

    /**
     * The popup is shown only on the call that creates it, and only when count > 100. Later calls
     * just update it. The badge text is set every time.
     */
    private void showCountPopup(int count) {
        if (popupWindow == null) {
            popupWindow = createCountPopup();
            if (count > 100) {
                View contentView = getContentView();
                if (contentView == null) {
                    popupWindow.showAsDropDown(getPostEditText(), 0, 0);
                } else {
                    // A -50 y offset lifts the popup above the bottom edge of the content view.
                    popupWindow.showAsDropDown(contentView, 0, -50);
                }
            }
        } else {
            popupWindow.update();
        }
        lengthBadge.setText("" + count);
    }

    /**
     * Also assigns lengthBadge, so this must run before showCountPopup sets the badge text.
     */
    private PopupWindow createCountPopup() {
        LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_text, null);
        lengthBadge = (TextView) linear.findViewById(R.id.textview);
        PopupWindow popup = new PopupWindow(this);
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(linear);
        return popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nop
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nop
    }

    public TextView getCounterView() {
        return null;
    }


    public void openFlickr() {
        if (HamoooooonApplication.getInstance().isTumblrReady()) {
            String userId = HamoooooonApplication.getInstance().getTumblrBlogHost();
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "Flickr.PhotoList");
            intent.putExtra("FlickrUserId", userId);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity");
            startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        final int saveLength;
        // contextName holds the last text handled. An unchanged text is skipped, including the
        // repeat callback that setText triggers.
        if (contextName == null || !contextName.toString().equals(text)) {
            if (contextName == null) {
                // On the first call there is no earlier length, so that change never counts as a
                // deletion.
                saveLength = -1;
            } else {
                saveLength = contextName.length();
            }
            contextName = text;

            boolean isDeleted = false;
            if (saveLength >= 0 && saveLength > text.length()) {
                isDeleted = true;
            }
            final TextView counterView = getCounterView();
            int length = s.length();
            // Deleting down to an empty box drops the selected reply target and its pending id.
            if (isDeleted && length == 0) {
                selectPost((Tweet) null);
                pendingId = -1;
            }
            int accountNumber = AppHelper.getCurrentNumber(this);
            // Offers mention completion when the last two typed characters are '@' and one of
            // [A-Za-z0-9_]. For example, typing "hi @a" (length 5) has '@' at index 3. This
            // happens only for local feeds, never on deletions, and only if the mode is on.
            if (!isDeleted && length >= 2 && FeedTypes.isLocalFeed(accountNumber) && s.charAt(length - 2) == '@') {
                char c = s.charAt(length - 1);
                if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9') || c == '_') {
                    if (HamoooooonApplication.getInstance().isModeEnabled(BackgroundMode.MentionAutoComplete)) {
                        showReplyDialog(c);
                    }
                }
            }

            // attachments count as extra characters
            if (hasAttachments()) {
                // Adds 24 (4 * 6) when there are attachments. For example, 30 typed characters
                // with an attachment count as 54.
                length += 4 * 6;
            }
            if (counterView != null) {
                // The counter appears only above 40. folderNumber caches the last shown value, so
                // the text is set only when it changes.
                if (length > 40) {
                    if (counterView.getVisibility() != View.VISIBLE) {
                        counterView.setVisibility(View.VISIBLE);
                    }
                    if (folderNumber == null || folderNumber.intValue() != length) {
                        counterView.setText("" + length);
                        folderNumber = length;
                    }
                } else {
                    if (counterView.getVisibility() != View.GONE) {
                        counterView.setVisibility(View.GONE);
                    }
                }
            } else {
                // ポップアップモード
                try {
                    // With no counter view, a popup shows above 100 and is dismissed and dropped
                    // at or below it.
                    if (length > 100) {
                        showCountPopup(length);
                    } else {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure the popup is dropped, so the next change builds a new one.
                    popupWindow = null;
                }
            }
        }
    }

    public static void copyToClipboard(Context ctx, String textConverted) {
        // A null text does nothing: no toast, no clipboard change.
        if (textConverted != null) {
            AppHelper.showNotification(ctx, "Copy:" + textConverted, Toast.LENGTH_LONG);
        }
        if (textConverted != null) {
            ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(textConverted);
        }

    }

    public View getExtraPanelView() {
        return null;
    }

    protected void updatePanelVisibility() {
        EditText view = getPostEditText();
        int count = 0;
        if (view != null) {
            Editable editable = view.getText();
            if (editable != null) {
                count = editable.length();
            }
        }
        View panel = getExtraPanelView();
        if (panel != null) {
            int visible = panel.getVisibility();
            // In Hidden mode, pendingReload latches true once there is text, or attachments while
            // the title is shown. Nothing here sets it false; only togglePanel hides the panel
            // again.
            if (AppPreferences.getPostButtonMode(TwitterPostBaseActivity.this) == DisplayMode.Hidden) {
                if (!settings.pendingReload && count > 0) {
                    settings.pendingReload = true;
                }
                if (!settings.pendingReload && hasAttachments()) {
                    if (!hideTitle) {
                        settings.pendingReload = true;
                    }
                }
                if (settings.pendingReload) {
                    if (visible != View.VISIBLE) {
                        panel.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visible != View.GONE) {
                        panel.setVisibility(View.GONE);
                    }
                }
            } else {
                // Every other mode always shows the panel.
                if (visible != View.VISIBLE) {
                    panel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A null show toggles the current state. Outside Hidden mode the panel is always forced shown.
     */
    protected void togglePanel(Boolean show) {
        View panel = getExtraPanelView();
        if (panel != null) {
            if (AppPreferences.getPostButtonMode(TwitterPostBaseActivity.this) != DisplayMode.Hidden) {
                show = true;
            } else if (show == null) {
                if (panel.getVisibility() == View.GONE) {
                    show = true;
                } else {
                    show = false;
                }
            }
            // Acts only when the panel's state differs from the requested one. So onPostPopdown
            // runs only on a real change.
            if (panel.getVisibility() == View.GONE ? show.booleanValue() : !show.booleanValue()) {
                if (show) {
                    panel.setVisibility(View.VISIBLE);
                    settings.pendingReload = true;
                    EditText view = getPostEditText();
                    view.requestFocus();
                    // Requests the keyboard 100 ms after the box takes focus.
                    handler2.postDelayed(new ShowSoftInputOnResume(this), 100);
                } else {
                    panel.setVisibility(View.GONE);
                    settings.pendingReload = false;
                    EditText view = getPostEditText();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onPostPopdown();
            }
        }
    }

    /**
     * Fields are nulled after removal, so a second call does nothing. The network listener is
     * removed only when both it and its manager exist.
     */
    public void stopLocationUpdates() {
        cancelRefreshTimer();

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = null;

        if (networkLocationManager != null && fallbackLocationListener != null) {
            networkLocationManager.removeUpdates(fallbackLocationListener);
        }
        fallbackLocationListener = null;
        networkLocationManager = null;
    }

    boolean isReplyDisabled(long id) {
        return false;
    }

    /**
     * A cancelled timer is dropped, so repeat calls do nothing.
     */
    void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
