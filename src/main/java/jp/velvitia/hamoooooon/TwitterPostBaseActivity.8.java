package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import jp.velvitia.hamoooooon.dialog.PublicTimelineDialogFragment;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.instagram.AuthListener;
import jp.velvitia.hamoooooon.instagram.InstagramClient2;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Abstract base for timeline activities. It holds the shared dialogs, searches and screen
 * launches, plus no-op hooks that subclasses override.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements
        LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

    protected AppConfig settings;

    ContextMenuPopupController accountHelper;

    GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

    AuthListener accountListener = new InstagramCallbackAdapter(this);
    FeedlyPrefs contentProvider = null;
    protected String searchKeyword = "";

    protected String contextType = "";
    /**
     * -1 until a context is set. getListId returns this value.
     */
    protected long contextId = -1;
    protected String contextName = "";
    protected String contextPreference = "";
    protected twitter4j.bd selectedUserList = null;

    private PostItem selectedMessage = null;
    private long pendingId = -1;

    /**
     * Opens the tweets of the current list that are not read yet in a separate list.
     */
    void sendUnreadIdsToList() {
        TextFormatter adapter = getTweetListAdapter();
        if (adapter != null) {
            try {
                ArrayList<twitter4j.am> unreadTweets = new ArrayList<twitter4j.am>();
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    twitter4j.am status = adapter.getItem(i);
                    // The caption is the read key. With one, a tweet counts as unread only if it
                    // has a creation date and isRead reports no read time for it. Without one,
                    // every tweet counts. In both cases tweets in the home map are left out.
                    String label = getCaption();
                    if( label != null ) {
                        final PostItem postItem = new PostItem(status);
                        final Date date = postItem.getCreatedAt2();
                        if( date != null && !isRead(postItem.getUniqueId(), date.getTime())) {
                            if (!settings.isInHomeMap(status.getId())) {
                                unreadTweets.add(status);
                            }
                        }
                    } else {
                        if (!settings.isInHomeMap(status.getId())) {
                            unreadTweets.add(status);
                        }
                    }
                }
                // Nothing is launched when no tweet qualifies. The ids keep the adapter's order,
                // and each listed tweet is also handed to cacheTweet before the list activity
                // starts.
                if (unreadTweets.size() > 0) {
                    long[] ids = new long[unreadTweets.size()];
                    for (int i = 0; i < unreadTweets.size(); i++) {
                        ids[i] = unreadTweets.get(i).getId();
                        AppHelper.getInstance2().cacheTweet(unreadTweets.get(i));
                    }
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon",
                            "jp.velvitia.hamoooooon.TweetListActivity");
                    intent.putExtra("Type", "IDList");
                    intent.putExtra("IDList", ids);
                    intent.putExtra("Unread", true);
                    final String readKey = getCaption();
                    // ReadKey is sent only when a caption exists, so the opened list knows which
                    // key its read state belongs to.
                    if (readKey != null) {
                        intent.putExtra("ReadKey", readKey);
                    }

                    startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Marks every shown tweet as read; with a filter key the read times are stored under that key.
     */
    void markReadFilter(String filter) {
        try {
            TextFormatter adapter = getTweetListAdapter();
            if (adapter != null) {
                // With a key, the stored read state for that key is loaded before the loop and
                // saved once after it, so every setRead call in between works on that loaded
                // state.
                if (filter != null) {
                    loadMessageCache(filter);
                }
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    twitter4j.am status = adapter.getItem(i);
                    // Without a key, each tweet goes through settings.isThrottled by id instead of
                    // the per-key read times.
                    if (filter == null) {
                        settings.isThrottled(status.getId());
                    } else if (filter != null) {
                        PostItem postItem = new PostItem(status);
                        final Date date = postItem.getCreatedAt2();
                        // Posts with no creation date cannot get a read time, so they are left as
                        // they are.
                        if( date!=null ) {
                            setRead( postItem.getUniqueId(), date.getTime());
                        }

                    }
                }
                if (filter != null) {
                    saveMessageCache(filter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openList(twitter4j.bd list) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.TweetListActivity");
        intent.putExtra("Type", "list");
        intent.putExtra("ListId", list.getId());
        if (list != null) {
            intent.putExtra("UserList", list);
            intent.putExtra("ListOwnerId", list.getUser().getScreenName());
        } else {
            intent.putExtra("ListOwnerId", AppHelper.getUserName(this));
        }
        startActivity(intent);
    }

    void removeBySource(String source) {
        settings.reloadStreamFilters();
        AppHelper.showNotification(this, "Add NG Client in NG WORD LIST ", Toast.LENGTH_LONG);
        TextFormatter adapter = getTweetListAdapter();
        if (adapter != null) {
            try {
                // Matches are gathered first and removed in a second pass, because removing while
                // indexing would shift later items down and skip the one after each removal.
                ArrayList<twitter4j.am> hits = new ArrayList<twitter4j.am>();
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    twitter4j.am status = adapter.getItem(i);
                    if (status != null && status.getSource().equals(source)) {
                        hits.add(adapter.getItem(i));
                    }
                }
                for (twitter4j.am status : hits) {
                    adapter.remove(status);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void searchBySource(PostItem item) {
        String sname = item.getSourceName();
        // No dialog is shown when the post has no source name.
        if (sname != null) {
            StringUtils.showTextDialog(this, "source:'_'" + sname + "'_'", 0, 0, new TextCallback(this, sname));
        }
    }

    void startInstagramLogin() {
        try {
            InstagramClient2 client = new InstagramClient2(this,
                    "YOUR_INSTAGRAM_CLIENT_ID",
                    "YOUR_INSTAGRAM_CLIENT_SECRET",
                    "hamoooooon://instagram");
            client.setAuthListener(accountListener);
            // Authorization starts only when the client has no access token yet, and the result
            // comes back through accountListener. Errors are printed and dropped.
            if (!client.hasAccessToken()) {
                client.authorize();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void openHomeTimelineMulti() {
        int userId[] = {0x30000100};
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "getHomeTimelineMulti");
        intent.putExtra("MultiUser", userId);
        startActivity(intent);
    }

    public void openInstagramHome() {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "instagram_home");
        startActivity(intent);
    }

    public void searchGoogleDefault() {
        searchGoogleDialog(false);
    }

    void searchGoogleQuery(String query) {
        try {
            query = URLEncoder.encode(query, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If encoding throws, the query is appended as it was passed in.
        StringUtils.openUrl((Context) this, "http://www.google.co.jp/search?q="
                + query);
    }

    public void searchGoogleDialog(boolean auto) {
        EditText queryText = AppHelper.showSearchDialog(
                new SearchDialogFinishListener(this, auto), this,
                getString(R.string.google_search_dialog_title), null, null,
                PreferenceKey.SEARCH_GOOGLE_HISTORY, true, true, auto, false, null, true, auto);
        showSoftInputDelayed(queryText, 400L, false);
    }

    public void showOneWayLoveList() {
        ArrayList<Long> list = AppHelper.getInstance2().getFriendsNotFollowers((Context) this);
        // Nothing is shown when the list is null or empty. The count appears in both the
        // notification and the title, for example 3 ids give "(3)".
        if (list != null && list.size() > 0) {
            long[] ids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = list.get(i);
            }
            AppHelper.showNotification(this, getString(R.string.one_way_love) + "(" + list.size() + ")", 0);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
            intent.putExtra("IDs", ids);
            intent.putExtra("Title", getString(R.string.one_way_love) + "(" + list.size() + ")");
            startActivity(intent);
        }

    }

    public void showKataomowareList() {
        ArrayList<Long> list = AppHelper.getInstance2().getFollowersNotFriends((Context) this);
        // Same flow as showOneWayLoveList, using followers who are not friends.
        if (list != null && list.size() > 0) {
            long[] ids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = list.get(i);
            }

            AppHelper.showNotification(this, getString(R.string.kataomoware) + "(" + list.size() + ")", 0);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
            intent.putExtra("IDs", ids);
            intent.putExtra("Title", getString(R.string.kataomoware) + "(" + list.size() + ")");
            startActivity(intent);
        }

    }

    void showBlockUserDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Block a User");
        builder.setMessage("Block a User(" + userName + ")?");
        builder.setPositiveButton(
                "Yes",
                new NameClickListener(this, userName));

        builder.setNegativeButton("No",
                new NoOpClickListener6(this));

        builder.create().show();

    }

    void showUnblockUserDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unblock a User");
        builder.setMessage("Unblock a User(" + userName + ")?");
        builder.setPositiveButton(
                "Yes",
                new ValueClickListener(this, userName));

        builder.setNegativeButton("No",
                new NoOpClickListener7(this));

        builder.create().show();

    }

    void showMuteSourceDialog(final PostItem item) {
        // The dialog shows the formatted source name, and the OK listener gets the whole post.
        final String source = StringUtils.formatSourceName(item.getSourceName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.client_mute_dialog_title);
        builder.setMessage(source + "\n" + getString(R.string.client_mute_dialog_message));
        builder.setPositiveButton(
                "OK",
                new TweetClickListener(this, item));

        builder.setNegativeButton("NG",
                new NoOpClickListener8(this));

        builder.create().show();

    }

    public void showClearFolderDialog(int itemId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_launcher_clear_folder);
        builder.setMessage(getString(R.string.menu_launcher_clear_folder_message));
        builder.setPositiveButton(
                R.string.clear_tweet_confirm_yes,
                new PositionClickListener(this, itemId));

        builder.setNegativeButton(R.string.clear_tweet_confirm_no,
                new NoOpClickListener9(this));

        builder.create().show();
    }

    public void showTwitterReauthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.twitter_reauth_title);
        builder.setMessage(getString(R.string.twitter_reauth_message));
        builder.setPositiveButton(
                R.string.twitter_reauth_yes,
                new InputPinClickListener(this));

        builder.setNegativeButton(R.string.twitter_reauth_no,
                new NoOpClickListener10(this));

        builder.create().show();

    }


    /**
     * Hook that does nothing here and is meant to be overridden. The same goes for the other empty
     * on... methods below.
     */
    public void onPostSelected(PostItem item) {
    }

    public void openInstagramComment(PostItem item) {
        openInstagramCommentWithText(item, (String)null);
    }

    public void openInstagramCommentWithText(PostItem item, String text) {
        showInstagramCommentDialog(item, text, null);
    }

    public void showInstagramCommentDialog(PostItem item, String text, String hint) {
        EditText editText = AppHelper.showSearchDialog(
                new InstagramCommentListener(this, hint, item), this,
                "Instagram Comment", text, null, null, false);
        showSoftInputDelayed(editText, 400L, true);
    }

    public void showEditPostDialog(PostItem item) {
        // The edit dialog starts filled with the post's raw text.
        EditText editText = AppHelper.showSearchDialog(
                new ReplyDialogListener(this, item), this,
                "Edit Post", item.getRawText(), null, null, false);
        showSoftInputDelayed(editText, 400L, true);
    }

    public void onSourceSelected(String source) {
    }

    public void openFacebookComment(PostItem item) {
        openFacebookCommentWithText(item, null);
    }

    public void openFacebookCommentWithText(PostItem item, String text) {
        EditText editText = AppHelper.showSearchDialog(
                new FacebookReplyListener(this, item, text), this,
                "Facebook Comment", null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void onCategorySelected(FeedlyCategory category) {
    }

    public void onTagSelected(FeedlyTag tag) {
    }

    public void showCreateFeedlyTagDialog(final PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new CommentDialogListener(this, item), this,
                "Create new Feedly TAG", null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    /**
     * Each call starts its own thread, so tag changes made in quick succession are not ordered
     * against each other.
     */
    public void addEntryTag(PostItem item, FeedlyTag tag) {
        Thread task = new Thread(new AddEntryTagTask(this, tag, item));
        task.start();
    }


    public void removeEntryTag(PostItem item, FeedlyTag tag) {
        Thread task = new Thread(new RemoveEntryTagTask(this, tag, item));
        task.start();
    }

    public void openFeedlyTag(FeedlyTag tag) {
        FeedlyAccount account = getFeedlyAccount();
        if (account != null) {
            // Inside an entry list the tag is handled in place through onTagSelected. Anywhere
            // else a new entry list is opened for it. Since getStreamType returns "" here, only a
            // subclass that reports "Feedly.Entry.List" takes the in-place path. Nothing happens
            // without a Feedly account.
            if ("Feedly.Entry.List".equals(getStreamType())) {
                onTagSelected(tag);
            } else {
                Intent intent = MessageWrapperListActivity.createFeedlyEntryIntent(account, tag.id);
                startActivity(intent);
            }
        }
    }

    public void openFeedlyCategory(FeedlyCategory category) {
        FeedlyAccount account = getFeedlyAccount();
        if (account != null) {
            // Same routing as openFeedlyTag, for a category.
            if ("Feedly.Entry.List".equals(getStreamType())) {
                onCategorySelected(category);
            } else {
                Intent intent = MessageWrapperListActivity.createFeedlyEntryIntent(account, category.id);
                startActivity(intent);
            }
        }
    }

    public void onFeedlyReady() {
    }

    public void onFeedlyEmpty() {
    }

    public FeedlyPrefs getFeedlyPrefs(FeedlyAccount account) {
        // Created on the first call and reused afterwards, so later calls get the first instance
        // whatever account they pass.
        if (contentProvider == null) {
            contentProvider = new FeedlyPrefs(this, account);
        }
        return contentProvider;
    }

    public void fetchTags(FeedlyAccount account) {
        Thread task = new Thread(new FetchTagsTask(this, account));
        task.start();
    }

    public void fetchTagsForCurrent() {
        fetchTags(getFeedlyAccount());
    }

    public void fetchCategories() {
        Thread task = new Thread(new FetchCategoriesTask(this));
        task.start();
    }

    /**
     * The arguments are passed to the task unchanged on a new thread, and this method returns at
     * once.
     */
    public void fetchUnreadCounts(final Boolean refresh, final Long latestTimestamp, final String latestEntry) {
        Thread job = new Thread(new FetchUnreadCountsTask(this,
                refresh, latestTimestamp, latestEntry));
        job.start();
    }

    public void updateEntryStates(List<PostItem> posts) {
        Thread task = new Thread(new UpdateEntryStatesTask(this, posts));
        task.start();
    }

    public void syncEntryStates(List<PostItem> posts) {
        Thread task = new Thread(new SyncEntryStatesTask(this, posts));
        task.start();
    }

    public void openFeedlySearch() {
        showFeedlySearchDialog(getFeedlyAccount());
    }

    public void showFeedlySearchDialog(FeedlyAccount account) {
        EditText editText = AppHelper.showSearchDialog(
                new SearchDialogOkListener2(this, account), this,
                getString(R.string.options_menu_stream_search_feedly),
                null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void openFeedlyRegister() {
        showFeedlyRegisterDialog(getFeedlyAccount());
    }

    public void showFeedlyRegisterDialog(FeedlyAccount account) {
        EditText editText = AppHelper.showSearchDialog(
                new FeedSearchDialogListener(this, account), this,
                getString(R.string.options_menu_regist_feedly),
                null, null, null);
        // The hint is set after the dialog returns, on the same edit text that receives the input.
        editText.setHint(getString(R.string.feedly_search_api_hint));
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFlickrCommentDialog(String photoId, String text, final boolean commentMode) {
        EditText editText = AppHelper.showSearchDialog(
                new TextInputDialogListener(this, photoId, text, commentMode), this,
                "Flickr Comment", null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    /**
     * Base stream type is empty. The Feedly open methods compare against this value to decide
     * where a tag or category is handled.
     */
    public String getStreamType() {
        return "";
    }

    public void onTaskProgress(int progress, Object parameter) {
    }

    public void showReblogDialog(PostItem item, int mode) {
        EditText editText = AppHelper.showSearchDialog(
                new RetweetDialogListener2(this, item, mode), this,
                this.getString(R.string.comment_reblog), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showNewFolderDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new PhotoNameDialogListener(this), this, "Make New Folder",
                null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showNewFolderDialogNamed(String photoUri) {
        EditText editText = AppHelper.showSearchDialog(
                new EvernoteTagDialogListener(this, photoUri), this, "Make New Folder",
                null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFolderDialogForPost(PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new AddEvernoteTagDialogListener(this, item), this, "Make New Folder",
                null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showSavePhotoDialog(PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new SavePhotoDialogListener(this, item), this, "Make New Folder",
                null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void searchTwilog(String subText) {
        showTwilogSearchDialog(subText, false);
    }

    void openBingSearch(String query) {
        // Encoding and opening share one try, so if encoding throws, no page is opened.
        try {
            query = URLEncoder.encode(query, "UTF-8");
            StringUtils.openUrl((Context) this,
                    "http://www.bing.com/search?q=" + query);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void showBingSearchDialog(boolean auto) {
        EditText editText = AppHelper.showSearchDialog(
                new FinishAfterInputListener(this, auto), this, "Bing Search",
                null, null, PreferenceKey.SEARCH_BING_HISTORY, true, false, false, false, null, true, auto);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showTwilogSearchDialog(String subText, boolean fullArchive) {
        EditText editText = AppHelper.showSearchDialog(
                new TwilogSearchListener(this, subText, fullArchive), this,
                getString(R.string.twilog_search), null, null,
                PreferenceKey.SEARCH_TWILOG_HISTORY);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showTumblrTagSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new TumblrTagSearchListener(this), this,
                getString(R.string.tumblr_tag_search), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showGooglePlusSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new GooglePlusSearchListener(this), this,
                getString(R.string.googleplus_search), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFlickrSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FlickrSearchListener(this), this,
                getString(R.string.flickr_search), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showInstagramTagSearchDialog(boolean voiceInput) {
        EditText editText = AppHelper.showSearchDialog(
                new InstagramTagSearchListener(this, voiceInput), this,
                getString(R.string.instagram_tag_search), null, null, null, true, false, false, false, null, true, voiceInput);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFacebookSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPostSearchClickListener(this), this,
                getString(R.string.facebook_search), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFacebookPlaceSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPlaceSearchClickListener(this), this,
                getString(R.string.place_search_fb), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFacebookPageSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPageSearchClickListener(this), this,
                getString(R.string.page_search_fb), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showFacebookUserSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbUserSearchClickListener(this), this,
                getString(R.string.user_search_fb), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showAppNetUserSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new AppNetUserSearchClickListener(this), this,
                getString(R.string.appnet_user_search), null, null, null);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showInputIdDialog(boolean caption) {
        EditText editText = AppHelper.showSearchDialog(
                new ProfileOpenClickListener(this, caption), this,
                getString(R.string.id_input2), null, null,
                PreferenceKey.SEARCH_INPUTID_HISTORY);
        showSoftInputDelayed(editText, 400L, false);
    }

    void openUserSearchList(String subText) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.UserListActivity");
        intent.putExtra("UserId", AppHelper.getUserName(this));
        intent.putExtra("Type", "searchUsers");
        intent.putExtra("Search", subText);
        startActivity(intent);
    }

    public void showUserSearchDialog(boolean fullArchive) {
        EditText editText = AppHelper.showSearchDialog(
                new TweetSearchClickListener(this, fullArchive), this, "");
        showSoftInputDelayed(editText, 400L, false);
    }

    public void startVoiceInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.post_recognize_speech));
        // The recognizer's result comes back through onActivityResult with request code 8899, so
        // that handler has to check the same number.
        startActivityForResult(intent, 8899);

    }

    public void insertNewLine() {
        EditText editText = getPostEditText();
        // Does nothing when the activity has no post edit text.
        if(editText!=null) {
            editText.getText().append("\n");
        }
    }

    public void showDefaultSearchDialog() {
        showSearchDialogWithMode(false);
    }

    void onSpeechIntent(Intent action) {
    }

    public void showSearchDialogWithMode(boolean fullArchive) {
        showSearchDialogForMode(fullArchive, 0);
    }

    public void showSearchDialogForMode(boolean fullArchive, int mode) {
        EditText editText = null;
        editText = AppHelper.showTweetSearchDialog(
                new SearchSubmitClickListener(this, mode, fullArchive), this, null, fullArchive);
        showSoftInputDelayed(editText, 400L, false);
    }

    public void showPublicTimelineDialog(boolean changeLocation) {
        PublicTimelineDialogFragment newFragment = PublicTimelineDialogFragment.newInstance(changeLocation);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(newFragment, null);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // in that case the added dialog can be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public ListView getListView() {
        return null;
    }

    public boolean isMyList() {
        return false;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public long getListId() {
        return contextId;
    }

    public List<twitter4j.bd> getUserLists() {
        // The lists come from the current account number, so switching accounts changes what this
        // returns.
        final int accountNumber = AppHelper.getCurrentNumber(this);
        return HamoooooonApplication.getInstance().getUserListsByNumber(accountNumber);
    }

    /**
     * Returns null here, so there is no user for a context menu unless a subclass provides one.
     */
    public twitter4j.bc getContextUser(AdapterView.AdapterContextMenuInfo contextMenuInfo) {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Both accessors return the same shared TweetDbHelper for this context.
     */
    public TweetDbHelper getDbHelper() {
        return TweetDbHelper.getInstance(this);
    }


    public TweetDbHelper getTweetDbHelper() {
        return TweetDbHelper.getInstance(this);
    }

    /**
     * Flag defaults for subclasses to override. Only refreshing is on by default.
     */
    public boolean isRefreshable() {
        return true;
    }

    public boolean hasSearchBar() {
        return false;
    }

    public boolean hasAccountMenu() {
        return false;
    }

    public boolean hasFavorites() {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    public boolean hasCustomTitle() {
        return false;
    }

    public void showFavstarMenu(PostItem item) {
        if(item.isRetweet()) {
            item = item.getRepostedItem();
        }
        CheckableItemList favstarMenu = new CheckableItemList(true);
        final String userName = item.getScreenName2();
        final long id = item.getId3();
        final String baseUrl = "http://ja.favstar.fm/users/" + userName + "/status/" + id;
        MenuItem tweetWebItem = favstarMenu.add(Menu.NONE, 1032, Menu.NONE, getString(R.string.favstar_tweet_web));
        Intent intent = new Intent();
        intent.putExtra("URL", baseUrl);
        tweetWebItem.setIntent(intent);
        String permalink = item.getPermalink();
        // The permalink entry is added only when a non-empty permalink exists, and it also carries
        // Easy=true. Both entries share item id 1032, so the attached intent is what tells them
        // apart.
        if (permalink != null && permalink.length() > 0) {
            MenuItem postLink = favstarMenu.add(Menu.NONE, 1032, Menu.NONE, "Tweet Permlink");
            Intent intent2 = new Intent();
            intent2.putExtra("URL", permalink);
            intent2.putExtra("Easy", true);
            postLink.setIntent(intent2);
        }
        showPopupMenu(favstarMenu);
    }
}
