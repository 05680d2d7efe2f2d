package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import jp.velvitia.hamoooooon.billing.exception.BillingException;
import jp.velvitia.hamoooooon.dialog.MashAppDialogFragment;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.ReadsLaterItem;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.UserList;

/**
 * Abstract base for posting screens. It collects context-menu dispatch, sharing to other apps,
 * read-later queuing, search launching and feed category edits.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {
    protected AppConfig settings;
    GestureDetector gestureDetector;
    /**
     * The listener holds this activity.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);
    protected int currentPage = 1;
    protected AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
    private Tweet selectedMessage = null;


    public void shareViaTofubuster(Tweet t) {
        PackageManager manager = getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent. This
            // serves as the install check before the package-targeted send.
            manager.getApplicationInfo("com.product.kanzmrsw.tofubuster", 0);
            String text = "";
            // The shared text is "Name(@screen)\n\n" followed by the body. For name "A", screen
            // "a" and text "hi" it is "A(@a)\n\nhi". With no user, only the body is sent.
            if (t.getUser() != null) {
                twitter4j.User u = t.getUser();
                text += u.getName();
                text += "(@";
                text += u.getScreenName();
                text += ")\n\n";
            }
            text += t.getText();
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.product.kanzmrsw.tofubuster");
            i.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(704);
        }
    }

    public void shareToReadItLater(String url) {
        PackageManager manager = getPackageManager();
        try {
            manager.getApplicationInfo("com.ideashower.readitlater.pro", 0);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.ideashower.readitlater.pro");
            i.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(706);
        }
    }

    public void translateTweet(Tweet t) {
        translateText(t.getText());
    }

    public void translateText(String origin) {
        String text = origin;
        PackageManager manager = getPackageManager();
        try {
            manager.getApplicationInfo("com.google.android.apps.translate", 0);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.google.android.apps.translate");
            i.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(705);
        }
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Items with no menu info of their own fall back to the info saved in contextMenuInfo.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info == null) {
            info = contextMenuInfo;
        }
        // Item 1060 opens a list timeline. ListId is -1 when the item intent does not carry it.
        if (item.getItemId() == 1060) {
            Intent i = item.getIntent();
            UserList l = (UserList) i.getSerializableExtra("UserList");
            Intent oi = new Intent();
            oi.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
            oi.putExtra("Type", "list");
            oi.putExtra("ListId", i.getLongExtra("ListId", -1));

            // The owner comes from the serialized list when present. Otherwise it falls back to
            // the current account's screen name.
            if (l != null) {
                oi.putExtra("UserList", l);
                oi.putExtra("ListOwnerId", l.getUser().getScreenName());
            } else {
                oi.putExtra("ListOwnerId", AppHelper.getCurrentScreenName(this));
            }
            startActivity(oi);
            return true;
        } else {
            Intent pi = item.getIntent();
            Tweet orgM = null;
            // The tweet is taken from the first source that has one: the item's intent extra, then
            // selectedMessage, then the row under the menu.
            if (pi != null && pi.getSerializableExtra("OrgMessage") != null) {
                Log.v("TPB", "OrgMessage Load");
                orgM = (Tweet) pi.getSerializableExtra("OrgMessage");
            } else if (selectedMessage != null) {
                orgM = selectedMessage;
            } else {
                orgM = getMessageFromMenuInfo(info);
            }
            twitter4j.User om = null;
            if (orgM != null) {
                // For a retweet, the user passed on is the original author, not the account that
                // retweeted.
                if (orgM.isRetweet()) {
                    om = orgM.getRetweetedStatus().getUser();
                } else {
                    om = orgM.getUser();
                }
            } else {
                // The user is read from the menu row only when no tweet was found. Both values may
                // still be null when handed on.
                om = resolveUserFromMenu(info);
            }

            return (handleMessageMenuItem(item.getItemId(), pi, orgM, om, item.getTitle()));
        }
    }

    /**
     * Returns only non-hidden subdirectories, not files. A missing path or a non-directory makes
     * listFiles return null, which gives an empty list.
     */
    private List<File> listDirectories(String path) {
        File pathFile = new File(path);
        File[] files = pathFile.listFiles();
        List<File> r = new ArrayList<File>();
        if (files != null) {
            for (File f : files) {
                if (!f.isHidden() && f.isDirectory()) {
                    r.add(f);
                }
            }
        }
        return r;
    }

    void updatePostHint() {
        EditText et = getPostEditText();
        if (et != null) {
            String header = HamoooooonApplication.getInstance().getPrefs().getString(PreferenceKey.POST_HEADER);
            String footer = HamoooooonApplication.getInstance().getPrefs().getString(PreferenceKey.POST_FOOTER);
            StringBuilder b = new StringBuilder();
            // The hint is the concatenation of the applicable notices. With no header, footer or
            // location, it is empty.
            if (!header.equals("") || !footer.equals("")) {
                b.append(getString(R.string.have_header_footer));
            }
            if (HamoooooonApplication.getInstance().getCurrentLocation() != null) {
                b.append(getString(R.string.have_location_hint));
            }
            et.setHint(b.toString());
        }
    }

    public void openAppNetStars(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetStarsList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("PostId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetMutedUsers(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        // The id argument is sent under "UserId" here, while the star and repost lists use
        // "PostId".
        i.putExtra("Type", "AppNetMutedUserList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("UserId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetBlockedUsers(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetBlockedUserList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("UserId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetReposts(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetRepostList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("PostId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    /**
     * Any failure is logged and yields an empty list rather than an exception.
     */
    List<File> listPhotoFiles() {
        String videoDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
        List<File> r = new ArrayList<File>();
        try {
            r.addAll(listDirectories(videoDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public void downloadPhotos(final Tweet m) {
        final String videoDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
        downloadImages(m, videoDir);
    }


    void downloadImage(Tweet t, String s, String videoDir) throws IOException, BillingException {
        List<String> segments = Uri.parse(s).getPathSegments();
        // The URL must have at least one path segment. The last segment becomes the file name
        // suffix.
        String fileName = segments.get(segments.size() - 1);
        // A trailing separator is added only when missing, so "/x/photo" and "/x/photo/" give the
        // same result. This needs a non-empty videoDir, since substring(-1) would throw.
        if (!videoDir.substring(videoDir.length() - 1).equals("/")) {
            videoDir += "/";
        }
        // Files are named owner_messageId_lastSegment. For owner "u", id 42 and a URL ending in
        // "/media/abc.jpg", the file is "<dir>/u_42_abc.jpg".
        videoDir += t.getOwnerName() + "_" + t.getMessageId() + "_" + fileName;
        File vf = new File(videoDir);
        // Creates the directory chain on first use. The parent is never null here because the path
        // always contains a separator.
        vf.getParentFile().mkdirs();
        ImageFetcher.saveImage(s, vf);
    }

    private void doRetweetOrFavorite(Tweet orgM) {
        twitter4j.ax twitter = AppHelper.getInstance().getTwitter(this);
        // The confirm preference decides between showing a dialog and sending at once.
        if (settings.getPrefBool(PreferenceKey.MENU_RTFAV_CONFIRM)) {
            showRetweetFavoriteDialog(twitter, orgM, PreferenceKey.MENU_RTFAV_CONFIRM);
        } else {
            sendTweetInBackground(twitter, orgM);
        }
    }


    /**
     * Starts one thread per media URL, so the downloads run concurrently and finish in no set
     * order. getMediaUrls must not return null.
     */
    public void downloadImages(Tweet m, String videoDir) {
        String mediaUrl[] = m.getMediaUrls();
        for (final String s : mediaUrl) {
            new Thread(new TweetDownloader(this, m, s, videoDir)).start();
        }
    }


    public void addReadLaterItem(String userName, String userScreenName, final String url, boolean removeTimeline, Tweet message) {
        // A URL is marked queued before its save thread starts, so repeat calls for the same URL
        // are ignored while it is pending.
        if (HamoooooonApplication.getInstance().isReadLaterQueued(url) == false) {
            ReadLaterService service = new ReadLaterService();
            // The removal mark is set on the service before the task receives it.
            if (removeTimeline) {
                service.markForRemoval(url);
            }
            HamoooooonApplication.getInstance().addReadLaterQueued(url);
            new Thread(new FileSaveTask(this, url, userName, userScreenName, message, service, removeTimeline)).start();
        }
    }


    void sendPhotos(Tweet orgM, final List<String> photoList) {
        // The indicator is shown before the lookup thread starts.
        showProgressIndicator();
        new Thread(new TweetLookupTask(this, photoList, orgM)).start();
    }

    public void shareEditText() {
        EditText et = getPostEditText();
        if (et != null) {
            final String str = et.getText().toString();
            // Empty text does nothing. The field is cleared and the panel closed only after the
            // send intent is started.
            if (str.length() > 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
                startActivity(intent);
                et.setText("");
                togglePanel(false);
            }
        }
    }

    void showTagSelector(Tweet orgM) {
        Collection<com.e.a.g.a_2> hashTagCollection = orgM.getTags();
        // A null or empty tag collection shows no dialog. The labels come from b() and the values
        // from a(), kept parallel by index.
        if (hashTagCollection != null && hashTagCollection.size() > 0) {
            List<String> labels = new ArrayList<String>();
            List<String> tag = new ArrayList<String>();
            for (com.e.a.g.a_2 e : hashTagCollection) {
                labels.add(e.b());
                tag.add(e.a());
            }
            final MultiChoiceDialog dialog = new MultiChoiceDialog(labels, tag, "Select Tags", null, new TagSelectionCallback(this, orgM));
            dialog.show2(this);
        }
    }

    void addFlickrTag(Tweet orgM) {
        List<Tweet> mm = new ArrayList<Tweet>();
        mm.add(orgM);
        createFlickrTag(mm);
    }

    void createFlickrTag(List<Tweet> mm) {
        EditText et = AppHelper.showSearchDialog(new ListSearchDialogListener(this, mm), this, "Create a flickr tag", null, null, null);
        focusInput(et, 400, false);
    }

    void addAllReadLater(String userName, String userScreenName) {
        ReadLaterService service = null;
        // The syncing flag blocks a second overlapping sync. The finally block clears it even when
        // fetching items throws.
        if (HamoooooonApplication.getInstance().isReadLaterSyncing() == false) {
            HamoooooonApplication.getInstance().setReadLaterSyncing(true);
            try {
                service = new ReadLaterService();
                List<ReadsLaterItem> results = service.getItems();
                for (ReadsLaterItem item : results) {
                    // Each item goes through addReadLaterItem, so URLs already queued are skipped
                    // and nothing is marked for removal.
                    addReadLaterItem(userName, userScreenName, item.getUrl(), false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (service != null) {
                    service.close();
                }
                HamoooooonApplication.getInstance().setReadLaterSyncing(false);
            }
        }
    }

    public void openLink(String url) {
        new Thread(new FollowUserTask(this, url)).start();
    }

    public static void openUrlStatic(String url) {
        new Thread(new OpenUrlTask(url)).start();
    }

    public boolean isSearchEnabled() {
        // Subclasses that support search override this.
        return false;
    }

    public TimelineHolder getTimelineHolder() {
        // Null unless a subclass supplies a holder.
        return null;
    }

    public void fetchAndSaveTweet(final String url, final String userName, final String userScreenName, final boolean removeTimeline, Tweet message) {
        new Thread(new MoveOrCopyNoteTask(this, url, userName, userScreenName, removeTimeline, message)).start();
    }

    public void searchQuery(String query) {
        PostSettings settings = new PostSettings(query);
        startSearch(settings);
    }

    public void startSearch(PostSettings settings) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
        i.putExtra("Query", settings.getQuery());
        // Only options that are set become extras. A missing extra leaves the receiver's default.
        if (settings.getJapan() != null) {
            i.putExtra("japan", settings.getJapan());
        }
        if (settings.getEliminateLinkTweet() != null) {
            i.putExtra("eliminate_link_tweet", settings.getEliminateLinkTweet());
        }
        if (settings.getEliminateTagTweet() != null) {
            i.putExtra("eliminate_tag_tweet", settings.getEliminateTagTweet());
        }
        if (settings.getImageOnlySearch() != null) {
            i.putExtra("image_only_search", settings.getImageOnlySearch());
        }
        if (settings.getResultPopular() != null) {
            i.putExtra("result_popular", settings.getResultPopular());
        }
        if (settings.getEliminateUserId() != null) {
            i.putExtra("eliminate_user_id", settings.getEliminateUserId());
        }
        if (settings.getLatitude() != null) {
            // Coordinates and radius are sent as strings, so the receiver must parse them.
            i.putExtra("latitude", "" + settings.getLatitude());
        }
        if (settings.getLongitude() != null) {
            i.putExtra("longitude", "" + settings.getLongitude());
        }
        if (settings.getRadius() != null) {
            i.putExtra("radius", "" + settings.getRadius());
        }
        // On the results screen the search reloads in place instead of stacking another activity.
        if (this instanceof SearchResultListActivity) {
            reloadWithIntent(i);
        } else {
            startActivity(i);
        }
    }

    void addUnreadTag(Tweet m) {
        List<String> currentTags = m.getNote().getTagGuids();
        // Tags are touched only when the note already has at least one tag. A note with a null or
        // empty tag list is left as is.
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().getEvernoteTagGuid(m.getAccountName(), "UnRead");
            // Adds the tag only when its guid resolves and is not already on the note, so no
            // duplicate is added.
            if (tag != null && currentTags.contains(tag) == false) {
                addTagToPost(m, tag, false);
            }
        }
    }

    void showAmazonPochiDialog(Tweet t) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dialog_amazon_pochi_title));
        builder.setMessage(getString(R.string.dialog_amazon_pochi_message));
        builder.setPositiveButton(R.string.dialogyes, new RetryPostClickListener2(this, t));

        builder.setNegativeButton(R.string.dialogno, new NoOpClickListener4(this));

        AlertDialog alert = builder.create();

        alert.show();
    }

    void sendToAmazonPochi(final Tweet t) {
        new Thread(new AmazonPochiPostTask(this, t)).start();
    }

    void shareToFacebook(String source) {
        String url = com.c.a.f.a(source, "Share to Facebook");
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
        startActivity(i);
    }

    void addAfterReadingTag(Tweet m) {
        List<String> currentTags = m.getNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().getEvernoteTagGuid(m.getAccountName(), "AfterReadingStar");
            if (tag != null && currentTags.contains(tag) == false) {
                addTagToPost(m, tag, false);
            }
        }
    }

    void openReadLaterList() {
        final List<SnsAccount> evernoteAccounts = HamoooooonApplication.getInstance().getEvernoteAccounts();
        // Only the first account is used. With no accounts, nothing opens.
        if (evernoteAccounts.size() > 0) {
            final EvernoteAccount account = (EvernoteAccount) evernoteAccounts.get(0);
            Intent i = new Intent();
            i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            i.putExtra("Type", "Evernote.readLater");
            i.putExtra("PreferenceName", account.getPreferenceName());
            startActivity(i);
        }
    }

    void removeUnreadTag(Tweet m) {
        List<String> removeTags = new ArrayList<String>();
        List<String> currentTags = m.getNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().getEvernoteTagGuid(m.getAccountName(), "UnRead");
            // Only a tag that is actually present is collected, so the account call runs only with
            // something to remove.
            if (tag != null && currentTags.contains(tag)) {
                removeTags.add(tag);
            }
        }
        if (removeTags.size() > 0) {
            addTagsToAccountPost(m, removeTags, false);
        }
    }

    void removeAfterReadingTag(Tweet m) {
        List<String> removeTags = new ArrayList<String>();
        List<String> currentTags = m.getNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().getEvernoteTagGuid(m.getAccountName(), "AfterReadingStar");
            if (tag != null && currentTags.contains(tag)) {
                removeTags.add(tag);
            }
        }
        if (removeTags.size() > 0) {
            addTagsToAccountPost(m, removeTags, false);
        }
    }

    public void openSimeji() {
        sendToInputMethod(null, null);
    }

    void showTextEntry(String text) {
        StringUtils.showInputDialog(this, text, 0, 0, new NgTagAddedCallback(this));
    }

    public void sendToInputMethod(String packageName, String className) {
        String offendWord = "";
        EditText et = getPostEditText();
        if (et != null) {
            int start = et.getSelectionStart();
            int end = et.getSelectionEnd();
            // Text is taken only for a forward, non-empty selection. Otherwise an empty string is
            // passed.
            if (start < end) {
                offendWord = et.getText().toString().substring(start, end);
            }
        }
        try {
            Intent simejiIntent = new Intent();
            // An explicit component needs both names and a non-empty class. A package alone only
            // narrows the target.
            if (packageName != null && className != null && className.length() > 0) {
                simejiIntent.setComponent(new ComponentName(packageName, className));
            } else if (packageName != null) {
                simejiIntent.setPackage(packageName);
            }
            simejiIntent.setAction("com.adamrocker.android.simeji.ACTION_INTERCEPT");
            simejiIntent.addCategory("com.adamrocker.android.simeji.REPLACE");
            simejiIntent.putExtra("replace_key", offendWord); // キーボードに渡したい文字列
            // A result (request 8900) is awaited only when an explicit component was given.
            // Otherwise the selected text goes to the dialog.
            if (packageName != null && className != null && className.length() > 0) {
                startActivityForResult(simejiIntent, 8900);
            } else {
                showMashAppDialog(offendWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showMashAppDialog(String offendWord) {
        try {
            MashAppDialogFragment fragment = MashAppDialogFragment.newInstance(offendWord);
            fragment.show(getSupportFragmentManager(), "mashAppDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void notifyOnUiThread(final twitter4j.aw response) {
        getActivity().runOnUiThread(new ShowTrendListTask(this, response));
    }

    /**
     * A blank or unparsable stored value falls back to the fixed default.
     */
    int getTrendWoeid() {
        String trendPos = BackgroundMode.TrendRocation.getStringValue();
        if (trendPos != null && trendPos.length() > 0) {
            try {
                return Integer.parseInt(trendPos);
            } catch (Exception e) {
            }
        }
        return 23424856;
    }

    /**
     * Intentionally empty default hook.
     */
    public void onHookDefault() {

    }

    public void createFeedlyCategory(FeedlyFeed feed) {
        EditText et = AppHelper.showSearchDialog(new SearchTextConfirmListener(this, feed),
                this, "Create new Feedly Category", null, null, null);
        focusInput(et, 400, false);
    }

    public void addFeedToCategory(FeedlyFeed feed, FeedlyCategory feedlyCategory) {
        // The new category is added to the feed's existing list in place, before the background
        // task starts. A category already present starts no task.
        List<FeedlyCategory> categories = feed.categories;
        if (categories == null) {
            categories = new ArrayList<FeedlyCategory>();
        }
        if (categories.contains(feedlyCategory) == false) {
            categories.add(feedlyCategory);
            feed.categories = categories;
            new Thread(new MoveFeedToCategoryTask(this, feed, feedlyCategory)).start();
        }
    }

    public void removeFeedFromCategory(FeedlyFeed feed, FeedlyCategory feedlyCategory) {
        if (feed.categories != null && feed.categories.contains(feedlyCategory)) {
            // Works on a copy so feed.categories stays unchanged; only the task receives the
            // reduced list.
            List<FeedlyCategory> c = new ArrayList<FeedlyCategory>();
            c.addAll(feed.categories);
            c.remove(feedlyCategory);
            new Thread(new SetFeedCategoriesTask(this, feed, c)).start();
        }
    }

    public void confirmUnsubscribeFeedly(FeedlyFeed feed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.feedly_unsubscribe_message);
        builder.setTitle(R.string.feedly_unsubscribe_title);
        builder.setPositiveButton(R.string.dialogyes, new UnsubscribeFeedClickListener(this, feed));
        builder.setNegativeButton(R.string.dialogno, new CancelClickListener3(this));
        builder.show();
    }

    public void unsubscribeFeedly(final FeedlyFeed feed) {
        new Thread(new RegisterFeedTask(this, feed)).start();
    }

    public void loadTrends() {
        loadTrendsByWoeid(getTrendWoeid());
    }

    public void loadTrendsByWoeid(int woeid) {
        try {
            // The dialog is shown on the calling thread before the loader starts and is handed to
            // the task.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.show();
            new Thread(new LoadUserTask(this, woeid, dialog)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void showUserListChooser(int userReadLater, String label, List<UserList> lists) {
        ArrayList<String> listName = new ArrayList<String>();
        for (UserList l : lists) {
            String listLabel = l.getName();
            // Private lists get a "(private)" suffix. Labels stay index-aligned with lists for the
            // click listener.
            if (l.isPublic() == false) {
                listLabel += "(private)";
            }
            listName.add(listLabel);
        }
        // An empty list collection shows no dialog.
        if (listName.size() > 0) {
            String[] labels = listName.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle(label + " list")
                    .setItems(labels, new UserSelectClickListener(this, lists, userReadLater))
                    .show();
        }
    }


    void loadUserListTweets(int userReadLater, String label) {
        // Dialog 701 is shown before the loader thread starts.
        showDialog(701);
        new Thread(new RemoveListMemberTask(this, userReadLater, label)).start();
    }


    void showAccountPicker2() {
        ArrayList<String> accountValue = new ArrayList<String>();
        ArrayList<String> accountName = new ArrayList<String>();
        for (SnsAccount account : AppHelper.getTwitterAccounts(this, false)) {
            accountName.add("@" + account.getScreenName() + "(Twitter)");
            // Values take the form "Twitter:<userId>" and match the labels by index.
            accountValue.add("Twitter:" + account.getUserId());
        }
        if (accountName.size() > 0) {
            String[] labels = accountName.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle("Select account")
                    .setItems(labels, new TwitterAccountClickListener(this, accountValue))
                    .show();
        }
    }

    public void showImageMenu(Uri imageUri) {
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        labels.add(getString(R.string.image_click_remove_dialog));
        values.add("Remove");
        labels.add(getString(R.string.confirm_uri_image));
        values.add("Confirm");

        if (labels.size() > 0) {
            String[] items = labels.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle("Menu")
                    .setItems(items, new MediaActionClickListener(this, values, imageUri))
                    .show();
        }
    }

}
