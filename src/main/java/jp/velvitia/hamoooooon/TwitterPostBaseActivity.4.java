package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TimelineMenuItem;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

/**
 * Abstract base for the posting screens. Subclasses supply the hooks this menu code calls:
 * getContentView, getShareableTimeline, getUrlShortener, getFolderName and the add*MenuItems
 * helpers.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity
      implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

   protected AppConfig settings;

   PostController postController;

   GestureDetector gestureDetector;

   private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);


   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The base class adds its items first, so the items built here follow them.
      super.onCreateOptionsMenu(menu);
      boolean hasInstagram = HamoooooonApplication.getInstance().getInstagramAccount() != null;
      String fbId = HamoooooonApplication.getInstance().getFacebookId();
      // Each account check runs once, before the loop, so a session is opened at most once per
      // menu build. Each flag is then reused by every case that needs it.
      boolean hasFacebook = FacebookUtil.openSession(this, false) != null;

      boolean hasTumblr = TumblrClient.fromSavedCredentials() != null;
      // This is the same test as hasInstagram. The search and my-page cases read this flag, and
      // the Instagram cases read the other.
      boolean hasPermissionedInstagramUser = HamoooooonApplication.getInstance().getInstagramAccount() != null;
      // Fetched once and shared by the Google+ search entry and the GOOGLEPLUS_ACCOUNT case. It
      // may be null, so both places check it.
      List<Account> list3 = StringUtils.getGooglePlusAccounts(this);
      // build the menu in the order of the configured menu items
      for (TimelineMenuItem item : settings.secondaryMenuItems) {
         // The menu follows the order of settings.secondaryMenuItems. A duplicate entry adds its
         // items twice. An empty list leaves only the super items and the fixed items after the
         // loop. Many items carry a bare Intent with extras but no target. The selection handler
         // has to consume those ids, because an item that is not handled falls back to starting
         // its Intent.
         switch (item) {
            case OUTER_WEBSITE: {
               // With no content view the full submenu is built now. Otherwise only the single
               // entry 127 is added.
               if (getContentView() == null) {
                  SubMenu menuWeb = menu.addSubMenu(getString(R.string.outer_website)).setIcon(android.R.drawable.ic_menu_more);
                  this.addOuterWebsiteMenuItems(menuWeb);
               } else
                  menu.add(0, 127, 0, getString(R.string.outer_website)).setIcon(android.R.drawable.ic_menu_more);

               break;
            }
            case SEARCH_MENU: {
               SubMenu menuSearch = menu.addSubMenu(getString(R.string.serach_menu_title)).setIcon(android.R.drawable.ic_menu_search);
               menuSearch.add(0, 113, 0, getString(R.string.tweet_search));
               menuSearch.add(0, 114, 0, "Google");
               menuSearch.add(0, 115, 0, getString(R.string.user_search));
               menuSearch.add(0, 116, 0, getString(R.string.id_input));
               menuSearch.add(0, 118, 0, getString(R.string.timeline_search));
               menuSearch.add(0, 200, 0, "Bing Search");
               // The twilog entry carries the current user's name under "id" for the handler.
               MenuItem mitw = menuSearch.add(0, 150, 0, getString(R.string.twilog_search));
               Intent intent = new Intent();
               intent.putExtra("id", AppHelper.getUserName(this));
               mitw.setIntent(intent);
               // The following entries appear only when their service is set up. The Evernote
               // entry needs at least one user in the list, and the Google+ entry needs at least
               // one Google+ account.
               if (HamoooooonApplication.getInstance().getTumblrBlogNames() != null)
                  menuSearch.add(0, R.string.tumblr_tag_search, 0, getString(R.string.tumblr_tag_search));
               if (HamoooooonApplication.getInstance().getUserList().size() > 0) {
                  menuSearch.add(0, R.string.evernote_search_menu, 0, getString(R.string.evernote_search_menu));
               }
               if (HamoooooonApplication.getInstance().isTumblrReady()) {
                  menuSearch.add(0, R.string.flickr_search, 0, getString(R.string.flickr_search));
               }
               if (hasPermissionedInstagramUser)
                  menuSearch.add(0, R.string.instagram_tag_search, 0, getString(R.string.instagram_tag_search));
               if (hasFacebook) {
                  menuSearch.add(0, R.string.facebook_search, 0, getString(R.string.facebook_search));
                  menuSearch.add(0, R.string.place_search_fb, 0, getString(R.string.place_search_fb));
                  menuSearch.add(0, R.string.page_search_fb, 0, getString(R.string.page_search_fb));
                  menuSearch.add(0, R.string.user_search_fb, 0, getString(R.string.user_search_fb));
               }
               if (list3 != null && list3.size() > 0)
                  menuSearch.add(0, R.string.googleplus_search, 0, getString(R.string.googleplus_search));
               break;
            }

            case POST_IMAGE: {
               SubMenu menuImage = menu.addSubMenu(getString(R.string.base_menu_image)).setIcon(android.R.drawable.ic_menu_gallery);
               this.addMediaMenuItems(menuImage);
               break;
            }
            case MYPAGE: {
               SubMenu menuMyPage = menu.addSubMenu(getString(R.string.option_menu_mypage)).setIcon(android.R.drawable.ic_menu_more);
               // Several entries below share an item id and differ only in their Intent extras.
               // The handler must read the extras, not just the id.
               MenuItem mi = menuMyPage.add(0, 1023, 0, getString(R.string.sub_my_profile));
               Intent intent = new Intent();
               intent.putExtra("id", AppHelper.getUserName(this));
               mi.setIntent(intent);
               menuMyPage.add(0, 142, 0, getString(R.string.sub_edit_profile));
               menuMyPage.add(0, 158, 0, getString(R.string.sub_my_list));
               menuMyPage.add(0, 130, 0, "DM");
               menuMyPage.add(0, 131, 0, getString(R.string.underwrite));
               menuMyPage.add(0, 132, 0, getString(R.string.RTofMe));
               menuMyPage.add(0, 137, 0, getString(R.string.RTByMe));
               menuMyPage.add(0, 138, 0, getString(R.string.RTToMe));
               menuMyPage.add(0, 165, 0, getString(R.string.block_user_list));
               menuMyPage.add(0, 133, 0, getString(R.string.menu_limitapi));
               menuMyPage.add(0, 134, 0, getString(R.string.notice));
               menuMyPage.add(0, 122, 0, getString(R.string.option_follow_request_list));
               menuMyPage.add(0, 174, 0, getString(R.string.option_follow_request_outgoing));
               menuMyPage.add(0, 135, 0, getString(R.string.launcher_follower_records_list));
               menuMyPage.add(0, 194, 0, getString(R.string.launcher_friends_records_list));

               menuMyPage.add(0, 144, 0, getString(R.string.launcher_speed_per_hour));
               MenuItem miList = menuMyPage.add(0, R.string.launcher_list_subscript, 0, getString(R.string.launcher_list_subscript));
               Intent intentList = new Intent();
               intentList.putExtra("UserId", AppHelper.getUserName(this));
               miList.setIntent(intentList);

               // Both Favstar entries use id 162. "Type" 0 selects Best and 1 selects Recent.
               MenuItem miFav = menuMyPage.add(0, 162, 0, "Favstar Best");
               Intent intentFav = new Intent();
               intentFav.putExtra("ScreenName", AppHelper.getUserName(this));
               intentFav.putExtra("Type", 0);
               miFav.setIntent(intentFav);
               miFav = menuMyPage.add(0, 162, 0, "Favstar Recent");
               intentFav = new Intent();
               intentFav.putExtra("ScreenName", AppHelper.getUserName(this));
               intentFav.putExtra("Type", 1);
               miFav.setIntent(intentFav);

               // Ids 120 are all web-page entries. The page to open is the "URL" extra alone.
               MenuItem miFR = menuMyPage.add(0, 120, 0, getString(R.string.option_follow_request_confirm));
               Intent intentFR = new Intent();
               intentFR.putExtra("URL", "https://twitter.com/follower_requests");
               miFR.setIntent(intentFR);

               MenuItem mi2 = menuMyPage.add(0, 120, 0, getString(R.string.account_setting_web));
               Intent intent2 = new Intent();
               intent2.putExtra("URL", "https://twitter.com/settings");
               mi2.setIntent(intent2);

               MenuItem mi3 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_connect_web));
               Intent intent3 = new Intent();
               intent3.putExtra("URL", "https://twitter.com/i/connect");
               mi3.setIntent(intent3);

               MenuItem mi4 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_activity_web));
               Intent intent4 = new Intent();
               intent4.putExtra("URL", "https://twitter.com/activity");
               mi4.setIntent(intent4);

               MenuItem mi5 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_interests_web));
               Intent intent5 = new Intent();
               intent5.putExtra("URL", "https://twitter.com/who_to_follow/interests");
               mi5.setIntent(intent5);

               // Both null and an empty id hide the Facebook account entry.
               if (fbId != null && fbId.length() > 0) {
                  menuMyPage.add(0, R.string.fb_my_account, 0, getString(R.string.fb_my_account));
               }

               if (hasPermissionedInstagramUser)
                  menuMyPage.add(0, R.string.is_my_account, 0, getString(R.string.is_my_account));
               break;
            }

            case SETTING: {
               menu.add(0, R.string.setting_title, 0, getString(R.string.setting_title)).setIcon(android.R.drawable.ic_menu_manage);
               break;
            }

            case BOOKMARK: {
               menu.add(0, R.string.options_menu_bookmark, 0, getString(R.string.options_menu_bookmark));
               break;
            }

            case SAVE_FOLLOWER: {
               menu.add(0, R.string.SaveFollower, 0, getString(R.string.SaveFollower));
               break;
            }

            case SAVE_FRIEND: {
               menu.add(0, R.string.SaveFriend, 0, getString(R.string.SaveFriend));
               break;
            }

            case MAKE_HEADER_TITLE: {
               menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));
               break;
            }

            case RECENT_HASH_MAKE: {
               // RECENT_HASH_MAKE and HASH_TAG_INSERT share id 140. The "cmd" extra (100 or 139)
               // tells them apart.
               MenuItem mi = menu.add(0, 140, 0, getString(R.string.recent_hashtag));
               Intent intent = new Intent();
               intent.putExtra("cmd", 100);
               mi.setIntent(intent);
               break;
            }

            case HASH_TAG_INSERT: {
               MenuItem mi = menu.add(0, 140, 0, getString(R.string.hash_tag_insert));
               Intent intent = new Intent();
               intent.putExtra("cmd", 139);
               mi.setIntent(intent);
               break;
            }

            case TL_SNAPSHOT_EN: {
               menu.add(0, R.string.tl_snapshot_en, 0, getString(R.string.tl_snapshot_en));
               break;
            }

            case SHARE_TL: {
               // Hidden when the subclass has no shareable timeline.
               if (getShareableTimeline() != null)
                  menu.add(0, 141, 0, getString(R.string.share_timeline));
               break;
            }

            case ONE_WAY_LOVE: {
               menu.add(0, 103, 0, getString(R.string.one_way_love));
               break;
            }

            case KATAOMOWARE: {
               menu.add(0, 104, 0, getString(R.string.kataomoware));
               break;
            }

            case LOVELOVE: {
               menu.add(0, 105, 0, getString(R.string.lovelove));
               break;
            }

            case VIEW_SAVE_ICON: {
               menu.add(0, 109, 0, getString(R.string.view_save_icon));
               break;
            }

            case UPDATE_USER_LIST: {
               menu.add(0, 107, 0, getString(R.string.title_update_user_list));
               break;
            }

            case USED_CLIENT_LIST: {
               menu.add(0, 152, 0, getString(R.string.menu_used_client_list));
               break;
            }

            case TWEET_RANK: {
               menu.add(0, 153, 0, getString(R.string.menu_tweet_rank));
               break;
            }

            case USER_RANKING_MENU: {
               SubMenu submenu = menu.addSubMenu(getString(R.string.user_ranking_menu));
               submenu.add(0, 180, 0, getString(R.string.menu_status_count_rank));
               submenu.add(0, 181, 0, getString(R.string.menu_favorites_count_rank));
               submenu.add(0, 182, 0, getString(R.string.menu_followers_count_rank));
               submenu.add(0, 183, 0, getString(R.string.menu_friends_count_rank));
               submenu.add(0, 184, 0, getString(R.string.menu_listed_count_rank));
               submenu.add(0, 198, 0, getString(R.string.menu_created_time_count_rank));
               submenu.add(0, R.string.menu_favorite_rank, 0, getString(R.string.menu_favorite_rank));
               submenu.add(0, R.string.menu_retweet_rank, 0, getString(R.string.menu_retweet_rank));
               break;
            }

            case CHANGE_ACCOUNT: {
               // Account switching is offered only on Gingerbread or later.
               if (HamoooooonApplication.isGingerbreadOrLater()) {
                  SubMenu menuChange = menu.addSubMenu(getString(R.string.change_account));
                  List<Account> accounts = AppHelper.getAccounts(this, false, StringUtils.getAccountNumber());
                  int currentIndex = AppHelper.getCurrentNumber(this);
                  // list every account except the one in use
                  for (Account user : accounts) {
                     // The account in use is skipped. With a single account the submenu stays
                     // empty.
                     if (currentIndex != user.getId()) {
                        MenuItem mi = menuChange.add(0, 121, 0, "@" + user.getName());
                        Intent intent = new Intent();
                        intent.putExtra("User", user);
                        mi.setIntent(intent);
                     }
                  }
               }
               break;
            }

            case SHORTEN_URL: {
               // Hidden when the subclass provides no URL shortener.
               if (getUrlShortener() != null)
                  menu.add(0, 119, 0, getString(R.string.shorten_url));
               break;
            }

            case TL_SAVE_FOLDER: {
               SubMenu menuFolder = menu.addSubMenu(getString(R.string.tl_save_folder));
               try {
                  List<String> fl = HamoooooonApplication.getInstance().getDataManager().getFolderNames();
                  // The names are copied into a new list, so removing the current folder does not
                  // touch the list the data manager returned.
                  List<String> appendFolderList = null;
                  appendFolderList = new ArrayList<>();
                  appendFolderList.addAll(fl);
                  String currentFolder = getFolderName();
                  if (currentFolder != null) {
                     // remove(Object) drops only the first match. This keeps a timeline from being
                     // saved into the folder it came from.
                     appendFolderList.remove(currentFolder);
                  }
                  // "New folder" is always the first entry. Every entry uses id 161 and is told
                  // apart by "NewFolder" or "FolderName".
                  MenuItem mim = menuFolder.add(0, 161, 0, getString(R.string.new_make_folder));
                  Intent intent = new Intent();
                  intent.putExtra("NewFolder", true);
                  mim.setIntent(intent);
                  for (String flName : appendFolderList) {
                     MenuItem mif = menuFolder.add(0, 161, 0, flName);
                     Intent intentf = new Intent();
                     intentf.putExtra("FolderName", flName);
                     mif.setIntent(intentf);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
               break;
            }

            case TWEET_SORT_FOLDER: {
               menu.add(0, 147, 0, getString(R.string.tweet_sort_folder));
               break;
            }

            case ADD_CONDITION_WORD: {
               menu.add(0, 148, 0, getString(R.string.add_condition_word));
               break;
            }

            case CONDITION_WORD_LIST: {
               menu.add(0, 149, 0, getString(R.string.condition_word_list));
               break;
            }

            case INDEX_USER_FOLDER: {
               menu.add(0, 166, 0, getString(R.string.index_user_folder));
               break;
            }

            case LOCAL_TREND_LIST: {
               menu.add(0, 171, 0, getString(R.string.local_trend_list));
               break;
            }

            case MULTI_TIMELINE: {
               menu.add(0, 172, 0, getString(R.string.multi_timeline));
               break;
            }

            case FRIEND_CONVERSATIONS: {
               menu.add(0, 164, 0, getString(R.string.menu_friend_conversations));
               break;
            }

            case LOAD_STORE_USER_LIST: {
               menu.add(0, 186, 0, getString(R.string.load_store_user_list));
               break;
            }

            case FILTERD_MENTION_LIST: {
               menu.add(0, 187, 0, getString(R.string.filterd_mention_list));
               break;
            }

            case PUBLIC_HAMOOOOOON: {
               menu.add(0, 189, 0, getString(R.string.menu_public_hamoooooon));
               break;
            }

            case CREATE_LIST: {
               menu.add(0, R.string.createList, 0, getString(R.string.createList));
               break;
            }

            case PUBLIC_TIMELINE: {
               menu.add(0, R.string.options_menu_public_timeline, 0, getString(R.string.options_menu_public_timeline));
               break;
            }

            case SAVED_SEARCH_LIST: {
               menu.add(0, R.string.options_menu_saved_search_list, 0, getString(R.string.options_menu_saved_search_list));
               break;
            }

            case ACCOUNT_HOME: {
               menu.add(0, R.string.options_menu_account_home, 0, getString(R.string.options_menu_account_home));
               break;
            }

            case HAMOOOOOON_FINISH: {
               menu.add(0, R.string.options_menu_hamoooooon_finish, 0, getString(R.string.options_menu_hamoooooon_finish));
               break;
            }

            case GET_IMAGE_TWEET: {
               menu.add(0, R.string.options_menu_get_image_tweet, 0, getString(R.string.options_menu_get_image_tweet));
               break;
            }

            case FB_ME_FRIENDS: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_friends, 0, getString(R.string.options_menu_fb_friends));
               }
               break;
            }

            case BLUELINE: {
               menu.add(0, R.string.options_blue_line, 0, getString(R.string.options_blue_line));
               break;
            }

            case TRENDLISTDISP: {
               menu.add(0, R.string.options_trend_list, 0, getString(R.string.options_trend_list));
               break;
            }

            case SETTING_WEB: {
               menu.add(0, R.string.options_setting_web, 0, getString(R.string.options_setting_web));
               break;
            }

            case RELOADRELATION: {
               menu.add(0, R.string.options_reload_relation, 0, getString(R.string.options_reload_relation));
               break;
            }

            case EDITPROFILE: {
               menu.add(0, R.string.options_edit_profile_account, 0, getString(R.string.options_edit_profile_account));
               break;
            }

            case OPENTUMBLRURL: {
               if (hasTumblr) {
                  menu.add(0, R.string.options_open_tumblr_url, 0, getString(R.string.options_open_tumblr_url));
               }
               break;
            }

            case WEBVIEWCACHE: {
               menu.add(0, R.string.options_web_cache_clear, 0, getString(R.string.options_web_cache_clear));
               break;
            }

            case FB_ME_LIKES: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_me_likes, 0, getString(R.string.options_menu_fb_me_likes));
               }
               break;
            }

            case TUMBLR_HOME: {
               if (hasTumblr) {
                  menu.add(0, R.string.menu_tumblr_dashboard, 0, getString(R.string.menu_tumblr_dashboard));
                  // One entry per blog, all with id read_blog_post. The blog is the "HostName"
                  // extra. A null or empty list leaves only the dashboard entry.
                  List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();
                  if (blogNames != null && blogNames.size() > 0)
                     for (String bName : blogNames) {
                        MenuItem mi = menu.add(0, R.string.read_blog_post, 0, "Tumblr:" + bName);
                        Intent intent = new Intent();
                        intent.putExtra("HostName", bName);
                        mi.setIntent(intent);
                     }
               }
               break;
            }
            case TUMBLR_USER_FOLLOWING: {
               if (hasTumblr) {
                  menu.add(0, R.string.menu_tumblr_user_following, 0, getString(R.string.menu_tumblr_user_following));
                  List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();

                  if (blogNames != null && blogNames.size() > 0) {
                     // One blog gets a direct entry, and several blogs get a submenu of entries
                     // with the same id. Both carry "HostName".
                     if (blogNames.size() == 1) {
                        MenuItem mi = menu.add(0, R.string.menu_tumblr_user_followers, 0, getString(R.string.menu_tumblr_user_followers));
                        Intent intent = new Intent();
                        intent.putExtra("HostName", blogNames.get(0));
                        mi.setIntent(intent);
                     } else {
                        SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_tumblr_user_followers));
                        for (String bName : blogNames) {
                           MenuItem mi = subMenu.add(0, R.string.menu_tumblr_user_followers, 0, bName);
                           Intent intent = new Intent();
                           intent.putExtra("HostName", bName);
                           mi.setIntent(intent);
                        }
                     }
                  }
                  // The likes entry carries no host name.
                  if (blogNames != null && blogNames.size() > 0)
                     menu.add(0, R.string.menu_tumblr_user_likes, 0, getString(R.string.menu_tumblr_user_likes));

                  if (blogNames != null && blogNames.size() > 0) {
                     // The queue-post entries always sit in a submenu, even for a single blog.
                     SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_tumblr_user_queue_post));
                     for (String bName : blogNames) {
                        MenuItem mi = subMenu.add(0, R.string.menu_tumblr_user_queue_post, 0, bName);
                        Intent intent = new Intent();
                        intent.putExtra("HostName", bName);
                        mi.setIntent(intent);
                     }
                  }
               }
               break;
            }

            case FB_HOME: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_home, 0, getString(R.string.options_menu_fb_home));
                  menu.add(0, R.string.options_menu_fb_notice_list, 0, getString(R.string.options_menu_fb_notice_list));
               }
               break;
            }

            case INSTAGRAM_HOME: {
               if (hasInstagram) {
                  menu.add(0, R.string.options_menu_instagram_feed, 0, getString(R.string.options_menu_instagram_feed));
                  menu.add(0, R.string.options_menu_instagram_pop, 0, getString(R.string.options_menu_instagram_pop));
                  menu.add(0, R.string.options_menu_instagram_myprofile, 0, getString(R.string.options_menu_instagram_myprofile));
                  menu.add(0, R.string.options_menu_instagram_myliked, 0, getString(R.string.options_menu_instagram_myliked));
               }
               break;
            }

            case INSTAGRAM_FOLLOW_MANAGER: {
               if (hasInstagram) {
                  menu.add(0, R.string.options_menu_instagram_follow_manager, 0, getString(R.string.options_menu_instagram_follow_manager));
               }
               break;
            }

            case FB_MY_ALBUM: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_me_album, 0, getString(R.string.options_menu_fb_me_album));
               }
               break;
            }

            case SUGGESTION_USER: {
               menu.add(0, R.string.options_menu_suggestion_user, 0, getString(R.string.options_menu_suggestion_user));
               break;
            }

            case NOW_PLACE_TWEET: {
               menu.add(0, R.string.options_menu_now_place_tweet, 0, getString(R.string.options_menu_now_place_tweet));
               break;
            }


            case YOMOOOOOON: {
               // Shown only when the user list that the Evernote cases read is non-empty.
               if (HamoooooonApplication.getInstance().getUserList().size() > 0) {
                  menu.add(0, R.string.option_menu_yomoooooon, 0, getString(R.string.option_menu_yomoooooon));
               }
               break;
            }

            case APPNET_ACCOUNT: {
               // The list must not be null, because the loop does not check it. Each App.net
               // account gets its own submenu.
               List<AppNetAccount> list2 = HamoooooonApplication.getInstance().getAppNetAccounts();
               for (AppNetAccount entry : list2) {
                  SubMenu subMenu = menu.addSubMenu(entry.getUser().username + "(App.net)");
                  // The three entries carry different extras. HOME STREAM has both token and
                  // account id, Interaction List has only the token, and Setting has only the
                  // account id.
                  MenuItem mi = subMenu.add(0, R.string.appnet_account, 0, "HOME STREAM");
                  Intent intent = new Intent();
                  intent.putExtra("AccessToken", entry.getAccessToken());
                  intent.putExtra("AccountId", entry.getAccountId());
                  mi.setIntent(intent);
                  mi = subMenu.add(0, R.string.appnet_interaction, 0, "Interaction List");
                  intent = new Intent();
                  intent.putExtra("AccessToken", entry.getAccessToken());
                  mi.setIntent(intent);
                  mi = subMenu.add(0, R.string.appnet_setting, 0, "App.net Setting");
                  intent = new Intent();
                  intent.putExtra("AccountId", entry.getAccountId());
                  mi.setIntent(intent);
               }

               break;
            }

            case FEEDLY_ACCOUNT: {
               // Every entry must be a FeedlyAccountEntry, or the cast throws and menu creation
               // fails.
               List<Account> list2 = StringUtils.getFeedlyAccounts(this);
               for (Account item2 : list2) {
                  FeedlyAccountEntry entry = (FeedlyAccountEntry) item2;
                  FeedlyAccount account = entry.getFeedlyAccount();
                  MenuItem mi = menu.add(0, R.string.options_menu_feedly_account, 0, entry.getName() + "(Feedly)");
                  Intent intent = new Intent();
                  intent.putExtra("FeedlyAccount", account);
                  mi.setIntent(intent);
               }
               break;
            }


            case TWITTER_DIRECTMAIL_ALL: {
               menu.add(0, R.string.options_menu_twitter_direct_mail_all, 0, getString(R.string.options_menu_twitter_direct_mail_all));
               break;
            }
            case TIMELINE_SEEKBAR: {
               menu.add(0, R.string.options_menu_timeline_seekbar, 0, getString(R.string.options_menu_timeline_seekbar));
               break;
            }
            case GOOGLEPLUS_ACCOUNT: {
               if (list3 != null) {
                  for (Account entry : list3) {
                     // The cast requires every entry to be a GooglePlusAccount, although the
                     // variable is not used afterwards.
                     GooglePlusAccount gpAcoount = (GooglePlusAccount) entry;
                     MenuItem mi = menu.add(0, R.string.options_menu_googleplus_account, 0, entry.getName() + "(Google+) Account");
                     Intent intent = new Intent();
                     // getPostAccount() must not return null. Without a gpAccount the item still
                     // appears, but without "GPAccountID".
                     PostAccount pAccount = entry.getPostAccount();
                     if (pAccount.gpAccount != null)
                        intent.putExtra("GPAccountID", pAccount.gpAccount.getAccountId());
                     mi.setIntent(intent);
                  }
               }
               break;
            }
            case EVERNOTE_NOTEBOOK: {
               // Every user in this list must be an EvernoteAccount, or the cast throws. The
               // notebook is identified by its "PreferenceName" extra.
               List<Account> list = HamoooooonApplication.getInstance().getUserList();
               for (Account entry : list) {
                  EvernoteAccount account = (EvernoteAccount) entry;
                  MenuItem mi = menu.add(0, R.string.options_menu_evernote_notebook, 0, entry.getName() + "(EVERNOTE)");
                  Intent intent = new Intent();
                  intent.putExtra("PreferenceName", account.getPreferenceName());
                  mi.setIntent(intent);
               }
               break;
            }
            default:
               break;
         }
      }
      // Message-list export and import are added only on TweetDbItemListActivity, after all
      // configured items.
      if (this instanceof TweetDbItemListActivity) {
         menu.add(0, R.string.options_menu_export_messagelist, 0, getString(R.string.options_menu_export_messagelist));
         menu.add(0, R.string.options_menu_import_messagelist, 0, getString(R.string.options_menu_import_messagelist));
      }

      // Always added last, whatever the configuration, so there is always a custom entry.
      menu.add(0, R.string.options_menu_custom, 0, getString(R.string.options_menu_custom));

      // Returning true shows the menu.
      return true;
   }

}
