/*
 * Shows one Twitter user's profile and acts on it: it fills the screen from a twitter4j User, then
 * launches lists, searches, follow changes, mutes, bookmarks and copies for that user. onCreate
 * reads the intent extras and feeds any user already known (from the intent or the app's caches)
 * into onStatusSelected; onResume then starts LoadProfileTask on a new thread. Every render goes
 * through onStatusSelected, which stores the user in the user field that almost every click and
 * menu handler reads. Clicks go through onClick to handleClick. The long-press menu is built in
 * onCreateContextMenu, and its items are acted on in onContextItemSelected or passed to the base
 * class.
 */
package jp.velvitia.hamoooooon;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Status;
import twitter4j.User;
import twitter4j.UserList;

/**
 * Acts as the click listener for every profile widget, so a single onClick dispatches on the
 * clicked view's id. The base class supplies the post-related plumbing, and the overrides below
 * return null for the parts this screen does not have.
 */
public class ProfileActivity extends TwitterPostBaseActivity implements View.OnClickListener {

    /**
     * The user currently shown; it stays null until onStatusSelected receives a non-null user.
     * Handlers that can run before the first load check it before use.
     */
    User user = null;
    /**
     * Bound in onCreate before any onStatusSelected call, because onStatusSelected writes the
     * registration, timezone and language text into it.
     */
    TextView userOthersView;
    /**
     * Banner URL last loaded into the inline layout. onStatusSelected compares against it to skip
     * rebuilding the banner view on a refresh with the same URL, and resets it to null when the
     * user has no banner.
     */
    String bannerUrl = null;
    /**
     * Profile image URL last handed to ImageLoader; a repeat render with the same URL does not
     * reload the image.
     */
    String profileImageUrl = null;
    /**
     * Account id passed to ProfileEditActivity as "UserId". It is -1 when the shown user is the
     * current account, or the id of the registered account whose name matches the shown screen
     * name.
     */
    int userNum = -1;
    /**
     * Screen name taken from the "UserId" extra; if absent, it is filled from the first user
     * rendered. Most list and timeline intents are keyed by this value rather than by the user
     * object.
     */
    String userScreenName = null;
    /**
     * Numeric user id from the "TwitterId" extra, -1 when missing; onCreate uses it only to look
     * up a cached user.
     */
    long twitterId = -1;

    /**
     * The single user popup currently open, if any. showPopupMenu dismisses it before replacing
     * it, and onDestroy dismisses it before the activity goes away.
     */
    UserContextMenu popupMenu = null;

