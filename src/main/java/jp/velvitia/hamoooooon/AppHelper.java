/*
 * Collects the app's shared helpers around one lazily created AppHelper instance and the
 * HamoooooonApplication singleton, which holds the live Twitter stream and its listener. The
 * stream is built in getTwitterStream and torn down by the shutDown methods. The search, quote and
 * template dialogs build AlertDialogs, fill history spinners from a PreferenceKey and pass the
 * result to listener objects. Friend and follower id lists load on background threads and are
 * diffed into notifications. Static helpers read and write per-account SharedPreferences,
 * serialized files, themes and Twitter clients, mostly defaulting to getCurrentNumber, which is
 * read from preferences once and then cached on the instance.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.TwitterUserIdsDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.gsonmodel.WallPaper;
import jp.velvitia.hamoooooon.service.HamoooooonService;
import jp.velvitia.hamoooooon.support.TwitterKeys;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.IDs;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.TwitterStream;
import twitter4j.TwitterStreamFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The constructor is private, so getInstance2, ensureInstance and resetInstance are the only ways
 * to get an instance. The caches, id lists and currentNumber live on that instance, while most
 * helpers are static.
 */
public class AppHelper {
    /**
     * Set to true by getFriendIds or getFollowerIds when they start a background load. While a
     * flag is true, those methods start no further load task of the same kind.
     */
    boolean friendsLoading = false;
    boolean followersLoading = false;
    /**
     * Matches "http:" or "https:" followed by any run of characters except control characters,
     * space, parentheses, double quote, angle brackets and the range 0x7F–0xFF, ignoring case.
     */
    public static final Pattern HTTP_URL_PATTERN = Pattern.compile(
            "(http|https):([^\\x00-\\x20()\"<>\\x7F-\\xFF])*",
            Pattern.CASE_INSENSITIVE);
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(http://|https://){1}[0-9a-zA-Z_\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+\\!]+",
            Pattern.CASE_INSENSITIVE);
    /**
     * Cached account number; null until setCurrentNumber or the first getCurrentNumber call fills
     * it from preferences.
     */
    public Integer currentNumber = null;

    /**
     * These two values are passed to the Bitly client in encryptText: CIPHER_PASSWORD as the first
     * argument of Bitly.as and CIPHER_KEY as the second.
     */
    static String CIPHER_KEY = "YOUR_API_KEY";
    static String CIPHER_PASSWORD = "YOUR_API_LOGIN";

    /**
     * Returns the Bitly short URL for str, not an encrypted form. It performs a blocking network
     * request on the calling thread, and no exception is caught here, so failures reach the
     * caller.
     */
    public static String encryptText(String str)
    {
        return com.rosaloves.bitlyj.Bitly.as(CIPHER_PASSWORD, CIPHER_KEY).call(com.rosaloves.bitlyj.Bitly.shorten(str)).getShortUrl();
    }

    /**
     * Returns every URL_PATTERN match in order of appearance, duplicates included. It returns an
     * empty list when there is no match and throws when input is null, as Pattern.matcher does.
     */
    public static List<String> extractUrls(String input)
    {
        List<String> result = new ArrayList<>();
        Matcher matcher = URL_PATTERN.matcher(input);
        while (matcher.find())
        {
            result.add(matcher.group());
        }
        return result;
    }

    /**
     * Replaces each extracted URL in the text with its shortened form, one network call per match.
     * A URL that occurs twice is extracted twice, so the shortener runs twice even though the
     * first replace already rewrote both occurrences.
     */
    public static String encryptUrls(String text)
    {
        String ret = text;
        for(String url : extractUrls(text))
        {
            ret = ret.replace(url, AppHelper.encryptText(url));
        }
        return ret;
    }

