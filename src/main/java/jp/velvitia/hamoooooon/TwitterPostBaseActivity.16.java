package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import jp.velvitia.hamoooooon.database.TweetFolderDatabase;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.facebook.FacebookHelper;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.helper.FeedlySettingsInitializer;
import jp.velvitia.hamoooooon.support.AppSettings;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;
import twitter4j.UserList;

/**
 * Abstract base for activities that post and list messages. It receives location, handler,
 * text-change, click, action and dialog callbacks, and routes menu and dialog actions through
 * handleRequestAction. Subclasses supply the input box, the accounts and the list that these
 * actions work on.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher,
        View.OnClickListener, ActionHandler, DialogClickListener2 {

    protected AppSettings settings;
    GestureDetector gestureDetector;
    protected boolean autoPostEnabled = false;
    boolean forceRefresh = false;
    WallPaperLoadTask currentPost = null;
    /**
     * Created once per activity with this activity passed in.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);
    protected Handler handler2 = null;
    private PostItem selectedMessage = null;
    /**
     * Starts at -1, which the shown code never changes.
     */
    private long pendingId = -1L;
    /**
     * Set by menu_rewrite_user_image so the item survives until the picked image comes back.
     */
    PostItem contextItem;
    Timer refreshTimer;
    boolean autoRefresh;

    /**
     * Runs one user action picked by requestCode, which is either a plain number or an R.string
     * menu label id. For a retweet, most cases act on the retweeted item (targetItem). A few cases
     * act on the wrapper itself: postItem, or retweetItem where it is set. The method returns true
     * for every code, including unknown ones and cases that throw. The one exception is
     * menuitem_start_multi, which returns the result of startMultiSelect. So a caller can only
     * learn that the code was seen, not that the action worked.
     */
    public boolean handleRequestAction(int requestCode, Intent intent, PostItem postItem, User user, CharSequence title) {
        // For a retweet, the retweet itself is kept apart and the retweeted item becomes the target.
        PostItem retweetItem = null;
        PostItem targetItem;
        // A null postItem leaves both targetItem and retweetItem null. Cases that call methods on
        // targetItem without a check therefore require the caller to pass an item.
        if (postItem != null && postItem.isRetweet()) {
            targetItem = postItem.getRepostedItem();
            retweetItem = postItem;
        } else {
            targetItem = postItem;
        }
        // Every case runs inside this one try. A case that throws, such as one that reads
        // targetItem or an intent extra that is absent, stops at that point. The exception is
        // printed and the method still returns true. Any side effects the case already made before
        // throwing are kept.
        try {
            switch (requestCode) {
                case 123: {
                    startMediaPicker(1);
                    break;
                }
                case 131: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SendMessageListActivity");
                    List<PostAccount> accounts = getPostAccounts();
                    // Only the first post account is consulted. An empty or null list still opens
                    // the activity, just without a UserId extra.
                    if (accounts != null && accounts.size() > 0) {
                        PostAccount account = accounts.get(0);
                        if (UserNumberUtils.isValid(account.getUserNum())) {
                            // A boxed Integer binds to putExtra(String, Serializable), not to the
                            // int overload. Java picks the overload without unboxing when a
                            // subtype match exists. The extra is only added when the first
                            // account's user number passes isValid.
                            intent1.putExtra("UserId", new Integer(account.getUserNum()));
                        }
                    }
                    startActivity(intent1);
                    break;
                }
                case 157: {
                    LauncherMenuEntry.launchItem(this, (LauncherItem) intent.getSerializableExtra("LauncherItem"));
                    break;
                }
                case 162: {
                    String screenName = intent.getStringExtra("ScreenName");
                    int type = intent.getIntExtra("Type", 0);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FavstarItemListActivity");
                    intent1.putExtra("ScreenName", screenName);
                    intent1.putExtra("Type", type);
                    startActivity(intent1);
                    break;
                }
                case 193: {
                    String json = intent.getStringExtra("PostAccountListJson");
                    // The element type comes from PostAccountListType because a plain List.class
                    // would lose PostAccount to erasure. Gson would then build maps instead of
                    // PostAccount objects. A null or absent JSON extra gives null accounts, and
                    // that null is passed on to postText.
                    List<PostAccount> accounts = new Gson().fromJson(json, new PostAccountListType(this).getType());
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        // The cast relies on the EditText's Editable being a
                        // SpannableStringBuilder. Any other Editable implementation throws
                        // ClassCastException here, and the post is dropped by the outer catch.
                        postText(((SpannableStringBuilder) editText.getText()).toString(), false, false, true, false,
                                accounts, true, false);
                    }
                    break;
                }
                case 195: {
                    onPreferenceChanged(intent.getStringExtra("PreferenceName"));
                    break;
                }
                case 1003: {
                    replyMessage(postItem);
                    break;
                }
                case 1004: {
                    replyAllMessage(postItem);
                    break;
                }
                case 1005: {
                    // The OrgMessage extra, when present, is quoted instead of the tapped item.
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    if (orgMessage != null) {
                        quoteMessage(orgMessage, true, false, false);
                    } else {
                        quoteMessage(targetItem, true, false, false);
                    }
                    break;
                }
                case 1006: {
                    handleMessageIntent(targetItem, intent);
                    break;
                }
                case 1007: {
                    favoriteMessage(targetItem, true, false);
                    break;
                }
                case 1008: {
                    openMessageLink(intent, postItem);
                    break;
                }
                case 1009: {
                    String parent;
                    // The intent null check applies only to parent. The next line still reads the
                    // User extra from intent.
                    if (intent != null && intent.getStringExtra("parent") != null) {
                        parent = intent.getStringExtra("parent");
                    } else {
                        parent = null;
                    }
                    // A serialized User is preferred. Without one, the profile is looked up by
                    // ScreenName. Either way, parent is null when the extra is missing.
                    User profileUser = (User) intent.getSerializableExtra("User");
                    if (profileUser != null) {
                        openUserProfile(profileUser, parent, AppHelper.getCurrentNumber(this));
                    } else {
                        openUserProfileByName(intent.getStringExtra("ScreenName"), parent, AppHelper.getCurrentNumber(this));
                    }
                    break;
                }
                case 1010: {
                    long statusId = intent.getLongExtra("StatusId", -1L);
                    // AppNet reposts are listed by the post id as text; for example, 42 becomes
                    // "42". When the StatusId extra is missing, this is -1, which becomes "-1".
                    if (intent.getBooleanExtra("AppNet", false)) {
                        showAppNetRepostUsers(String.valueOf(statusId), "Repost Users");
                        break;
                    }
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
                    intent1.putExtra("StatusId", statusId);
                    intent1.putExtra("Type", "getRetweetedBy");
                    startActivity(intent1);
                    break;
                }
                case 1011: {
                    showConversation(targetItem);
                    break;
                }
                case 1012: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageSendActivity");
                    intent1.putExtra("User", targetItem.getUser());
                    startActivity(intent1);
                    break;
                }
                case 1013: {
                    User addUser = (User) intent.getSerializableExtra("User");
                    // listMemberId is forwarded as -1 when the extra is absent.
                    long listMemberId = intent.getLongExtra("UserId", -1L);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
                    intent1.putExtra("UserId", AppHelper.getCurrentUserId(this));
                    intent1.putExtra("Type", "getUserLists");
                    intent1.putExtra("ManageList", true);
                    intent1.putExtra("listMemberId", listMemberId);
                    // -1 means no UserNum was supplied, so nothing is forwarded and the list
                    // screen falls back to its own default.
                    int userNum = intent.getIntExtra("UserNum", -1);
                    if (userNum != -1) {
                        intent1.putExtra("UserNum", userNum);
                    }
                    // The user to add to a list is taken from the first source that is present:
                    // the User extra, then targetItem, then the user argument. With none of them,
                    // the list screen opens with no AddUser extras.
                    if (addUser != null) {
                        intent1.putExtra("AddUserScreenName", addUser.getScreenName());
                        intent1.putExtra("AddUserThumbnail", StringUtils.toThumbnailUrl(addUser.getProfileImageURL()));
                        intent1.putExtra("AddUserId", addUser.getId());
                    } else if (targetItem != null) {
                        intent1.putExtra("AddUserScreenName", targetItem.getScreenName());
                        intent1.putExtra("AddUserThumbnail", targetItem.getProfileImageUrl());
                        intent1.putExtra("AddUserId", targetItem.getAuthorId());
                    } else if (user != null) {
                        intent1.putExtra("AddUserScreenName", user.getScreenName());
                        intent1.putExtra("AddUserThumbnail", StringUtils.toThumbnailUrl(user.getProfileImageURL()));
                        intent1.putExtra("AddUserId", user.getId());
                    }
                    startActivity(intent1);
                    break;
                }
                case 1014: {
                    // MessageWorker runs on its own thread. This activity is passed both as its
                    // context and as its callback.
                    new Thread(new MessageWorker(this, targetItem, this)).start();
                    break;
                }
                case 1015: {
                    showMessageInfo(targetItem);
                    break;
                }
                case 1016: {
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OM");
                    // The client is fetched for every 1016 action, even though only one of the
                    // four branches below runs.
                    twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(this);
                    boolean retweet = intent.getBooleanExtra("Retweet", false);
                    boolean fromMenu = intent.getBooleanExtra("Menu", false);
                    boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM);
                    String myScreenName = intent.getStringExtra("MyScreenName");
                    // A confirmation dialog is shown only when the action came from the menu and
                    // the remove-confirm preference is on. Any other caller deletes at once.
                    // Retweets are undone via destroyRetweet. Own statuses go through
                    // destroyStatus. The ID extra defaults to -1.
                    if (retweet) {
                        if (fromMenu && confirm) {
                            confirmDestroyRetweet(this, twitter, -1L, null, intent.getLongExtra("ID", -1L), myScreenName,
                                    orgMessage, true);
                        } else {
                            destroyRetweet(this, twitter, intent.getLongExtra("ID", -1L), myScreenName, true, true,
                                    orgMessage, true);
                        }
                    } else if (fromMenu && confirm) {
                        confirmDestroyStatus(this, twitter, intent.getLongExtra("ID", -1L), myScreenName);
                    } else {
                        destroyStatus(this, twitter, intent.getLongExtra("ID", -1L), myScreenName);
                    }
                    break;
                }
                case 1017: {
                    shareMessageText(targetItem, null, null);
                    break;
                }
                case 1018: {
                    StringUtils.openUrl((Context) this, title.toString());
                    break;
                }
                case 1019: {
                    String copyType = intent.getStringExtra("Copy");
                    String copyText = intent.getStringExtra("CopyText");
                    // An explicit CopyText wins. Otherwise "Text" copies the item text and "Link"
                    // copies its permalink. Any other Copy value leaves copyText null, and null is
                    // what reaches the clipboard helper.
                    if (copyText == null) {
                        if (copyType.equals("Text")) {
                            copyText = targetItem.getText((Handler) null, (BaseAdapter) null);
                        } else if (copyType.equals("Link")) {
                            copyText = targetItem.getPermalink();
                        }
                    }
                    copyToClipboard(getActivityContext(), copyText);
                    break;
                }
                case 1020: {
                    translateMessage(targetItem);
                    break;
                }
                case 1021: {
                    if (retweetItem != null) {
                        showPostDetail(retweetItem);
                    } else {
                        showPostDetail(targetItem);
                    }
                    break;
                }
                case 1022: {
                    String query = title.toString();
                    // title must be non-null. The query is added to search history before the
                    // search runs.
                    HamoooooonApplication.getInstance().getSettings().addSearchHistory(query);
                    searchTweets(query);
                    break;
                }
                case 1023: {
                    String userId = intent.getStringExtra("id");
                    User userData = (User) intent.getSerializableExtra("UserData");
                    boolean appNet = intent.getBooleanExtra("AppNet", false);
                    String userJson = intent.getStringExtra("UserJson");
                    if (appNet) {
                        startActivity(AppNetUserActivity.createIntent(getAccessToken(), userId, userJson));
                        break;
                    }
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                    intent1.putExtra("UserId", userId);
                    if (userData != null) {
                        intent1.putExtra("UserData", userData);
                    }
                    startActivity(intent1);
                    break;
                }
                case 1024: {
                    // AppNet authors are followed by numeric id as text. Everything else is
                    // followed by screen name through UserRelationTask, with arguments {"follow",
                    // screenName}.
                    if (targetItem.isAppNet()) {
                        followAppNetUser("" + targetItem.getAuthorId());
                    } else {
                        new UserRelationTask(this).execute(new String[]{"follow", targetItem.getScreenName()});
                    }
                    break;
                }
                case 1026: {
                    // The coordinates are passed as strings through double concatenation; for
                    // example, 35.5 becomes "35.5". An item without a location still opens the map
                    // with whatever getLatitude and getLongitude return.
                    double latitude = targetItem.getLatitude();
                    double longitude = targetItem.getLongitude();
                    startActivity(StringUtils.createMapIntent("" + latitude, "" + longitude));
                    break;
                }
                case 1027: {
                    StringUtils.openUrl((Context) this, "https://twitter.com/" + targetItem.getScreenName() + "/following");
                    break;
                }
                case 1028: {
                    processUserAction(targetItem, intent, user);
                    break;
                }
                case 1029: {
                    if (targetItem != null) {
                        // The mute is stored for the post's author when there is a post, and
                        // otherwise for the user argument. With neither, nothing is stored, but
                        // the mute list is still reloaded.
                        MuteUserStore.addUserMute(this, targetItem.getAuthorId());
                    } else if (user != null) {
                        MuteUserStore.addUserMute(this, user.getId());
                    }
                    // The reload runs after the store write, so the in-memory mute list already
                    // includes the new entry when later lists are filtered.
                    HamoooooonApplication.getInstance().getSettings().reloadMutedUsers();
                    // Only an explicitly passed user is refreshed, even when the mute came from
                    // targetItem.
                    if (user != null) {
                        refreshUser(user);
                    }
                    break;
                }
                case 1030: {
                    favoriteMessage(targetItem, false, true);
                    break;
                }
                case 1031: {
                    if (targetItem != null) {
                        showUserInfo(targetItem.getUser());
                    } else if (user != null) {
                        showUserInfo(user);
                    }
                    break;
                }
                case 1032: {
                    String url = intent.getStringExtra("URL");
                    boolean easy = intent.getBooleanExtra("Easy", false);
                    // Marking read needs the FeedlyMark flag and a non-null Feedly entry item. It
                    // happens before the URL opens, whichever of the three openings below is used.
                    if (intent.getBooleanExtra("FeedlyMark", false) && targetItem != null && targetItem.isFeedlyEntry()) {
                        List<PostItem> items = new ArrayList<>();
                        items.add(targetItem);
                        markFeedlyEntriesRead(items);
                    }
                    // FeedlyEntryViewWebSite takes precedence over Easy. This branch also calls
                    // targetItem.setUnread, so it needs a non-null item. The other two branches
                    // need only the URL extra.
                    if (intent.getBooleanExtra("FeedlyEntryViewWebSite", false)) {
                        FeedlyAccount account = getFeedlyAccount();
                        Uri uri = Uri.parse(url);
                        targetItem.setUnread(false);
                        StringUtils.openFeedlyWebsite(getActivityContext(), uri, null, account, targetItem.getFeedlyEntry());
                    } else if (easy) {
                        Uri uri = Uri.parse(url);
                        // Easy mode opens the page with this fixed desktop browser user agent
                        // instead of the default one.
                        StringUtils.openUriWithUserAgent(getActivityContext(), uri,
                                "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
                    } else {
                        StringUtils.openUrl((Context) this, url);
                    }
                    break;
                }
                case 1033: {
                    if (targetItem != null) {
                        showUserMenu(targetItem.getUser());
                    } else if (user != null) {
                        showUserMenu(user);
                    }
                    break;
                }
                case 1034: {
                    showMainMenu();
                    break;
                }
                case 1035: {
                    showMessageMenu(postItem);
                    break;
                }
                case 1036: {
                    openMessageUrls(targetItem, true);
                    break;
                }
                case 1037: {
                    // The URL goes through PostItem.normalizeUrl before it is parsed. It is then
                    // shown in the app's own WebViewActivity, not an external browser.
                    Uri uri = Uri.parse(PostItem.normalizeUrl(intent.getStringExtra("URL"), ""));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
                    startActivity(intent1);
                    break;
                }
                case 1038: {
                    StringUtils.shareUserProfile(this, (User) intent.getSerializableExtra("User"));
                    break;
                }
                case 1039: {
                    if (targetItem != null) {
                        // NewFolder asks for a new folder instead of adding to FolderName. Nothing
                        // happens when there is no targetItem.
                        if (intent.getBooleanExtra("NewFolder", false)) {
                            createTweetFolder(targetItem);
                            break;
                        }
                        String folderName = intent.getStringExtra("FolderName");
                        TweetFolderDatabase folderDatabase = openTweetFolderDatabase();
                        folderDatabase.addToFolder(targetItem, folderName);
                        // The folder database is opened per action and closed right after the
                        // single add.
                        folderDatabase.close();
                        AppHelper.showToast(this, String.format(getString(R.string.add_tweet_folder_toast), folderName), 0);
                    }
                    break;
                }
                case 1040: {
                    long statusId = targetItem.getInReplyToStatusId();
                    // A negative in-reply-to id skips the load. In that case no progress dialog
                    // appears and no thread starts.
                    if (statusId >= 0L) {
                        // Dialog 701 is shown before the worker starts, so it is already up
                        // whatever the worker does from its own thread.
                        showDialog(701);
                        new Thread(new StatusLoadWorker(this, statusId)).start();
                    }
                    break;
                }
                case 1041: {
                    // This flips the stored tweet-button flag. settings.reload must run before
                    // refreshList so the list reads the new value, not the cached one.
                    if (settings.getPrefBool(PreferenceKey.TWEET_BUTTON_SWITCH)) {
                        PreferenceKey.TWEET_BUTTON_SWITCH.save(this, false);
                    } else {
                        PreferenceKey.TWEET_BUTTON_SWITCH.save(this, true);
                    }
                    settings.reload();
                    refreshList();
                    break;
                }
                case 1042: {
                    hideMessage(targetItem);
                    break;
                }
                case 1043: {
                    favoriteMessage(targetItem, true, false);
                    break;
                }
                case 1044: {
                    boolean initialize = intent.getBooleanExtra("Initialize", false);
                    openUserTimeline(intent.getLongExtra("UserId", -1L), intent.getStringExtra("UserScreenName"), initialize);
                    break;
                }
                case 1045: {
                    String query = intent.getStringExtra("Query");
                    // The query goes into search history for both AppNet and Twitter searches.
                    // With the AppNet flag, it opens as a tag-post list instead of a tweet search.
                    HamoooooonApplication.getInstance().getSettings().addSearchHistory(query);
                    if (intent.getBooleanExtra("AppNet", false)) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                        intent1.putExtra("Type", "AppNet.PostList");
                        intent1.putExtra("SubType", "AppNet.TagPosts");
                        intent1.putExtra("AppNetAccessToken", getAccessToken());
                        intent1.putExtra("Tag", query);
                        startActivity(intent1);
                        break;
                    }
                    searchTweets(query);
                    break;
                }
                case 1046: {
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        String query = intent.getStringExtra("Query");
                        // The query is appended after a single space; for example, "hello" plus
                        // "#tag" becomes "hello #tag". setText with the String rebuilds the box
                        // from plain text, so spans in the old Editable do not survive. The
                        // keyboard is then shown after 400 ms.
                        Editable editable = editText.getText();
                        editable.append(" ");
                        editable.append(query);
                        editText.setText(editable.toString());
                        showKeyboardDelayed(editText, 400L, false);
                    }
                    break;
                }
                case 1047: {
                    if (getInputEditText() != null) {
                        String query = intent.getStringExtra("Query");
                        // The footer is saved with a leading space; for example, "#tag" is stored
                        // as " #tag". It replaces any earlier footer instead of being added to it.
                        // updatePostStatus runs afterwards so the post status reflects the new
                        // footer.
                        HamoooooonApplication.getInstance().getSettings().setPrefString(PreferenceKey.POST_FOOTER, " " + query);
                        updatePostStatus();
                    }
                    break;
                }
                case 1048: {
                    saveSearchQuery(intent.getStringExtra("Query"));
                    break;
                }
                case 1049: {
                    String copyString = intent.getStringExtra("CopyString");
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(copyString);
                    AppHelper.showToast(this, getString(R.string.copy_text), 0);
                    break;
                }
                case 1050: {
                    String url = intent.getStringExtra("URL");
                    String orgUrl = intent.getStringExtra("ORGURL");
                    showDialog(701);
                    // Dialog 701 is shown first, then the URL is expanded off the main thread.
                    // Both the short URL and ORGURL are handed to the worker.
                    new Thread(new UrlExpandWorker(this, url, orgUrl)).start();
                    break;
                }
                case 1051: {
                    User muteUser = (User) intent.getSerializableExtra("MuteUser");
                    // Id, screen name and display name are stored together. A missing MuteUser
                    // extra throws here, before anything is stored.
                    MuteUserStore.addRetweetMute(this, muteUser.getId(), muteUser.getScreenName(), muteUser.getName());
                    // Cached retweet mutes are reloaded before the timeline reload, so the
                    // reloaded timeline already filters out this user's retweets.
                    settings.reloadRetweetMutes();
                    AppHelper.showToast(getActivityContext(), "mute retweet from @" + muteUser.getScreenName(), 1);
                    reloadTimeline();
                    break;
                }
                case 1052: {
                    long muteUserId = intent.getLongExtra("MuteUserId", -1L);
                    // Unmuting does not reload the timeline. The toast shows the numeric id after
                    // the "@"; for example, 12345 shows as "@12345".
                    MuteUserStore.removeRetweetMute(this, muteUserId);
                    settings.reloadRetweetMutes();
                    AppHelper.showToast(getActivityContext(), "Un-mute retweet from @" + muteUserId, 1);
                    break;
                }
                case 1053: {
                    // The update for targetItem runs on a plain background thread, and nothing
                    // here waits for it.
                    new Thread(new MessageUpdateWorker(this, targetItem)).start();
                    break;
                }
                case 1054: {
                    // -1 is what is opened when neither a post nor a user is available.
                    long userId = -1L;
                    if (targetItem != null) {
                        userId = targetItem.getAuthorId();
                    } else if (user != null) {
                        userId = user.getId();
                    }
                    openUserById(userId);
                    break;
                }
                case 1055: {
                    showReplies(targetItem);
                    break;
                }
                case 1056: {
                    // AppNet posts are unfollowed by author id as text. Every other case,
                    // including a null targetItem, unfollows by the ScreenName extra.
                    if (targetItem != null && targetItem.isAppNet()) {
                        unfollowAppNetUser("" + targetItem.getAuthorId());
                    } else {
                        unfollowUser(intent.getStringExtra("ScreenName"));
                    }
                    break;
                }
                case 1057: {
                    showMessageSource(targetItem);
                    break;
                }
                case 1058: {
                    muteUser(intent.getLongExtra("UserId", -1L), intent.getStringExtra("UserScreenName"),
                            intent.getStringExtra("UserName"));
                    break;
                }
                case 1059: {
                    // The removal is written before the user mutes are reloaded, so the reload
                    // picks it up. MuteUserId defaults to -1.
                    MuteUserStore.removeUserMute(this, intent.getLongExtra("MuteUserId", -1L));
                    settings.reloadUserMutes();
                    break;
                }
                case 1061: {
                    openAppNetPost(intent.getStringExtra("PostId"));
                    break;
                }
                case 1062: {
                    openUserPage(intent.getStringExtra("UserId"), intent.getStringExtra("UserName"));
                    break;
                }
                case 1063: {
                    User twitterUser = (User) intent.getSerializableExtra("TwitterUser");
                    getUserHistory().add(new TwitterUserItem(twitterUser), getCurrentAccount());
                    break;
                }
                case 1064: {
                    openMessageInBrowser(targetItem);
                    break;
                }
                case 1065: {
                    processUserCommand(targetItem, intent, user);
                    break;
                }
                case 1503: {
                    showQuickMenu();
                    break;
                }
                case R.string.add_bookmark_new_folder: {
                    addUserBookmarkFolder((User) intent.getSerializableExtra("User"), intent.getStringExtra("ScreenName"),
                            AppHelper.getCurrentNumber(this));
                    break;
                }
                case R.string.adn_file_delete: {
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        // Deletion of an AppNet file asks first only when the remove-confirm
                        // preference is on.
                        confirmDeleteMessage(this, null, -1L, null, -1L, null, targetItem);
                    } else {
                        deleteMessage(this, null, -1L, null, true, true, targetItem);
                    }
                    break;
                }
                case R.string.adn_message_delete: {
                    boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM);
                    // A repost wrapper is deleted in preference to the post it reposts. With
                    // neither item, nothing happens.
                    if (retweetItem != null) {
                        if (confirm) {
                            confirmDeleteMessage(this, null, -1L, null, -1L, null, retweetItem);
                        } else {
                            deleteMessage(this, null, -1L, null, true, true, retweetItem);
                        }
                    } else if (targetItem != null) {
                        if (confirm) {
                            confirmDeleteMessage(this, null, -1L, null, -1L, null, targetItem);
                        } else {
                            deleteMessage(this, null, -1L, null, true, true, targetItem);
                        }
                    }
                    break;
                }
                case R.string.adn_unrepost: {
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        // Un-reposting acts on postItem, the wrapper itself, not on the unwrapped
                        // targetItem.
                        confirmDeleteMessage(this, null, -1L, null, -1L, null, postItem);
                    } else {
                        deleteMessage(this, null, -1L, null, true, true, postItem);
                    }
                    break;
                }
                case R.string.appnet_global_stream: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.GlobalPosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_interaction: {
                    String accesstoken = intent.getStringExtra("AccessToken");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetInteractionListActivity");
                    intent1.putExtra("AppNetAccessToken", accesstoken);
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_me_block_user: {
                    showAppNetBlockedUsers("me", "List blocked Users by me");
                    break;
                }
                case R.string.appnet_me_files: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.ExploreMeFiles");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_me_mute_user: {
                    showAppNetMutedUsers("me", "List muted Users by me");
                    break;
                }
                case R.string.appnet_post_detail: {
                    String postId = null;
                    if (intent != null) {
                        postId = intent.getStringExtra("PostId");
                    }
                    if (retweetItem != null) {
                        showPostDetail(retweetItem);
                        // This returns at once, and the PostId extra is used only when neither
                        // item is present. The order is: repost wrapper first, then targetItem,
                        // then the AppNet post activity by id.
                        return true;
                    }
                    if (targetItem != null) {
                        showPostDetail(targetItem);
                        return true;
                    }
                    if (postId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetPostActivity");
                        intent1.putExtra("PostId", postId);
                        intent1.putExtra("AccessToken", getAccessToken());
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.appnet_unified_stream: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.UnifiedPosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_user_search: {
                    searchAppNetUsers();
                    break;
                }
                case R.string.base_context_multi_add_evernote_tag: {
                    String guid = intent.getStringExtra("guid");
                    String preferenceName = intent.getStringExtra("preferenceName");
                    if (intent.getBooleanExtra("isNew", false)) {
                        createEvernoteTag(preferenceName);
                    } else {
                        addEvernoteTagToSelection(preferenceName, guid);
                    }
                    break;
                }
                case R.string.base_context_multi_delete_folder: {
                    deleteSelectedFromFolder();
                    break;
                }
                case R.string.base_context_multi_feedly_mark_add_category: {
                    addSelectionToFeedlyCategory((FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    break;
                }
                case R.string.base_context_multi_feedly_mark_as_read: {
                    markSelectedFeedlyRead();
                    break;
                }
                case R.string.base_context_multi_flickr_add_tags: {
                    addFlickrTagsToSelection();
                    break;
                }
                case R.string.base_context_multi_flickr_remove_tags: {
                    removeFlickrTagsFromSelection();
                    break;
                }
                case R.string.base_context_multi_read_item: {
                    markSelectedRead(intent.getStringExtra("preferenceName"));
                    break;
                }
                case R.string.base_context_multi_reject_tweet: {
                    rejectSelected();
                    break;
                }
                case R.string.base_context_multi_remove_list: {
                    removeSelectedFromList();
                    break;
                }
                case R.string.base_context_multi_select_destroyTweet: {
                    destroySelected();
                    break;
                }
                case R.string.base_context_multi_select_download_photo: {
                    String dirPath = null;
                    boolean newFolder = false;
                    if (intent != null) {
                        dirPath = intent.getStringExtra("DirPath");
                        newFolder = intent.getBooleanExtra("NewFolder", false);
                    }
                    // A new folder is requested instead of downloading. Otherwise dirPath is
                    // passed as is, and it may be null when no intent was given.
                    if (newFolder) {
                        createDownloadFolder();
                    } else {
                        downloadSelectedPhotos(dirPath);
                    }
                    break;
                }
                case R.string.base_context_multi_select_evernote_deleteTag: {
                    deleteEvernoteTagFromSelection(intent);
                    break;
                }
                case R.string.base_context_multi_select_favorite: {
                    favoriteSelected();
                    break;
                }
                case R.string.base_context_multi_select_follow: {
                    followSelected();
                    break;
                }
                case R.string.base_context_multi_select_reblog: {
                    reblogSelected(intent.getIntExtra("TumblrUserId", 0), intent.getStringExtra("TumblrPostState"));
                    break;
                }
                case R.string.base_context_multi_select_reply: {
                    replySelected();
                    break;
                }
                case R.string.base_context_multi_select_retweet: {
                    retweetSelected();
                    break;
                }
                case R.string.base_context_multi_select_user_unfollow: {
                    unfollowSelected();
                    break;
                }
                case R.string.base_context_multi_select_usercolor: {
                    setSelectedUserColor();
                    break;
                }
                case R.string.base_context_multi_send_evernote: {
                    sendSelectedToEvernote(intent.getStringExtra("PreferenceName"), intent.getStringExtra("NotebookGuid"));
                    break;
                }
                case R.string.base_context_multi_translate_tweet: {
                    translateSelected();
                    break;
                }
                case R.string.base_context_multi_unread_item: {
                    markSelectedUnread(intent.getStringExtra("preferenceName"));
                    break;
                }
                case R.string.between_the_word: {
                    insertBetweenWord();
                    break;
                }
                case R.string.block_user_dialog_title: {
                    User blockUser = (User) intent.getSerializableExtra("User");
                    UserReportDialogs.showBlockConfirm(this, blockUser.getScreenName(), blockUser.getId());
                    break;
                }
                case R.string.block_user_kaijo: {
                    User blockedUser = (User) intent.getSerializableExtra("User");
                    // The unblock arguments are the verb, the screen name and the id as a string;
                    // for example, {"unblock", name, "12345"}.
                    new UserRelationTask(this)
                            .execute(new String[]{"unblock", blockedUser.getScreenName(), "" + blockedUser.getId()});
                    break;
                }
                case R.string.check_location: {
                    Location location = HamoooooonApplication.getInstance().getLastLocation();
                    // Without a known last location, no map is opened.
                    if (location != null) {
                        startActivity(StringUtils.createMapIntent("" + location.getLatitude(), "" + location.getLongitude()));
                    }
                    break;
                }
                case R.string.clear_input_stream: {
                    clearInputStream();
                    refreshTimers();
                    break;
                }
                case R.string.clear_post_slot: {
                    clearPostSlot();
                    break;
                }
                case R.string.commandline_launcher: {
                    openCommandLine();
                    break;
                }
                case R.string.comment_reblog: {
                    reblogWithComment(targetItem, intent.getIntExtra("TumblrUserId", 0));
                    break;
                }
                case R.string.comments_label: {
                    String messageId = intent.getStringExtra("MessageId");
                    String mediaId = intent.getStringExtra("InstagramMediaId");
                    int commentsNum = intent.getIntExtra("CommentsNum", 0);
                    // Facebook comments take priority when both a MessageId and an Instagram media
                    // id are present.
                    if (messageId != null) {
                        showFacebookComments(messageId, commentsNum);
                    } else if (mediaId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                        intent1.putExtra("Type", "InstagramComment");
                        intent1.putExtra("MessageId", mediaId);
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.confirm_uri_image: {
                    Uri imageUri = (Uri) intent.getParcelableExtra("Uri");
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setType("image/*");
                    intent1.setData(imageUri);
                    startActivity(intent1);
                    break;
                }
                case R.string.create_post_slot: {
                    // The entered slot name returns under request code 8893.
                    StringUtils.showTextInputDialog((Activity) this, (String) null, getString(R.string.make_button), 8893);
                    break;
                }
                case R.string.custom_context_menu: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ContextMenuItemListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.custom_post_menu: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostMenuItemListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.debug_file_log: {
                    StringUtils.sendDebugLog(this);
                    break;
                }
                case R.string.delete_instagram_comment: {
                    // Instagram comments are always deleted without asking, whatever the
                    // remove-confirm preference says.
                    deleteMessage(this, null, 0L, "", true, true, (PostItem) intent.getSerializableExtra("Message"));
                    break;
                }
                case R.string.delete_tumblr_post: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    // Tumblr, Evernote and Flickr deletions pass 0 and "" where the AppNet
                    // deletions pass -1 and null.
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        confirmDeleteMessage(this, null, 0L, "", -1L, null, message);
                    } else {
                        deleteMessage(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.dm_list_thread: {
                    Intent intent3 = new Intent();
                    intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
                    startActivity(intent3);
                    break;
                }
                case R.string.edit_google_translate: {
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        String text = editText.getText().toString();
                        // Empty input only shows a toast. Otherwise the text goes to translation
                        // and the box is cleared.
                        if (text.length() > 0) {
                            translateText(text);
                            editText.setText("");
                        } else {
                            AppHelper.showToast(this, "Please,input word", 0);
                        }
                    }
                    break;
                }
                case R.string.edit_my_profile: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetProfileEditActivity");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.edit_quote_build: {
                    EditText editText3 = getInputEditText();
                    if (editText3 != null) {
                        editText3.setText(StringUtils.buildQuote());
                    }
                    break;
                }
                case R.string.edit_text_copy: {
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        String text = editText.getText().toString();
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
                        AppHelper.showToast(this, getString(R.string.copy_text), 0);
                        // The box is cleared after the copy, so the text then exists only on the
                        // clipboard.
                        editText.setText("");
                    }
                    break;
                }
                case R.string.edit_timeline_search: {
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        String word = ((SpannableStringBuilder) editText.getText()).toString();
                        // Timeline search leaves the typed word in the box. Tweet search below
                        // clears it after searching.
                        if (!word.equals("")) {
                            searchTimeline(word);
                        } else {
                            AppHelper.showToast(this, "Please,input search word.", 1);
                        }
                    }
                    break;
                }
                case R.string.edit_tweet_search: {
                    EditText editText = getInputEditText();
                    if (editText != null) {
                        String word = ((SpannableStringBuilder) editText.getText()).toString();
                        if (word != null && word.length() > 0) {
                            searchTweets(word);
                            editText.setText("");
                        } else {
                            AppHelper.showToast(this, "Please,input search word.", 0);
                        }
                    }
                    break;
                }
                case R.string.en_note_delete: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        confirmDeleteMessage(this, null, 0L, "", -1L, null, message);
                    } else {
                        deleteMessage(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.evernote_add_tag: {
                    PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                    addEvernoteTag(item);
                    break;
                }
                case R.string.evernote_copy_note: {
                    String guid = intent.getStringExtra("guid");
                    boolean isModal = intent.getBooleanExtra("moved", false);
                    copyEvernoteNote(targetItem.getPreferenceName(), targetItem.getMessageId(), guid, isModal, targetItem);
                    break;
                }
                case R.string.evernote_remove_tag: {
                    removeEvernoteTag(targetItem);
                    break;
                }
                case R.string.evernote_web_share: {
                    shareEvernoteNote(targetItem);
                    break;
                }
                case R.string.fav_later_item: {
                    addFavLater((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.favorite_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The chosen account comes back as a result under request code 8898, with the
                    // message attached as the Message extra.
                    startActivityForResult(intent1, 8898);
                    break;
                }
                case R.string.fb_comment_delete:
                case R.string.fb_message_delete: {
                    deleteFacebookItem(intent.getStringExtra("MessageId"));
                    break;
                }
                case R.string.fb_comment_post:
                    postFacebookComment(targetItem);
                    break;
                case R.string.fb_user_feed: {
                    String userId = intent.getStringExtra("UserId");
                    // Facebook user feeds open as a MessageWrapperListActivity list of type
                    // "user_feed".
                    String feedTitle = intent.getStringExtra("Title");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "user_feed");
                    intent1.putExtra("UserId", userId);
                    intent1.putExtra("Title", feedTitle);
                    startActivity(intent1);
                    break;
                }
                case R.string.fbuser_menu_fb_detail: {
                    String messageId = intent.getStringExtra("MessageId");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserActivity");
                    intent1.putExtra("FacebookId", messageId);
                    startActivity(intent1);
                    break;
                }
                case R.string.feedly_add_category: {
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    // Category changes apply only to items that carry a Feedly feed. NewCategory
                    // asks for a new category instead of using the FeedlyCategory extra.
                    if (feed != null) {
                        if (intent.getBooleanExtra("NewCategory", false)) {
                            // Precondition: either CopyText or Copy must be present. With neither,
                            // copyType.equals throws.
                            addFeedToNewCategory(feed);
                        } else {
                            addFeedToCategory(feed, (FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                        }
                    }
                    break;
                }
                case R.string.feedly_add_tag: {
                    // NewTag creates a tag for the item instead of applying the FeedlyTag extra.
                    if (intent.getBooleanExtra("NewTag", false)) {
                        createFeedlyTag(targetItem);
                    } else {
                        addFeedlyTag(targetItem, (FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    }
                    break;
                }
                case R.string.feedly_category_list_move: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    // Each Feedly screen opens only when a Feedly account is configured. Otherwise
                    // the action does nothing.
                    if (feedlyAccount != null) {
                        startActivity(FeedlyItemListActivity.createCategoryListIntent(feedlyAccount));
                    }
                    break;
                }
                case R.string.feedly_follow_feed: {
                    followFeedlyFeed(targetItem.getFeedlyFeed());
                    break;
                }
                case R.string.feedly_get_subscriptions: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        startActivity(MessageWrapperListActivity.createSubscriptionsIntent(feedlyAccount, null, false));
                    }
                    break;
                }
                case R.string.feedly_mark_entry: {
                    List<PostItem> items = new ArrayList<>();
                    items.add(targetItem);
                    markFeedlyEntriesRead(items);
                    break;
                }
                case R.string.feedly_open_category: {
                    openFeedlyCategory((FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    break;
                }
                case R.string.feedly_open_tagstream: {
                    openFeedlyTagStream((FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    break;
                }
                case R.string.feedly_remove_category: {
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    if (feed != null) {
                        removeFeedFromCategory(feed, (FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    }
                    break;
                }
                case R.string.feedly_remove_tag: {
                    removeFeedlyTag(targetItem, (FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    break;
                }
                case R.string.feedly_setting: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        // The account's preference defaults are initialized before the settings
                        // screen opens, so the screen reads values for this account's preference
                        // file.
                        new FeedlySettingsInitializer(this, feedlyAccount).initialize();
                        // getIntent() returns this activity's own launch intent, not a new one.
                        // Its existing extras go along to SettingActivity, and the class name and
                        // extras set here stay on that object for any later getIntent() call in
                        // this activity.
                        Intent intent1 = getIntent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingActivity");
                        intent1.putExtra("TYPE", 5);
                        intent1.putExtra("SharedPreferencesName", feedlyAccount.getHamId());
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.feedly_tag_list_move: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        startActivity(FeedlyItemListActivity.createTagListIntent(feedlyAccount));
                    }
                    break;
                }
                case R.string.feedly_to_facebook: {
                    Uri uri = Uri.parse(com.c.a.f.a(targetItem.getPermalink(), "Share to Facebook"));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.feedly_to_tweet: {
                    HamtterUser hamtterUser = (HamtterUser) intent.getSerializableExtra("HamtterUser");
                    String entryTitle = targetItem.getTitle();
                    String permalink = targetItem.getPermalink();
                    startActivity(PostOnlyActivity.createIntent(hamtterUser.getUserNum(),
                            " \"" + entryTitle + "\" " + permalink, true, true));
                    break;
                }
                case R.string.feedly_unread_entry: {
                    List<PostItem> items = new ArrayList<>();
                    items.add(targetItem);
                    markFeedlyEntriesUnread(items);
                    break;
                }
                case R.string.feedly_unsubscribe_feed: {
                    unsubscribeFeedlyFeed(targetItem.getFeedlyFeed());
                    break;
                }
                case R.string.flickr_add_comment: {
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    addFlickrComment(orgMessage.getMessageId(), orgMessage.getAuthor().getId(), false);
                    break;
                }
                case R.string.flickr_add_tag: {
                    addFlickrTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.flickr_comments: {
                    showFlickrComments(((PostItem) intent.getSerializableExtra("OrgMessage")).getMessageId());
                    break;
                }
                case R.string.flickr_remove_tag: {
                    removeFlickrTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.flickr_tag_search: {
                    String tag = intent.getStringExtra("Tag");
                    String userId = intent.getStringExtra("UserId");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "Flickr.PhotoSearch");
                    intent1.putExtra("UserId", userId);
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.from_video_gallery: {
                    startMediaPicker(3);
                    break;
                }
                case R.string.google_if_dialog: {
                    showGoogleInputDialog(true);
                    break;
                }
                case R.string.google_if_dialog_at_edittext: {
                    showGoogleInputDialog(false);
                    break;
                }
                case R.string.image_from_camera: {
                    startMediaPicker(2);
                    break;
                }
                case R.string.insert_br_edit: {
                    insertLineBreak();
                    break;
                }
                case R.string.insert_reply_user: {
                    insertReplyUser();
                    break;
                }
                case R.string.insert_tag:
                    showTagList(139);
                    break;
                case R.string.instagram_comment_post:
                    postInstagramComment(targetItem);
                    break;
                case R.string.instagram_inline_size: {
                    // This toggles between two values. Anything other than "MID", including an
                    // unset value that is not null, becomes "MID".
                    if (HamoooooonApplication.getInstance().getPreferenceValue(PreferenceKey.InstagramTimelineImageSize).equals("MID")) {
                        HamoooooonApplication.getInstance().setPreferenceValue(PreferenceKey.InstagramTimelineImageSize, "BIG");
                    } else {
                        HamoooooonApplication.getInstance().setPreferenceValue(PreferenceKey.InstagramTimelineImageSize, "MID");
                    }
                    refreshList();
                    break;
                }
                case R.string.instagram_post_likes: {
                    String shortcode = intent.getStringExtra("Shortcode");
                    fetchTagAsync(shortcode);
                    break;
                }
                case R.string.instagram_post_relationship: {
                    String shortcode = intent.getStringExtra("Shortcode");
                    String name = intent.getStringExtra("action");
                    changeInstagramRelationship(shortcode, name);
                    break;
                }
                case R.string.instagram_tag_recent: {
                    String tag = intent.getStringExtra("Tag");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "InstagramTagRecent");
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.instagram_user_info: {
                    showInstagramUserInfo(intent.getStringExtra("Shortcode"));
                    break;
                }
                case R.string.likes_label: {
                    String messageId = intent.getStringExtra("MessageId");
                    String mediaId = intent.getStringExtra("InstagramMediaId");
                    // Instagram likes take priority when both a media id and a MessageId are
                    // present. Note that this is the opposite order from comments_label.
                    if (mediaId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
                        intent1.putExtra("Type", "InstagramLikesUsers");
                        intent1.putExtra("UserId", mediaId);
                        intent1.putExtra("Title", "Instagram Likes User");
                        startActivity(intent1);
                    } else if (messageId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
                        intent1.putExtra("Type", "LikesPostUser");
                        intent1.putExtra("MessageId", messageId);
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.main_menu_clear_multi_users_post:
                    // Multi-post users are cleared by storing an empty string. The toast and the
                    // updateMultiPostUsers refresh follow.
                    settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, "");
                    AppHelper.showToast(this, getString(R.string.toast_multi_post_clear), 1);
                    updateMultiPostUsers();
                    break;
                case R.string.main_menu_edit_google_search: {
                    EditText editText2 = getInputEditText();
                    if (editText2 != null) {
                        Editable editable = editText2.getText();
                        String query = editable.toString();
                        // The query is percent-encoded before it joins the URL; for example, "a b"
                        // becomes "a%20b". The box is cleared afterwards.
                        StringUtils.openUrl((Context) this, "http://www.google.co.jp/search?q=" + Uri.encode(query));
                        editText2.setText("");
                    }
                    break;
                }
                case R.string.main_menu_edit_multi_post:
                    editMultiPost();
                    break;
                case R.string.main_menu_edit_post_other_account: {
                    postWithOtherAccount();
                    break;
                }
                case R.string.main_menu_input_delete: {
                    EditText editText4 = getInputEditText();
                    if (editText4 != null) {
                        // The text is cleared together with the changed flag, so the empty box
                        // does not count as modified input.
                        editText4.setText("", TextView.BufferType.NORMAL);
                        setInputChanged(Boolean.valueOf(false));
                    }
                    break;
                }
                case R.string.main_menu_input_save: {
                    saveInput();
                    break;
                }
                case R.string.main_menu_popup: {
                    EditText editText5 = getInputEditText();
                    if (editText5 != null) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText5, 0);
                        editText5.requestFocus();
                    }
                    break;
                }
                case R.string.main_menu_set_multi_users_post:
                    setMultiPostUsers();
                    break;
                case R.string.main_menu_share_text: {
                    shareInputText();
                    break;
                }
                case R.string.make_header_footer_title: {
                    makeHeaderFooter();
                    break;
                }
                case R.string.make_post_template: {
                    makePostTemplate();
                    break;
                }
                case R.string.make_quote_custom: {
                    AppHelper.showQuoteCustomDialog((Activity) this, (DialogClickListener2) null);
                    break;
                }
                case R.string.mention_auto_complete: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
                    intent1.putExtra("Type", "StoreUserList");
                    intent1.putExtra("InsertDate", TwitterUserDbHelper.schemaVersion);
                    intent1.putExtra("MentionUser", true);
                    // The selected user returns under request code 8897.
                    startActivityForResult(intent1, 8897);
                    break;
                }
                case R.string.menu_amazon_pochi: {
                    openAmazonLink(targetItem);
                    break;
                }
                case R.string.menu_analyze_twitter_user: {
                    String name = intent.getStringExtra("UserScreenName");
                    // The analysis size defaults to 200 when no Size extra is given.
                    int size = intent.getIntExtra("Size", 200);
                    analyzeTwitterUser(name, size);
                    break;
                }
                case R.string.menu_change_post_image: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
                    intent1.putExtra("UserNum", AppHelper.getCurrentNumber(this));
                    intent1.putExtra("POST_IMAGE", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_clear_evernotetag: {
                    setEvernoteTags((String) null);
                    AppHelper.showToast(getActivityContext(), "Clear Evernote Tags", 0);
                    break;
                }
                case R.string.menu_enter_br:
                    // This turns enter-to-post off, so Enter inserts a line break. The cached flag
                    // is cleared so the next read sees the change. The toast shows the other menu
                    // label, the one the menu now offers.
                    PreferenceKey.EnterPost.setBooleanValue(true);
                    HamoooooonApplication.getInstance().clearEnterPostFlag();
                    AppHelper.showToast(this, getString(R.string.menu_enter_post), 1);
                    break;
                case R.string.menu_enter_post:
                    // This turns Enter back into sending the post. The cached flag is cleared and
                    // the toast shows the opposite label, as in menu_enter_br.
                    PreferenceKey.EnterPost.setBooleanValue(false);
                    HamoooooonApplication.getInstance().clearEnterPostFlag();
                    AppHelper.showToast(this, getString(R.string.menu_enter_br), 1);
                    break;
                case R.string.menu_exclude_replies_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("exclude_replies", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_feedly_feed_detail: {
                    FeedlyEntry entry = targetItem.getFeedlyEntry();
                    if (entry != null) {
                        // The detail view uses the stream id of the entry's origin. Items without
                        // a Feedly entry do nothing.
                        showFeedlyFeedDetail(entry.origin.streamId);
                    }
                    break;
                }
                case R.string.menu_feedly_feed_stream: {
                    FeedlyEntry entry = targetItem.getFeedlyEntry();
                    // An entry's origin stream is preferred. A bare feed item falls back to the
                    // feed's own id.
                    if (entry != null) {
                        openFeedlyStream(entry.origin.streamId);
                        break;
                    }
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    if (feed != null) {
                        openFeedlyStream(feed.getId());
                    }
                    break;
                }
                case R.string.menu_gp_user_list: {
                    showGooglePlusUserList(targetItem);
                    break;
                }
                case R.string.menu_item_delete_flickr_photo: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        confirmDeleteMessage(this, null, 0L, "", -1L, null, message);
                    } else {
                        deleteMessage(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.menu_item_flickr_favorite_list: {
                    String flickrUserId = intent.getStringExtra("FlickrUserId");
                    boolean favlist = intent.getBooleanExtra("FlickrFavlist", false);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "Flickr.PhotoList");
                    intent1.putExtra("FlickrUserId", flickrUserId);
                    intent1.putExtra("FlickrFavlist", favlist);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_make_home_slot_edit: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HomeSlotListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_make_home_slot_search: {
                    createHomeSlot(false, 1);
                    break;
                }
                case R.string.menu_make_home_slot_userlist: {
                    // This only opens when there is a current user, since the screen name is read
                    // from that user. The chosen list returns under request code 8892.
                    if (AppHelper.getInstance2().getCurrentUser() != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
                        intent1.putExtra("UserId", AppHelper.getInstance2().getCurrentUser().getScreenName());
                        intent1.putExtra("Type", "getUserLists");
                        intent1.putExtra("SelectedList", true);
                        startActivityForResult(intent1, 8892);
                    }
                    break;
                }
                case R.string.menu_message_image_share: {
                    String url = intent.getStringExtra("ImageUrl");
                    String name = intent.getStringExtra("Title");
                    PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                    String uri = item.getPageUrl();
                    shareImage(url, name, uri);
                    break;
                }
                case R.string.menu_recent_favorited_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    // At most 200 recent tweets are requested, filtered to favorites.
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("FavoritedOnly", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_recent_image_tweet_list: {
                    startActivity(MessageWrapperListActivity.createImageTweetIntent(
                            ((User) intent.getSerializableExtra("User")).getScreenName(), 200));
                    break;
                }
                case R.string.menu_recent_retweet_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("RetweetOnly", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_recent_retweeted_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("RetweetedTweet", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_reply_message_list: {
                    startActivity(MessageWrapperListActivity.createReplyListIntent(targetItem.getServiceName(),
                            targetItem.getPostId()));
                    break;
                }
                case R.string.menu_rewrite_user_image: {
                    // The picked image comes back asynchronously under request code 8896, after
                    // this method has returned. The item is therefore kept in the contextItem
                    // field, where the code that receives the result can find it.
                    contextItem = targetItem;
                    Intent ii = new Intent();
                    ii.setType("image/*");
                    if (Build.VERSION.SDK_INT >= 19) {
                        ii.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        ii.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    startActivityForResult(ii, 8896);
                    break;
                }
                case R.string.menu_rewrite_user_image_back: {
                    settings.resetUserImage(targetItem.getAuthorId());
                    refreshList();
                    break;
                }
                case R.string.menu_share_to_facebook: {
                    String permalink = targetItem.getPermalink();
                    // Sharing needs a non-empty permalink. Otherwise nothing happens.
                    if (permalink != null && permalink.length() > 0) {
                        shareToFacebook(permalink);
                    }
                    break;
                }
                case R.string.menu_text_fix_keyboard: {
                    // A true value here pairs with the fix-keyboard menu item. The toast shows the
                    // label of the other choice.
                    settings.setPrefBool(PreferenceKey.AFTER_POST_POPDOWN, true);
                    AppHelper.showToast(this, getString(R.string.toast_popdown_keyboard), 1);
                    break;
                }
                case R.string.menu_text_popdown_keyboard: {
                    settings.setPrefBool(PreferenceKey.AFTER_POST_POPDOWN, false);
                    AppHelper.showToast(this, getString(R.string.toast_fix_keyboard), 1);
                    break;
                }
                case R.string.menu_timeline_appnet_muteuser: {
                    addAppNetMuteWord("@" + intent.getStringExtra("ScreenName"));
                    break;
                }
                case R.string.menu_user_spam_report: {
                    User reportUser = (User) intent.getSerializableExtra("User");
                    UserReportDialogs.showSpamReportConfirm(this, reportUser.getScreenName(), reportUser.getId());
                    break;
                }
                case R.string.menuitem_analyze_twitter_user: {
                    String name = intent.getStringExtra("ScreenName");
                    int size = intent.getIntExtra("Size", 200);
                    analyzeTwitterUser(name, size);
                    break;
                }
                case R.string.menuitem_arround_tweet_list: {
                    showAroundTweets(intent);
                    break;
                }
                case R.string.menuitem_clear_share_text_slot: {
                    clearShareTextSlot();
                    break;
                }
                case R.string.menuitem_make_share_text_slot: {
                    makeShareTextSlot();
                    break;
                }
                case R.string.menuitem_open_tweet_other_app: {
                    String permalink = targetItem.getPermalink();
                    // An empty or null permalink opens nothing. The chooser uses the permalink as
                    // its title, and any failure to parse or start is caught right here.
                    if (permalink != null) {
                        try {
                            if (permalink.length() > 0) {
                                Uri uri = Uri.parse(permalink);
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), permalink));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case R.string.menuitem_permlink_quote: {
                    quoteWithPermalink(targetItem);
                    break;
                }
                case R.string.menuitem_quote_permlink: {
                    quotePermalink(targetItem);
                    break;
                }
                case R.string.menuitem_remove_feed: {
                    removeFeed((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.menuitem_retweet_and_comment: {
                    retweetWithComment(postItem);
                    break;
                }
                case R.string.menuitem_search_this_tweet: {
                    String text = intent.getStringExtra("SearchText");
                    searchTweets(text);
                    break;
                }
                case R.string.menuitem_send_evernote: {
                    // These stay null when there is no intent. sendToEvernote then gets null for
                    // both the preference name and the notebook.
                    String preferenceName = null;
                    String notebookGuid = null;
                    if (intent != null) {
                        preferenceName = intent.getStringExtra("PreferenceName");
                        notebookGuid = intent.getStringExtra("NotebookGuid");
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        // An OrgMessage extra replaces targetItem for this case only. Later cases
                        // are unaffected because each call runs only one case.
                        if (item != null) {
                            // This assignment only changes the local target for this call.
                            targetItem = item;
                        }
                    }
                    sendToEvernote(targetItem, preferenceName, notebookGuid);
                    break;
                }
                case R.string.menuitem_send_evernote_withmemo: {
                    // This follows the same rules as menuitem_send_evernote: null names without an
                    // intent, and OrgMessage overrides targetItem.
                    String preferenceName = null;
                    String notebookGuid = null;
                    if (intent != null) {
                        preferenceName = intent.getStringExtra("PreferenceName");
                        notebookGuid = intent.getStringExtra("NotebookGuid");
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        if (item != null) {
                            targetItem = item;
                        }
                    }
                    sendToEvernoteWithMemo(targetItem, preferenceName, notebookGuid);
                    break;
                }
                case R.string.menuitem_send_pocket: {
                    if (intent != null) {
                        String url = intent.getStringExtra("Url");
                        sendToPocket(url);
                    }
                    break;
                }
                case R.string.menuitem_share_text_slot: {
                    shareMessageText(targetItem, intent.getStringExtra("PackageName"), intent.getStringExtra("ComponentName"));
                    break;
                }
                case R.string.menuitem_sim_image_search: {
                    final PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    searchSimilarImage(orgMessage);
                    break;
                }
                case R.string.menuitem_start_multi: {
                    boolean setMulti = startMultiSelect(targetItem);
                    // This is the only case whose return value carries a result. Every other path,
                    // including the early returns in appnet_post_detail, returns true.
                    return setMulti;
                }
                case R.string.menuitem_store_user: {
                    final User storeUser = (User) intent.getSerializableExtra("User");
                    final long timestamp = intent.getLongExtra("InsertDate", 0L);
                    // dbHelper stays null if forCurrentAccount throws. The finally block only
                    // closes it when it was actually opened.
                    TwitterUserDbHelper dbHelper = null;
                    List<User> dataSource = new ArrayList<User>();
                    dataSource.add(storeUser);
                    try {
                        dbHelper = TwitterUserDbHelper.forCurrentAccount(this);
                        // The InsertDate extra defaults to 0. A positive timestamp saves the user
                        // with that time. Otherwise the user is saved into a list keyed by its own
                        // screen name.
                        if (timestamp > 0L) {
                            dbHelper.saveUsers(dataSource, timestamp);
                        } else {
                            dbHelper.saveUserList(dataSource, storeUser.getScreenName());
                        }
                        AppHelper.showToast(this, getString(R.string.toast_store_user), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (dbHelper != null) {
                            dbHelper.close();
                        }
                    }
                    break;
                }
                case R.string.menuitem_title_update: {
                    // The title is updated only for items that report it as updatable.
                    if (targetItem.isTitleUpdatable()) {
                        updateTitle(targetItem);
                    }
                    break;
                }
                case R.string.menuitem_url_after_reading: {
                    if (intent != null) {
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        String preferenceName = intent.getStringExtra("PreferenceName");
                        String guid = intent.getStringExtra("NotebookGuid");
                        String url = intent.getStringExtra("Url");
                        saveUrlToEvernote(preferenceName, guid, url, true, item);
                    }
                    break;
                }
                case R.string.multi_select_add_list: {
                    addSelectedToList((UserList) intent.getSerializableExtra("UserList"));
                    break;
                }
                case R.string.multi_select_add_list_other: {
                    addSelectedToOtherList();
                    break;
                }
                case R.string.multi_select_save_folder: {
                    if (intent.getBooleanExtra("NewFolder", false)) {
                        createFolderForSelected();
                    } else {
                        saveSelectedToFolder(intent.getStringExtra("FolderName"));
                    }
                    break;
                }
                case R.string.n_paste_menu: {
                    pasteRepeated();
                    break;
                }
                case R.string.non_header_post: {
                    postWithoutHeader();
                    break;
                }
                case R.string.open_later_url: {
                    PostItem originalMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    String url = intent.getStringExtra("URL");
                    // The URL opens first, and only then is the original message added to
                    // read-later.
                    StringUtils.openUrl((Context) this, url);
                    addReadLater(originalMessage);
                    break;
                }
                case R.string.options_menu_regist_feedly: {
                    registerFeedly();
                    break;
                }
                case R.string.options_menu_stream_search_feedly: {
                    searchFeedlyStream();
                    break;
                }
                case R.string.post_days_left_until:
                    AfterDaysDialog dialog = new AfterDaysDialog(this);
                    dialog.show(false);
                    break;
                case R.string.post_facebook: {
                    if (getInputEditText() != null) {
                        String msg = getInputEditText().getText().toString();
                        // Empty input shows a toast and this break leaves the switch without
                        // posting.
                        if (msg.length() == 0) {
                            AppHelper.showToast(this, getString(R.string.no_input_string), 1);
                            break;
                        }
                        FacebookHelper.postText(this, msg);
                    }
                    break;
                }
                case R.string.post_imakoko: {
                    LocationFinder finder = new LocationFinder(this, this);
                    showDialog(701);
                    finder.setCallback(new LocationRetryCallback(this));
                    finder.start();
                    break;
                }
                case R.string.post_recognize_speech: {
                    recognizeSpeech();
                    break;
                }
                case R.string.post_taglist:
                    showTagList(191);
                    break;
                case R.string.post_twtmore: {
                    postTwtMore();
                    break;
                }
                case R.string.profile_cmd_getRetweetedByUser: {
                    String screenName = intent.getStringExtra("ScreenName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", screenName);
                    intent1.putExtra("Type", "getRetweetedByUser");
                    startActivity(intent1);
                    break;
                }
                case R.string.profile_cmd_getRetweetedToUser: {
                    String screenName = intent.getStringExtra("ScreenName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", screenName);
                    intent1.putExtra("Type", "getRetweetedToUser");
                    startActivity(intent1);
                    break;
                }
                case R.string.quote_application_link:
                    Intent intent3 = new Intent();
                    intent3.putExtra("PackageLink", true);
                    intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PackageListActivity");
                    // The chosen package returns under request code 8895.
                    startActivityForResult(intent3, 8895);
                    break;
                case R.string.re_set_post_location: {
                    setPostLocation();
                    break;
                }
                case R.string.read_blog_post: {
                    String hostName = intent.getStringExtra("HostName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_blog_posts");
                    intent1.putExtra("HostName", hostName);
                    startActivity(intent1);
                    break;
                }
                case R.string.read_fixed_phrase: {
                    readFixedPhrase();
                    break;
                }
                case R.string.read_later_item: {
                    addReadLater((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.regist_app_net: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetLoginActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.remove_location: {
                    // The stored location is cleared before the post status is updated, so the
                    // status shows that no location is attached.
                    HamoooooonApplication.getInstance().setLastLocation((Location) null);
                    AppHelper.showToast(getActivityContext(), getString(R.string.success_remove_location), 0);
                    updatePostStatus();
                    break;
                }
                case R.string.reply_instagram_comment:
                    // A reply to an Instagram comment starts with the author's @name and a space;
                    // for example, "@sam ".
                    replyWithText(targetItem, "@" + targetItem.getScreenName() + " ");
                    break;
                case R.string.reply_no_atid: {
                    replyWithoutAt(targetItem);
                    break;
                }
                case R.string.retweet_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The selected account returns as a result under request code 8890, with the
                    // message in the Message extra.
                    startActivityForResult(intent1, 8890);
                    break;
                }
                case R.string.select_input_template: {
                    selectInputTemplate();
                    break;
                }
                case R.string.select_post_template: {
                    selectPostTemplate();
                    break;
                }
                case R.string.set_post_location: {
                    setPostLocation();
                    break;
                }
                case R.string.start_explore_stream: {
                    String url = intent.getStringExtra("Url");
                    String streamTitle = intent.getStringExtra("Title");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.ExplorePosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    intent1.putExtra("Url", url);
                    if (streamTitle != null) {
                        intent1.putExtra("Title", streamTitle);
                    }
                    startActivity(intent1);
                    break;
                }
                case R.string.start_mashroom_app: {
                    startMashroomApp();
                    break;
                }
                case R.string.stopSharingNote: {
                    stopSharingNote(targetItem);
                    break;
                }
                case R.string.tl_snapshot_en: {
                    takeTimelineSnapshot();
                    break;
                }
                case R.string.tumblr_blog_followers: {
                    String hostName = intent.getStringExtra("HostName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrUserListActivity");
                    intent1.putExtra("Type", "Followers");
                    intent1.putExtra("Hostname", hostName);
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_follow: {
                    String hostName = intent.getStringExtra("HostName");
                    followTumblrBlog(hostName);
                    break;
                }
                case R.string.tumblr_inline_size: {
                    if (HamoooooonApplication.getInstance().getPreferenceValue(PreferenceKey.TumblrTimelineImageSize).equals("MID")) {
                        HamoooooonApplication.getInstance().setPreferenceValue(PreferenceKey.TumblrTimelineImageSize, "BIG");
                    } else {
                        HamoooooonApplication.getInstance().setPreferenceValue(PreferenceKey.TumblrTimelineImageSize, "MID");
                    }
                    // Unlike the Instagram toggle, this also clears the cached image sizes before
                    // the list refreshes, so rows are measured again at the new size.
                    HamoooooonApplication.getInstance().clearImageSize();
                    refreshList();
                    break;
                }
                case R.string.tumblr_menu_download_photo: {
                    String dirPath = null;
                    boolean newFolder = false;
                    if (intent != null) {
                        dirPath = intent.getStringExtra("DirPath");
                        newFolder = intent.getBooleanExtra("NewFolder", false);
                    }
                    // NewFolder takes precedence. Without it, a null DirPath downloads to the
                    // default place, and a given one downloads there.
                    if (newFolder) {
                        createTumblrDownloadFolder(targetItem);
                    } else if (dirPath == null) {
                        downloadTumblrPhotos(targetItem);
                    } else {
                        downloadTumblrPhotosTo(targetItem, dirPath);
                    }
                    break;
                }
                case R.string.tumblr_menu_edit_post: {
                    editTumblrPost(targetItem);
                    break;
                }
                case R.string.tumblr_menu_note_label: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_note_list");
                    intent1.putExtra("HostName", targetItem.getHostName());
                    intent1.putExtra("PostId", "" + targetItem.getPostId());
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_menu_text_all_display: {
                    // The flag is set on targetItem, which for a retweet is the reposted post. The
                    // list must then be refreshed to redraw with the new truncation setting.
                    targetItem.truncationEnabled = false;
                    refreshList();
                    break;
                }
                case R.string.tumblr_menu_text_shorten: {
                    targetItem.truncationEnabled = true;
                    refreshList();
                    break;
                }
                case R.string.tumblr_tag_page: {
                    String tag = intent.getStringExtra("Tag");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_tag_posts");
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_unfollow: {
                    String hostName = intent.getStringExtra("HostName");
                    unfollowTumblrBlog(hostName);
                    break;
                }
                case R.string.tweet_marker_mark: {
                    if (getTweetMarkerTarget() != null) {
                        // The marker target is looked up twice, so a subclass must return the same
                        // target on both calls.
                        markTweetMarker(getTweetMarkerTarget(), true);
                    }
                    break;
                }
                case R.string.tweet_marker_mark_restore: {
                    if (getTweetMarkerTarget() != null) {
                        // The marker is restored for the current user id.
                        restoreTweetMarker(getTweetMarkerTarget(), AppHelper.getCurrentUserId(this), true);
                    }
                    break;
                }
                case R.string.tweet_to_speak: {
                    if (targetItem != null) {
                        String text = targetItem.getPlainText();
                        // Items with empty plain text are not spoken. The text passes through
                        // toSpeechText before playback.
                        if (text.length() > 0) {
                            String speechText = toSpeechText(text);
                            new SpeechPlayer(this, speechText).speak();
                        }
                    }
                    break;
                }
                case R.string.twitter_user_sim_search: {
                    final User user1 = (User) intent.getSerializableExtra("twitter4j.User");
                    searchSimilarUser(user1);
                    break;
                }
                case R.string.unfav_later_item: {
                    removeFavLater((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.unfavorite_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The selected account returns as a result under request code 8905.
                    startActivityForResult(intent1, 8905);
                    break;
                }
                case R.string.unread_later_item: {
                    removeReadLater((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.user_context_favorites_list: {
                    String userId = intent.getStringExtra("UserId");
                    startActivity(TweetListActivity.createIntent("Favorites", userId));
                    break;
                }
                case R.string.user_context_followers_list: {
                    startActivity(UserListActivity.createIntent("Follower", intent.getStringExtra("UserId"), intent.getStringExtra("Title")));
                    break;
                }
                case R.string.user_context_friends_list: {
                    startActivity(UserListActivity.createIntent("Follow", intent.getStringExtra("UserId"), intent.getStringExtra("Title")));
                    break;
                }
                case R.string.user_context_listed_list: {
                    String userId = intent.getStringExtra("UserId");
                    startActivity(UserListListActivity.createIntent("ListMemberships", userId));
                    break;
                }
                case R.string.user_menu_twilog_search: {
                    String userId = intent.getStringExtra("UserId");
                    searchTwilog(userId, false);
                    break;
                }
                case R.string.video_from_camera: {
                    startMediaPicker(4);
                    break;
                }
                // Unknown codes fall through to here, do nothing and still return true.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
