package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Build;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import jp.velvitia.hamoooooon.support.StringUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener,
        Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {
    GestureDetector gestureDetector;
    protected AdapterView.OnItemLongClickListener itemLongClickListener = new ListItemLongClickListener(this);
    View enterKeyView = null;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);
    // Set by the G key; the next key press then opens one of the shortcut screens
    boolean autoRefresh;

    void scrollUp() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int selection = lv.getFirstVisiblePosition();
                // At position 0 nothing happens, so the selection never becomes negative.
                if (selection > 0) {
                    selection--;
                    lv.setSelection(selection);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scrollDown() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int selection = lv.getFirstVisiblePosition();
                if (selection >= 0) {
                    selection++;
                    lv.setSelection(selection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scrollDisplayUp() {
        // On API 8 and above, the list scrolls by one view height minus 16dp so a strip of the old
        // page stays visible. For example, at 800px with 16dp = 32px it scrolls by -768px.
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                ListView lv = getListView();
                if (lv != null) {
                    int height = lv.getMeasuredHeight();
                    if (height > 0)
                        StringUtils.smoothScrollBy(lv, (height - StringUtils.dipToPixel(this, 16)) * -1, 10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AdapterView lv = getAdapterView();
                if (lv != null) {
                    int first = lv.getFirstVisiblePosition();
                    int last = lv.getLastVisiblePosition();
                    // The fallback jumps back by the number of visible rows. For example, first 20
                    // and last 27 gives 13, clamped to 0 near the top.
                    int selection = first - (last - first);
                    if (selection < 0) {
                        selection = 0;
                    }
                    lv.setSelection(selection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to the ListView. Subclasses may return another AdapterView for the line-based
     * scrolling.
     */
    public AdapterView getAdapterView() {
        return getListView();
    }

    public void reloadSettings() {
        StringUtils.applySettings((Context) this, StringUtils.getSettings());
    }

    public void selectLastItem() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int count = lv.getCount();
                if (count > 0) lv.setSelection(count - 1);
            }
        } catch (Exception ignored) {
        }
    }

    public void selectFirstItem() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                lv.setSelection(0);
                // Called with null after jumping to the top. The base implementation of the hook
                // does nothing.
                onStatusChanged2(null);
            }
        } catch (Exception ignored) {
        }
    }

    void scrollDisplayDown() {
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                ListView lv = getListView();
                if (lv != null) {
                    int height = lv.getMeasuredHeight();
                    if (height > 0)
                        StringUtils.smoothScrollBy(lv, height - StringUtils.dipToPixel(this, 16), 10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AdapterView lv = getAdapterView();
                if (lv != null) {
                    int first = lv.getFirstVisiblePosition();
                    int last = lv.getLastVisiblePosition();
                    if (last >= 0) {
                        // If a single row fills the screen, moving to last would not move at all,
                        // so it steps one row further. Otherwise the last visible row becomes the
                        // new selection, for example first 20 and last 27 selects 27.
                        if (first == last)
                            lv.setSelection(last + 1);
                        else
                            lv.setSelection(last);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean executeCommand(PreferenceKey key) {
        String command = key.getString(this);
        // DEFAULT and any unknown command return false, so the caller falls back to the key's
        // normal behaviour.
        if (command.equals("DEFAULT")) return false;
        if (command.equals("SCROLL_UP")) {
            scrollUp();
            return true;
        }
        if (command.equals("DISPLAY_SCROLL_UP")) {
            scrollDisplayUp();
            return true;
        }
        if (command.equals("SCROLL_DOWN")) {
            scrollDown();
            return true;
        }
        if (command.equals("DISPLAY_SCROLL_DOWN")) {
            scrollDisplayDown();
            return true;
        }
        if (command.equals("UNREAD_TWEET")) {
            jumpToUnread();
            return true;
        }
        if (command.equals("LIST_TOP_SELECTION")) {
            selectFirstItem();
            return true;
        }
        if (command.equals("LIST_MOVE_BOTTOM")) {
            selectLastItem();
            return true;
        }
        return false;
    }

    public void onUnreadNotFound() {
    }

    public void onStatusChanged2(twitter4j.am instance) {
    }

    void jumpToUnread() {
        // Only a MessageListView tracks unread items, so other list types ignore the command.
        if (getListView() == null || !(getListView() instanceof MessageListView)) {
            return;
        }
        MessageListView listView = (MessageListView) getListView();
        // The first status is cleared before searching, so selectNextUnread is not limited by an
        // earlier starting point.
        listView.setFirstStatus(null);
        if (!listView.selectNextUnread()) {
            onUnreadNotFound();
        }
    }

    void reloadMessages() {
        if (getListView() == null || !(getListView() instanceof MessageListView)) {
            return;
        }
        MessageListView listView = (MessageListView) getListView();
        listView.selectLastUnread();
    }

    public void onRefreshRequested() {
    }

    public void openCommandLine() {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.CommandLineLauncherActivity");
        intent.putExtra("SetResult", true);
        startActivityForResult(intent, 2);
    }

    boolean isEditTextFocused() {
        EditText editText = getPostEditText();
        // With no post field this reports false, so the list shortcuts stay active.
        return editText == null ? false : editText.isFocused();
    }

    public boolean isKeyShortcutEnabled() {
        return true;
    }

    /**
     * Key shortcuts are checked before the normal dispatch. Most shortcut keys consume both
     * ACTION_DOWN and ACTION_UP but act only on ACTION_DOWN, so neither half of the press reaches
     * the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A subclass that returns false here turns off every shortcut below, including the
            // volume and function keys.
            if (!isKeyShortcutEnabled()) {
                return super.dispatchKeyEvent(event);
            }
            // Any ACTION_DOWN after G clears the flag, whichever key it is and even when a text
            // field has focus. Only R, M, P and F open a screen. Other keys, and every key while
            // an EditText has focus, fall through to the normal handling below.
            if (autoRefresh && event.getAction() == KeyEvent.ACTION_DOWN) {
                autoRefresh = false;
                if (!(getCurrentFocus() instanceof EditText)) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_R: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                            intent.putExtra("UserId", AppHelper.getUserName(this));
                            intent.putExtra("Type", "getMentions");
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_M: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_P: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                            intent.putExtra("UserId", AppHelper.getUserName(this));
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_F: {
                            startActivity(TweetListActivity.createIntent("Favorites", AppHelper.getUserName(this)));
                            return true;
                        }
                    }
                }
            }
            switch (event.getKeyCode()) {
                // The press goes to the system, and so changes the volume, only when the command
                // is DEFAULT or unknown. For any other setting the ACTION_UP is consumed as well,
                // so releasing the key does not reach the system either.
                case KeyEvent.KEYCODE_VOLUME_UP: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (executeCommand(PreferenceKey.VOLUME_UP_COMMAND)) return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && !PreferenceKey
                            .VOLUME_UP_COMMAND.getString(this).equals("DEFAULT")) return true;
                    break;
                }
                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (executeCommand(PreferenceKey.VOLUME_DOWN_COMMAND)) return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && !PreferenceKey
                            .VOLUME_DOWN_COMMAND.getString(this).equals("DEFAULT")) return true;
                    break;
                }
                case KeyEvent.KEYCODE_G: {
                    // G is consumed on both actions, but only ACTION_DOWN arms the two-key
                    // shortcut.
                    if (!(getCurrentFocus() instanceof EditText)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) autoRefresh = true;

                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_D: {
                    // D, F, R and T only check the post field through getPostEditText. They also
                    // act only while the list itself has focus. getSelectedItemPosition is
                    // negative when nothing is selected, and the key is then consumed without
                    // effect.
                    if (!isEditTextFocused()) {
                        ListView listView = getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    Tweet tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        // For a retweet the action runs on the reposted item,
                                        // while the original tweet is still passed along as the
                                        // clicked entry.
                                        Tweet target = tweet.isRetweet() ? tweet.getRepostedItem() : tweet;
                                        target.onClick(this, PreferenceKey.DISPLAY_TL_DELETE_CONFIRM, tweet, false, true, true);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_F: {
                    if (!isEditTextFocused()) {
                        ListView listView = getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    Tweet tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        // A repost is resolved to its reposted item before its
                                        // favorite state is read.
                                        Tweet repostedItem = tweet.getRepostedItem();
                                        if (repostedItem != null) {
                                            tweet = repostedItem;
                                        }
                                        if (tweet.isFavorited2()) {
                                            favoritePost(tweet);
                                        } else {
                                            unfavoritePost(tweet);
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_N: {
                    // N opens a new post screen from anywhere except a focused EditText, whichever
                    // EditText that is.
                    if (!(getCurrentFocus() instanceof EditText)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            startActivity(PostOnlyActivity.createUserIntent(AppHelper.getCurrentNumber(this), "", true));
                        }
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_R: {
                    if (!isEditTextFocused()) {
                        ListView listView = getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    Tweet tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        replyTo(tweet, true, false, false);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_T: {
                    if (!isEditTextFocused()) {
                        ListView listView = getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    Tweet tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        retweet((Intent) null, tweet);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_ENTER: {
                    // Enter is taken only as a plain key event (as judged by
                    // StringUtils.isPlainKeyEvent) and only once enterKeyView has been set.
                    // Otherwise it keeps its normal meaning.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && !isEditTextFocused()
                            && StringUtils.isPlainKeyEvent(event) && enterKeyView != null) {
                        enterKeyView.performClick();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_F1: {
                    // F1 to F4 are always consumed, even while text is being edited.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onRefreshRequested();
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F2: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        openCommandLine();
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F3: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Intent intent = new Intent();
                        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.LauncherGridActivity");
                        // Uses the same request code 2 as openCommandLine, so the two results
                        // cannot be told apart by request code.
                        startActivityForResult(intent, 2);
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F4: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        StringUtils.runF4Shortcut(this);
                    }
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openFacebookLogin() {
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.facebook.FacebookLogin");
            intent.putExtra("Browser", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract Tweet getTweetFromMenuInfo(AdapterView.AdapterContextMenuInfo menuInfo);

    public abstract EditText getPostEditText();
}