    /**
     * Creation and shutdown synchronize on the same lock, so shutDownTwitterStream waits until
     * getTwitterStream has finished building the stream.
     */
    private static Object streamLock = new Object();
    private static Object shutdownLock = streamLock;
    /**
     * Stops HamoooooonService first, then kills this process; nothing after the killProcess call
     * runs.
     */
    public static void killApp()
    {
        HamoooooonApplication.getInstance().stopService(new Intent(HamoooooonApplication.getInstance(), HamoooooonService.class));
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    private AppHelper()
    {
    }

    /**
     * True whenever the application holds a stream object, whether or not it is still connected.
     */
    public boolean isStreamActive()
    {
        return HamoooooonApplication.getInstance().getTwitterSession() != null;
    }
    /**
     * Returns the shared stream, creating it on first use, and ensures a UserStreamListener is
     * attached. All of this runs under streamLock. On any exception it prints the trace and
     * returns null. Any state already stored before the failure stays in place, so if
     * setTwitterSession succeeded, the next call takes the else branch and returns that stream.
     */
    public TwitterStream getTwitterStream(Context context)
    {
        synchronized (streamLock) {
            try {
                // The account number is read once so that the stream credentials and the listener
                // both refer to the same account.
                int userNumber = getCurrentNumber(context);
                if (HamoooooonApplication.getInstance().getTwitterSession() == null) {
                    // The listener is created and added before user() is called, so the connection
                    // starts with the listener already registered.
                    HamoooooonApplication.getInstance().setTwitterSession(createTwitterStream(context, userNumber));
                    HamoooooonApplication.getInstance().setUserSession(new UserStreamListener(context, userNumber));
                    HamoooooonApplication.getInstance().getTwitterSession().addListener(HamoooooonApplication.getInstance().getUserSession());
                    // When the data manager's ngWordSet has entries, they are copied into an array
                    // and passed to user(String[]) as track terms. Otherwise the plain user() call
                    // is made.
                    Set<String> friendIds = HamoooooonApplication.getInstance().getDataManager().ngWordSet;
                    if (friendIds != null && friendIds.size() != 0) {
                        String[] array = new String[friendIds.size()];
                        int counter = 0;
                        for (String str : friendIds) {
                            array[counter++] = str;
                        }
                        HamoooooonApplication.getInstance().getTwitterSession().user(array);
                    } else {
                        HamoooooonApplication.getInstance().getTwitterSession().user();
                    }
                    return HamoooooonApplication.getInstance().getTwitterSession();
                } else {
                    // An existing stream may have lost its listener, for example after a partial
                    // failure above. A fresh one is created for the current number and added.
                    if (HamoooooonApplication.getInstance().getUserSession() == null) {
                        HamoooooonApplication.getInstance().setUserSession(new UserStreamListener(context, userNumber));
                        HamoooooonApplication.getInstance().getTwitterSession().addListener(HamoooooonApplication.getInstance().getUserSession());
                    }
                    return HamoooooonApplication.getInstance().getTwitterSession();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    public UserStreamListener getStreamListener()
    {
        return HamoooooonApplication.getInstance().getUserSession();
    }

    /**
     * Detaches the stream and listener from the application under the same lock as creation, then
     * stops them on a new thread through UserUpdateTask. A getTwitterStream call that follows sees
     * null and builds a new stream.
     */
    public void shutDownTwitterStream()
    {
        synchronized (shutdownLock)
        {
            UserStreamListener listener = HamoooooonApplication.getInstance().getUserSession();
            TwitterStream stream = HamoooooonApplication.getInstance().getTwitterSession();
            HamoooooonApplication.getInstance().setTwitterSession((TwitterStream) null);
            HamoooooonApplication.getInstance().setUserSession((UserStreamListener) null);
            // No thread is started when there is nothing to stop.
            if (listener != null || stream != null) {
                new Thread(new UserUpdateTask(this, listener, stream)).start();
            }
        }
    }

    /**
     * Clears the application's stream and listener, then stops the stream on the calling thread.
     * Unlike shutDownTwitterStream, it takes no lock.
     */
    public void shutDownTwitterStreamSync()
    {
        UserStreamListener listener = HamoooooonApplication.getInstance().getUserSession();
        TwitterStream stream = HamoooooonApplication.getInstance().getTwitterSession();
        HamoooooonApplication.getInstance().setTwitterSession((TwitterStream) null);
        HamoooooonApplication.getInstance().setUserSession((UserStreamListener) null);
        // The listener's handler is set to null before the stream stops.
        if (listener != null) {
            listener.setHandler(null);
        }
        try {
            // On platforms before Gingerbread, the whole process is killed instead of calling
            // stream.shutdown(); killApp does not return.
            if (!HamoooooonApplication.isGingerbreadOrLater())
                killApp();
            else {
                if (stream != null)
                    stream.shutdown();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Log.v("STS", "shutDownTwitterStreamSync end");
    }

    /**
     * Clears the application's stream and listener like the sync variant, but the stream shutdown
     * runs on a background thread through stopStream.
     */
    public void shutDownTwitterStreamAsync()
    {
        UserStreamListener listener = HamoooooonApplication.getInstance().getUserSession();
        TwitterStream stream = HamoooooonApplication.getInstance().getTwitterSession();
        HamoooooonApplication.getInstance().setTwitterSession((TwitterStream) null);
        HamoooooonApplication.getInstance().setUserSession((UserStreamListener) null);

        stopStream(listener, stream);
    }

    /**
     * Nulls the listener's handler, then runs stream.shutdown through ShutdownTask on a new
     * thread. Either argument may be null, and each step is skipped for a null argument.
     */
    void stopStream(UserStreamListener listener, TwitterStream stream)
    {
        try
        {
            if (listener != null) {
                listener.setHandler(null);
            }

            if(stream != null)
            {
                Runnable runnable = new ShutdownTask(this, stream);
                Thread thread = new Thread(runnable);
                thread.start();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Singleton holder created by ensureInstance and replaced by resetInstance.
     */
    private static AppHelper instance = null;

    /**
     * Cleared when a search dialog opens and when handleSearchConfirm rejects empty text.
     */
    static boolean searchPending = false;

    /**
     * Runs an Evernote note search for the typed text against the chosen account and returns
     * false, doing nothing, when the text is empty.
     */
    static boolean handleEvernoteAccountSearchConfirm(Activity activity, PreferenceKey key, View root,
                                                      EditText textInput, List<Account> accounts,
                                                      Spinner accountSpinner)
    {
        String text = textInput.getText().toString();
        if (text.length() == 0)
        {
            return false;
        }
        if(key != null)
        {
            // History is saved on a separate thread only when a PreferenceKey was given.
            new Thread(new SaveInputHistoryTask(key, activity, textInput)).start();
        }
        // The account spinner items are labelled "<number>.<name>", numbered from 1
        EvernoteAccount account = (EvernoteAccount) (accounts.size() == 1 ? accounts.get(0)
                : accounts.get(Integer.parseInt(((String) accountSpinner.getSelectedItem()).split("\\.")[0]) - 1));
        // Opens MessageWrapperListActivity by explicit class name. Type "Evernote.findNotes"
        // selects the search, and PreferenceName identifies the account. For example, with two
        // accounts and "2.Work" selected, the prefix "2" picks index 1.
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "Evernote.findNotes");
        intent.putExtra("PreferenceName", account.getPreferenceName());
        intent.putExtra("Query", text);
        intent.putExtra("Title", "Search:" + text);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Shows the account-aware Evernote search dialog and returns its EditText so the caller can
     * read or prefill it. The OK button and the key listener both receive the same views and
     * account list.
     */
    public static EditText showEvernoteAccountSearchDialog(Activity activity, String title, String defaultText,
                                                           String checkBoxText, PreferenceKey key)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        // The layout is inflated with no parent because AlertDialog.setView attaches it later.
        View root = activity.getLayoutInflater().inflate(R.layout.search_evernote, null);

        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        if(defaultText != null)
            textInput.setText(defaultText);
        CheckBox checkBox = (CheckBox) root.findViewById(R.id.check_box);
        if(checkBoxText != null)
        {
            checkBox.setText(checkBoxText);
            checkBox.setVisibility(View.VISIBLE);
        }
        else
            checkBox.setVisibility(View.GONE);
        alert.setView(root);

        Spinner spinner = (Spinner)root.findViewById(R.id.spinner);
        // Spinner position 0 is always the "[History]" label. Position 1 is "[Clear History]" only
        // when history is non-empty, so stored entries start at position 2. The item listener
        // receives the adapter to interpret these positions.
        if(key != null)
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
            List<String> historyList = key.getHistory(activity);
            // The history list returned by key.getHistory is reversed in place before display.
            Collections.reverse(historyList);

            adapter.add("[History]");
            if(historyList.size() > 0)
                adapter.add("[Clear History]");
            for(String item : historyList)
            {
                adapter.add(item);
            }

            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new HistorySpinnerItemListener(activity, key, adapter, textInput));
        }
        else
        {
            spinner.setVisibility(View.GONE);
        }

        List<Account> accounts = HamoooooonApplication.getInstance().getEvernoteAccounts();
        Spinner accountSpinner = (Spinner)root.findViewById(R.id.accountSpinner);
        // With no Evernote accounts the account spinner is hidden. The confirm handler then has an
        // empty list to index.
        if(accounts.size() > 0)
        {
            accountSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> accountAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
            for(int i = 0; i < accounts.size(); i++)
            {
                // Labels are numbered from 1, for example "1.Personal", "2.Work", which the
                // confirm handler parses back into a list index.
                accountAdapter.add((i + 1) + "." + accounts.get(i).getName());
            }
            accountSpinner.setAdapter(accountAdapter);
            accountSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        }
        else
        {
            accountSpinner.setVisibility(View.GONE);
        }

        alert.setPositiveButton("OK", new SearchHistoryConfirmListener(activity, key, root, textInput, accounts, accountSpinner));
        alert.setOnKeyListener(new DialogEnterKeyListener(activity, key, root, textInput, accounts, accountSpinner));
        alert.create().show();
        return textInput;
    }

    /**
     * A Yes/No confirmation. Only Yes, through ClearHistoryClickListener, acts on the key and
     * adapter.
     */
    public static void showClearHistoryDialog(Activity activity, PreferenceKey key, ArrayAdapter<String> adapter)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Clear History");
        alert.setMessage("Clear History?");
        alert.setPositiveButton("Yes", new ClearHistoryClickListener(key, activity, adapter));
        alert.setNegativeButton("No", new ClearHistoryCancelListener());
        alert.create().show();
    }

    /**
     * Saves text to the key's history on a new thread. When key is null, nothing is saved and no
     * thread starts.
     */
    static void saveSearchHistory(Activity activity, PreferenceKey key, String text)
    {
        if(key != null)
        {
            Runnable runnable = new SettingActionTask(key, activity, text);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    /**
     * Same as the full form with singleLine true.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key)
    {
        return showSearchDialog(listener, activity, title, defaultText, checkBoxText, key, true);
    }

    /**
     * Same as the full form with checkEmpty true, so empty text is rejected.
     */
    static boolean handleSearchConfirm(DialogViewClickListener listener, Activity activity, PreferenceKey key, View root, EditText textInput, DialogInterface dialog)
    {
        return handleSearchConfirm(listener, activity, key, root, textInput, dialog, true);
    }
    /**
     * Submits the dialog's text. It rejects empty text only when checkEmpty is set, saves history
     * when a key exists, and then calls listener.onDialogClick. It returns whether the listener
     * was called.
     */
    static boolean handleSearchConfirm(DialogViewClickListener listener, Activity activity, PreferenceKey key, View root, EditText textInput, DialogInterface dialog, boolean checkEmpty)
    {
        String text = textInput.getText().toString();
        if (checkEmpty && text.length() == 0)
        {
            // Rejected input leaves searchPending false.
            searchPending = false;
            return false;
        }
        else
        {
            if(key != null)
            {
                saveSearchHistory(activity, key, textInput.getText().toString());
            }
            // The listener always receives which = 0 together with the dialog's root view, from
            // which it reads the input and checkbox.
            listener.onDialogClick(dialog, 0, root);
            return true;
        }
    }
    /**
     * Defaults to googleMode and wikipediaMode off.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key, boolean singleLine)
    {
        return showSearchDialog(listener, activity, title, defaultText, checkBoxText, key, singleLine, false, false);
    }
    /**
     * Defaults finishOnDismiss to false.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key, boolean singleLine, boolean googleMode,
                                            boolean wikipediaMode)
    {
        return showSearchDialog(listener, activity, title, defaultText, checkBoxText, key,
                singleLine, googleMode, wikipediaMode, false);
    }

    /**
     * Defaults to a null button label, which becomes "OK", with setFinish true.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key, boolean singleLine, boolean googleMode,
                                            boolean wikipediaMode, boolean finishOnDismiss)
    {
        return showSearchDialog(listener, activity, title, defaultText, checkBoxText, key,
                singleLine, googleMode, wikipediaMode, finishOnDismiss, null, true);
    }

    /**
     * Defaults finishActivity to false.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key, boolean singleLine, boolean googleMode,
                                            boolean wikipediaMode, boolean finishOnDismiss,
                                            String positiveButtonText, boolean setFinish)
    {
        return showSearchDialog(listener, activity, title, defaultText, checkBoxText,
                key, singleLine, googleMode, wikipediaMode, finishOnDismiss,
                positiveButtonText, setFinish, false);
    }

    /**
     * Builds and shows the general search dialog and returns its EditText. googleMode takes
     * priority over singleLine when choosing the layout. History, the optional checkbox and the
     * dismiss behaviour are configured from the arguments.
     */
    public static EditText showSearchDialog(DialogViewClickListener listener, Activity activity,
                                            String title, String defaultText, String checkBoxText,
                                            PreferenceKey key, boolean singleLine, boolean googleMode,
                                            boolean wikipediaMode, boolean finishOnDismiss,
                                            String positiveButtonText, boolean setFinish,
                                            boolean finishActivity)
    {
        // Each newly shown dialog starts with searchPending cleared.
        searchPending = false;
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        View root = null;
        if(googleMode)
            root = activity.getLayoutInflater().inflate(R.layout.google_search_input, null);
        else
        {
            if(singleLine)
                root = activity.getLayoutInflater().inflate(R.layout.search_input, null);
            else
                root = activity.getLayoutInflater().inflate(R.layout.search_input_nonsingle, null);
        }


        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        if(defaultText != null)
            textInput.setText(defaultText);
        CheckBox checkBox = (CheckBox) root.findViewById(R.id.check_box);
        if(checkBoxText != null)
        {
            checkBox.setText(checkBoxText);
            checkBox.setVisibility(View.VISIBLE);
        }
        else
            checkBox.setVisibility(View.GONE);
        // A key listener that can submit is attached only for single-line layouts; multi-line
        // input gets none.
        if(singleLine)
        {
            alert.setOnKeyListener(new SubmitKeyListener(listener, activity, key, root, textInput));
        }
        if(positiveButtonText == null) positiveButtonText = "OK";
        alert.setView(root);
        // setFinish is passed to ConfirmDialogClickListener, which receives it together with the
        // listener and views.
        alert.setPositiveButton(positiveButtonText, new ConfirmDialogClickListener(listener, activity, key, root, textInput, setFinish));

        Spinner spinner = (Spinner)root.findViewById(R.id.spinner);
        // Same history spinner layout as in showEvernoteAccountSearchDialog: a label at position
        // 0, an optional clear entry, then the reversed history.
        if(key != null)
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
            List<String> historyList = key.getHistory(activity);
            Collections.reverse(historyList);

            adapter.add("[History]");
            if(historyList.size() > 0)
                adapter.add("[Clear History]");
            for(String item : historyList)
            {
                adapter.add(item);
            }

            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(activity, key, adapter, textInput));
        }
        else
        {
            spinner.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = alert.create();
        // A dismiss listener is always attached. finishActivity and finishOnDismiss are passed
        // through to it.
        alertDialog.setOnDismissListener(new FinishOnDismissListener(finishActivity, activity, finishOnDismiss));
        // In Google mode the dialog is pinned to the top of the window. The Wikipedia, image and
        // video buttons each get the text field, key, dialog and wikipediaMode flag.
        if(googleMode)
        {
            WindowManager.LayoutParams prms = alertDialog.getWindow().getAttributes();
            prms.gravity = Gravity.TOP;
            alertDialog.getWindow().setAttributes(prms);

            Button wikipedia = (Button)root.findViewById(R.id.btn_wikipedia);
            wikipedia.setOnClickListener(new WikipediaSearchClickListener(textInput, key, activity, alertDialog, wikipediaMode));
            Button image = (Button)root.findViewById(R.id.btn_google_image);
            image.setOnClickListener(new GoogleImageSearchClickListener(textInput, key, activity, alertDialog, wikipediaMode));
            Button video = (Button)root.findViewById(R.id.btn_google_vid);
            video.setOnClickListener(new GoogleVideoSearchClickListener(textInput, key, activity, alertDialog, wikipediaMode));
        }
        alertDialog.show();
        return textInput;
    }

    /**
     * Shows the dialog in Quote mode.
     */
    public static void showQuoteDialog(Activity activity, DialogViewClickListener listener)
    {
        showQuoteDialog(activity, listener, QuoteMode.Quote);
    }

    /**
     * Builds the custom quote/comment-retweet text editor. The permalink button appears only in
     * RTC mode, and the body and id buttons only in Quote mode. The cursor and reset buttons are
     * always shown.
     */
    public static void showQuoteDialog(Activity activity, DialogViewClickListener listener, QuoteMode quoteMode)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View root = activity.getLayoutInflater().inflate(R.layout.quote_custom, null);
        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        Button buttonPermalink = (Button)root.findViewById(R.id.btn_insert_permlink);
        if(quoteMode == QuoteMode.RTC)
            buttonPermalink.setOnClickListener(new InsertPermalinkClickListener(textInput));
        else
            buttonPermalink.setVisibility(View.GONE);
        Button buttonBody = (Button)root.findViewById(R.id.btn_insert_body);
        if(quoteMode == QuoteMode.Quote)
            buttonBody.setOnClickListener(new InsertBodyCursorClickListener(textInput));
        else
            buttonBody.setVisibility(View.GONE);

        Button buttonCursor = (Button)root.findViewById(R.id.btn_insert_cursor);
        buttonCursor.setOnClickListener(new InsertCursorClickListener(textInput));
        Button buttonId = (Button)root.findViewById(R.id.btn_insert_id);
        if(quoteMode == QuoteMode.Quote)
            buttonId.setOnClickListener(new InsertIdClickListener(textInput));
        else
            buttonId.setVisibility(View.GONE);

        Button buttonInit = (Button)root.findViewById(R.id.btn_init_value);
        buttonInit.setOnClickListener(new RetweetTemplateClickListener(quoteMode, textInput));

        // The initial text comes from the saved custom text for RTC or Quote mode. Any other mode
        // leaves initText null.
        String initText = null;
        if(quoteMode == QuoteMode.RTC)
            initText = PreferenceKey.CommentRetweetCustomText.getStringValue();
        else if(quoteMode == QuoteMode.Quote)
            initText = PreferenceKey.QuoteCustomText.getStringValue();

        textInput.setText(initText);
        alert.setView(root);
        // On OK, CustomTextConfirmListener receives the edited text, the mode and the caller's
        // listener. Cancel does nothing.
        alert.setPositiveButton("OK", new CustomTextConfirmListener(textInput, quoteMode, listener,
                root, activity));
        alert.setNegativeButton("Cancel", new NoOpDialogListener());
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Shows a post-template editor prefilled with defaultText and returns its EditText. The
     * buttons insert the body, battery level and battery state placeholders at the text field.
     */
    public static EditText showPostTemplateDialog(Activity activity, String defaultText, DialogViewClickListener listener)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View root = null;

        root = activity.getLayoutInflater().inflate(R.layout.post_template_input, null);

        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        Button button = (Button)root.findViewById(R.id.btn_repeat_bodylength);
        // Only the repeat button gets the activity as well as the text field.
        button.setOnClickListener(new RepeatWordClickListener(activity, textInput));

        Button bodyButton = (Button)root.findViewById(R.id.btn_insert_body);
        bodyButton.setOnClickListener(new InsertBodyPlaceholderClickListener(textInput));

        Button batteryButton = (Button)root.findViewById(R.id.btn_insert_battery);
        batteryButton.setOnClickListener(new InsertBatteryClickListener(textInput));

        Button stateButton = (Button)root.findViewById(R.id.btn_insert_battstatus);
        stateButton.setOnClickListener(new InsertBattStateClickListener(textInput));

        if(defaultText != null)
            textInput.setText(defaultText);
        alert.setView(root);
        // Save forwards the click and root view to the caller's listener through
        // DialogForwardListener.
        alert.setPositiveButton("Save", new DialogForwardListener(listener, root));
        alert.setNegativeButton("Cancel", new PostTemplateCancelListener());
        AlertDialog dialog = alert.create();
        dialog.show();
        return textInput;
    }

    /**
     * Submits the tweet search text. It returns false on empty text; otherwise it appends " -RT "
     * when the checkbox is ticked, saves the text to history on a new thread and calls the
     * listener with which = 0.
     */
    static boolean handleRetweetConfirm(DialogViewClickListener listener, Activity activity, View root,
                                        DialogInterface dialog)
    {
        EditText textInput = (EditText)root.findViewById(R.id.EditSearchText);
        CheckBox checkBox = (CheckBox)root.findViewById(R.id.check_box);
        // The EditText's content is cast to SpannableStringBuilder before use.
        SpannableStringBuilder builder = (SpannableStringBuilder) textInput.getText();
        String text = builder.toString();
        if (text.length() == 0)
        {
            return false;
        }
        else
        {
            // For example, "cats" with the box ticked becomes "cats -RT ", and that suffixed text
            // is what goes into history.
            if(checkBox.isChecked())
                text = text + " -RT ";

            Runnable runnable = new SearchTweetHistoryRunnable(activity, text);
            Thread thread = new Thread(runnable);
            thread.start();

            listener.onDialogClick(dialog, 0, root);
            return true;
        }
    }

    /**
     * Same as the full form with no HomeSlot, so the extra filter boxes keep their layout
     * defaults.
     */
    public static EditText showTweetSearchDialog(DialogViewClickListener listener,
                                                 Activity activity, String defaultText, boolean finishOnDismiss)
    {
        return showTweetSearchDialog(listener, activity, defaultText, finishOnDismiss, null);
    }

    /**
     * Shows the tweet search dialog at the top of the window and returns its EditText. Buttons
     * append operators to the query, history comes from SEARCH_TWEET_HISTORY, and an optional
     * HomeSlot presets the filter checkboxes.
     */
    public static EditText showTweetSearchDialog(DialogViewClickListener listener,
                                                 Activity activity, String defaultText, boolean finishOnDismiss, HomeSlot slot)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View root = activity.getLayoutInflater().inflate(R.layout.tweet_search_input, null);


        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        textInput.setHint(activity.getString(R.string.tweet_search_dialog_title));
        Button orButton = (Button)root.findViewById(R.id.btn_or);
        Button hihunButton = (Button)root.findViewById(R.id.btn_hihun);

        orButton.setOnClickListener(new AppendOrClickListener(textInput));
        Button selecttion = (Button)root.findViewById(R.id.btn_quot);
        selecttion.setOnClickListener(new QuoteSelectionClickListener(textInput));
        hihunButton.setOnClickListener(new AppendMinusClickListener(textInput));

        if(defaultText != null)
            textInput.setText(defaultText);
        Spinner spinner = (Spinner)root.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
        // Same spinner layout as the other history spinners: label, optional clear entry, then the
        // reversed history.
        List<String> historyList = PreferenceKey.SEARCH_TWEET_HISTORY.getHistory(activity);
        Collections.reverse(historyList);

        adapter.add("[History]");
        if(historyList.size() > 0)
            adapter.add("[Clear History]");
        for(String item : historyList)
        {
            adapter.add(item);
        }

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new TweetHistorySpinnerItemListener(activity, adapter,
                textInput));

        // The main checkbox is always shown with the eliminate-retweet label; it is not preset
        // from the slot.
        CheckBox checkBox = (CheckBox) root.findViewById(R.id.check_box);
        checkBox.setText(activity.getString(R.string.eliminate_retweet));
        checkBox.setVisibility(View.VISIBLE);
        // Six filter boxes are copied from the slot's saved settings; each box is mapped to its
        // own getter, not in layout order.
        if(slot != null)
        {
            CheckBox check1 = (CheckBox)root.findViewById(R.id.japanese_only_box);
            CheckBox check2 = (CheckBox)root.findViewById(R.id.eliminate_link_tweet);
            CheckBox check3 = (CheckBox)root.findViewById(R.id.eliminate_tag_tweet);
            CheckBox check4 = (CheckBox)root.findViewById(R.id.result_popular);
            CheckBox check5 = (CheckBox)root.findViewById(R.id.image_only_search);
            CheckBox check6 = (CheckBox)root.findViewById(R.id.eliminate_user_id);
            check2.setChecked(slot.isEliminateLinkTweet());
            check3.setChecked(slot.isEliminateTagTweet());
            check5.setChecked(slot.isImageOnlySearch());
            check4.setChecked(slot.isResultPopular());
            check1.setChecked(slot.isJpOnly());
            check6.setChecked(slot.isEliminateUserId());
        }

        alert.setView(root);
        alert.setPositiveButton("OK", new ConfirmTweetDialogListener(listener, activity, root));
        alert.setNegativeButton("Cancel", new TweetSearchCancelListener());
        alert.setOnKeyListener(new EnterKeyDismissListener(listener, activity, root));

        AlertDialog alertDialog = alert.create();
        // Without finishOnDismiss, no dismiss listener is attached.
        if(finishOnDismiss)
        {
            alertDialog.setOnDismissListener(new FinishOnDismissListener2(activity));
        }

        WindowManager.LayoutParams prms = alertDialog.getWindow().getAttributes();
        prms.gravity = Gravity.TOP;
        alertDialog.getWindow().setAttributes(prms);
        alertDialog.show();
        return textInput;
    }


    /**
     * Returns false on empty text. Otherwise it saves the text through SearchUserHistoryRunnable
     * on a new thread and calls the listener with which = 0.
     */
    static boolean handleTweetSearchConfirm(DialogViewClickListener listener, Activity activity, View root,
                                            DialogInterface dialog)
    {
        EditText textInput = (EditText)root.findViewById(R.id.EditSearchText);
        SpannableStringBuilder builder = (SpannableStringBuilder) textInput.getText();
        String text = builder.toString();
        if (text.length() == 0)
        {
            return false;
        }
        else
        {
            Runnable runnable = new SearchUserHistoryRunnable(activity, text);
            Thread thread = new Thread(runnable);
            thread.start();
            listener.onDialogClick(dialog, 0, root);
            return true;
        }
    }
    /**
     * Shows the user search dialog at the top of the window with history from SEARCH_USER_HISTORY
     * and returns its EditText.
     */
    public static EditText showUserSearchDialog(DialogViewClickListener listener, Activity activity, String defaultText)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.user_search_dialog_title));
        View root = activity.getLayoutInflater().inflate(R.layout.twitter_user_search_input, null);

        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        Button hihunButton = (Button)root.findViewById(R.id.btn_hihun);
        // The minus button appends an exclusion marker to the query.
        hihunButton.setOnClickListener(new AppendExcludeClickListener(textInput));

        if(defaultText != null)
            textInput.setText(defaultText);
        Spinner spinner = (Spinner)root.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
        List<String> historyList = PreferenceKey.SEARCH_USER_HISTORY.getHistory(activity);
        Collections.reverse(historyList);

        adapter.add("[History]");
        if(historyList.size() > 0)
            adapter.add("[Clear History]");
        for(String item : historyList)
        {
            adapter.add(item);
        }

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new UserHistorySpinnerItemListener(activity, adapter,
                textInput));

        alert.setView(root);
        // OK uses the same ConfirmTweetDialogListener as the tweet search dialog, and the Enter
        // key goes through EnterKeyConfirmListener.
        alert.setPositiveButton("OK", new ConfirmTweetDialogListener(listener, activity, root));
        alert.setNegativeButton("Cancel", new ClearHistoryCancelListener());
        alert.setOnKeyListener(new EnterKeyConfirmListener(listener, activity, root));

        AlertDialog alertDialog = alert.create();
        WindowManager.LayoutParams prms = alertDialog.getWindow().getAttributes();
        prms.gravity = Gravity.TOP;
        alertDialog.getWindow().setAttributes(prms);
        alertDialog.show();
        return textInput;
    }