    @Override
    public View getContentView() {
        // Gives the base class the root layout of the profile screen.
        return findViewById(R.id.rootLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The base class adds its items first; the two items added here use ids 2000 and 2001,
        // which onOptionsItemSelected matches.
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 2000, 0, "Block");
        menu.add(Menu.NONE, 2001, 0, R.string.report_spam);
        // Returning true makes the options menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the two ids added above are handled here; any other item goes to the base class,
        // whose result is returned as is.
        switch (item.getItemId()) {
            case 2000: {
                // The menu can be opened before any profile data has arrived, so the block dialog
                // needs a loaded user for its name and id.
                if (user != null)
                    UserContextMenu.showBlockDialog(ProfileActivity.this, user.getScreenName(), user.getId());
                break;
            }
            case 2001: {
                if (user != null)
                    UserContextMenu.showSpamReportDialog(ProfileActivity.this, user.getScreenName(), user.getId());
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        // Reached only for the two handled ids, marking the selection as consumed.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The whole builder runs inside one try. Any exception, such as reading the user before it
        // is loaded, is printed, and the menu keeps whatever items were added before the failure.
        try {
            // The name view is registered in onStatusSelected, so this branch offers copies of the
            // user's screen name, display name and numeric id.
            if (v.getId() == R.id.name) {
                menu.setHeaderTitle(getString(R.string.name_copy_data));
                // All copy items share id 1019 and differ only in the "CopyText" extra of their
                // intent. onContextItemSelected here does not match 1019, so these selections
                // reach the base class handler.
                MenuItem item = menu.add(0, 1019, 0, getString(R.string.menu_copy_screen_name));
                Intent intent1 = new Intent();
                intent1.putExtra("CopyText", user.getScreenName());
                item.setIntent(intent1);
                item = menu.add(0, 1019, 0, getString(R.string.menu_copy_2byte_name));
                Intent intent2 = new Intent();
                intent2.putExtra("CopyText", user.getName());
                item.setIntent(intent2);
                item = menu.add(0, 1019, 0, getString(R.string.menu_copy_user_id));
                Intent intent3 = new Intent();
                // Concatenation turns the numeric id into text, so an id of 12345 becomes "12345".
                intent3.putExtra("CopyText", user.getId() + "");
                item.setIntent(intent3);
            } else if (v.getId() == R.id.user_analyze_button) {
                // One item per size from getAnalyzeSizes, all under the same id, with the size in
                // the "Size" extra; a size of 200 gives the label "TweetNum=200".
                int[] sizes = StringUtils.getAnalyzeSizes();
                for (int size : sizes) {
                    MenuItem menuItem = menu.add(0,
                            R.string.menu_analyze_twitter_user, 0, "TweetNum=" + size);
                    Intent intent = new Intent();
                    intent.putExtra("UserId", user.getId());
                    intent.putExtra("UserScreenName", user.getScreenName());
                    intent.putExtra("Size", size);
                    menuItem.setIntent(intent);
                }
            } else if (v.getId() == R.id.readmore) {
                Intent intent;
                MenuItem item;
                // Kept in the inherited field so base class handlers can read the menu info later.
                contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                menu.add(Menu.NONE, R.string.search_mention_id, Menu.NONE,
                        getString(R.string.search_mention_id));
                menu.add(Menu.NONE, R.string.read_more_user_list, Menu.NONE,
                        getString(R.string.read_more_user_list));
                menu.add(Menu.NONE, 3005, Menu.NONE,
                        getString(R.string.menu_profile_cmd_follow));
                menu.add(Menu.NONE, 3006, Menu.NONE,
                        getString(R.string.menu_profile_cmd_remove));
                menu.add(Menu.NONE, 3008, Menu.NONE,
                        getString(R.string.menu_profile_cmd_reply));
                // The app's configuration decides which variant of each toggle is offered, such as
                // mute versus unmute and add versus remove.
                AppConfig dm2 = HamoooooonApplication.getInstance().getDataManager();
                // The mute submenu is offered only while the user id is not already ignored;
                // otherwise a single unmute item, 1029, is added instead.
                if (!dm2.isIgnoredId(user.getId())) {
                    SubMenu mmu = menu.addSubMenu(getString(R.string.add_mute_user_list));
                    // Mute durations travel in milliseconds in the "MuteTime" extra: 0 for the
                    // first item, then AlarmManager's 900000 for fifteen minutes, 3600000 for an
                    // hour, 86400000 for a day, and 7 times that, 604800000, for a week. All five
                    // items share id 1028.
                    Long l = new Long(0);
                    MenuItem item2 = mmu.add(0, 1028, 0, getString(R.string.mute_inifinity));
                    intent = new Intent();
                    intent.putExtra("MuteTime", l);
                    item2.setIntent(intent);

                    l = new Long(AlarmManager.INTERVAL_FIFTEEN_MINUTES);
                    item2 = mmu.add(0, 1028, 0, getString(R.string.min_15));
                    intent = new Intent();
                    intent.putExtra("MuteTime", l);
                    item2.setIntent(intent);

                    l = new Long(AlarmManager.INTERVAL_HOUR);
                    item2 = mmu.add(0, 1028, 0, getString(R.string.one_hour));
                    intent = new Intent();
                    intent.putExtra("MuteTime", l);
                    item2.setIntent(intent);

                    l = new Long(AlarmManager.INTERVAL_DAY);
                    item2 = mmu.add(0, 1028, 0, getString(R.string.one_day));
                    intent = new Intent();
                    intent.putExtra("MuteTime", l);
                    item2.setIntent(intent);

                    l = new Long(AlarmManager.INTERVAL_DAY * 7);
                    item2 = mmu.add(0, 1028, 0, getString(R.string.one_week));
                    intent = new Intent();
                    intent.putExtra("MuteTime", l);
                    item2.setIntent(intent);
                    // This item, 1065, carries no intent, so whatever handles it gets no duration.
                    mmu.add(Menu.NONE, 1065, Menu.NONE, getString(R.string.addmute_dialog));
                } else {
                    menu.add(Menu.NONE, 1029, Menu.NONE, getString(R.string.del_mute_user_list));
                }
                // Retweet muting toggles the same way: 1051 carries the whole User under
                // "MuteUser", while the undo item, 1052, carries only the id under "MuteUserId".
                if (!dm2.isRetweetMuted(user.getId())) {
                    item = menu.add(
                            Menu.NONE,
                            1051,
                            Menu.NONE,
                            getString(R.string.retweet_mute) + " @"
                                    + user.getScreenName());
                    intent = new Intent();
                    intent.putExtra("MuteUser", user);
                    item.setIntent(intent);
                } else {
                    item = menu.add(Menu.NONE, 1052, Menu.NONE,
                            "Delete Retweet Mute");
                    intent = new Intent();
                    intent.putExtra("MuteUserId", user.getId());
                    item.setIntent(intent);

                }
                // Whether the user id is a key of the configuration's screen-name map chooses
                // between item 1058, which carries id, screen name and display name, and item
                // 1059, which carries only the id.
                if (!dm2.getScreenNames().containsKey(user.getId())) {
                    item = menu.add(Menu.NONE, 1058, Menu.NONE,
                            getString(R.string.mentionnotice_mute));
                    intent = new Intent();
                    intent.putExtra("UserId", user.getId());
                    intent.putExtra("UserScreenName", user.getScreenName());
                    intent.putExtra("UserName", user.getName());
                    item.setIntent(intent);
                } else {
                    item = menu.add(Menu.NONE, 1059, Menu.NONE,
                            getString(R.string.remove_mentionnotice_mute));
                    intent = new Intent();
                    intent.putExtra("MuteUserId", user.getId());
                    item.setIntent(intent);
                }
                // The bookmark submenu holds a new-folder item that carries the user, a "[Root]"
                // item with no intent, and one item per favorite folder. The root and folder items
                // share id 3012, and onContextItemSelected reads the folder from the "parent"
                // extra.
                SubMenu setting_menu = menu.addSubMenu(getString(R.string.menuitem_add_bookmark));
                item = setting_menu.add(Menu.NONE, R.string.add_bookmark_new_folder,
                        Menu.NONE, R.string.add_bookmark_new_folder);
                intent = new Intent();
                intent.putExtra("User", user);
                item.setIntent(intent);
                setting_menu.add(Menu.NONE, 3012,
                        Menu.NONE, "[Root]");
                for (FavoriteItem item_it : dm2.getFavoriteItems(this)) {
                    // Each returned item is cast to FavoriteDirItem. Any other type would throw,
                    // ending menu building through the outer catch.
                    FavoriteDirItem bm_item = (FavoriteDirItem) item_it;
                    item = setting_menu.add(Menu.NONE, 3012,
                            Menu.NONE, item_it.getName());
                    intent = new Intent();
                    intent.putExtra("parent", bm_item.getDirName(this));
                    item.setIntent(intent);
                }
                String strScreenName;
                // This inner try keeps a failure while building the external-site links from
                // stopping the rest of the menu.
                try {
                    strScreenName = user.getScreenName();
                    SubMenu outer_menu = menu.addSubMenu(getString(R.string.menuitem_outersite))
                            .setIcon(
                                    android.R.drawable.ic_menu_more);
                    // Every external link uses id 1032, with the target in the "URL" extra made by
                    // appending the screen name to a fixed base. Id 1032 is not matched in
                    // onContextItemSelected, so opening the link is left to the base class.
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE, "Favstar");
                    intent = new Intent();
                    intent.putExtra("URL", "http://favstar.fm/users/" + strScreenName + "/recent");
                    item.setIntent(intent);
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE, "Twilog");
                    intent = new Intent();
                    intent.putExtra("URL", "http://twilog.org/" + strScreenName);
                    item.setIntent(intent);
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE, "Favlog");
                    intent = new Intent();
                    intent.putExtra("URL", "http://favolog.org/" + strScreenName);
                    item.setIntent(intent);
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE, "whotwi");
                    intent = new Intent();
                    intent.putExtra("URL", "http://whotwi.com/user/" + strScreenName);
                    item.setIntent(intent);
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE, getString(R.string.favotter));
                    intent = new Intent();
                    intent.putExtra("URL", "http://favotter.net/user/" + strScreenName);
                    item.setIntent(intent);
                    item = outer_menu.add(Menu.NONE, 1032, Menu.NONE,
                            getString(R.string.twitter_user_page));
                    intent = new Intent();
                    intent.putExtra("URL", "https://twitter.com/" + strScreenName);
                    item.setIntent(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Items 3007 and 3010 and the subscriptions item carry no intent;
                // onContextItemSelected acts on them using the user field.
                menu.add(Menu.NONE, 3007, Menu.NONE, getString(R.string.menu_profile_cmd_dm));
                menu.add(Menu.NONE, 3010, Menu.NONE, getString(R.string.menu_save_icon));
                menu.add(Menu.NONE, R.string.launcher_list_subscript, Menu.NONE, getString(R.string.launcher_list_subscript));
                // Common-follow is offered only when the cached friend id list exists, since the
                // comparison needs it.
                if (AppHelper.getInstance2().getFriendIds(this, false) != null) {
                    menu.add(Menu.NONE, 3009, Menu.NONE,
                            getString(R.string.menu_profile_cmd_common_follow));
                }
                // One item per registered account, all with id 1013. Each carries the user, the
                // user's id and that account's id under "UserNum", so the choice says which
                // account adds the user to a list.
                if (user != null) {
                    SubMenu add_list_menu = menu.addSubMenu(String.format(
                            getString(R.string.add_list),
                            user.getScreenName()));
                    List<Account> uit = AppHelper.getAccounts(this, false);
                    for (Account account : uit) {
                        MenuItem subItem = add_list_menu.add(
                                Menu.NONE,
                                1013,
                                Menu.NONE,
                                "@" + account.getName());
                        Intent intent2 = new Intent();
                        intent2.putExtra("UserId", user.getId());
                        intent2.putExtra("User", user);
                        intent2.putExtra("UserNum", account.getId());
                        subItem.setIntent(intent2);
                    }
                }

                // Item 1054 carries no intent; only its id identifies it.
                menu.add(Menu.NONE, 1054,
                        Menu.NONE, getString(R.string.profile_menu_other_account_format));
                menu.add(Menu.NONE, R.string.bio_share, Menu.NONE,
                        getString(R.string.bio_share));
                // The submenu title is formatted with the screen name prefixed by "@".
                SubMenu copy_menu = menu.addSubMenu(String.format(getString(R.string.menu_copy_data),
                        "@" + user.getScreenName()));
                MenuItem subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_screen_name));
                Intent intent2 = new Intent();
                intent2.putExtra("CopyText", user.getScreenName());
                subItem.setIntent(intent2);
                subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_2byte_name));
                intent2 = new Intent();
                intent2.putExtra("CopyText", user.getName());
                subItem.setIntent(intent2);
                subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_user_id));
                intent2 = new Intent();
                intent2.putExtra("CopyText", user.getId() + "");
                subItem.setIntent(intent2);
                // URL, description and location copies are added only when that text is non-empty,
                // so no blank copy items appear.
                if (user != null) {
                    String str = StringUtils.getUserUrl(user);
                    if (str != null && str.length() > 0) {
                        subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_user_url));
                        intent2 = new Intent();
                        intent2.putExtra("CopyText", str);
                        subItem.setIntent(intent2);
                    }
                    str = StringUtils.getDescription(user);
                    if (str != null && !str.equals("")) {
                        subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_description));
                        intent2 = new Intent();
                        intent2.putExtra("CopyText", str);
                        subItem.setIntent(intent2);
                    }
                    if (user.getLocation() != null && !user.getLocation().equals("")) {
                        subItem = copy_menu.add(0, 1019, 0, getString(R.string.menu_copy_location));
                        intent2 = new Intent();
                        intent2.putExtra("CopyText", user.getLocation());
                        subItem.setIntent(intent2);
                    }
                }
                String strUrl = "https://twitter.com/" + user.getScreenName() + "/";
                MenuItem item2 = menu.add(Menu.NONE, 1032, Menu.NONE,
                        String.format(getString(R.string.direct_link_user_profile),
                                user.getScreenName()));
                Intent intent3 = new Intent();
                intent3.putExtra("URL", strUrl);
                item2.setIntent(intent3);
                // Block, unblock and spam report use ids 3013, 3016 and 3014, which
                // onContextItemSelected handles directly.
                menu.add(Menu.NONE, 3013, Menu.NONE, getString(R.string.block_user_dialog_title));
                menu.add(Menu.NONE, 3016, Menu.NONE, getString(R.string.block_user_kaijo));
                menu.add(Menu.NONE, 3014, Menu.NONE, "SPAM REPORT");
                // These items use their own string resource ids as item ids, so the same constant
                // serves as label and as selection key.
                menu.add(Menu.NONE, R.string.menu_exclude_replies_tweet_list,
                        Menu.NONE, getString(R.string.menu_exclude_replies_tweet_list));
                menu.add(Menu.NONE, R.string.menu_recent_retweet_tweet_list,
                        Menu.NONE, getString(R.string.menu_recent_retweet_tweet_list));
                menu.add(Menu.NONE, R.string.menu_recent_favorited_tweet_list,
                        Menu.NONE, getString(R.string.menu_recent_favorited_tweet_list));
                menu.add(Menu.NONE, R.string.menu_recent_retweeted_tweet_list,
                        Menu.NONE, getString(R.string.menu_recent_retweeted_tweet_list));
                menu.add(Menu.NONE, R.string.menu_recent_image_tweet_list,
                        Menu.NONE, getString(R.string.menu_recent_image_tweet_list));
                // The banner item exists only when the user has a banner URL.
                if (user.getProfileBannerURL() != null)
                    menu.add(Menu.NONE, R.string.menu_open_profile_banner, Menu.NONE,
                            getString(R.string.menu_open_profile_banner));
                // A user with no entry in cachedUsers gets one "set colour" item. A user with an
                // entry gets "change" and "delete" items, and only the delete item carries
                // "Initialize" set to true. All three share id 1044 and carry id and screen name.
                if (HamoooooonApplication.getInstance().getDataManager().cachedUsers.get(user.getId()) == null) {
                    MenuItem subItemColor = menu.add(0, 1044, 0, getString(R.string.menuitem_user_color_setting));
                    Intent intentColor = new Intent();
                    intentColor.putExtra("UserId", user.getId());
                    intentColor.putExtra("UserScreenName", user.getScreenName());
                    subItemColor.setIntent(intentColor);
                } else {
                    MenuItem subItemColor = menu.add(0, 1044, 0, getString(R.string.change_user_color_setting));
                    Intent intentColor = new Intent();
                    intentColor.putExtra("UserId", user.getId());
                    intentColor.putExtra("UserScreenName", user.getScreenName());
                    subItemColor.setIntent(intentColor);
                    subItemColor = menu.add(0, 1044, 0, getString(R.string.delete_user_color_setting));
                    intentColor = new Intent();
                    intentColor.putExtra("UserId", user.getId());
                    intentColor.putExtra("UserScreenName", user.getScreenName());
                    intentColor.putExtra("Initialize", true);
                    subItemColor.setIntent(intentColor);
                }
                {
                    // Repeats the analyze choices built for the analyze button, here nested in a
                    // submenu of the full menu.
                    int[] sizes2 = StringUtils.getAnalyzeSizes();
                    SubMenu subMenuAnalyze = menu.addSubMenu(getString(R.string.menuitem_analyze_twitter_user));
                    for (int size : sizes2) {
                        MenuItem menuItem = subMenuAnalyze.add(0,
                                R.string.menu_analyze_twitter_user, 0, "TweetNum=" + size);
                        Intent intent4 = new Intent();
                        intent4.putExtra("UserId", user.getId());
                        intent4.putExtra("UserScreenName", user.getScreenName());
                        intent4.putExtra("Size", size);
                        menuItem.setIntent(intent4);
                    }
                }
                if (user != null) {
                    MenuItem menuItem = menu.add(0,
                            R.string.user_menu_twilog_search, 0,
                            getString(R.string.user_menu_twilog_search));
                    Intent intent4 = new Intent();
                    // The extra named "UserId" holds the screen name here, not the numeric id.
                    intent4.putExtra("UserId", user.getScreenName());
                    menuItem.setIntent(intent4);
                }
                if (user != null) {
                    MenuItem menuItem = menu.add(0,
                            R.string.twitter_user_sim_search, 0,
                            getString(R.string.twitter_user_sim_search));
                    Intent intent4 = new Intent();
                    // The whole User is passed under the key "twitter4j.User".
                    intent4.putExtra("twitter4j.User", user);
                    menuItem.setIntent(intent4);
                }
            } else {
                // Views not handled here, such as those registered by the base class, get the base
                // class menu.
                super.onCreateContextMenu(menu, v, menuInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // Dispatches on item id against the ids added by the menu builders above. Ids 3000 to 3006
        // reuse handleClick with view ids, so the menu and the on-screen buttons share the same
        // launch code. A handled id returns true; anything unmatched returns the base class
        // result.
        if (item.getItemId() == 3000) {
            handleClick(R.id.friends);
        } else if (item.getItemId() == R.string.menu_recent_retweet_tweet_list) {
            // The timeline variants open TweetListActivity by explicit class name, with the screen
            // name, a count of 200 and one flag extra that selects which subset of tweets to list.
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            intent2.putExtra("UserId", userScreenName);
            intent2.putExtra("Count", 200);
            intent2.putExtra("RetweetOnly", true);
            startActivity(intent2);
        } else if (item.getItemId() == R.string.menu_recent_favorited_tweet_list) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            intent2.putExtra("UserId", userScreenName);
            intent2.putExtra("Count", 200);
            intent2.putExtra("FavoritedOnly", true);
            startActivity(intent2);
        } else if (item.getItemId() == R.string.menu_open_profile_banner) {
            // The banner item is added only for users with a banner, but the URL is read again and
            // checked for null before opening.
            String url = user.getProfileBannerURL();
            if (url != null) {
                StringUtils.openUrl((Context) this.getActivity(), url);
            }
        } else if (item.getItemId() == R.string.menu_recent_image_tweet_list) {
            // The image timeline comes from the factory method with a count of 200, instead of an
            // intent built here.
            Intent intent2 = MessageWrapperListActivity.createUserTimelineIntent(userScreenName, 200);
            startActivity(intent2);
        } else if (item.getItemId() == R.string.menu_recent_retweeted_tweet_list) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            intent2.putExtra("UserId", userScreenName);
            intent2.putExtra("Count", 200);
            intent2.putExtra("RetweetedTweet", true);
            startActivity(intent2);
        } else if (item.getItemId() == R.string.menu_exclude_replies_tweet_list) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            intent2.putExtra("UserId", userScreenName);
            // This variant passes no count, unlike the other TweetListActivity launches here.
            intent2.putExtra("exclude_replies", true);
            startActivity(intent2);
        } else if (item.getItemId() == 3014) {
            if (user != null)
                UserContextMenu.showSpamReportDialog(ProfileActivity.this, user.getScreenName(), user.getId());
        } else if (item.getItemId() == 3016) {
            if (user != null) {
                // Unblock runs UserActionTask directly with the action name, screen name and id as
                // a string, without the progress dialog or callback used for follow and remove.
                new UserActionTask(ProfileActivity.this).execute(
                        "unblock",
                        user.getScreenName(),
                        String.valueOf(user.getId()));
            }
        } else if (item.getItemId() == 3013) {
            if (user != null)
                UserContextMenu.showBlockDialog(ProfileActivity.this, user.getScreenName(), user.getId());
        } else if (item.getItemId() == 3012) {
            // The folder comes from the item's "parent" extra. The "[Root]" item has no intent, so
            // parent stays null there.
            if (user != null) {
                String parent = null;
                if (item.getIntent() != null) {
                    if (item.getIntent().getStringExtra("parent") != null) {
                        parent = item.getIntent().getStringExtra("parent");
                    }
                }
                // The bookmark is stored for the account number that is currently selected.
                bookmarkUser(user, parent, AppHelper.getCurrentNumber(this));
            }
        } else if (item.getItemId() == R.string.bio_copy) {
            if (user != null) {
                String str = StringUtils.getDescription(user);
                // Puts the user's description on the clipboard as plain text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(str);
            }
        } else if (item.getItemId() == R.string.bio_share) {
            if (user != null) {
                // Shares the description through ACTION_SEND as plain text, with a subject of the
                // screen name followed by " is Bio".
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, StringUtils.getDescription(user));
                intent.putExtra(Intent.EXTRA_SUBJECT, user.getScreenName() + " is Bio");
                startActivity(intent);
            }
        } else if (item.getItemId() == 3001) {
            handleClick(R.id.follower);
        } else if (item.getItemId() == 3002) {
            handleClick(R.id.statuscount);
        } else if (item.getItemId() == 3003) {
            handleClick(R.id.favorite);
        } else if (item.getItemId() == 3004) {
            handleClick(R.id.listedcount);
        } else if (item.getItemId() == 3005) {
            handleClick(R.id.follow);
        } else if (item.getItemId() == R.string.read_more_user_list) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.UserListListActivity");
            intent2.putExtra("UserId", userScreenName);
            intent2.putExtra("Type", "getUserLists");
            startActivity(intent2);
        } else if (item.getItemId() == R.string.search_mention_id) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.SearchResultListActivity");
            // Searches for "@" plus the screen name with the "force_retweet_mute" flag, the same
            // intent the mention button builds in handleClick.
            intent2.putExtra("Query", "@" + user.getScreenName());
            intent2.putExtra("force_retweet_mute", true);
            startActivity(intent2);
        } else if (item.getItemId() == 3006) {
            handleClick(R.id.remove);
        } else if (item.getItemId() == 3007) {
            if (user != null) {
                Intent intent2 = new Intent();
                intent2.setClassName(
                        "jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.DirectMessageSendActivity");
                intent2.putExtra("User", user);
                startActivity(intent2);
            }
        } else if (item.getItemId() == 3011) {
            // The list id comes from the item's "ListId" extra, defaulting to -1 when missing, and
            // the member is added on a new thread so the UI thread does not wait for the network
            // call.
            if (user != null) {
                Intent intent2 = item.getIntent();
                if (intent2 != null) {
                    long listId = intent2.getLongExtra("ListId", -1);
                    long userId = user.getId();
                    new Thread(new AddListMemberTask(this, userId, listId)).start();
                }
            }
        } else if (item.getItemId() == R.string.profile_cmd_getRetweetedByUser) {
            Intent intent2 = new Intent();
            intent2.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            intent2.putExtra("UserId", userScreenName);
            intent2.putExtra("Type", "getRetweetedByUser");
            startActivity(intent2);
        } else if (item.getItemId() == R.string.launcher_list_subscript) {
            if (user != null) {
                Intent intent2 = new Intent();
                intent2.setClassName(
                        "jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.UserListListActivity");
                // Uses the loaded user's screen name rather than userScreenName, which is why this
                // branch checks for a user.
                intent2.putExtra("UserId", user.getScreenName());
                intent2.putExtra("Type", "getUserListSubscriptions");
                startActivity(intent2);
            }
        } else if (item.getItemId() == 3010) {
            if (user != null) {
                // Hands the loaded user to the inherited runRetweetTask.
                runRetweetTask(user);
            }
        } else if (item.getItemId() == 3008) {
            if (user != null) {
                // The trailing space after the mention lets the user type the reply body straight
                // away; the post screen opens for the current account.
                String temp = "@" + user.getScreenName() + " ";
                startActivity(PostOnlyActivity.createUserIntent(
                        AppHelper.getCurrentNumber(this), temp, true));
            }
        } else if (item.getItemId() == 3009) {
            // This item is added only when cached friend ids exist.
            StringUtils.showCommonFollow(this, user);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public EditText getEditText() {
        // This screen has no text input, no timeline list and no tweet under a context menu, so
        // these three overrides return null.
        return null;
    }

    @Override
    public ListView getTimelineListView() {
        return null;
    }

    @Override
    public PostItem getContextTweet(AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        return null;
    }

    @Override
    public User getContextUser(AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        // Whatever the menu info, the base class always gets the user shown on this screen.
        return user;
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps an open popup's window from staying attached after the activity
        // is gone.
        if (popupMenu != null)
            popupMenu.dismissPopup();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The progress dialog shown by follow, remove or loading is dropped when the screen is
            // paused; any exception from this is ignored so pausing never fails.
            this.removeDialog(DIALOG_PROGRESS);
        } catch (Exception e2) {
        }
    }

    @Override
    public void onStatusSelected(User newUser) {

        // A null result keeps existing data. Only when nothing has been shown yet does the screen
        // report the failure and close.
        if (newUser == null) {
            if (user == null) {
                AppHelper.showNotification(this, "Cant get profile data.", Toast.LENGTH_SHORT);
                finish();
            }
            return;
        }
        // The notification id is the user id cast to int, which keeps only the low 32 bits; for
        // example, 4294967297 becomes 1.
        ImageUtils.cancelNotification(ProfileActivity.this, "UserNotice",
                (int) newUser.getId());

        AppHelper.getInstance2().cacheUser(newUser);
        String attr = "";
        // A screen name already given by the intent is kept; the user's name fills it only when
        // none was given.
        if (userScreenName == null)
            userScreenName = newUser.getScreenName();
        // Verified, protected and muted labels are appended in that order to one attribute string
        // shown under the names.
        if (newUser.isVerified()) {
            attr += getString(R.string.verify_user);
        }
        if (newUser.isProtected()) {
            attr += getString(R.string.lockuser);
        }
        AppConfig dm = HamoooooonApplication.getInstance().getDataManager();

        if (dm.isIgnoredId(newUser.getId()))
            attr += getString(R.string.muteuser);

        String client = "";
        Status status = newUser.getStatus();
        if (status != null) {
            // The posting client name is shown in parentheses with its markup tags removed; a user
            // without a latest status gets no client text.
            client = "(" + StringUtils.removeTags(status.getSource(), "") + ")";
        }
        // The field is assigned before the views are built, since the title code below and every
        // later handler read it.
        user = newUser;
        TextView userNameTextView = (TextView) findViewById(R.id.name);
        userNameTextView.setTextSize(dm.getTlTextSize());
        userNameTextView.setText(newUser.getName() + "\n@" + newUser.getScreenName() + "\n" + attr
                + client);

        // Registering the name view enables the copy branch of onCreateContextMenu on long press.
        registerForContextMenu(userNameTextView);

        // user location
        TextView location = (TextView) findViewById(R.id.location);
        String loc = newUser.getLocation();
        // Location is hidden when it is null or empty, rather than shown blank.
        if (loc != null && loc.length() > 0) {
            location.setVisibility(View.VISIBLE);
            location.setTextSize(dm.getTlTextSize());
            location.setText(loc);
            location.setOnLongClickListener(new ProfileLocationLongClick(this));
        } else {
            location.setVisibility(View.GONE);
        }

        // user description
        TextView description = (TextView) findViewById(R.id.desc);
        description.setTextSize(dm.getTlTextSize());
        description.setOnLongClickListener(new ProfileDescriptionLongClick(this));
        String desc = StringUtils.getDescription(newUser);
        // A null description leaves the view's previous text in place. A non-null one is
        // linkified, and LinkMovementMethod makes those links clickable.
        if (desc != null) {
            description.setText(LinkSpan.linkifyText(this.getApplicationContext(), desc, true));
            description.setMovementMethod(LinkMovementMethod.getInstance());

        }

        // user friends
        TextView following = (TextView) findViewById(R.id.friends);
        // Counts are shown as plain numbers. Both the number and its label route to handleClick,
        // where each label shares a case with its number.
        following.setText(newUser.getFriendsCount() + "");
        following.setOnClickListener(this);

        // user followers
        TextView followers = (TextView) findViewById(R.id.follower);
        followers.setText(newUser.getFollowersCount() + "");
        findViewById(R.id.follower_label).setOnClickListener(this);
        findViewById(R.id.statuscount_label).setOnClickListener(this);
        findViewById(R.id.favorite_label).setOnClickListener(this);
        findViewById(R.id.friends_label).setOnClickListener(this);
        findViewById(R.id.listedcount_label).setOnClickListener(this);
        followers.setOnClickListener(this);
        // user post List
        TextView postList = (TextView) findViewById(R.id.statuscount);
        postList.setOnClickListener(this);
        postList.setText(newUser.getStatusesCount() + "");

        // favorite count
        TextView fav = (TextView) findViewById(R.id.favorite);
        fav.setText(newUser.getFavouritesCount() + "");
        fav.setOnClickListener(this);

        // listed count
        TextView lc = (TextView) findViewById(R.id.listedcount);
        lc.setText(newUser.getListedCount() + "");
        lc.setOnClickListener(this);

        // user lists button
        Button moreButton = (Button) findViewById(R.id.user_list_button);
        moreButton.setOnClickListener(this);

        // user analyzeButton
        Button analyzeButton = (Button) findViewById(R.id.user_analyze_button);
        analyzeButton.setOnClickListener(this);
        // The analyze button does two things: a click calls fetchByName, and a long press opens
        // the size menu built in onCreateContextMenu.
        this.registerForContextMenu(analyzeButton);
        // Edit profile button, shown only for the user's own accounts
        Button button = (Button) findViewById(R.id.edit_profile_button);
        // The edit button shows for the current account (userNum -1) or for any other registered
        // account whose name matches, in which case userNum becomes that account's id; any other
        // user gets a hidden button.
        boolean b = true;
        if (!newUser.getScreenName().equals(AppHelper.getUserName(this))) {
            b = false;
            List<Account> list = AppHelper.getAccounts(this, false);
            for (Account num : list) {
                if (newUser.getScreenName().equals(num.getName())) {
                    userNum = num.getId();
                    b = true;
                    break;
                }
            }
        } else {
            userNum = -1;
        }
        if (b) {
            button.setOnClickListener(this);
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
            button.setVisibility(0);
        } else {
            button.setVisibility(8);
        }
        // user Mention button
        button = (Button) findViewById(R.id.user_mention_button);
        button.setOnClickListener(this);
        // The mention button label is formatted with userScreenName, which may be the name from
        // the intent.
        button.setText(String.format(getString(R.string.user_mention_button), userScreenName));

        // all follower get
        findViewById(R.id.all_follower_get).setOnClickListener(this);
        findViewById(R.id.all_friends_get).setOnClickListener(this);

        // user profile URL
        TextView url = (TextView) findViewById(R.id.profile_url);
        url.setTextSize(dm.getTlTextSize());
        String urlText = StringUtils.getUserUrl(newUser);
        if (urlText != null && urlText.length() > 0) {
            url.setVisibility(View.VISIBLE);
            url.setText(urlText);
        } else {
            url.setVisibility(View.GONE);
        }
        // user profile image
        ImageView imageView = (ImageView) findViewById(R.id.pict);
        imageView.setOnClickListener(this);
        // The image URL is normalized and given an empty size suffix before it is compared, so the
        // same image is not reloaded on each refresh.
        String imageUrl = StringUtils.normalizeImageUrl(newUser.getProfileImageURL());
        imageUrl = PostItem.withSizeSuffix(imageUrl, "");
        if (profileImageUrl == null || profileImageUrl.equals(imageUrl) == false) {
            profileImageUrl = imageUrl;
            ImageLoader.displayImage(this, profileImageUrl, imageView);
        }

        if (AppHelper.getInstance2().getCurrentUser() != null
                && AppHelper.getInstance2().getCurrentUser().getId() == newUser.getId()) {
        }

        // banner
        LinearLayout horizontalLayout = (LinearLayout) findViewById(R.id.inlineView);
        String imageUrl2;
        Display disp;
        int dw;
        int dh;
        int iw;
        // The banner view is rebuilt only when the URL changes. It is sized to 95% of the display
        // width with height wrapping its content; a 1080-pixel display gives 1026.
        if (newUser.getProfileBannerURL() != null) {
            imageUrl2 = newUser.getProfileBannerURL();
            if (bannerUrl == null || bannerUrl.equals(imageUrl2) == false) {
                horizontalLayout.removeAllViews();
                ImageKey imageKey = new ImageKey(imageUrl2);
                InlineViewParam ip = new InlineViewParam(imageKey, null);
                disp = getWindowManager().getDefaultDisplay();
                dw = disp.getWidth();
                dh = disp.getHeight();
                iw = (int) ((float) dw * 0.95f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iw, LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView imgv = ip.createImageView(this, handler2, null, false, iw, false, null);
                horizontalLayout.addView(imgv, lp);
                ip.loadInto(imgv, handler2, null, false, null);
                bannerUrl = imageUrl2;
            }
        } else {
            // A user without a banner clears any banner left from earlier data.
            horizontalLayout.removeAllViews();
            bannerUrl = null;
        }

        // Title
        StringBuilder userCounterTitle = new StringBuilder(100);
        userCounterTitle.append("@").append(user.getScreenName())
                .append(":").append(newUser.getFriendsCount())
                .append("/").append(newUser.getFollowersCount()).append("/")
                .append(newUser.getStatusesCount()).append("/")
                .append(newUser.getFavouritesCount()).append("/")
                .append(newUser.getListedCount());
        setTitle(userCounterTitle.toString());

        // Get friend and follower
        ArrayList<Long> follower = AppHelper.getInstance2().getFollowerIds(this, false);
        ArrayList<Long> friends = AppHelper.getInstance2().getFriendIds(this, false);

        User currentUser = AppHelper.getInstance2().getCurrentUser();

        // follow button
        Button btnFolow = (Button) findViewById(R.id.follow);
        // The follow button starts hidden and is shown only for another user with no pending
        // request whom the current account does not follow.
        btnFolow.setVisibility(View.GONE);
        if (!newUser.getScreenName().equals(AppHelper.getUserName(this))) {
            // The relationship text joins the following state and the follower state with a space.
            // A pending request takes precedence over the friend check.
            String friend = "";
            if (newUser.isFollowRequestSent())
                friend += getString(R.string.friends_request_sent);
            else if (friends != null
                    && friends.indexOf(newUser.getId()) >= 0)
                friend += getString(R.string.friends_yes);
            else
                friend += getString(R.string.friends_no);
            friend += " ";
            if (follower != null
                    && follower.indexOf(newUser.getId()) >= 0)
                friend += getString(R.string.follower_yes);
            else
                friend += getString(R.string.follower_no);
            TextView text = (TextView) findViewById(R.id.rel_str);
            text.setVisibility(View.VISIBLE);
            text.setText(friend);
            if (newUser.isFollowRequestSent())
                btnFolow.setVisibility(View.GONE);
            else if (friends != null
                    && friends.indexOf(newUser.getId()) >= 0)
                btnFolow.setVisibility(View.GONE);
            else
                btnFolow.setVisibility(View.VISIBLE);
        }
        List<UserList> userLists = null;
        // The account's own lists are listed inline only when the profile is the current account's
        // own.
        if (AppHelper.getUserName(this).equals(newUser.getScreenName())) {
            userLists = HamoooooonApplication.getInstance().getAllTimelines(AppHelper.getCurrentNumber(this));
        }
        String regist_label = getString(R.string.label_regist_at);
        String dateString = AppHelper.formatFullDate(newUser.getCreatedAt());
        String relativeString = RelativeDateFormatter.formatRelative(this, newUser.getCreatedAt());
        String tz = newUser.getTimeZone();
        String lang = newUser
                .getLang();
        // String concatenation prints a missing timezone or language as the text "null".
        userOthersView.setText(regist_label + dateString + "("
                + relativeString + ")\ntimezone:" + tz + "\nlang:" + lang
                + "\n");
        userOthersView.setTextSize(dm.getTlTextSize());
        LinearLayout labelList = (LinearLayout) findViewById(R.id.UserListLayoutLabel);
        // When lists are known they are shown inline and the more button is hidden; otherwise the
        // button is shown to open them in a separate screen.
        if (userLists != null) {
            labelList.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout vertical = (LinearLayout) findViewById(R.id.UserListLayout);
            // Clearing first stops repeated renders from stacking duplicate list rows.
            vertical.removeAllViews();
            for (UserList list : userLists) {
                View childView = inflater.inflate(R.layout.userlist_item_min, null);
                ((TextView) childView.findViewById(R.id.name)).setText(list.getName()
                        + "(" + list.getMemberCount() + ")");
                childView.setOnClickListener(new UserListClickListener(this, list));
                vertical.addView(childView);
            }
            Button button2 = (Button) findViewById(R.id.user_list_button2);
            button2.setOnClickListener(this);
        } else {
            labelList.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android refuses the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile);
        Intent intent = this.getIntent();

        // The "UserId" extra is a screen name, while "TwitterId" is the numeric id used only for a
        // cache lookup.
        userScreenName = intent.getStringExtra("UserId");
        twitterId = intent.getLongExtra("TwitterId", -1);
        // This local variable shadows the field; the field is set only when onStatusSelected is
        // called with it.
        User user = (User) intent
                .getSerializableExtra("UserData");
        Button button = (Button) findViewById(R.id.close);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.follow);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.readmore);
        button.setOnClickListener(this);
        this.registerForContextMenu(button);
        // Bound before any render, because onStatusSelected writes into this view.
        userOthersView = (TextView) findViewById(R.id.user_others);
        // Up to three renders run in order: the intent's user, the user cached by id, then the
        // user cached by screen name, each overwriting the last. Images and banner reload only
        // when their URL changes.
        if (user != null)
            onStatusSelected(user);
        if (AppHelper.getInstance2().getUserById(twitterId) != null)
            onStatusSelected(AppHelper.getInstance2().getUserById(twitterId));
        if (userScreenName != null && AppHelper.getInstance2().getUserByScreenName(userScreenName) != null)
            onStatusSelected(AppHelper.getInstance2().getUserByScreenName(userScreenName));
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Maps a view id to its action. onClick and the context menu's ids 3000 to 3006 both land
     * here, and a label id shares a case with its number's id.
     */
    private void handleClick(int id) {

        switch (id) {
            case R.id.close: {
                finish();
                break;
            }
            case R.id.pict: {
                if (user != null) {
                    try {
                        // Opens the profile image, normalized and with an empty size suffix, in
                        // the app's WebViewActivity through an explicit ACTION_VIEW intent; any
                        // failure is only printed.
                        String URL = StringUtils.normalizeImageUrl(user.getProfileImageURL());
                        URL = PostItem.withSizeSuffix(URL, "");
                        Uri uri = Uri.parse(URL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            case R.id.remove: {
                // Remove and follow show the progress dialog and then run UserActionTask with the
                // action and screen name. Each attaches its own callback class, and onPause
                // removes the dialog if it is still up.
                UserActionTask uat = new UserActionTask(this);
                uat.setCallback(new ProfileRefreshCallback(this, uat));
                this.showDialog(DIALOG_PROGRESS);
                uat.execute("remove", userScreenName);
                break;
            }
            case R.id.follow: {
                UserActionTask uat = new UserActionTask(this);
                uat.setCallback(new ProfileLoadCallback(this, uat));
                this.showDialog(DIALOG_PROGRESS);
                uat.execute("follow", userScreenName);
                break;
            }
            case R.id.edit_profile_button: {
                if (user != null) {
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon",
                            "jp.velvitia.hamoooooon.ProfileEditActivity");
                    intent.putExtra("User", user);
                    // userNum tells the editor which registered account to use; -1 means the
                    // current one.
                    intent.putExtra("UserId", userNum);
                    startActivity(intent);
                }
                break;
            }
            case R.id.desc: {
                if (user != null) {
                    // Copies the description to the clipboard and confirms with a long
                    // notification.
                    String str = StringUtils.getDescription(user);
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(str);
                    AppHelper.showNotification(ProfileActivity.this, "Copy description",
                            Toast.LENGTH_LONG);
                }
                break;
            }
            case R.id.friends_label:
            case R.id.friends: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.UserListActivity");
                intent.putExtra("UserId", userScreenName);
                intent.putExtra("Type", "Follow");
                // The title with name and count is added only once a user is loaded; without it
                // the list opens with no "Title" extra.
                if (user != null)
                    intent.putExtra(
                            "Title",
                            String.format(
                                    getString(R.string.user_list_follow_title),
                                    user.getScreenName(), user.getFriendsCount()));
                startActivity(intent);
                break;
            }
            case R.id.all_friends_get: {
                if (user != null) {
                    // Fetching every friend id runs on its own thread behind the progress dialog,
                    // and only once a user is loaded.
                    this.showDialog(DIALOG_PROGRESS);
                    new Thread(new FetchFriendIdsTask(this)).start();
                }
                break;
            }
            case R.id.follower_label:
            case R.id.follower: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.UserListActivity");
                intent.putExtra("UserId", userScreenName);
                intent.putExtra("Type", "Follower");
                if (user != null)
                    intent.putExtra("Title", String.format(
                            getString(R.string.user_list_follower_title), user
                                    .getScreenName(), user.getFollowersCount()));
                startActivity(intent);
                break;
            }
            case R.id.all_follower_get: {
                if (user != null) {
                    this.showDialog(DIALOG_PROGRESS);
                    new Thread(new FetchFollowerIdsTask(this)).start();
                }
                break;
            }
            case R.id.statuscount_label:
            case R.id.statuscount: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.TweetListActivity");
                intent.putExtra("UserId", userScreenName);
                startActivity(intent);
                break;
            }
            case R.id.favorite_label:
            case R.id.favorite: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.TweetListActivity");
                intent.putExtra("UserId", userScreenName);
                intent.putExtra("Type", "Favorites");
                startActivity(intent);
                break;
            }
            case R.id.user_mention_button: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.SearchResultListActivity");
                // This button's listener is set only in onStatusSelected after the user is
                // assigned, so the user is non-null here.
                intent.putExtra("Query", "@" + user.getScreenName());
                intent.putExtra("force_retweet_mute", true);
                startActivity(intent);
                break;
            }
            case R.id.listedcount_label:
            case R.id.listedcount: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.UserListListActivity");
                intent.putExtra("UserId", userScreenName);
                intent.putExtra("Type", "ListMemberships");
                startActivity(intent);
                break;
            }
            case R.id.user_list_button:
            case R.id.user_list_button2: {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.UserListListActivity");
                intent.putExtra("UserId", userScreenName);
                intent.putExtra("Type", "getUserLists");
                startActivity(intent);
                break;
            }
            case R.id.user_analyze_button: {
                // As with the mention button, this listener exists only after a user is assigned.
                fetchByName(user.getScreenName());
                break;
            }
            default: {
                break;
            }
        }
    }

    void showPopupMenu(View anchor, User user) {
        // Only one popup is kept open: any earlier one is closed before the new one is created.
        if (popupMenu != null)
            popupMenu.dismissPopup();
        popupMenu = new UserContextMenu(this);
        popupMenu.setRemoveListener(new ProfileMenuItemListener(this));
        // The user is wrapped in SerializableUser before it is handed to the popup.
        popupMenu.showUserPopup(new SerializableUser(user), anchor);
    }

    @Override
    public void onClick(View view) {
        try {
            // A plain click on read-more opens the popup, while a long press on the same button
            // opens the full context menu. Every other view goes to handleClick.
            if (view.getId() == R.id.readmore) {
                if (user != null)
                    showPopupMenu(view, user);
            } else
                handleClick(view.getId());
        } catch (Exception e) {
            // Exceptions from any click handler are printed rather than passed to the framework.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Gestures are attached to the scroll view again on every resume.
            setGesture(findViewById(R.id.profile_scroll_view));
            boolean doProgress = false;
            // The progress dialog appears only when nothing is shown yet. The profile reloads on
            // every resume, so returning to the screen refreshes it.
            if (user == null) {
                showDialog(DIALOG_PROGRESS);
                doProgress = true;
            }
            new Thread(new LoadProfileTask(this, doProgress)).start();
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the reload fails, the screen closes instead of showing stale or empty
            // data.
            this.finish();
        }
    }

}
