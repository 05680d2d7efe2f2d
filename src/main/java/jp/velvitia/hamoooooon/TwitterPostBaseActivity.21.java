package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.tumblr.PostType;
import twitter4j.GeoLocation;
import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.URLEntity;

public abstract class TwitterPostBaseActivity extends BaseActivity
        implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {
    protected AppConfig settings;
    GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

    boolean forceRefresh = false;

    /**
     * Each call starts a new thread, so repeated calls can geocode concurrently.
     */
    void fetchLocation(Location location, Runnable r) {
        Thread t = new Thread(new GeocodeLocationTask(this, location, r));
        t.start();
    }

    LocationManager locationManager;

    LocationManager networkLocationManager;

    /**
     * Each start first stops any earlier registration so listeners and timers do not pile up. GPS
     * is preferred and the network provider is the fallback. A one-shot 20-second timer is armed
     * alongside the request.
     */
    public void startLocationUpdates() {
        if (locationManager != null) {
            stopLocationUpdates();
        }
        // Acquire a reference to the system Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        {
            AppHelper.showNotification(getActivity(), getString(R.string.start_locationgmanager_toast), 1);
        }

        String provider = null;

        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Get the network status
        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled) {
            //GPSを優先
            provider = LocationManager.GPS_PROVIDER;
        } else if (isNetworkEnabled) {
            //GPSが使えなければネットワーク
            provider = LocationManager.NETWORK_PROVIDER;
        }

        if ((provider != null) && provider.length() > 0) {
            // Register the listener with the Location Manager to receive location
            // updates
            OpenMapTimerTask task = new OpenMapTimerTask(this);
            // A replaced Timer keeps its thread and pending task unless cancelled, so the old one
            // is cancelled before a new one is assigned.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            //**region Timerのstart
            refreshTimer = new Timer("locationtimer");

            // This fires once after 20 000 ms unless onLocationChanged cancels it first.
            refreshTimer.schedule(task, TimeUnit.SECONDS.toMillis(20));
            //*endregion

            locationManager.requestLocationUpdates(provider, 0, 0, this);
            lastLocation = null;
            // The extra network listener is registered only when both providers are enabled. When
            // only the network provider is enabled, the main request already uses it.
            if (isNetworkEnabled && isGPSEnabled) {
                //GPSとネットワークが出来る時はダミーのネットワークを準備しておく
                fallbackLocationListener = new NetworkLocationListener(this);
                networkLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                networkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, fallbackLocationListener);
            }
        } else {
            // No provider is enabled, so no timer is armed and no listener is registered.
            stopLocationUpdates();
            AppHelper.showNotification(this, "not enabled provider ", 0);
        }
    }

    LocationListener fallbackLocationListener;
    Timer refreshTimer;


    Location lastLocation;

    /**
     * The first fix received wins; the provider status callbacks below take no action.
     */
    public void onLocationChanged(Location location) {
        // 座標変更したらそこの地図をMapViewActivityで開く
        AppHelper.showNotification(this,
                "Location Changed!  \n latitude = " + location.getLatitude() + " longitude = " +
                        location.getLongitude(), 0);

        // The timer is cancelled and updates stopped before the map opens, so the 20-second task
        // from startLocationUpdates does not also run and later fixes do not open more maps.
        cancelRefreshTimer();
        stopLocationUpdates();

        Intent intent = new Intent();
        // The target is named by string, so renaming or moving MapViewActivity breaks this at run
        // time, not at compile time.
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MapViewActivity");
        intent.putExtra("Location", location);
        startActivity(intent);
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:

                break;
        }
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    private PostItem selectedMessage = null;

    /**
     * Posts are handled in three ways. Tumblr posts go through with a null Twitter. Direct
     * messages toggle a filter in the per-user store without asking for confirmation. Other posts
     * use the current Twitter instance. The same preference gates confirmation here and in
     * unfavoritePost.
     */
    void favoritePost(PostItem item) {

        boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
        if (item.isTumblrPost()) {
            if (confirm) {
                showFavoriteDestroyDialogWithCheck(null, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                dispatchTweetAction((Twitter) null, item);
            }
        } else if (item.isDm()) {
            // The helper is closed before onAccountChanged, so the refresh runs with the toggle
            // already stored.
            DirectMessageDbHelper dbHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
            dbHelper.toggleFilter(item.getId3());
            dbHelper.close();
            onAccountChanged();
        } else {
            Twitter twitter = AppHelper.getTwitterProvider().getTwitter(this);

            if (confirm) {
                showFavoriteDestroyDialogWithCheck(twitter, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                dispatchTweetAction(twitter, item);
            }


        }
    }

    /**
     * This mirrors favoritePost, including the direct-message filter toggle, but the non-confirm
     * path goes through routeTweetAction.
     */
    void unfavoritePost(PostItem item) {
        boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
        if (item.isTumblrPost()) {
            if (confirm) {
                showFavoriteDialogWithCheck(null, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                routeTweetAction(null, item, true, true, true);
            }
        } else if (item.isDm()) {
            DirectMessageDbHelper dbHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
            dbHelper.toggleFilter(item.getId3());
            dbHelper.close();
            onAccountChanged();
        } else {
            Twitter twitter = AppHelper.getTwitterProvider().getTwitter(this);
            if (confirm) {
                showFavoriteDialogWithCheck(twitter, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                routeTweetAction(twitter, item, true, true, true);
            }
        }
    }


    /**
     * Any null, empty or non-numeric preference value is logged and the default of 20 is returned.
     */
    public int getAutoMentionCount() {
        int count = 20;
        try {
            count = Integer.parseInt(PreferenceKey.AUTO_MENTION_COUNT.getString(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    Status postStatusWithLocation(Twitter twitter, StatusUpdate update) throws TwitterException {
        // This local shadows the lastLocation field: the geotag comes from the application-wide
        // last location, not from this activity's updates. With no known location the update is
        // sent without coordinates.
        Location lastLocation = HamoooooonApplication.getInstance().getLastLocation();
        if (lastLocation != null) {
            GeoLocation geoLocation = new GeoLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            update.setLocation(geoLocation);
        }
        return twitter.updateStatus(update);
    }

    /**
     * A single id and text are wrapped as one-element lists for showFolderPicker.
     */
    void handleIdAndText(long id, String s) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(id);
        List<String> texts = new ArrayList<String>();
        texts.add(s);
        showFolderPicker(ids, texts);
    }

    MenuItem addMentionJumpItem(Menu menu, AppNetUser user, String name)
    {

        com.d.b.k gson = new com.d.b.k();
        MenuItem item2 = menu.add(0, 1023, 0,
                String.format(getString(R.string.mention_jump), "@" + name));
        Intent intent2 = new Intent();
        intent2.putExtra("AppNet", true);
        intent2.putExtra("id", "@"+name);
        // UserJson is added only when a user object is given; the id extra is always "@" plus the
        // name.
        if (user != null) {
            intent2.putExtra("UserJson", gson.b(user));
        }
        item2.setIntent(intent2);

        return item2;
    }

    public boolean isCustomMode() {
        return false;
    }

    public List<MenuEntry> collectLinks(
            PostItem originalMessage, List<String> igLinks) {
        List<MenuEntry> links = new ArrayList<MenuEntry>();

        MediaEntity[] mediaEntities = null;
        if (originalMessage != null && originalMessage.getStatus() != null
                && originalMessage.getStatus().getMediaEntities() != null) {
            mediaEntities = originalMessage.getStatus().getMediaEntities();
        }
        // The entity path is taken only when the URL entity array is non-null and either it or the
        // media entity array has entries. Otherwise the text is scanned, and that branch reads
        // originalMessage without a null check, so callers pass a non-null message.
        if (originalMessage != null
                && originalMessage.getUrlEntities() != null
                && (originalMessage.getUrlEntities().length > 0 || (
                mediaEntities != null && mediaEntities.length > 0))
                ) {
            for (URLEntity u : originalMessage.getUrlEntities()) {
                if (u.getExpandedURL() != null) {

                    String s = u.getExpandedURL().toString();
                    if (igLinks != null) {
                        // Only these two http prefixes count, and the test is a substring match.
                        // Matches are collected only when the caller passes a list.
                        if (s.contains("http://instagram.com/p/")
                                || s.contains("http://instagr.am/p/")) {
                            igLinks.add(s);
                        }
                    }
                    // A non-null expansion is listed in place of the short form. For media hosts
                    // an extra item keeps the original URL alongside it.
                    String tmp = HamoooooonApplication.getInstance().expandUrl(s);
                    if (tmp != null) {
                        TextMenuItem item = new TextMenuItem(tmp);
                        links.add(item);
                        if (AppConfig.isMediaHost(tmp)) {
                            ExpandUrlMenuItem item2 = new ExpandUrlMenuItem(this, tmp);
                            item2.setOriginalUrl(s);
                            links.add(item2);


                        }
                    } else {
                        TextMenuItem item = new TextMenuItem(s);
                        links.add(item);
                        if (u.getExpandedURL() != null) {
                            String tmp2 = u.getExpandedURL().toString();
                            if (AppConfig.isMediaHost(tmp2)) {
                                ExpandUrlMenuItem item2 = new ExpandUrlMenuItem(this, s);
                                links.add(item2);
                            }
                        }
                    }
                } else if (u.getURL() != null) {
                    TextMenuItem item = new TextMenuItem(u.getURL().toString());
                    links.add(item);

                }
            }
        } else {
            // For Evernote posts the HTML text, when present, is scanned as is, markup included.
            // Otherwise the raw text is reduced to plain text with Html.fromHtml.
            String text = originalMessage.getRawText();
            if (originalMessage.isEvernote()) {
                if (originalMessage.getHtmlText() != null) {
                    text = originalMessage.getHtmlText();
                } else {
                    text = Html.fromHtml(text).toString();
                }
            }
            Matcher m = AppHelper.URL_PATTERN.matcher(text);
            while (m.find()) {
                String item = m.group();
                String url = HamoooooonApplication.getInstance().expandUrl(item);
                if (url != null) {
                    TextMenuItem item2 = new TextMenuItem(url);
                    links.add(item2);
                    if (AppConfig.isMediaHost(url)) {
                        ExpandUrlMenuItem item3 = new ExpandUrlMenuItem(this, url);
                        item3.setOriginalUrl(item);
                        links.add(item3);

                    }
                } else {

                    TextMenuItem item2 = new TextMenuItem(item);
                    links.add(item2);
                    // Only in this branch is the media-host check guarded, and a failure there
                    // still leaves the plain link listed.
                    try {
                        if (AppConfig.isMediaHost(item)) {
                            ExpandUrlMenuItem item3 = new ExpandUrlMenuItem(this, item);
                            links.add(item3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Entity links are appended after the pattern matches; any repeats are dropped by the
            // de-duplication below.
            for (String el : originalMessage.getEntityLinks()) {
                TextMenuItem item2 = new TextMenuItem(el);
                links.add(item2);
            }
        }
        // Media entity URLs are appended in both paths, after all other links.
        if (mediaEntities != null) {
            for (MediaEntity m : mediaEntities) {
                if (m.getExpandedURL() != null) {
                    String url = m.getExpandedURL().toString();
                    TextMenuItem item2 = new TextMenuItem(url);
                    links.add(item2);
                }
            }
        }

        //uniqueを取る
        Set<String> set = new HashSet<String>();
        List<MenuEntry> sorted = new ArrayList<MenuEntry>();

        for (MenuEntry link : links) {
            if (!set.contains(link.getMenuKey())) {
                sorted.add(link);
                set.add(link.getMenuKey());
            }
        }
        return sorted;

    }

    /**
     * "copy json" is always offered. "View website" is skipped inside WebViewActivity. Tweeting
     * goes direct with one account, through a submenu with several, and is left out with none. The
     * tag submenus appear only when a Feedly account resolves, and the "create new tag" entry is
     * always among them.
     */
    void addFeedlyMenuItems(ContextMenu menu, PostItem item) {
        MenuItem item0 = menu.add(0, 1049, 0, "copy json");
        Intent intent0 = new Intent();
        intent0.putExtra("CopyString", item.toJson());
        item0.setIntent(intent0);
        if (!(this instanceof WebViewActivity)) {
            // 1032 is reused for several URL-opening items; each carries its own URL extra.
            MenuItem item2 = menu.add(0, 1032, 0, "View website");
            Intent intent2 = new Intent();
            intent2.putExtra("URL", item.getPermalink());

            intent2.putExtra("FeedlyEntryViewWebSite", true);
            // FeedlyMark is set only for unread entries, so viewing the site can mark them.
            if (item.isUnread()) {
                intent2.putExtra("FeedlyMark", true);

            }
            item2.setIntent(intent2);
        }

        if (item.isUnread()) {
            MenuItem item2 = menu.add(0, R.string.feedly_mark_entry, 0, getString(R.string.feedly_mark_entry));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        } else {
            MenuItem item2 = menu.add(0, R.string.feedly_unread_entry, 0, getString(R.string.feedly_unread_entry));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        }
        List<Account> hamtterUserList = AppHelper.getAccounts(this, false);
        if (hamtterUserList != null && hamtterUserList.size() > 0) {
            if (hamtterUserList.size() == 1) {
                MenuItem item2 = menu.add(0, R.string.feedly_to_tweet, 0, getString(R.string.feedly_to_tweet));
                Intent intent2 = new Intent();
                intent2.putExtra("HamtterUser", hamtterUserList.get(0));
                item2.setIntent(intent2);
            } else {
                SubMenu sub = menu.addSubMenu(R.string.feedly_to_tweet);
                for (Account hamtterUser : hamtterUserList) {
                    MenuItem item2 = sub.add(0, R.string.feedly_to_tweet, 0, "@" + hamtterUser.getName());
                    Intent intent2 = new Intent();
                    intent2.putExtra("HamtterUser", hamtterUser);
                    item2.setIntent(intent2);
                }
            }
        }

        menu.add(0, R.string.feedly_to_facebook, 0, getString(R.string.feedly_to_facebook));
        FeedlyAccount feedlyAccount = resolveFeedlyAccount();
        if (feedlyAccount != null) {
            FeedlyPrefs feedlyPrefs = new FeedlyPrefs(this, feedlyAccount);
            List<FeedlyTag> tags = feedlyPrefs.getTags();
            List<FeedlyTag> forAddition = new ArrayList<FeedlyTag>();
            List<FeedlyTag> forRemoval = new ArrayList<FeedlyTag>();
            if (tags != null && tags.size() > 0) {
                for (FeedlyTag t : tags) {
                    // Tags not on the item are offered for addition only if they have a label.
                    // Tags already on the item are offered for removal whatever their label.
                    if (!item.hasTag(t)) {
                        if (t.label != null) {
                            forAddition.add(t);
                        }
                    } else {
                        forRemoval.add(t);
                    }
                }
                if (forAddition.size() > 0) {
                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewTag", true);
                    addItem.setIntent(addIntent);

                    for (FeedlyTag t : forAddition) {
                        MenuItem item2 = addSub.add(0, R.string.feedly_add_tag, 0, "tag:" + t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyTag", t);
                        item2.setIntent(intent2);

                    }
                } else {
                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewTag", true);
                    addItem.setIntent(addIntent);
                }
                if (forRemoval.size() > 0) {
                    SubMenu removeSub = menu.addSubMenu(R.string.feedly_remove_tag);
                    for (FeedlyTag t : forRemoval) {
                        MenuItem item2 = removeSub.add(0, R.string.feedly_remove_tag, 0, "tag:" + t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyTag", t);
                        item2.setIntent(intent2);

                    }
                }

            } else {
                SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                Intent addIntent = new Intent();
                addIntent.putExtra("NewTag", true);
                addItem.setIntent(addIntent);
            }
        }
    }

    public boolean isSearchMode() {
        return getIntent().getBooleanExtra("isSearch", false);
    }

    /**
     * In search mode the unsubscribe item and the category submenus are left out.
     */
    void addFeedMenuItems(ContextMenu menu, PostItem item) {
        boolean isSearched = isSearchMode();
        {
            MenuItem item2 = menu.add(0, R.string.feedly_follow_feed, 0, getString(R.string.feedly_follow_feed));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        }
        {
            if (!isSearched) {
                MenuItem item2 = menu.add(0, R.string.feedly_unsubscribe_feed, 0, getString(R.string.feedly_unsubscribe_feed));
                Intent intent2 = new Intent();
                item2.setIntent(intent2);
            }
        }
        {
            menu.add(0, R.string.menu_feedly_feed_stream, 0, getString(R.string.menu_feedly_feed_stream));
        }

        FeedlyFeed feed = item.getFeedlyFeed();
        if (!isSearched)
        {
            FeedlyAccount feedlyAccount = resolveFeedlyAccount();
            if (feedlyAccount != null) {
                FeedlyPrefs feedlyPrefs = new FeedlyPrefs(this, feedlyAccount);
                List<FeedlyCategory> tags = feedlyPrefs.getCategories();
                List<FeedlyCategory> forAddition = new ArrayList<FeedlyCategory>();
                List<FeedlyCategory> forRemoval = new ArrayList<FeedlyCategory>();
                if (tags != null && tags.size() > 0) {
                    for (FeedlyCategory t : tags) {
                        forAddition.add(t);
                    }
                    // forAddition.remove relies on FeedlyCategory equality. Every category on the
                    // feed goes to the removal list, even one missing from the stored category
                    // list.
                    if (feed.categories != null) {
                        for (FeedlyCategory t : feed.categories) {
                            forAddition.remove(t);
                            forRemoval.add(t);
                        }
                    }

                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_category);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_category, 0, R.string.feedly_create_new_category);
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewCategory", true);
                    addItem.setIntent(addIntent);
                    for (FeedlyCategory t : forAddition) {
                        MenuItem item2 = addSub.add(0, R.string.feedly_add_category, 0, t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyCategory", t);
                        item2.setIntent(intent2);

                    }
                    if (forRemoval.size() > 0) {
                        SubMenu removeSub = menu.addSubMenu(R.string.feedly_remove_category);
                        for (FeedlyCategory t : forRemoval) {
                            MenuItem item2 = removeSub.add(0, R.string.feedly_remove_category, 0, t.label);
                            Intent intent2 = new Intent();
                            intent2.putExtra("FeedlyCategory", t);
                            item2.setIntent(intent2);

                        }
                    }
                }
            }
        }
        {

            String title = item.getPermalink();
            if (title != null && title.length() > 0) {
                MenuItem item2 = menu.add(0, 1032, 0, title);
                Intent intent2 = new Intent();
                intent2.putExtra("URL", item.getPermalink());
                item2.setIntent(intent2);
            }

            // The part after the first "feed/" is offered as the RSS address, so "feed/xyz" gives
            // "xyz" and "a/feed/b" gives "b". The feed must be non-null here even in search mode.
            String feedId = feed.getId();
            String prefix = "feed/";
            int index = feedId.indexOf(prefix);
            if (index >= 0) {
                MenuItem item2 = menu.add(0, 1032, 0, getString(R.string.menu_feedly_feed_open_rss));
                Intent intent2 = new Intent();
                intent2.putExtra("URL", feedId.substring(index + prefix.length()));
                item2.setIntent(intent2);

            }
        }
    }

    void addTumblrMenuItems(ContextMenu menu, PostItem item) {
        MenuItem item0 = menu.add(0, 1049, 0, "copy json");
        Intent intent0 = new Intent();
        intent0.putExtra("CopyString", item.toJson());
        item0.setIntent(intent0);

        {
            String size = HamoooooonApplication.getInstance().getPreferenceValue(PreferenceKey.TumblrTimelineImageSize);
            menu.add(0, R.string.tumblr_inline_size, 0, getString(R.string.tumblr_inline_size) + ":" + size);
        }
        List<String> tags = item.getTumblrTags();
        if (tags.size() > 0) {
            Menu tagMenu = menu;
            // Up to three tags are added inline; more go into a submenu whose title carries the
            // count, for example "TAGS(4)". getTumblrTags must not return null.
            if (tags.size() > 3) {
                tagMenu = menu.addSubMenu("TAGS(" + tags.size() + ")");
            }
            for (String tag : tags) {
                MenuItem item2 = tagMenu.add(0, R.string.tumblr_tag_page, 0, "#" + tag);
                Intent intent2 = new Intent();
                intent2.putExtra("Tag", tag);
                item2.setIntent(intent2);
            }
        }
        int count = item.getTumblrLikeCount();
        if (count > 0) {
            {
                menu.add(0, R.string.tumblr_menu_note_label, 0, String.format(getString(R.string.tumblr_menu_note_label), count));
            }
        }
        if (item.getImageUrls().size() > 0) {
            {
                menu.add(0, R.string.tumblr_menu_download_photo, 0, R.string.tumblr_menu_download_photo);
                // The folder submenu lists a default entry, then one entry per subdirectory from
                // listPhotoFiles, then an entry for creating a new folder. Each entry carries its
                // path or flag as an intent extra.
                SubMenu folderMenu = menu.addSubMenu(R.string.download_in_folder);
                folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, "(default)");
                List<File> subDirs = listPhotoFiles();
                for (File f : subDirs) {
                    MenuItem item2 = folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, f.getName());
                    Intent i = new Intent();
                    i.putExtra("DirPath", f.getPath());
                    item2.setIntent(i);
                }
                MenuItem item2 = folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, R.string.make_new_dlfolder);
                Intent i = new Intent();
                i.putExtra("NewFolder", true);
                item2.setIntent(i);
            }
        }
        // One answer gives a direct share item. Several answers give a submenu. Each entry uses
        // the first string of its inner list, so every inner list must be non-empty.
        List<List<String>>  answers = item.getTumblrAnswers();
        if (answers != null) {
            if (answers.size()== 1) {
                MenuItem item2 = menu.add(0, R.string.menu_message_image_share, 0, R.string.menu_message_image_share);
                Intent intent2 = new Intent();
                intent2.putExtra("ImageUrl", answers.get(0).get(0));
                intent2.putExtra("Title", "Tumblr " + item.getDisplayName2() + " post");
                intent2.putExtra("OrgMessage", item);
                item2.setIntent(intent2);
            } else if (answers.size() > 1) {
                SubMenu answerMenu = menu.addSubMenu(R.string.menu_message_image_share);
                for (List<String> ans : answers) {
                    MenuItem item2 = answerMenu.add(0, R.string.menu_message_image_share, 0, ans.get(0));
                    Intent intent2 = new Intent();
                    intent2.putExtra("ImageUrl", ans.get(0));
                    intent2.putExtra("Title", "Tumblr " + item.getDisplayName2() + " post");
                    intent2.putExtra("OrgMessage", item);
                    item2.setIntent(intent2);
                }
            }

        }
        // Only truncated posts get a toggle. When truncation is enabled the menu offers the full
        // text; otherwise it offers shortening.
        if (item.truncated) {
            if (item.truncationEnabled) {
                menu.add(0, R.string.tumblr_menu_text_all_display, 0, R.string.tumblr_menu_text_all_display);
            } else {
                menu.add(0, R.string.tumblr_menu_text_shorten, 0, R.string.tumblr_menu_text_shorten);

            }

        }
        // Editing is offered only for the owner's own Text posts. The enum is compared by
        // identity.
        if (item.isOwnedBy(null) && item.getTumblrBlog() == PostType.Text) {
            menu.add(0, R.string.tumblr_menu_edit_post, 0, R.string.tumblr_menu_edit_post);
        }
    }

    void addInstagramMenuItems(ContextMenu menu, PostItem message) {
        {
            MenuItem item = menu.add(0, 1049, 0, "copy json");
            Intent intent = new Intent();
            intent.putExtra("CopyString", message.toJson());
            item.setIntent(intent);
        }

        // Deleting is offered only for the owner's comment; replying is always offered.
        if (message.isOwnedBy(null)) {

            MenuItem item = menu.add(0, R.string.delete_instagram_comment, 0, getString(R.string.delete_instagram_comment));
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            item.setIntent(intent);
        }
        {

            menu.add(0, R.string.reply_instagram_comment, 0, getString(R.string.reply_instagram_comment));
        }

    }

}