    /**
     * Starts a note search for the text in the named Evernote account. It returns false only for
     * empty text. Any exception is printed and the method still returns true.
     */
    static boolean handleEvernoteSearchConfirm(Activity activity, String evernoteName,
                                               View root)
    {
        try
        {
            EditText textInput = (EditText)root.findViewById(R.id.EditSearchText);
            SpannableStringBuilder builder = (SpannableStringBuilder) textInput.getText();
            String text = builder.toString();
            if (text.length() == 0)
            {
                return false;
            }
            // This branch always runs here, because empty text has already returned.
            if(text.length() > 0)
            {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                intent.putExtra("Type", "Evernote.findNotes");
                intent.putExtra("PreferenceName", evernoteName);
                intent.putExtra("Query", text);
                intent.putExtra("Title", "Search:" + text);
                activity.startActivity(intent);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Shows a plain Evernote search dialog for one named account, pinned to the top, and returns
     * its EditText.
     */
    public static EditText showEvernoteSearchDialog(Activity activity, String defaultText, String evernoteName)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.evernote_search_dialog_title));
        View root = activity.getLayoutInflater().inflate(R.layout.evernote_search_input, null);

        EditText textInput = (EditText) root.findViewById(R.id.EditSearchText);
        if(defaultText != null)
            textInput.setText(defaultText);

        alert.setView(root);
        alert.setPositiveButton("OK", new SaveTextDialogListener(activity, evernoteName, root));
        alert.setNegativeButton("Cancel", new EvernoteSearchCancelListener());
        alert.setOnKeyListener(new SearchKeyListener(activity, evernoteName, root));

        AlertDialog alertDialog = alert.create();
        WindowManager.LayoutParams prms = alertDialog.getWindow().getAttributes();
        prms.gravity = Gravity.TOP;
        alertDialog.getWindow().setAttributes(prms);
        alertDialog.show();
        return textInput;
    }

    /**
     * Returns false for every context.
     */
    public static boolean isFeatureEnabled(Context context)
    {
        return false;
    }

    /**
     * Two views of the same user cache, keyed by numeric id and by screen name. Hashtable makes
     * single put and get calls synchronized.
     */
    private Hashtable<Long, User> usersById = new Hashtable<>();
    private Hashtable<String, User> usersByScreenName = new Hashtable<>();
    Object lock = new Object();
    /**
     * Named user lists held until clearUserLists replaces the map.
     */
    Map<String, List<User>> userListsByKey = new HashMap<>();

