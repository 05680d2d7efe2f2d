package jp.velvitia.hamoooooon;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.dialog.MuteFragment;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

    protected AppConfig settings;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

    GestureDetector gestureDetector;

    AccountCallback accountCallback = new AccountSelectedCallback(this);

    private Tweet selectedTweet = null;

    void chooseAccount() {

        ArrayList<String> dispTexts = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        List<Account> temp = HamoooooonApplication.getInstance().getDataManager().getTwitterAccounts();

        // With exactly one account the picker is skipped. With no accounts dispTexts stays empty
        // and no dialog is shown.
        if (temp.size() == 1) {
            // 1アカウントしか登録していない場合
            showCreateListDialog(TwitterPostBaseActivity.this, accountCallback, temp.get(0).getId(), temp.get(0).getName());

        } else {

            for (Account account : temp) {
                dispTexts.add("@" + account.getName() + "(Twitter)");
                // values runs parallel to dispTexts, so the tapped item's index picks
                // "Twitter:<id>" at the same position.
                values.add("Twitter:" + account.getId());
            }

            if (dispTexts.size() > 0) {
                String[] dispTextArray = dispTexts.toArray(new String[0]);
                new AlertDialog.Builder(this).setTitle("Select account").setItems(dispTextArray, new TwitterAccountSwitchClickListener(this, values)).show();
            }
        }
    }

    void chooseLocationRange() {

        ArrayList<String> dispTexts = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        // Each value is the label's distance in kilometres as a string, at the same index, e.g.
        // "500m" -> "0.5" and "1km" -> "1.0".
        dispTexts.add("20m");
        values.add("0.02");
        dispTexts.add("50m");
        values.add("0.05");
        dispTexts.add("100m");
        values.add("0.1");
        dispTexts.add("200m");
        values.add("0.2");
        dispTexts.add("500m");
        values.add("0.5");
        dispTexts.add("1km");
        values.add("1.0");


        if (dispTexts.size() > 0) {
            String[] dispTextArray = dispTexts.toArray(new String[0]);
            new AlertDialog.Builder(this).setTitle("Select account").setItems(dispTextArray, new DoubleSelectClickListener(this, values)).show();
        }

    }

    public void selectEvernoteTag(String prefName) {

        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();

        List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, prefName);

        for (EvernoteTag evernoteTag : evernoteTags) {
            labels.add("#" + evernoteTag.getName());
            values.add(evernoteTag.getName());
        }

        EvernoteTagAddCallback settings_check = new EvernoteTagAddCallback(TwitterPostBaseActivity.this, prefName);
        // An empty tag list opens no dialog.
        if (labels.size() > 0) {
            new MultiChoiceDialog(labels, values, "Select Evernote Tag", null, settings_check).show2(this);
        }
    }


    /**
     * With isShift the stored colour for this user is deleted, and the cache is reloaded
     * afterwards so it no longer holds the removed entry. A failed delete is only printed, and the
     * reload and onAccountChanged still run.
     */
    public void removeStatus(final long userId, final String overrideColor, final boolean isShift) {
        UserColor userColor = settings.cachedUsers.get(userId);

        if (isShift) {
            HamoooooonDbHelper dbHelper = null;
            try {
                dbHelper = HamoooooonDbHelper.openDefault(this);
                dbHelper.deleteUserColor(userId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            settings.reloadCachedUsers();
            onAccountChanged();
        } else {
            handleIdAndText(userId, overrideColor);
        }
    }

    void insertQuote(Tweet tweet) {
        String permalink = tweet.getPermalink();
        if (permalink != null && permalink.length() > 0) {
            EditText input = getPostEditText();
            if (input != null) {
                // The text is replaced with a space and the permalink, and the cursor goes to 0 so
                // typed words land before the link, separated from it.
                input.setText(" " + permalink);
                input.setSelection(0);
                focusInput(input, 400, false);
            } else {
                String textToPost = " " + permalink;
                // Without an edit text the quote opens PostOnlyActivity. With an access token
                // nothing opens unless a matching App.net account is found.
                if (getAccessToken() != null) {
                    AppNetAccount appNetAccount = HamoooooonApplication.getInstance().findAppNetAccount(getAccessToken());
                    if (appNetAccount != null) {
                        startActivity(PostOnlyActivity.createAppNetIntentFull(appNetAccount.getUser().id, textToPost, true, null, true));
                    }
                } else {
                    startActivity(PostOnlyActivity.createUserIntentFull(AppHelper.getCurrentNumber(this), textToPost, true, true));
                }
            }
        }
    }

    boolean postIfReady(Tweet tweet) {
        boolean b = false;
        // Selection mode starts only outside multi-select and with an adapter. The return value
        // tells whether it started.
        if (!isMultiSelectMode() && getCustomAdapter() != null) {
            setSelectionMode(true, 1, tweet);
            b = true;
        }
        return b;
    }

    void selectTagsFromIntent(Intent intent) {
        String prefName = intent.getStringExtra("preferenceName");

        ArrayList<Tweet> selectedItems = getCustomAdapter().getItems();

        // The set merges duplicate GUIDs across all adapter items. Dialog order then follows
        // HashSet iteration, not item order.
        Set<String> tempGuids = new HashSet<>();

        for (Tweet selectedItem : selectedItems) {
            List<String> tagGuids = selectedItem.getEvernoteNote().getTagGuids();
            if (tagGuids != null) {
                tempGuids.addAll(tagGuids);
            }
        }

        List<String> labels = new ArrayList<>();
        List<String> guids = new ArrayList<>();

        List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, prefName);

        Map<String, String> guidNames = new HashMap<>();

        for (EvernoteTag evernoteTag : evernoteTags) {
            guidNames.put(evernoteTag.getGuid(), evernoteTag.getName());
        }

        // GUIDs with no known tag name are dropped. This dialog is shown even when no labels
        // remain.
        for (String tempGuid : tempGuids) {
            if (guidNames.get(tempGuid) != null) {
                labels.add(guidNames.get(tempGuid));
                guids.add(tempGuid);
            }
        }

        final EvernoteTagSetCallback evernoteTagSetCallback = new EvernoteTagSetCallback(this, prefName);
        new MultiChoiceDialog(labels, guids, "select tag", null, evernoteTagSetCallback).show2(TwitterPostBaseActivity.this);

    }

    void sendTextToSelf() {

        twitter4j.User currentUser = AppHelper.getInstance2().getCurrentUser();
        // Nothing is sent when no current user is known.
        if (currentUser != null) {
            String hashTag = currentUser.getScreenName();
            String s = getPostEditText().getText().toString();

            final TwtMoreResultCallback asyncTaskCallback = new TwtMoreResultCallback(this);
            StringUtils.sendText(this, hashTag, s, asyncTaskCallback);
        }
    }

    void showMuteDialog(Tweet status, Intent intent, twitter4j.User user) {

        // If both status and user are null, the dialog still opens with -1 and empty strings.
        long userId = -1;
        String screen_name = "";
        String name = "";

        if (status != null) {
            userId = status.getAuthorId();
            if (status.isFacebookUser()) {
                // Facebook authors get FACEBOOK_MARKER in place of a screen name.
                screen_name = FeedTypes.FACEBOOK_MARKER;
                name = status.getDisplayName2();
            } else {
                screen_name = status.getScreenName2();
                name = status.getDisplayName2();
            }
        } else if (user != null) {
            userId = user.getId();
            screen_name = user.getScreenName();
            name = user.getName();
        }

        MuteFragment.newInstance(userId, screen_name, name, user).show(getSupportFragmentManager(), "muteDialog");
    }

    boolean muteFromIntent(Tweet status, Intent intent, twitter4j.User user) {

        // A missing "MuteTime" extra gives 0.
        long muteTime = intent.getLongExtra("MuteTime", 0);
        return muteUser(status, muteTime, user);

    }

    boolean muteUser(Tweet status, long muteTime, twitter4j.User user) {


        long userId = -1;
        String screen_name = "";
        String name = "";

        if (status != null) {
            userId = status.getAuthorId();
            if (status.isFacebookUser()) {
                screen_name = FeedTypes.FACEBOOK_MARKER;
                name = status.getDisplayName2();
            } else {
                screen_name = status.getScreenName2();
                name = status.getDisplayName2();
            }
        } else if (user != null) {
            userId = user.getId();
            screen_name = user.getScreenName();
            name = user.getName();
        }

        return muteUserAsync(userId, screen_name, name, muteTime, user);

    }

    /**
     * The mute runs on a new thread. true only means it was started, not that it succeeded.
     */
    public boolean muteUserAsync(long userId, String screen_name, String name, long muteTime, twitter4j.User user) {
        MuteUserTask runnable = new MuteUserTask(this, userId, screen_name, name, muteTime, user);
        new Thread(runnable).start();
        return true;
    }

    UserContextMenu asyncTask = null;

    public UserContextMenu newProgressDialog() {
        // The previous popup is dismissed first, so only the newest one stays open.
        if (asyncTask != null) {
            asyncTask.dismissPopup();
        }
        asyncTask = new UserContextMenu(this);
        return asyncTask;
    }


    void selectMultiPostSetting() {
        StringUtils.showChoiceDialog(this, PreferenceKeys.MULTI_LAST_POST_ID_STR.getString(this), getString(R.string.multi_post_setting), 8894);
    }


    public void searchLocation(Double latLng) {
        LocationFinder finder = new LocationFinder(this, this);
        // The dialog is shown before the finder starts, so it is already up when the callback
        // runs.
        showDialog(701);
        finder.setCallback(new LocationShareCallback(this, latLng));
        finder.start();
    }

    void selectTagsForStatus(Tweet status) {


        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();


        List<String> guids = status.getEvernoteNote().getTagGuids();


        // A note without tags opens no dialog.
        if (guids != null && guids.size() > 0) {
            List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, status.getNoteAccount());

            Map<String, String> guidNames = new HashMap<>();
            for (EvernoteTag evernoteTag : evernoteTags) {
                guidNames.put(evernoteTag.getGuid(), evernoteTag.getName());
            }

            // Note order is kept, and GUIDs with no known tag name are left out.
            for (String guid : guids) {
                if (guidNames.get(guid) != null) {
                    labels.add(guidNames.get(guid));
                    values.add(guid);
                }
            }

            ShareStatusCallback settings_check = new ShareStatusCallback(this, status);

            new MultiChoiceDialog(labels, values, "select tag", null, settings_check).show2(this);
        }
    }

    void sendInBackground(Tweet status) {
        Runnable runnable = new ShareNoteTask(this, status);
        new Thread(runnable).start();
    }


}