    /**
     * Stores the user under both keys. Hashtable rejects null keys, so a user with a null screen
     * name is stored by id only and the exception is swallowed. A null user adds nothing.
     */
    public void cacheUser(User user)
    {
        try
        {
            usersById.put(user.getId(), user);
            usersByScreenName.put(user.getScreenName(), user);
        }
        catch(Exception ex)
        {

        }
    }

    public User getUserByScreenName(String screenName)
    {
        return usersByScreenName.get(screenName);
    }

    public User getUserById(long id)
    {
        return usersById.get(id);
    }

    /**
     * Replaces the map instead of clearing it, so a caller still holding the old map keeps its
     * contents. userListCache is not affected.
     */
    public void clearUserLists()
    {
        userListsByKey = new HashMap<>();
    }

    public List<User> getUserList(String key)
    {
        return userListsByKey.get(key);
    }

    public void putUserList(String key, List<User> list)
    {
        userListsByKey.put(key, list);
    }

    /**
     * Tweets are held through SoftReference, so the garbage collector may drop them under memory
     * pressure while the id key stays until the next lookup.
     */
    private Hashtable<Long, SoftReference<twitter4j.Status>> tweetCache = new Hashtable<>();
    public void cacheTweet(twitter4j.Status status)
    {
        SoftReference<twitter4j.Status> sr = new SoftReference<>(status);
        tweetCache.put(status.getId(), sr);
    }

    /**
     * Returns the cached tweet or null. An entry whose referent has been collected is removed on
     * the lookup that finds it empty.
     */
    public twitter4j.Status getCachedTweet(long statusId)
    {
        if(tweetCache.containsKey(statusId))
        {
            twitter4j.Status status = tweetCache.get(statusId).get();
            if(status != null)
                return status;
            else
            {
                tweetCache.remove(statusId);
            }
        }
        return null;
    }

    /**
     * A second list cache, independent of userListsByKey and never cleared by clearUserLists.
     */
    private Hashtable<String, List<User>> userListCache = new Hashtable<>();
    public void putUserListCache(String key, List<User> list)
    {
        userListCache.put(key, list);
    }

    public List<User> getUserListCache(String key)
    {
        return userListCache.get(key);
    }

    private User currentUser = null;

    public void setCurrentUser(User user)
    {
        this.currentUser = user;
    }
    public User getCurrentUser()
    {
        return currentUser;
    }

    /**
     * Returns the timelines the application holds for the current account number.
     */
    public List<twitter4j.UserList> getUserListsForCurrent()
    {
        int number = getCurrentNumber(HamoooooonApplication.getInstance());
        return HamoooooonApplication.getInstance().getAllTimelines(number);
    }

    /**
     * Ordered id lists of friends and followers, plus lazily built lookup maps. The lists stay
     * null until a load fills them, and each map is built from its list on the first isFriend or
     * isFollower call.
     */
    CopyOnWriteArrayList<Long> friendIds = null;
    Map<Long, Boolean> friendIdSet = null;
    CopyOnWriteArrayList<Long> followerIds = null;
    Map<Long, Boolean> followerIdSet = null;
    /**
     * True only when both the friend and follower lists have been loaded.
     */
    public boolean hasIdCaches()
    {
        return friendIds != null && followerIds != null;
    }
    /**
     * Returns false while friendIds is null. Otherwise it builds the lookup map once from the list
     * and answers from the map.
     */
    public boolean isFriend(long id)
    {
        if(friendIdSet == null)
        {
            if(friendIds == null)
                return false;
            // The map is filled in a local variable and assigned only when complete, so readers
            // never see a half-built map.
            Map<Long, Boolean> temp = new HashMap<>();
            for(long fid : friendIds)
            {
                temp.put(fid, true);
            }
            friendIdSet = temp;
        }
        return friendIdSet.containsKey(id);
    }

    /**
     * Same lazy map scheme as isFriend, for follower ids.
     */
    public boolean isFollower(long id)
    {
        if(followerIdSet == null)
        {
            if(followerIds == null) return false;
            Map<Long, Boolean> temp = new HashMap<>();
            for (long id2 : followerIds) {
                temp.put(id2, true);
            }
            followerIdSet = temp;
        }
        return followerIdSet.containsKey(id);
    }

    /**
     * Adds the id to the list only when it is absent and to the map if built, then records it in
     * the user-id database under type 0 for the current account. The database insert happens even
     * while the lists are null.
     */
    public void addFriendId(long id2)
    {
        if(friendIds != null)
            if (friendIds.indexOf(id2) < 0)
                friendIds.add(id2);
        if(friendIdSet != null)
            friendIdSet.put(id2, true);
        TwitterUserIdsDbHelper.insertUserId(HamoooooonApplication.getInstance(), getCurrentNumber(HamoooooonApplication.getInstance()), 0, id2);
    }

    /**
     * A long argument cannot narrow to int, so remove resolves to remove(Object) and drops the
     * matching id, not an index. The database row of type 0 is removed as well.
     */
    public void removeFriendId(long id2)
    {
        if(friendIds != null)
            friendIds.remove(id2);
        if(friendIdSet != null)
            friendIdSet.remove(id2);
        TwitterUserIdsDbHelper.removeUserId(HamoooooonApplication.getInstance(), getCurrentNumber(HamoooooonApplication.getInstance()), 0, id2);
    }


    /**
     * Follower counterpart of addFriendId; the database type is 1.
     */
    public void addFollowerId(long newId)
    {
        if(followerIds != null)
            if(followerIds.indexOf(newId) < 0)
                followerIds.add(newId);
        if(followerIdSet != null)
            followerIdSet.put(newId, true);
        TwitterUserIdsDbHelper.insertUserId(HamoooooonApplication.getInstance(),
                getCurrentNumber(HamoooooonApplication.getInstance()), 1, newId);
    }

    /**
     * Removes the id from both follower and friend lists and maps, and deletes both its type 0 and
     * type 1 database rows.
     */
    public void removeFollowerId(long rid)
    {
        if(followerIds != null)
            followerIds.remove(rid);
        if(followerIdSet != null)
            followerIdSet.remove(rid);
        if(friendIds != null)
            friendIds.remove(rid);
        if(friendIdSet != null)
            friendIdSet.remove(rid);
        TwitterUserIdsDbHelper.removeUserId(HamoooooonApplication.getInstance(), getCurrentNumber(HamoooooonApplication.getInstance()), 0, rid);
        TwitterUserIdsDbHelper.removeUserId(HamoooooonApplication.getInstance(), getCurrentNumber(HamoooooonApplication.getInstance()), 1, rid);
    }

    /**
     * Compares two follower snapshots and records and announces the difference. Ids only in
     * oldFollowers are losses and ids only in newFollowers are gains. Each group is resolved to
     * screen names through lookupUsers. The feature bitmask selects vibration, a notification and
     * an action-log entry.
     */
    void notifyFollowerChanges(Context context, HashSet<Long> oldFollowers, HashSet<Long> newFollowers, int number, int feature)
    {
        List<Long> upList = new ArrayList<>();
        List<Long> downList = new ArrayList<>();
        int oldFollowersCount = oldFollowers.size();
        int newFollowersCount = newFollowers.size();

        // Both diffs are set differences, so an id present in both snapshots is in neither list.
        for(Long id : oldFollowers)
        {
            if(!newFollowers.contains(id))
            {
                downList.add(id);
            }
        }

        for(Long id : newFollowers)
        {
            if(!oldFollowers.contains(id))
            {
                upList.add(id);
            }
        }

        // downCount is the number of users the lookup returned and downMissed is ids minus that
        // number. For 3 ids with 2 users returned, the result is 2 and 1.
        String downs = "";
        int downCount  = 0;
        int downMissed = 0;
        if(downList.size() > 0)
        {
            long[] ids = new long[downList.size()];
            for(int i = 0; i < downList.size(); i++)
                ids[i] = downList.get(i);
            // lookupUsers may return null, which counts as zero users resolved.
            List<User> userList = lookupUsers(context, ids, number, null);
            if(ids.length > 0)
            {
                List<Long> fetchedIds = new ArrayList<>();
                if(userList != null)
                    for(User user:userList)
                    {
                        downs = downs + "@" + user.getScreenName() + " ";
                        fetchedIds.add(new Long(user.getId()));
                    }
                // Any id the lookup did not resolve is still listed, as "ID:<id> ", so every lost
                // id appears in the text.
                for(long id : ids)
                {
                    if(!fetchedIds.contains(new Long(id)))
                    {
                        downs = downs + "ID:" + id + " ";
                    }
                }
                int size = 0;
                if(userList != null) size = userList.size();
                downCount = size;
                downMissed = ids.length - size;
            }
        }
        String ups  = "";
        int upCount = 0;
        int upMissed = 0;
        if(upList.size() > 0)
        {
            long[] ids = new long[upList.size()];
            for(int i = 0; i < upList.size(); i++)
                ids[i] = upList.get(i);
            List<User> userList = lookupUsers(context, ids, number, null);

            if(ids.length > 0)
            {
                List<Long> fetchedIds = new ArrayList<>();
                if(userList != null)
                    for(User user:userList)
                    {
                        ups = ups + "@" + user.getScreenName() + " ";
                        fetchedIds.add(new Long(user.getId()));
                    }
                for(long id : ids)
                {
                    if(!fetchedIds.contains(new Long(id)))
                    {
                        ups = ups + "ID:" + id + " ";
                    }
                }
                int size = 0;
                if(userList != null) size = userList.size();
                upCount = size;
                upMissed = ids.length - size;
                if(upCount != ids.length)
                {

                }
            }
        }

        // Nothing is saved or announced unless at least one id was gained or lost.
        if(upCount + upMissed > 0 || downCount + downMissed> 0)
        {
            long time = (new Date()).getTime();
            FollowersInfo.saveFollowerActions(context, oldFollowersCount, newFollowersCount, upCount, upMissed, downCount, downMissed, ups, downs, time, number);

            // Example: 3 old, 4 new, gained ids resolved as "@a ID:5 ", one lost as "@b ". The
            // summary is "3->4 " plus the up label and "(2) @a ID:5 ", then the down label and
            // "(1) @b ". Above five in a group, only the count is shown.
            String summary = oldFollowersCount + "->" + newFollowersCount + " ";
            if (upCount + upMissed > 0) {
                summary += context.getString(R.string.up_member) + "(" + (upCount + upMissed) + ") ";
                if (upCount + upMissed <= 5) {
                    summary += ups;
                }
            }
            if(downCount + downMissed > 0)
            {
                summary += context.getString(R.string.down_member) + "(" + (downCount + downMissed) + ") ";
                if(downCount + downMissed <= 5)
                {
                    summary += downs;
                }
            }


            // Each flag is tested with a bitwise AND, so several actions can fire together. The
            // vibration pattern waits 100 ms, vibrates 500 ms, and repeats that pair once; -1
            // means no repeat.
            if((AppPreferences.USER_STATUS_MODE & feature) > 0)
                vibrate(context, new long[] {100L, 500L, 100L, 500L}, -1);
            if( (AppPreferences.LIST_STATUS_MODE & feature) > 0)
                postNotificationDefault(context, summary, 1);
            if( (AppPreferences.SINGLE_MODE & feature) > 0)
                FollowersInfo.saveActions(context, time, "", "FollowersInfo", summary,  "", null, null, null, number, null, null);
        }
    }

    /**
     * Friend counterpart of notifyFollowerChanges with the same diff, lookup, count and summary
     * steps, using the friend labels.
     */
    void notifyFriendChanges(Context context, HashSet<Long> oldFriends, HashSet<Long> newFriends, int number, int feature)
    {
        List<Long> upList = new ArrayList<>();
        List<Long> downList = new ArrayList<>();
        int oldFriendsCount = oldFriends.size();
        int newFriendsCount = newFriends.size();

        for(Long id : oldFriends)
        {
            if(!newFriends.contains(id))
            {
                downList.add(id);
            }
        }

        for(Long id : newFriends)
        {
            if(!oldFriends.contains(id))
            {
                upList.add(id);
            }
        }

        String downs = "";
        int downCount  = 0;
        int downMissed = 0;
        if(downList.size() > 0)
        {
            long[] ids = new long[downList.size()];
            for(int i = 0; i < downList.size(); i++)
                ids[i] = downList.get(i);
            List<User> userList = lookupUsers(context, ids, number, null);
            if(ids.length > 0)
            {
                List<Long> fetchedIds = new ArrayList<>();
                if(userList != null)
                    for(User user:userList)
                    {
                        downs = downs + "@" + user.getScreenName() + " ";
                        fetchedIds.add(new Long(user.getId()));
                    }
                for(long id : ids)
                {
                    if(!fetchedIds.contains(new Long(id)))
                    {
                        downs = downs + "ID:" + id + " ";
                    }
                }
                int size = 0;
                if(userList != null) size = userList.size();
                downCount = size;
                downMissed = ids.length - size;
            }
        }
        String ups  = "";
        int upCount = 0;
        int upMissed = 0;
        if(upList.size() > 0)
        {
            long[] ids = new long[upList.size()];
            for(int i = 0; i < upList.size(); i++)
                ids[i] = upList.get(i);
            List<User> userList = lookupUsers(context, ids, number, null);

            if(ids.length > 0)
            {
                List<Long> fetchedIds = new ArrayList<>();
                if(userList != null)
                    for(User user:userList)
                    {
                        ups = ups + "@" + user.getScreenName() + " ";
                        fetchedIds.add(new Long(user.getId()));
                    }
                for(long id : ids)
                {
                    if(!fetchedIds.contains(new Long(id)))
                    {
                        ups = ups + "ID:" + id + " ";
                    }
                }
                int size = 0;
                if(userList != null) size = userList.size();
                upCount = size;
                upMissed = ids.length - size;
            }
        }

        if(upCount + upMissed > 0 || downCount + downMissed> 0)
        {
            long time = (new Date()).getTime();
            // Friend changes are stored under "friends_records_2"; the follower overload omits the
            // table name.
            FollowersInfo.saveFollowerActions(context, oldFriendsCount, newFriendsCount, upCount, upMissed, downCount, downMissed, ups, downs, time, number, "friends_records_2");

            String summary = oldFriendsCount + "->" + newFriendsCount + " ";
            if (upCount + upMissed > 0)
            {
                summary += context.getString(R.string.up_friends) + "(" + (upCount + upMissed) + ") ";
                if (upCount + upMissed <= 5)
                {
                    summary += ups;
                }
            }
            if(downCount + downMissed > 0)
            {
                summary += context.getString(R.string.down_friends) + "(" + (downCount + downMissed) + ") ";
                if(downCount + downMissed <= 5)
                {
                    summary += downs;
                }
            }

            if((AppPreferences.USER_STATUS_MODE & feature) > 0)
                vibrate(context, new long[] {100L, 500L, 100L, 500L}, -1);
            if( (AppPreferences.LIST_STATUS_MODE & feature) > 0)
                postNotificationDefault(context, summary, 1);
            if( (AppPreferences.SINGLE_MODE & feature) > 0)
                FollowersInfo.saveActions(context, time, "", "FriendsInfo", summary,  "", null, null, null, number, null, null);
        }
    }

    /**
     * Uses the current account number.
     */
    public  ArrayList<Long> getFollowerIds(Context context, boolean force)
    {
        return getFollowerIds(context, force, getCurrentNumber(context));
    }
    /**
     * When forced or not yet loaded, starts FollowersCheckTask on a minimum-priority thread unless
     * a load is already running. It returns a copy of whatever list is present now, so the first
     * call usually returns null while loading.
     */
    public  ArrayList<Long> getFollowerIds(Context context, boolean force, int id)
    {
        if(force || followerIds == null) {
            if (!followersLoading) {
                followersLoading = true;
                Runnable runnable = new FollowersCheckTask(AppHelper.this, id, force, context);
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
            }
        }

        // A copy is returned so callers can iterate or change it without touching the shared list.
        if(followerIds == null) return null;
        ArrayList<Long> ret = new ArrayList<>();
        ret.addAll(followerIds);
        return ret;
    }

    /**
     * Followers the account does not follow back, in follower order. It returns null if either
     * list is not loaded, and each check is a linear indexOf.
     */
    public  ArrayList<Long> getFollowersNotFriends(Context context)
    {
        ArrayList<Long> friends = getFriendIds(context, false);
        ArrayList<Long> followers = getFollowerIds(context, false);
        if(friends == null || followers == null) return null;
        ArrayList<Long> listA = new ArrayList<>();
        for(long follower : followers)
        {
            if(friends.indexOf(follower) < 0)
                listA.add(follower);
        }
        return listA;
    }

    /**
     * Friends who do not follow back, in friend order; null if either list is not loaded.
     */
    public  ArrayList<Long> getFriendsNotFollowers(Context context)
    {
        ArrayList<Long> friends = getFriendIds(context, false);
        ArrayList<Long> followers = getFollowerIds(context, false);
        if(friends == null || followers == null) return null;
        ArrayList<Long> listA = new ArrayList<>();
        for(long friend : friends)
        {
            if(followers.indexOf(friend) < 0)
                listA.add(friend);
        }
        return listA;
    }

    /**
     * Ids present in both lists, in friend order; null if either list is not loaded.
     */
    public ArrayList<Long> getMutualIds(Context context)
    {
        ArrayList<Long> friends = getFriendIds(context, false);
        ArrayList<Long> followers = getFollowerIds(context, false);
        if(friends == null || followers == null) return null;
        ArrayList<Long> listA = new ArrayList<>();
        for(long friend : friends)
        {
            if(followers.indexOf(friend) >= 0)
                listA.add(friend);
        }
        return listA;
    }

    /**
     * Uses the current account number.
     */
    public  ArrayList<Long> getFriendIds(Context context, boolean force)
    {
        return getFriendIds(context, force, getCurrentNumber(context));
    }

    /**
     * Friend counterpart of getFollowerIds, started through FriendsCheckTask.
     */
    public  ArrayList<Long> getFriendIds(Context context, boolean force, int id)
    {
        if(force || friendIds == null)
        {
            if (!friendsLoading) {

                friendsLoading = true;
                Runnable runnable = new FriendsCheckTask(AppHelper.this, id, force, context);
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
            }
        }

        if(friendIds == null) return null;
        ArrayList<Long> ret = new ArrayList<>();
        ret.addAll(friendIds);
        return ret;
    }

    /**
     * Requests only the first cursor page (cursor -1) of the user's friend ids. It returns null on
     * any failure; fetchAllIds follows all pages.
     */
    public long[] fetchFriendIds(Context context, long userId)
    {
        try
        {
            Twitter twitter = getInstance2().getTwitter(context);
            IDs ids = twitter.getFriendsIDs(userId, -1);
            return ids.getIDs();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Follower counterpart of fetchFriendIds, also limited to the first page.
     */
    public long[] fetchFollowerIds(Context context, long userId)
    {
        try
        {
            Twitter twitter = getInstance2().getTwitter(context);
            IDs ids = twitter.getFollowersIDs(userId, -1);
            return ids.getIDs();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Starts an asynchronous shutdown of the old instance's stream, then installs a fresh
     * instance. All caches, id lists and the cached currentNumber are dropped, so the next
     * getCurrentNumber reads preferences again.
     */
    public static void resetInstance() {

        try
        {
            if(instance != null)
                instance.shutDownTwitterStream();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

        instance = new AppHelper();
    }

    public static void ensureInstance() {

        if(instance == null)
        {
            instance = new AppHelper();
        }
    }

    /**
     * Creates the instance on first use; always returns a non-null instance.
     */
    public static AppHelper getInstance2()
    {
        if(instance == null)
        {
            ensureInstance();
        }
        return instance;
    }

    /**
     * Passing -1 makes the next overload use the current account number.
     */
    public Twitter getTwitter(Context context)
    {
        return getTwitter(context, -1);
    }


    /**
     * Returns a client for the given account, or for the current one when id is negative. When
     * that number is not a local feed, it falls back to the first stored account. It returns null
     * if there is no account to fall back to.
     */
    public Twitter getTwitter(Context context, int id)
    {

        Twitter twitter = createTwitterOrNull(context, id < 0 ? getCurrentNumber(context) : id);
        if(twitter == null)
        {
            List<Account> userList = getAccounts(context, false);
            if(userList != null && userList.size() > 0)
                twitter = createTwitterOrNull(context, userList.get(0).getId());
        }
        return twitter;
    }

    /**
     * TIME_FORMAT is used for times less than a day old, DATE_TIME_FORMAT for older ones.
     */
    static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd HH:mm:ss");
    /**
     * Counts whole days elapsed. For example, 25 hours ago gives days = 1 and "MM/dd HH:mm:ss",
     * while 23 hours ago gives 0 and "HH:mm:ss". A future date gives a negative difference and
     * also time only.
     */
    public static String formatTime(Date aDate)
    {
        Date now = new Date();
        long diff = now.getTime() - aDate.getTime();
        long dayTime = 1000 * 60 * 60 * 24;
        long days = diff / dayTime;
        if(days >= 1)
        {
            return DATE_TIME_FORMAT.format(aDate);
        }
        return TIME_FORMAT.format(aDate);
    }

    /**
     * Chooses a display label by feed type and returns null when the matching feed has no account.
     * isTumblrLikedFeed is tested before isTumblrFeed, so a number matching both gets the fixed
     * "Tumblr:Liked" label.
     */
    public static String getAccountLabel(Context context, int number)
    {
        String label = null;
        if(FeedTypes.isFacebookFeed(number))
            label = "FB";
        else if(FeedTypes.isTumblrLikedFeed(number))
            label = "Tumblr:Liked";
        else if(FeedTypes.isTumblrFeed(number))
        {
            Account account = FeedTypes.getTumblrBlogAt(number);
            if(account != null)
                label = account.getName();
        }
        else if(FeedTypes.isInstagramFeed(number))
            label = "Instagram";
        else if(FeedTypes.isInstagramPopularFeed(number))
            label = "IS:Popular";
        else if(FeedTypes.isInstagramLikedFeed(number))
            label = "IS:Liked";
        else
        {
            Account account = getAccount(context, number);
            if(account != null)
                label = account.getName();
        }
        return label;
    }

    /**
     * App.net accounts are wrapped directly. Evernote accounts are searched first in the
     * application's in-memory list, then in the list loaded through StringUtils, and the method
     * returns null if neither matches. Anything else is resolved by its user number.
     */
    public static Account findAccount(Context context, PostAccount postAccount)
    {
        if(postAccount.isAppNet())
            return new AppNetAccountItem(postAccount.appNetAccount);
        if(postAccount.isEvernote())
        {
            for(Account account : HamoooooonApplication.getInstance().getEvernoteAccounts())
            {
                if(account.getPostAccount().equals(postAccount))
                    return account;
            }
            for(Account account : StringUtils.loadEvernoteAccounts(context))
            {
                if(account.getPostAccount().equals(postAccount))
                    return account;
            }
            return null;
        }
        return getAccount(context, postAccount.getUserNum());
    }

    /**
     * Special feed numbers are mapped before the stored accounts are scanned for a matching id. It
     * returns null when nothing matches.
     */
    public static Account getAccount(Context context, int number)
    {
        if(FeedTypes.isFacebookFeed(number))
            return FeedTypes.getFacebookFeed();
        if(FeedTypes.isTumblrFeed(number))
            return FeedTypes.getTumblrBlogAt(number);
        if(FeedTypes.isCommonFeed(number))
            return FeedTypes.getCommonFeed();
        for(Account account : getAccounts(context, false))
        {
            if(number == account.getId())
                return account;
        }
        return null;
    }

    /**
     * Full timestamp used by formatFullDate, for example "2020/01/31 23:59:00" in that layout.
     */
    static SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public static String formatFullDate(Date aDate)
    {
        return FULL_DATE_FORMAT.format(aDate);
    }

    /**
     * Removes every trace of one account number: wallpaper image files, both preference files,
     * stored records and the per-account database files. Each file step has its own try so that
     * one failure does not stop the rest.
     */
    public static void deleteAccountData(Context context, Account account)
    {
        int number = account.getId();
        try
        {
            // The wallpaper lists are read first, before any preferences for this number are
            // cleared.
            for(WallPaper paper : AppPreferences.getWallPapers(number, PreferenceKey.WALL_PAPER_LIST))
            {
                File file = new File(paper.getFileName());
                if(file.exists())
                    file.delete();
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            for(WallPaper paper : AppPreferences.getWallPapers(number, PreferenceKey.LAUNCHER_PAPER_LIST))
            {
                File file = new File(paper.getFileName());
                if(file.exists())
                    file.delete();
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // "user"+number holds the identity written by saveUserInfo; "UserSetting"+number, from
        // getUserPreferences, holds the account's settings.
        SharedPreferences.Editor editor = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        SharedPreferences settings = getUserPreferences(number);
        if(settings != null)
        {
            SharedPreferences.Editor settingsEditor = settings.edit();
            settingsEditor.clear();
            settingsEditor.commit();
        }
        try
        {
            FollowersInfo.deleteRecords(context, number, "wallpaper");
            FollowersInfo.deleteRecords(context, number, "launcherwall");
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            String path = TwitterUserDbHelper.getDatabasePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "TwitterUserDb database delete error ");
        }
        try
        {
            String path = DirectMessageDbHelper.getDatabasePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "database delete error ");
        }
        try
        {
            String path = FollowersInfo.getDatabasePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "database delete error 2");
        }
        try
        {
            String path = TweetDbHelper.databaseFilePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "TweetDb delete error ");
        }
        try
        {
            String path = HamoooooonDbHelper.getDatabasePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "TweetDb delete error ");
        }
        try
        {
            String path = TweetDbHelper.databaseFilePath(number);
            new File(path).delete();
        }catch(Exception ex)
        {
            Log.d("State", "TweetDb delete error ");
        }
        SettingMapHelper.deleteSettingDb(number);
    }

    /**
     * Uses the current account number.
     */
    public static ConfigurationBuilder createConfigurationBuilder(Context context)
    {
        return createConfigurationBuilder(context, getCurrentNumber(context));
    }

    /**
     * Builds a twitter4j configuration with extended tweet mode and this account's OAuth token. A
     * number that is not a local feed is replaced by the first stored account's id.
     * getOauthToken's result is dereferenced directly, so it must not be null.
     */
    public static ConfigurationBuilder createConfigurationBuilder(Context context, int number)
    {
        if(!FeedTypes.isLocalFeed(number))
        {
            List<Account> userList = getAccounts(context, false);
            if(userList != null && userList.size() > 0)
                number = userList.get(0).getId();
        }
        OauthToken credentials = HamoooooonApplication.getInstance().getOauthToken(context, number);
        String key1 = credentials.token;
        String key2 = credentials.tokenSecret;
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setTweetModeExtended(true);
        builder.setOAuthConsumerKey(TwitterKeys.getConsumerKey());
        builder.setOAuthConsumerSecret(TwitterKeys.getConsumerSecret());
        builder.setOAuthAccessToken(key1);
        builder.setOAuthAccessTokenSecret(key2);
        return builder;
    }

    /**
     * Builds a new, unstarted stream with gzip, extended tweets, the reply-all setting from the
     * data manager and a connection logger. getTwitterStream starts it with user().
     */
    static TwitterStream createTwitterStream(Context context, int number)
    {
        Context applicationContext = context.getApplicationContext();
        OauthToken credentials = HamoooooonApplication.getInstance().getOauthToken(applicationContext, number);
        String key1 = credentials.token;
        String key2 = credentials.tokenSecret;
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(TwitterKeys.getConsumerKey());
        builder.setOAuthConsumerSecret(TwitterKeys.getConsumerSecret());
        builder.setOAuthAccessToken(key1);
        builder.setOAuthAccessTokenSecret(key2);
        builder.setGZIPEnabled(true);
        builder.setTweetModeExtended(true);
        builder.setUserStreamRepliesAllEnabled(HamoooooonApplication.getInstance().getDataManager().streamingAllReply);
        TwitterStream stream = new TwitterStreamFactory(builder.build()).getInstance();
        stream.addConnectionLifeCycleListener(new ConnectionLogger(number));
        return stream;
    }

    /**
     * Returns null for numbers that are not local feeds instead of substituting another account.
     */
    public Twitter createTwitterOrNull(Context context, int id)
    {
        Twitter twitter = !FeedTypes.isLocalFeed(id)? null : createTwitter(context, id);
        return twitter;
    }
    /**
     * Creates a REST client from the application's shared configuration, then sets the consumer
     * key and this account's access token on it.
     */
    public Twitter createTwitter(Context context, int id)
    {
        Configuration twitConf = HamoooooonApplication.getInstance().getTwitterConfiguration();
        Twitter twitter = new TwitterFactory(twitConf).getInstance();
        // Non-local numbers switch to the first account, requested with limit 1. Calls through
        // createTwitterOrNull never reach this branch.
        if(!FeedTypes.isLocalFeed(id))
        {
            List<Account> userList = AppHelper.getAccounts(context, false, 1);
            if(userList != null && userList.size() > 0)
                id = userList.get(0).getId();
        }
        OauthToken credentials = HamoooooonApplication.getInstance().getOauthToken(context, id);
        String key1 = credentials.token;
        String key2 = credentials.tokenSecret;
        twitter.setOAuthConsumer(TwitterKeys.getConsumerKey(), TwitterKeys.getConsumerSecret());
        twitter.setOAuthAccessToken(new AccessToken(key1, key2));
        return twitter;
    }

    /**
     * Stores the user's screen name, profile image, display name, id and protected flag in
     * "user"+number. It then clears the name cache so getUserName rereads the file, and adds the
     * id to the data manager.
     */
    public static void saveUserInfo(Context context, User user, int number)
    {
        String name = user.getScreenName();
        String imageUrl = StringUtils.toProfileImageUrl(user.getProfileImageURL());
        String name2  = user.getName();
        long twitterId = user.getId();
        boolean isProtected = user.isProtected();


        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("UserName", name);
        editor.putString("UserImage", imageUrl);
        editor.putString("UserName2", name2);
        editor.putLong("TwitterID", twitterId);
        editor.putBoolean("IsProtected", isProtected);
        editor.commit();
        clearUserNameCache();
        HamoooooonApplication.getInstance().getDataManager().addTwitterId(twitterId);
    }
    /**
     * Updates only the stored screen name and clears the name cache so the new name is read back.
     */
    public static void saveUserName(Context context, String name, int number)
    {

        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("UserName", name);
        editor.commit();
        clearUserNameCache();
    }

    /**
     * Returns the current account's stored user name, not the app version.
     */
    public static String getAppVersionName2(Context context)
    {
        return getUserName(context, getCurrentNumber(context));
    }

    /**
     * Maps account number to stored screen name, including "" for accounts with none. It is
     * cleared by clearUserNameCache.
     */
    static Map<Integer, String> userNameCache = new HashMap<> ();

    /**
     * The first call for a number reads "UserName" from that account's preferences and caches it.
     * Later calls return the cached value until the cache is cleared.
     */
    public static String getUserName(Context context, int number)
    {
        Integer key = new Integer(number);
        String ret = "";
        if(!userNameCache.containsKey(key))
        {
            String key2 = "user" + number;
            SharedPreferences pre = context.getSharedPreferences(key2, Context.MODE_PRIVATE);
            String name = pre.getString("UserName", "");
            ret = name;
            userNameCache.put(key, name);
        }
        else
        {
            ret = userNameCache.get(key);
        }
        return ret;
    }

    public static String getUserName(Context context)
    {
        return getUserName(context, getCurrentNumber(context));
    }

    public static void clearUserNameCache()
    {
        userNameCache.clear();
    }
    /**
     * The name cache holds only screen names, so this and saveUserDisplayName need not clear it.
     */
    public static void saveUserImage(Context context, String imageUrl, int number)
    {
        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("UserImage", imageUrl);
        editor.commit();
    }

    public static void saveUserDisplayName(Context context, String name, int number)
    {
        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("UserName2", name);
        editor.commit();
    }
    /**
     * After storing the id, the data manager reloads its set of Twitter ids.
     */
    public static void saveTwitterId(Context context, long id, int number)
    {
        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong("TwitterID", id);
        editor.commit();
        HamoooooonApplication.getInstance().getDataManager().reloadTwitterIds();
    }
    public static long getTwitterId(Context context)
    {
        return getTwitterId(context, getCurrentNumber(context));
    }
    /**
     * Returns -1 when no id has been stored for that account.
     */
    public static long getTwitterId(Context context, int number)
    {
        SharedPreferences pre = context.getSharedPreferences("user" + number, Context.MODE_PRIVATE);
        long userId = pre.getLong("TwitterID", -1);
        return userId;
    }
    public static void saveVersionCode(Context context, int versionCode)
    {
        SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("VersionCode", versionCode);
        editor.commit();
    }

    /**
     * Returns -1 until saveVersionCode has run.
     */
    public static int getVersionCode(Context context)
    {
        SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        int versionCode = pre.getInt("VersionCode", -1);
        return versionCode;
    }

    /**
     * The in-memory value changes at once and is persisted on a new thread, so getCurrentNumber
     * sees the new number before the write finishes.
     */
    public static void setCurrentNumber(Context context, int number)
    {
        getInstance2().currentNumber = new Integer(number);
        new Thread(new SaveCurrentNumberTask(context, number)).start();
    }
    /**
     * Reads "CurrentNumber" from the "hamtter" preferences only when nothing is cached, with -1
     * when unset, and caches the result on the instance.
     */
    public static int getCurrentNumber(Context context)
    {
        int ret;
        if(getInstance2().currentNumber == null)
        {
            SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
            ret = pre.getInt("CurrentNumber", -1);
            getInstance2().currentNumber  = new Integer(ret);
        }
        else
            ret = getInstance2().currentNumber.intValue();
        return ret;
    }



    public static void saveLastUserNumber(Context context, int number)
    {
        SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("LastUserNumber", number);
        editor.commit();
    }
    /**
     * Returns -1 until saveLastUserNumber has run.
     */
    public static int getLastUserNumber(Context context)
    {
        SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        int number = pre.getInt("LastUserNumber", -1);
        return number;
    }

    /**
     * Scopes the key to the current account number.
     */
    public static String userScopedKey(Context context, String key)
    {
        int number = getCurrentNumber(context);
        return scopeKey(number, key);
    }
    /**
     * For example, number 3 and key "Home" give "_3_Home".
     */
    public static String scopeKey(int number, String key)
    {
        return "_" + number + "_" + key;
    }

    /**
     * Reads the format written by saveTweets: an int count followed by that many serialized Status
     * objects. A missing file or any read error returns the tweets read so far, which may be none.
     */
    public static List<twitter4j.Status> loadTweets(Context context, String key)
    {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        List<twitter4j.Status> ret = new ArrayList<> ();
        try
        {
            fis = context.openFileInput(userScopedKey(context, key));
            ois = new ObjectInputStream(fis);
            int count = ois.readInt();
            for(int i = 0; i < count; i++)
            {
                ret.add( (twitter4j.Status) ois.readObject());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally{
            try {
                if(ois != null)
                    ois.close();
            } catch (Exception ex) {
            }
            try {
                if(fis != null)
                    fis.close();
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    /**
     * Sorts the caller's list in place with StatusCreatedAtComparator, then writes the count and
     * each Status to the account-scoped file. Errors are printed, not thrown.
     */
    public static void saveTweets(Context context, String key, List<twitter4j.Status> tweets)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            Collections.sort(tweets, new StatusCreatedAtComparator());
            fos = context.openFileOutput(userScopedKey(context, key), Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeInt(tweets.size());
            for(twitter4j.Status twit : tweets)
            {
                oos.writeObject(twit);
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally{
            try {
                if(oos != null)
                    oos.close();
            } catch (Exception ex) {
            }
            try {
                if(fos != null)
                    fos.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Uses the current account number.
     */
    public static void saveObject(Context context, String key, Object obj)
    {
        saveObject(context, getCurrentNumber(context), key, obj);
    }


    /**
     * For example, number 2 and key "X" write the file "_2_X".
     */
    public static void saveObject(Context context, int number, String key, Object obj)
    {
        writeObjectFile(context, scopeKey(number, key), obj);
    }

    /**
     * Serializes one object to a private app file under the exact key, replacing any earlier
     * content. Closing the ObjectOutputStream also closes the file stream beneath it.
     */
    public static void writeObjectFile(Context context, String key, Object obj)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally{
            try {
                if(oos != null)
                    oos.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads only the file scoped to the current account, so objects saved under another number are
     * not found.
     */
    public static Object loadObject(Context context, String key)
    {
        return readObjectFile(context, userScopedKey(context, key));
    }

    /**
     * Returns the deserialized object, or null when the file is missing or unreadable.
     */
    public static Object readObjectFile(Context context, String key)
    {
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try
        {
            fis = context.openFileInput(key);
            ois  = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            try {
                if(ois != null)
                    ois.close();
            } catch (Exception ex) {
            }
            try {
                if(fis != null)
                    fis.close();
            } catch (Exception ex) {
            }
        }
        return obj;
    }


    /**
     * Returns an empty list when nothing is stored. If the stored object is not an ArrayList, the
     * cast throws before assignment and the empty list created above is returned.
     */
    public static ArrayList<String> loadHashTagCache(Context context)
    {
        ArrayList<String> hashTagCache = new ArrayList<> ();
        try
        {
            hashTagCache = (ArrayList<String>)loadObject(context,  "HashTagCache");
            if(hashTagCache == null)
                hashTagCache = new ArrayList<> ();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return hashTagCache;
    }


    /**
     * Returns the id of the first account whose name equals the given one exactly, or -1.
     */
    public static int getAccountNumberByName(Context context, String name)
    {
        List<Account> userList = getAccounts(context, false);
        for(Account user : userList)
        {
            if(user.getName().equals(name))
            {
                return user.getId();
            }
        }
        return -1;
    }

    /**
     * No limit.
     */
    public static List<Account> getAccounts(Context context, boolean force) {
        return getAccounts(context, force, -1);
    }

    /**
     * With a positive limit below the list size, a subList view of the first entries is returned.
     * For example, limit 1 with three accounts gives only the first account.
     */
    public static List<Account> getAccounts(Context context, boolean force, int limit) {


        List<Account> userList = HamoooooonApplication.getInstance().getAccounts(force);


        if (limit > 0 && userList.size() > limit) {
            return userList.subList(0, limit);
        }

        return userList;

    }

    /**
     * Count of stored accounts, 0 when unset.
     */
    public static int getAccountCount(Context context)
    {
        SharedPreferences pre = context.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        int count = pre.getInt("usernum", 0);
        return count;

    }

    /**
     * Accounts are loaded by number from 1 to the stored count; numbers that load as null are
     * skipped.
     */
    public static List<Account> loadAllAccounts(Context context)
    {
        List<Account> ret = new ArrayList<>();
        int count = getAccountCount(context);
        for(int i = 0; i < count; i++)
        {
            Account user = Account.loadAccount(context, i + 1);
            if(user != null)
            {
                ret.add(user);
            }
        }
        return ret;
    }
    /**
     * Shows the message to the user as a toast. It is safe from any thread: off the main thread
     * the toast is posted to the main looper. duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showNotification(Context context, String message, int duration)
    {
        if(context == null || message == null)
            return;
        // The application context is used when available, falling back to the given context when
        // it has none.
        ToastRunnable toast = new ToastRunnable(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, message, duration);
        if(Looper.myLooper() == Looper.getMainLooper())
            toast.run();
        else
            new Handler(Looper.getMainLooper()).post(toast);
    }

    /**
     * Uses number -1 and zero for the click action and second number.
     */
    public static void postNotificationDefault(Context context, String str, int flags)
    {
        postNotification(context, str, flags, -1, 0, 0);
    }

    /**
     * Forwards to the application, which posts the notification on the UI thread.
     */
    public static void postNotification(Context context, String str, int flags, int number, int onClickAction, int number2)
    {
        HamoooooonApplication.getInstance().postNotificationOnUi(str, flags, number, onClickAction, number2);
    }

    /**
     * True only for the two OLD_ theme keys.
     */
    public static boolean isOldTheme()
    {
        String key = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.THEME_KEY);
        return key.equals("OLD_BLACK") || key.equals("OLD_WHITE");
    }

    /**
     * White by default. The white-based themes WHITE, WHITE_NOANIME, PRE_WHITE, LIGHT_BLUE and
     * OLD_WHITE get black, and every other key, including unknown ones, keeps white.
     */
    public static int getThemeTextColor()
    {
        String key = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.THEME_KEY);
        int textColor = Color.WHITE;
        if(key.equals("BLACK"))
            ;
        else if(key.equals("WHITE_NOANIME"))
            textColor = Color.BLACK;
        else if(key.equals("BLACK_NOANIME"))
            ;
        else if(key.equals("WHITE")) textColor = Color.BLACK;
        else if(key.equals("PRE_WHITE"))
            textColor = Color.BLACK;
        else if(key.equals("LIGHT_BLUE")) textColor = Color.BLACK;
        else if(key.equals("DARK_VIOLET")) ;
        else if(key.equals("PUMPKIN")) ;
        else if(key.equals("DIMGRAY")) ;
        else if(key.equals("GREEN")) ;
        else if(key.equals("TOMATO")) ;
        else if(key.equals("OLD_BLACK")) ;
        else if(key.equals("OLD_WHITE")) textColor = Color.BLACK;
        return textColor;
    }

    /**
     * Maps the theme key to a style resource and falls back to the platform Theme_Black for
     * unknown keys.
     */
    public static int getThemeResId(Context context)
    {
        String key = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.THEME_KEY);
        int resId = android.R.style.Theme_Black;
        if(key.equals("BLACK")) resId = R.style.ThemeBlack;
        else if(key.equals("BLACK_NOANIME")) resId = R.style.ThemeBlackNoAnime;
        else if(key.equals("WHITE_NOANIME")) resId = R.style.ThemeWhiteNoAnime;
        else if(key.equals("WHITE")) resId = R.style.ThemeWhite;
        else if(key.equals("PRE_WHITE")) resId = R.style.CustomTheme;
        else if(key.equals("LIGHT_BLUE")) resId = R.style.Lightblue;
        else if(key.equals("DARK_VIOLET")) resId = R.style.DarkViolet;
        else if(key.equals("PUMPKIN")) resId = R.style.Pumpkin;
        else if(key.equals("DIMGRAY")) resId = R.style.DimGray;
        else if(key.equals("GREEN")) resId = R.style.Green;
        else if(key.equals("TOMATO")) resId = R.style.Tomato;
        else if(key.equals("OLD_BLACK")) resId = R.style.OldBlack;
        else if(key.equals("OLD_WHITE")) resId = R.style.OldWhite;
        return resId;
    }



    /**
     * Six keys count as dark; any other key, such as GREEN, does not.
     */
    public static boolean isDarkTheme(String key)
    {
        return key.equals("OLD_BLACK")
                || key.equals("BLACK")
                || key.equals("DIMGRAY")
                || key.equals("DARK_VIOLET")
                || key.equals("BLACK_NOANIME")
                || key.equals("PUMPKIN");


    }

    /**
     * Resolves textColorPrimary in the activity's theme. When the attribute is not a color
     * resource, getColor throws, and the caught exception leaves the result white.
     */
    public static int getTextColorPrimary(Activity activity) {

        final TypedValue value = new TypedValue();
        int color = Color.WHITE;
        try {
            activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary,
                    value, true);

            color = activity.getResources().getColor(value.resourceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return color;
    }


    /**
     * resourceId is 0 when the attribute holds a literal color instead of a resource, and then the
     * white default is kept.
     */
    public static int getBackgroundColor(Activity activity) {

        final TypedValue value = new TypedValue();
        int color = Color.WHITE;
        try {
            activity.getTheme().resolveAttribute(android.R.attr.colorBackground,
                    value, true);

            if (value.resourceId > 0)
                color = activity.getResources().getColor(value.resourceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return color;
    }

    /**
     * Same lookup for colorForeground, with white as the default.
     */
    public static int getForegroundColor(Activity activity) {

        final TypedValue value = new TypedValue();
        int color = Color.WHITE;
        try {
            activity.getTheme().resolveAttribute(android.R.attr.colorForeground,
                    value, true);
            if (value.resourceId > 0)
                color = activity.getResources().getColor(value.resourceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return color;
    }

    /**
     * The context is not used; only the number selects the file.
     */
    public static SharedPreferences getUserPreferences(Context context, int num)
    {
        return getUserPreferences(num);
    }

    /**
     * Each account's settings live in "UserSetting"+num, for example "UserSetting2".
     */
    public static SharedPreferences getUserPreferences(int num)
    {
        return HamoooooonApplication.getInstance().getSharedPreferences(
                "UserSetting" + num, Context.MODE_PRIVATE);
    }

    /**
     * The file name is the given name followed by the number, for example "Tabs"+3 gives "Tabs3".
     */
    public static SharedPreferences getPrefsByName(int num, String name)
    {
        return HamoooooonApplication.getInstance().getSharedPreferences(
                name + num, Context.MODE_PRIVATE);
    }

    /**
     * The setting starts as the absent-value "default". The first read replaces it with "" and
     * returns -1, "" also gives -1, and any other value is parsed as a list id and throws if it is
     * not numeric.
     */
    public static long getInitListId(Context context)
    {
        SharedPreferences prefs = getUserPreferences(context, getCurrentNumber(context));
        String initKey = prefs.getString("init_list_key", "default");
        long listId = -1;
        if(initKey.equals("default"))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("init_list_key", "");
            editor.commit();
        }
        else if(initKey.equals(""))
        {
            listId = -1;
        }
        else
        {
            listId = Long.parseLong(initKey);
        }

        return listId;
    }

    /**
     * Returns "" if the package cannot be found.
     */
    public static String getAppVersionName(Context context)
    {
        String appVersion = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try
        {
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appVersion = info.versionName;
        }
        catch(PackageManager.NameNotFoundException ex) {}
        return appVersion;
    }

    /**
     * The preference is stored as text and throws NumberFormatException if it is not an integer.
     */
    public static int getTlGetNumber(Context context)
    {
        String numberStr = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.TL_GET_NUMBER);

        return Integer.parseInt(numberStr);
    }

    /**
     * Makes users match ids. It removes users whose id was not requested, then fills in requested
     * ids that are missing, first from the user cache and otherwise by showUser calls. A null list
     * is left as it is, and the list must accept removal and addition.
     */
    public static void filterMissingUsers(Context context, List<User> users, long[] ids, int number)
    {
        if(users == null)
            return;

        List<User> results = new ArrayList<> ();

        for(User user : users)
        {
            long id2 = user.getId();
            boolean exist = false;
            for(int i = 0; i < ids.length; i++)
            {
                if(id2 == ids[i])
                    exist = true;
            }
            if(!exist)
            {
                Log.v("STATE", "nothing id = " + id2);
                results.add(user);
            }


        }
        for(User user : results)
        {
            users.remove(user);
        }

        // For each requested id not found among users, the id is queued; a duplicated id is queued
        // once per occurrence.
        List<Long> omitted = new ArrayList<> ();
        for(int i = 0; i < ids.length; i++)
        {
            long id = ids[i];
            boolean exist = false;
            for(User user : users)
            {
                if(id == user.getId())
                {
                    exist = true;
                    break;
                }
            }
            if(!exist)
            {
                omitted.add(id);
            }
        }
        if(omitted.size() > 0)
        {
            Log.d("STATE", "sai syutoku size=" + omitted.size());
            Twitter tw = getInstance2().getTwitter(context, number);

            int count  = 0;
            for(Long id : omitted)
            {
                // Cached users are added without a network call and do not count toward the limit.
                if(getInstance2().getUserById(id) != null)
                {
                    users.add(getInstance2().getUserById(id));
                    continue;
                }
                try
                {
                    User user = tw.showUser(id);
                    users.add(user);
                    getInstance2().cacheUser(user);
                }
                catch(Exception ex)
                {

                }
                count++;
                // Each showUser attempt counts, whether or not it succeeds, and the method returns
                // after the eleventh. With 15 uncached ids, 11 are tried and 4 stay missing.
                if(count > 10) return;
            }

        }
    }

    /**
     * Resolves ids to users through the REST lookup and sends each received batch to the optional
     * callback. It returns null when every attempt fails before a list exists, or when no client
     * is available.
     */
    public static List<User> lookupUsers(Context context, long[] ids, int number, UserListCallback callback)
    {
        Object userList = null;
        Twitter tw = getInstance2().getTwitter(context, number);

        try
        {
            // Up to 100 ids go through the single-request branch; exactly 100 takes that branch
            // too.
            if (ids.length > 100)
            {
                // Look up in chunks of 100 ids, trying each chunk up to three times
                int loopCount = ids.length;
                int counter = 0;
                while (loopCount > 0)
                {

                    // Example with 250 ids: the chunks are 100, 100 and 50, covering indices 0–99,
                    // 100–199 and 200–249, and loopCount then drops to -50, ending the loop.
                    int length = 100;
                    if (loopCount < 100)
                    {
                        length = loopCount;
                    }

                    long[] ids2 = new long[length];

                    for (int i = 0; i < length; i++)
                    {
                        long id = ids[counter * 100 + i];
                        ids2[i] = id;
                    }

                    int failCount = 0;

                    // Each chunk is tried at most three times. Success or a 404 moves to the next
                    // chunk; any other TwitterException retries. After three failures the chunk is
                    // skipped.
                    for (; failCount < 3;)
                    {
                        try
                        {
                            // The first successful chunk's ResponseList becomes the accumulator
                            // and later chunks are appended to it. A 404 on an earlier chunk
                            // instead leaves an empty ArrayList to append to.
                            if (userList == null)
                            {
                                userList = tw.lookupUsers(ids2);
                                if (callback != null)
                                    callback.onUsersReceived((List<User>) userList);
                            }
                            else
                            {
                                ResponseList<User> userList2 = tw.lookupUsers(ids2);
                                if (callback != null)
                                    callback.onUsersReceived(userList2);
                                for(User user : userList2 )
                                {
                                    ((List<User>)userList).add(user);
                                }
                            }
                            break;
                        }
                        catch (TwitterException ex)
                        {
                            if (ex.getStatusCode() == 404)
                            {
                                Log.d("State", "TwitterException StatusCode= " + ex.getStatusCode());
                                if (userList == null)
                                    userList = new ArrayList<User> ();

                                break;
                            }
                            else
                            {
                                Log.d("State", "TwitterException StatusCode= " + ex.getStatusCode());
                            }
                        }
                        failCount++;
                    }
                    loopCount -= 100;
                    counter++;
                }
            }
            else
            {
                // Up to three attempts. Success filters the result against ids and returns it, and
                // a 404 returns an empty list filled in individually by filterMissingUsers.
                int failCount = 0;

                for (; failCount < 3;)
                {
                    try
                    {
                        userList =  tw.lookupUsers(ids);
                        filterMissingUsers(context, (List<User>)userList, ids, number);
                        if (callback != null)
                            callback.onUsersReceived((List<User>)userList);
                        return (List<User>)userList;
                    }
                    catch (TwitterException ex)
                    {
                        if (ex.getStatusCode() == 404)
                        {
                            Log.d("State", "TwitterException StatusCode= " + ex.getStatusCode());
                            List<User> emptyList = new ArrayList<User> ();
                            userList = emptyList;
                            filterMissingUsers(context, emptyList, ids, number);
                            if (callback != null)
                                callback.onUsersReceived(emptyList);
                            return emptyList;
                        }
                        else
                        {
                            Log.d("State", "TwitterException StatusCode= " + ex.getStatusCode());
                        }
                    }
                    failCount++;
                }
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached after the chunked loop, or after all small-path attempts fail. With a null list,
        // filterMissingUsers does nothing and null is returned.
        filterMissingUsers(context, (List<User>)userList, ids, number);

        return (List<User>)userList;
    }

    /**
     * "DEFAULT" maps to the theme's background color; any other value must be a decimal color int.
     */
    public static int getDataColor(Activity activity) {
        String key = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.USERTEXTCOLOR);
        int textColor = Color.WHITE;
        if (key.equals("DEFAULT")) {
            textColor = getBackgroundColor(activity);
        } else {
            textColor = Integer.parseInt(key);
        }
        return textColor;

    }

    /**
     * Stores the color string as given; getReplyTextColor parses it back.
     */
    public static void setReplyTextColor(Activity activity, String colorStr) {
        PreferenceKey.REPLYTEXTCOLOR.setString(activity, colorStr);
    }

    /**
     * "DEFAULT" gives the theme background color; any other stored value is parsed as an int
     * color.
     */
    public static int getReplyTextColor(Activity activity) {
        String replyTextColorStr = PreferenceKey.REPLYTEXTCOLOR.getString(activity);

        int replyTextColor = Color.BLACK;
        if (replyTextColorStr.equals("DEFAULT")) {
            replyTextColor = getBackgroundColor(activity);

        } else {
            replyTextColor = Integer.parseInt(replyTextColorStr);
        }
        return replyTextColor;
    }


    /**
     * Collects every page of follower ids when methodName is "getFollowersIDs", and friend ids for
     * any other string. It starts at cursor -1 and stops when the next cursor is 0 or less.
     */
    public static long[] fetchAllIds(Context context, String methodName, int accountNumber) {


        ArrayList<IDs> list = new ArrayList<> ();
        try {
            long nextCursor = -1;
            // -1 names the current account, as getTwitter below reads it.
            long userId = getTwitterId(context, accountNumber < 0 ? getCurrentNumber(context) : accountNumber);
            do {
                // A client is fetched for each page. A null client makes the call throw, which
                // returns the empty result below.
                Twitter twitter = getInstance2().getTwitter(context, accountNumber);
                IDs ids = null;
                if(methodName.equals("getFollowersIDs"))
                    ids = twitter.getFollowersIDs(userId, nextCursor);
                else
                    ids = twitter.getFriendsIDs(userId, nextCursor);
                list.add(ids);
                nextCursor = ids.getNextCursor();
            } while (nextCursor > 0);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Any failure returns an empty array and discards pages already fetched.
            return new long[0];
        }
        catch(OutOfMemoryError ex)
        {
            try { System.gc(); }catch(Throwable ee) {}
            ex.printStackTrace();
            return new long[0];
        }
        // A single page is returned as its own array; several pages are concatenated in page
        // order.
        long[] retval = null;
        if(list.size() == 0)
        {
            retval = (new long[0]);
        }
        else if(list.size() == 1)
        {
            retval = list.get(0).getIDs();
        }
        else
        {
            ArrayList<Long> list1 = new ArrayList<> ();
            for(IDs ids2 : list)
            {
                long[] ids3 = ids2.getIDs();
                for(long eee : ids3)
                    list1.add(eee);
            }
            retval = new long[list1.size()];
            for(int i = 0; i < list1.size(); i++)
                retval[i] = list1.get(i).longValue();
        }
        return retval;
    }

    /**
     * The pattern alternates off and on durations in milliseconds; repeat is the index to loop
     * from, and -1 plays once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat)
    {
        ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
    }

    /**
     * Fixed image path on external storage, overwritten by each shareBitmap call.
     */
    static public String getTmpImagePath2()
    {
        return Environment.getExternalStorageDirectory() + "/hamoooooon/hamoooooonTmp2.jpg";
    }

    static public String getTmpImagePath()
    {
        return Environment.getExternalStorageDirectory() + "/hamoooooon/hamoooooonTmp.jpg";
    }

    /**
     * Directory removed by deleteTmpFiles.
     */
    static public String getTmpDirPath() {
        return Environment.getExternalStorageDirectory() + "/hamoooooon/tmp/";
    }

    /**
     * Starts "rm -R" on the path and returns without waiting for it to finish, so the directory
     * may still exist when this returns.
     */
    public static void deleteDirectory(String dirname)
    {
        Runtime runtime = Runtime.getRuntime();
        String[] command = {"rm", "-R", dirname};
        try
        {
            runtime.exec(command);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the two fixed temporary images, then starts removal of the tmp directory. A failed
     * delete of one file does not stop the next.
     */
    public static void deleteTmpFiles()
    {
        try
        {
            String path = getTmpImagePath2();
            File file = new File(path);
            file.delete();
        }catch(Exception ex) {}
        try
        {
            String path = getTmpImagePath();
            File file = new File(path);
            file.delete();
        }catch(Exception ex) {}

        deleteDirectory(getTmpDirPath());
    }

    /**
     * Sends the file to any app that accepts ACTION_SEND for the given MIME type, passing a file
     * Uri as EXTRA_STREAM.
     */
    public static void shareFile(Context context, File file, String type)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(intent);
    }

    /**
     * Writes the bitmap to the second temporary image path, overwriting any earlier image there,
     * and shares it with MIME type "image/jpeg".
     */
    public static void shareBitmap(Context context, Bitmap bitmap) {


        File file = saveBitmap(AppHelper.getTmpImagePath2(), bitmap);

        shareFile(context, file, "image/jpeg");
    }

    /**
     * Returns the written file, or null if writing fails.
     */
    private static File saveBitmap(String path , Bitmap bitmap)
    {
        FileOutputStream stream = null;
        File file = new File(path);
        // mkdir creates only the last directory level, so the parent of that directory must
        // already exist.
        file.getParentFile().mkdir();
        try {
            stream = new FileOutputStream(path);
            // Quality 100 has no effect for lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // The finally block still flushes and closes the stream before this return completes.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }
}
