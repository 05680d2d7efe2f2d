package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.gsonmodel.GeoItem;
import jp.velvitia.hamoooooon.dialog.TimelineSeekMoveDialogFragment;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements
		LocationListener, Handler.Callback, TextWatcher, View.OnClickListener,
		ActionHandler,DialogClickListener2 {

	protected AppConfig settings;
	
	GestureDetector gestureDetector;
	PopupWindow popupWindow;
	protected boolean autoPostEnabled = false;
	String pendingText = null;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	CheckableItemList checkedItems = null;
	
	protected android.os.Handler handler2 = null;


	private PostItem selectedMessage = null;
	private long pendingId = -1;
	Location lastLocation;
	LocationManager networkLocationManager;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch runs inside this try, so a bad or missing extra (for example a null item
		// intent or a failed cast) is logged and the item simply does nothing instead of crashing
		// the activity.
		try{
			// Case labels mix literal command numbers with R.string and R.id resource ids in one
			// switch, so a new literal must not equal any resource id used here. Most items carry
			// their arguments as extras on item.getIntent().
			switch ((int) item.getItemId()) {
	
			case 1005: {
				Intent intent = item.getIntent();
				PostItem messageItem = (PostItem) intent
						.getSerializableExtra("OrgMessage");
				// With no extras the reply defaults to adding to the existing input (isAdd true)
				// and to the non-button path (UnderButton false).
				boolean isAdd = intent.getBooleanExtra("isAdd", true);
				boolean isUnderButton = intent.getBooleanExtra(
						"UnderButton", false);
	
				// The checks run in this order: a post flagged for the first network never reaches
				// the second check, and anything matching neither gets the generic reply.
				if (messageItem.isFacebookPost()) {
					replyToFacebookPost(messageItem);
					
				} else if (messageItem.isInstagramPost()) {
					replyToInstagramPost(messageItem);
					
				} else {
					prepareReply(messageItem, isAdd, false,
							isUnderButton);
				}
			}
				break;
	
			case 172:
				openUserSelector();
				break;
			case 175: {
				startMultiAccountPost(true, 1, null);
			}
	
				break;
			case 1006:
				openUserFromIntent(null, item.getIntent());
				break;
			case 1012: {
				PostItem item2 = ((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				if (item2.getTwitterUser() != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.DirectMessageSendActivity");
					intent.putExtra("User", item2.getTwitterUser());
					startActivity(intent);
				}
			}
				break;
			case 1015:
				openProfile((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1035:
				doRetweetOrFavorite((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				break;
			case 1043:
				prepareRetweet((PostItem) item.getIntent().getSerializableExtra(
						"OrgMessage"), true, false);
				break;
			case 1032: {
				Intent intent = item.getIntent();
				String url = intent.getStringExtra("URL");
				if (intent.getBooleanExtra("Easy", false)) {
					Uri uri = Uri.parse(url);
					StringUtils.openBrowserForUri(this.getActivity(), uri,
							"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
					
				} else {
					StringUtils.openUrl(this, url);
				}
	
			}
				break;
			// 自分リスト
			case 158: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.UserListListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getUserLists");
				startActivity(intent);
			}
				break;
			case 135: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				startActivity(intent);
			}
				break;
			case 194: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				intent.putExtra("Type", "FriendsInfo");
				startActivity(intent);
				break;
			}
			// おすすめユーザー
			case R.string.options_menu_suggestion_user: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.CategoryListActivity");
				startActivity(intent);
			}
	
				break;
			case 134: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.NoticeItemListActivity");
				startActivity(intent);
			}
				break;
			// 自分宛リツイート
			case 138: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("Type", "getRetweetsToMe");
				startActivity(intent);
			}
				break;
			// 自分ツイートリツイート分
			case 132: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("Type", "getRetweetsOfMe");
				startActivity(intent);
			}
				break;
			// リツイート済ツイート
			case 137: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetOnly", true);
				startActivity(intent);
			}
				break;
			case 136: {
				Intent intent = item.getIntent();
				Intent i2 = new Intent();
				i2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
				// An item without an intent opens the thread list with no UserId. An intent
				// without the extra uses the current account number.
				if (intent != null) {
					i2.putExtra("UserId", intent.getIntExtra("UserId", AppHelper
							.getCurrentNumber(this)));
				}
				startActivity(i2);
			}
	
				break;
			// DM履歴
			case 130: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
				startActivity(intent);
			}
				break;
			// 送りメッセージ
			case 131: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SendMessageListActivity");
				List<PostAccount> posts = getPostAccounts();
				// The UserId extra is added only when the first post account is a local feed.
				// Otherwise the list opens unfiltered.
				if (posts != null && posts.size() > 0) {
					PostAccount account = posts.get(0);
					if (FeedTypes.isLocalFeed(account.getUserNum())) {
						intent.putExtra("UserId", new Integer(account.getUserNum()));
					}
				}
				startActivity(intent);
			}
				break;
			case 190: {
				Intent intent = item.getIntent();
				twitter4j.UserList ul = (twitter4j.UserList) intent.getSerializableExtra("UserList");
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("Type", "list");
				intent2.putExtra("ListId", intent.getLongExtra("ListId", -1));
				intent2.putExtra("ListOwnerId", ul.getUser().getScreenName());
				if (ul != null) {
					intent2.putExtra("UserList", ul);
				}
				startActivity(intent2);
				// IsFinish closes this activity after the list has been started.
				if (intent.getBooleanExtra("IsFinish", false)) {
					finish();
				}
	
			}
				break;
			case 140:	{
				Intent intent = item.getIntent();
				int type = intent.getIntExtra("cmd", -1);
				showTagListMenu(type);
			}
	
				break;
	
			case 191: {
				showTagMenu(item.getTitle().toString());
			}
				break;
			case 152: {
				List<PostItem> messages = getTweets2();
				// With no posts loaded the item does nothing.
				if (messages.size() > 0) {
					List<SourceItem> list = groupBySource(messages);
					SourceItem[] items = new SourceItem[list.size()];
					// The grouped list is copied into a typed array so it can be passed as one
					// extra.
					for (int i = 0; i < list.size(); i++) {
						items[i] = (SourceItem) list.get(i);
					}
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SourceItemListActivity");
					intent.putExtra("List", items);
					startActivity(intent);
	
				}
			}
				break;
			case 151: {
				Account user = (Account) item.getIntent().getSerializableExtra(
				"User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TweetDbItemListActivity");
				intent.putExtra("UserNum", user.getId());
				startActivity(intent);
			}
				break;
			// Twilog
			case 111:
				StringUtils.openUrl(this, "http://twilog.org/" + AppHelper.getUserName(this));
				break;
			// favolog
			case 117:
				StringUtils.openUrl(this, "http://favolog.org/" + AppHelper.getUserName(this));
				break;
			// Favstar.fm
			case 112:
				StringUtils.openUrl(this, "http://favstar.fm/users/"
						+ AppHelper.getUserName(this) + "/recent");
	
				break;
			case 150: {
				String id = item.getIntent().getStringExtra("id");
				openById(id);
			}
	
				break;
			// 155: search launcher item, 156: user timeline launcher item
			case 155:
			case 156: {
				// Cases 155 and 156 share extraction of the user, position and folder extras; only
				// 155 builds the search launcher item below.
				boolean isSearch = (item.getItemId() == 155);
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = null;
				if (folderPositionStr != null) {
					// A non-numeric SubLauncherPos throws NumberFormatException, which the outer
					// catch swallows, so no launcher item is added.
					folderPosition = Integer.parseInt(folderPositionStr);
				}
				if (isSearch) {
					LauncherItem folderItem = new LauncherItem();
					// Placement rule: a folder position wins over a folder name. Inside a folder
					// the item goes to position 0. With only a folder name it gets position -1000
					// and takes the folder name as its title. Otherwise it goes to the requested
					// top-level position.
					if (folderPosition != null) {
						folderItem.setPosition(0);
						folderItem.setTitle("@" + user.getName());
						folderItem.setFolderNum(folderPosition);
					} else if (folderName == null) {
						folderItem.setPosition(position);
						folderItem.setTitle("@" + user.getName());
					} else {
						folderItem.setPosition(-1000);
						folderItem.setTitle(folderName);
					}
	
					folderItem.setItemType(18);
	
					// The launcher argument is the account id as a decimal string.
					folderItem.getArg().add("" + user.getId());
					if (folderPosition != null) {
						LocalStore.addFolderLauncherItem(this, -1879048192,
								folderItem);
					} else if (folderName == null) {
						LocalStore.addLauncherItem(this, folderItem);
						// Only the top-level insert reloads the cached launcher items in settings.
						// The two folder paths depend on the refresh below.
						this.settings.reloadLauncherItems();
					} else {
						LocalStore.insertLauncherItem(this, -1879048192,
								folderItem);
					}
	
					// The launcher view is redrawn only when this concrete activity implements
					// Refreshable.
					if (this instanceof Refreshable) {
						((Refreshable) this).refresh();
					}
	
					// This break leaves the whole switch, so the timeline item below is built only
					// for 156.
					break;
	
				}
	
				{
					String firstPartTitle = "TL(" + user.getName() + ")";
					List<String> args = new ArrayList<String>();
					args.add("" + user.getId());
					// Same placement rules as the search item, but with item type 19 and a title
					// of the form TL(name).
					addLauncherItem(position, folderName, folderPosition,
							firstPartTitle, 19,
							args);
				}
	
				break;
			}
			case 179: {
				boolean mash = item.getIntent().getBooleanExtra("Mash", false);
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.PrefStringListActivity");
				startActivity(intent);
				// In Mash mode this activity closes after opening the string list.
				if (mash) {
					finish();
				}
			}
				break;
	
			case 107:
				showAccountPicker();
				break;
			case R.string.flickr_search:
				searchFlickr();
				break;
				
			case R.string.page_search_fb:
				searchFacebookPages();
			break;
			
			case R.string.place_search_fb:
				searchFacebookPlaces();
			break;
			
			case R.string.fb_my_account: {
				String id = HamoooooonApplication.getInstance().getFacebookUserId();
				// The profile opens only when a non-empty user id is stored. Otherwise the item
				// does nothing.
				if(id != null && id.length() > 0){
					openFacebookProfile(id, "FB:MY PROFILE", true);
				}
			}
			break;
			
			case R.string.facebook_search:
				searchFacebook();
			break;
			
			case R.string.googleplus_search:
				searchGooglePlus();
			break;
			
			case R.string.tumblr_tag_search:
				searchTumblrTag();
			break;
			case 127: {
				// Built empty, then filled from stored keys before being shown.
				CheckableItemList list = new CheckableItemList(false);
				loadCheckableItems(list);
				showCheckableItems(list);
			}
	
				break;
			case 129:
				showCheckableItems(createTimelineSelectList());
				break;
			case 128:
				if (checkedItems != null) {
					// Only checked entries are stored. The list is then dropped so repeating 128
					// stores nothing more until a new list is shown.
					for (CheckableItem item5 : checkedItems) {
						if (item5.isChecked()) {
							LocalStore.addCheckedItem(item5.getKey());
						}
					}
					checkedItems = null;
				}
				break;
			case 126:
				LocalStore.clearCheckedItems();
	
				break;
			case 125: {
				String pakcageName = item.getIntent().getStringExtra("PackageName");
				Intent intent = this.getPackageManager().getLaunchIntentForPackage(
						pakcageName);
				// A package with no launch intent is ignored.
				if (intent != null) {
					startActivity(intent);
				}
			}
				break;
	
			case 124: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				startActivity(intent);
			}
				break;
			case 123:
				startMediaPicker(1);
				break;
	
			case 122:
				// The dialog is shown on the UI thread before the background task starts.
				showDialog(701);
				new Thread(new IncomingFriendsTask(this)).start();
				break;
			case 174:
				showDialog(701);
				new Thread(new OutgoingFriendsTask(this)).start();
				break;
			case 121: {
				// The stream is shut down before the switch intent starts, and this activity
				// finishes so it does not stay behind with the old account.
				AppHelper.getInstance2().shutDownTwitterStreamAsync();
				Account user = (Account) item.getIntent().getSerializableExtra(
				"User");
	
				Intent j = createAccountSwitchIntent(user.getId(), true);
				startActivity(j);
				finish();
			}
	
				break;
			case 120: {
				Intent intent = item.getIntent();
				String url = intent.getStringExtra("URL");
	
				if (intent.getBooleanExtra("Easy", false)) {
					Uri uri = Uri.parse(url);
					String ua = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)";
					StringUtils.openBrowserForUri(this.getActivity(), uri, ua);
					
				} else {
					StringUtils.openUrl(this, url);
				}
			}
	
				break;
			case 119:
				postText();
				break;
			case 167: {
				EditText e = getInputEditText();
				if (e != null) {
					String text = item.getTitle().toString();
					e.setText(text);
					// The chosen fixed phrase is recorded in its history after it replaces the
					// input text.
					PreferenceKey.FIXED_PHRASE.refreshHistory(this, text);
				}
				break;
			}
			case 118: {
				EditText searchEdit = AppHelper.showSearchDialog(
						new SearchDialogListener3(this), this, "TL Search", "", null,
						PreferenceKey.SEARCH_TL_HISTORY);
				// 400 is the delay passed to focusInput. Other cases pass 300 or 370.
				focusInput(searchEdit, 400, false);
			}
	
				break;
	
			case 114:
				searchGoogleDefault();
				break;
	
			case R.string.from_video_gallery:
				startMediaPicker(3);
				break;
			
			case R.string.video_from_camera:
				startMediaPicker(4);
				break;
			
			case R.string.image_from_camera:
				startMediaPicker(2);
				break;
				
			case R.string.instagram_tag_search:
				searchInstagramTag(false);
				break;
				
			case R.string.tumblr_menu_note_label: {
				PostItem post = (PostItem) item.getIntent().getSerializableExtra("OrgMessage");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_note_list");
				i.putExtra("HostName", post.getTumblrId());
				i.putExtra("PostId", ""+post.getId3());
				startActivity(i);
				break;
			}
			case R.string.read_blog_post: {
				String hostName = item.getIntent().getStringExtra("HostName");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_blog_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_queue_post: {
				String hostName = item.getIntent().getStringExtra("HostName");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_queue_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_likes:{
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_user_likes");
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_dashboard: {
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_home");
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_followers: {
				final String hostName = item.getIntent().getStringExtra("HostName");
				showTumblrFollowers(hostName);
				break;
			}
			case R.string.menu_tumblr_user_following: {
				showTumblrFollowing();
				break;
			}
			case R.string.options_open_tumblr_url: {
				openTumblrUrl();
				break;
			}
	
			case R.string.options_setting_web:
				StringUtils.openSettingWeb(this);
				break;
			// 設定読み込み
			case R.string.setting_title: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.SettingLoadActivity");
				intent3.putExtra("UserNum", AppHelper.getCurrentNumber(this));
				startActivity(intent3);
			}
	
				break;
			// FB友達
			case R.string.options_menu_fb_friends: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FbUserListActivity");
				intent3.putExtra("Type", "MeFriend");
				startActivity(intent3);
			}
				break;
			// FB ホーム
			case R.string.options_menu_fb_home: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "fb_me_home");
				startActivity(intent3);
			}
				break;
			// FB likeユーザ
			case R.string.options_menu_fb_me_likes: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.FbUserListActivity");
				intent3.putExtra("Type", "MeLikes");
				startActivity(intent3);
			}
				break;
			// FB album
			case R.string.options_menu_fb_me_album: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "fb_albumlist");
				startActivity(intent3);
			}
				break;
	
			// FB 通知リスト
			case R.string.options_menu_fb_notice_list: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FacebookNotificationListActivity");
				startActivity(intent3);
			}
				break;
	
			case R.string.appnet_interaction: {
				Intent intent3 = new Intent();
				String token = item.getIntent().getStringExtra("AccessToken");
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.AppNetInteractionListActivity");
				intent3.putExtra("AppNetAccessToken", token);
				startActivity(intent3);
			}
				break;
			case R.string.appnet_setting: {
				Intent intent3 = new Intent();
				String accid = item.getIntent().getStringExtra("AccountId");
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SettingAppNetActivity");
				intent3.putExtra("AccountId", accid);
				startActivity(intent3);
			}
				break;
			case R.string.appnet_account: {
				String as;
				String accid;
				{
					as = item.getIntent().getStringExtra("AccessToken");
					accid = item.getIntent().getStringExtra("AccountId");
					HamoooooonApplication.getInstance().putSetting(BackgroundMode.CurrentAppNetAccountId, accid);
				}
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "AppNet.HomeStream");
				intent3.putExtra("AppNetAccessToken", as);
				startActivity(intent3);
			}
				break;
			// インスタグラムフィード
			case R.string.options_menu_instagram_feed:
				// Without a stored account, the login screen starts instead of the feed.
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					openInstagramFeed();
				}else{
					startInstagramLogin();
				}
			break;
			// インスタグラムプロフィール
			case R.string.options_menu_instagram_myprofile:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					Intent intent2 = new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.InstagramUserActivity");
					intent2.putExtra("UserId", "" + HamoooooonApplication.getInstance().getInstagramUserId());
					startActivity(intent2);
				}else{
					startInstagramLogin();
				}
			break;
				
			// tumblrダッシュボード
			case R.string.options_menu_tumblr_dash_album: {
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_home");
				i.putExtra("GridView", true);
				startActivity(i);
			}
			break;
			
			// インスタグラムホーム
			case R.string.options_menu_instagram_home_album: {
				Intent i2 = new Intent();
				i2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i2.putExtra("Type", "instagram_home");
				i2.putExtra("GridView", true);
				startActivity(i2);
			}
				break;
			// フィード登録
			case R.string.options_menu_regist_feedly:
				registerFeedly();
			break;
			case R.string.options_menu_stream_search_feedly:
				searchFeedlyStream();
				break;
			// フィード
			case R.string.options_menu_feedly_account: {
				FeedlyAccount feedlyAccount = (FeedlyAccount) item.getIntent().getSerializableExtra("FeedlyAccount");
				// The feed shown is the account's "global.all" category, built from the profile
				// id.
				Intent intent = MessageWrapperListActivity.createFeedlyEntryIntent(feedlyAccount, 
						FeedlyClient.buildCategoryId(feedlyAccount.getFeedlyProfile().id, "global.all"));
				startActivity(intent);
				break;
			}
			case R.string.options_menu_refresh_token_feedly:
				startSecondTask();
			break;
			case R.string.options_menu_logout_feedly:
				startFirstTask();
			break;
			
			// インスグラムログイン
			case R.string.options_menu_instagram_regist: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.instagram.example.MainActivity");
				startActivity(intent2);
			}
	
			break;
			
			case R.string.options_menu_instagram_pop:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					openInstagramPopular();
				}else{
					startInstagramLogin();
				}
			break;

			case R.string.options_menu_instagram_myliked:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					Intent intent4 = new Intent();
					intent4.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent4.putExtra("Type", "instagram_my_liked");
					startActivity(intent4);
				}else{
					startInstagramLogin();
				}
			break;
			
			//自分のインスタフォロワー/フォロー
			case R.string.options_menu_instagram_follow_manager:
				if(HamoooooonApplication.getInstance().getInstagramAccount()!= null){
					Intent intent4 = new Intent();
					intent4.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SnsUserListActivity");
					intent4.putExtra("Type", "InstagramUserCheck");
					intent4.putExtra("UserId", 
							HamoooooonApplication.getInstance().getInstagramUserId());
					intent4.putExtra("Title", getString(R.string.options_menu_instagram_follow_manager));
					startActivity(intent4);
				}else{
					startInstagramLogin();
				}
			break;
			
			case R.string.comments_label: {
				Intent intent11 = item.getIntent();
				String msgId = intent11.getStringExtra("MessageId");
				String imId = intent11.getStringExtra("InstagramMediaId");
				int num = intent11.getIntExtra("CommentsNum", 0);
				// A message id wins over a media id. With neither, nothing opens.
				if (msgId != null) {
					showComments(msgId, num);
				}else if(imId != null){
					Intent i2 = new Intent();
					i2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					i2.putExtra("Type", "InstagramComment");
					i2.putExtra("MessageId", imId);
					startActivity(i2);
				}
			}
			break;
	
			case R.string.tl_snapshot_en:
				showEvernoteNotebook();
				break;
			// Evernoteノートブック
			case R.string.options_menu_evernote_notebook: {
				String preferenceName = item.getIntent().getStringExtra(
				"PreferenceName");
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.EvernoteAccountActivity");
				intent3.putExtra("PreferenceName", preferenceName);
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_get_image_tweet:
				showAlbumList();
				break;
	
			// パッケージ
			case R.string.options_menu_create_shortcut: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				intent2.putExtra("ShortCut", true);
				startActivity(intent2);
	
			}
	
				break;
			case R.string.options_trend_list: {
				loadTrends();
			}
				break;
	
			case R.string.menuitem_send_evernote: {
				String preferenceName = null;
				String notebookGuid = null;
				PostItem postedMessage = null;
				Intent intent2 = item.getIntent();
				if (intent2 != null) {
					preferenceName = intent2.getStringExtra("PreferenceName");
					notebookGuid = intent2.getStringExtra("NotebookGuid");
	
					postedMessage = ((PostItem) intent2
							.getSerializableExtra("OrgMessage"));
				}
				if (postedMessage != null) {
	
					shareToEvernote(postedMessage, preferenceName, 
							notebookGuid);
	
				}
	
			}
				break;
	
			case R.string.options_menu_bookmark: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.BookmarkListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_yomoooooon:
	
				openReadLaterList();
	
				break;
	
			case R.string.options_menu_googleplus_account: {
				String account = item.getIntent().getStringExtra("GPAccountID");
				startGPlusUserList("me", account);
			}
			break;
			case R.string.options_blue_line:{
				openBlueLine();
			}
				break;
			case R.string.options_menu_hamoooooon_finish:
				showFinishConfirmDialog();
				break;
			case R.string.options_edit_profile_account:
				editAccountProfile();
				break;
			case R.string.make_header_footer_title: {
				showHeaderFooterDialog();
			}
				break;
			case R.string.options_menu_account_home:
				openUserList();
				break;
			case 176:
				try{
				StringUtils.saveSettingFile(this, AppHelper.getCurrentNumber(this));
				AppHelper.showNotification(this, getString(R.string.success_save_file_setting), Toast.LENGTH_LONG);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(this, getString(R.string.fail_save_file_setting), Toast.LENGTH_LONG);
					
				}
			break;
			case 177: {
				Intent intent11 = new Intent();
				intent11.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SettingFileListActivity");
				startActivity(intent11);
			}
	
			break;
			
	
			case R.id.menu_bookmark_list: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.BookmarkListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_custom: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.OptionsMenuItemListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.evernote_search_menu: {
				EditText e = AppHelper.showInputDialog(this, getString(R.string.evernote_search_menu), null, null, null);
				focusInput(e, 370, false);
			}
			break;
			
			case R.id.menu_head_footer:
				showHeaderFooterDialog();
			break;
			
			case R.string.options_menu_export_messagelist: {
				showExportFileDialog();
			}
				break;
	
			case R.string.options_menu_import_messagelist: {
				Intent intent2 = new Intent();
				intent2.setType("*/*");
				intent2.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent2, 8903);
			}
				break;
			case R.string.is_my_account: {
				openInstagramUser(""+HamoooooonApplication.getInstance().getInstagramUserId(),"MY PROFILE");
			}
			break;
	
			case R.string.clear_input_stream:
				clearAttachments();
				updateAttachmentView();
			break;
			case R.id.menu_savefollower: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent2.putExtra("TYPE", "FOLLOWER");
				startActivity(intent2);
			}
				break;
			case R.id.menu_savefriend: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent3.putExtra("TYPE", "FRIEND");
				startActivity(intent3);
			}
	
				break;
			case R.string.SaveFollower: {
				Intent intent22 = new Intent();
				intent22.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent22.putExtra("TYPE", "FOLLOWER");
				startActivity(intent22);
			}
				break;
			case R.string.SaveFriend: {
				Intent intent33 = new Intent();
				intent33.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent33.putExtra("TYPE", "FRIEND");
				startActivity(intent33);
			}
	
				break;
			case R.string.options_menu_testtest: {
				Intent intent4 = new Intent();
				intent4.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SnsUserListActivity");
				intent4.putExtra("Type", "InstagramUserCheck");
				intent4.putExtra("UserId", 
						HamoooooonApplication.getInstance().getInstagramUserId());
				startActivity(intent4);
			}
	
			break;
			case R.string.likes_label: {
				Intent intent5 = item.getIntent();
				String likeMessageId = intent5.getStringExtra("MessageId");
				String likeImageId = intent5.getStringExtra("InstagramMediaId");
				if(likeImageId != null){
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SnsUserListActivity");
					intent.putExtra("Type", "InstagramLikesUsers");
					intent.putExtra("UserId", likeImageId);
					intent.putExtra("Title", "Instagram Likes User");
					startActivity(intent);
					// Media likes are checked first. When both extras are present, the message-id
					// list is never opened.
					break;
					
				}
				if (likeMessageId != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FbUserListActivity");
					intent.putExtra("Type", "LikesPostUser");
					intent.putExtra("MessageId",likeMessageId);
					startActivity(intent);
				}
			}
			break;
			case R.string.launcher_list_subscript: {
				Intent intent8 = new Intent();
				String userId = item.getIntent().getStringExtra("UserId");
				intent8.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserListListActivity");
				intent8.putExtra("UserId", userId);
				intent8.putExtra("Type", "getUserListSubscriptions");
				startActivity(intent8);
			}
	
			break;
			case R.string.options_menu_timeline_seekbar: {
				  TimelineSeekMoveDialogFragment newInstance = 
					TimelineSeekMoveDialogFragment.newInstance();
				  
				  newInstance.show(getSupportFragmentManager(),
						  "TimelineSeekMoveDialogFragment");
			}
	
			break;
			case R.id.menu_setting: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.SettingLoadActivity");
				intent3.putExtra("UserNum", AppHelper.getCurrentNumber(this));
				startActivity(intent3);
			}
			break;
	
			case R.string.menuitem_quote_permlink: {
				PostItem messageItem = (PostItem) item.getIntent().getSerializableExtra("OrgMessage");
	
				insertQuoteBody(messageItem);
				break;
			}
	
			case android.R.id.home: {
				// The home button runs whatever command is configured for a title bar click, not a
				// fixed action.
				String commandName = PreferenceKey.TITLEBAR_CLICK_COMMAND.getString(getActivity());
				CustomButtonManager.getInstance().runAction(this, commandName);
			}
				break;
			case R.string.options_web_cache_clear: {
				StringUtils.clearWebCache(this);
				break;
			}
	
			case R.string.confirm_uri_image: {
				Intent intent6 = item.getIntent();
				Uri uri = (Uri) intent6.getParcelableExtra("Uri");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("image/*");
				intent.setData(uri);
				startActivity(intent);
			}
				break;
	
			case R.string.menuitem_analyze_twitter_user: {
				String screenName = (item.getIntent()).getStringExtra("ScreenName");
				// Without a Size extra the analysis fetches 200 items.
				int size = item.getIntent().getIntExtra("Size", 200);
				fetchByNameWithDialog(screenName, size);
			}
				break;
			case R.string.favorite_other_account: {
				PostItem messageItem = (PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
				intent.putExtra("Message", messageItem);
				// 8898 and 8890 are different request codes, so the result of picking an account
				// can tell favorite apart from retweet.
				startActivityForResult(intent, 8898);
			}
	
				break;
			case R.string.retweet_other_account: {
				PostItem messageItem = (PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
				intent.putExtra("Message", messageItem);
				startActivityForResult(intent, 8890);
			}
	
				break;
			case R.string.menuitem_retweet_and_comment:
				showRetweetDialog((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				break;
	
			case R.string.menuitem_arround_tweet_list: {
				showArroundTweetFromIntent(item.getIntent());
				break;
			}
	
			case R.string.createList:
				chooseAccount();
				break;
			case 148:
				loadAndOpen(this, null,null);
				break;
	
			case 1008:{
				Intent intent = item.getIntent();
				handleTumblrReblog(intent, (PostItem)intent.getSerializableExtra("OrgMessage"));
			}
			break;
			
			case R.string.options_menu_public_timeline:
				openPublicTimeline(false);
	
				break;
			case 186:{
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.StoreUserListIndexActivity");
				startActivity(intent);
			}
			break;
	
			case 110: {
				Intent intent = item.getIntent();
				// This reuses the menu item's own intent, keeping any extras it already carries,
				// and retargets it at the tweet list.
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getLimitTime");
				startActivity(intent);
	
			}
				break;
			case 162: {
				String screenName = (item.getIntent()).getStringExtra("ScreenName");
				// When no Type extra is given, the type defaults to this case's own id, 162.
				int type = (item.getIntent()).getIntExtra("Type", 162);
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FavstarItemListActivity");
				intent3.putExtra("ScreenName", screenName);
				intent3.putExtra("Type", type);
				startActivity(intent3);
			}
	
				break;

			case 100:
				searchKeyword(item.getTitle().toString());
				break;
			case 101: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InputPinActivity");
				intent.putExtra("UserId", AppHelper.getCurrentNumber(this));
				startActivity(intent);
			}
				break;
			case 102:
				if (getInputEditText() != null) {
					HamoooooonApplication.getInstance().getPreferences()
							.putString(PreferenceKey.POST_FOOTER, " " + item.getTitle().toString());
					refreshFooter();
				}
				break;
			case 103:
				showFooterMenu();
				break;
			case 104:
				showHeaderMenu();
				break;
			case 105:
				LauncherItemRunner.run(this, new LauncherItem(7));
				break;
			case 106:
				showAccountMenu();
				break;
			case 109: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SaveIconListActivity");
				startActivity(intent);
			}
				break;
			case 113:
				showFolderMenu();
				break;
			case 115:
				showListMenu(false);
				break;
			case 116:
				showSearchMenu(false);
				break;
			case 133: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.RateLimitStatusItemListActivity");
				startActivity(intent);
			}
				break;
			case 139: {
				EditText edit = getInputEditText();
				if (edit != null) {
					String text = item.getTitle().toString();
					int pos = edit.getSelectionStart();
					Editable e = edit.getText();
					// getSelectionStart() returns -1 when the field has no cursor. In that case
					// the text is appended without the leading space, and the selection is left
					// alone.
					if (pos >= 0) {
						e.insert(pos, " " + text);
					} else {
						e.append(text);
					}
					edit.setText(e);
					if (pos >= 0) {
						// The cursor goes back to where it was, in front of the inserted text.
						edit.setSelection(pos);
					}
					focusInput(edit, 300, false);
				}
			}
				break;
			// share the current timeline as text
			case 141:
				// Share content supplied by the timeline takes precedence. The break inside leaves
				// the switch, so the fallback below runs only when there is no current timeline.
				if (getTimelineView() != null) {
					TimelineList timeline = getCurrentTimeline();
					if (timeline != null) {
						ShareContent content = timeline.getShareContent();
						String text = content.getText();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra("android.intent.extra.TEXT", text);
						intent.putExtra("android.intent.extra.SUBJECT", content.getSubject());
						startActivity(intent);
						break;
					}
					List<PostItem> messages = getTweets2();
					if (messages.size() > 0) {
						// 0 means "not set yet" for both bounds. A post whose timestamp is exactly
						// 0 is treated as unset.
						long oldest = 0;
						Iterator<PostItem> iterator = messages.iterator();
						String body = "";
						long newest = 0;
						while (iterator.hasNext()) {
							PostItem message = iterator.next();
							// Share texts are joined in list order with nothing between them.
							body = body + message.getShareText();
							if (message.getCreatedAt().getTime() > newest) {
								newest = message.getCreatedAt().getTime();
							}
							// Keeps the smallest timestamp seen. Example with times 300, 100, 200:
							// oldest becomes 300 (unset), then 100, then stays 100, and newest
							// ends at 300.
							oldest = message.getCreatedAt().getTime() >= oldest && oldest != 0
									? oldest : message.getCreatedAt().getTime();
						}
						// The subject covers the span from the oldest to the newest post, with
						// Date.toString() formatting.
						String subject = "Timeline at " + new Date(oldest) + " - " + new Date(newest);
						ShareContent content = new ShareContent(body, subject);
						String text = content.getText();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra("android.intent.extra.TEXT", text);
						intent.putExtra("android.intent.extra.SUBJECT", content.getSubject());
						startActivity(intent);
					}
				}
				break;
			case 142: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.ProfileEditActivity");
				startActivity(intent);
			}
				break;
			case 144: {
				TimelineList timeline = getCurrentTimeline();
				if (timeline != null) {
					double speed = timeline.getSpeed();
					AppHelper.showNotification(this,
							String.format(getString(R.string.speed_display), Double.valueOf(speed)),
							Toast.LENGTH_LONG);
				}
			}
				break;
			case 145:
				showTimelineFilterDialog();
				break;
			case 146:
				clearTimelineFilter();
				break;
			case 147: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetDbItemListActivity");
				startActivity(intent);
			}
				break;
			case 149: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FolderConditionListActivity");
				startActivity(intent);
			}
				break;
			case 153:
				showSourceMenu();
				break;
			case 154: {
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				List<PostAccount> accounts = new ArrayList<PostAccount>();
				// The post goes out only through the account chosen on this item, not through the
				// usual post accounts.
				accounts.add(Account.toPostAccount(user.getAccountKey()));
				post(((SpannableStringBuilder) getInputEditText().getText()).toString(),
						false, false, true, false, accounts, true, false);
			}
				break;
			case 157:
				LauncherItemRunner.run(this,
						(LauncherItem) item.getIntent().getSerializableExtra("LauncherItem"));
				break;
			case 161:
				if (item.getIntent().getBooleanExtra("NewFolder", false)) {
					// The NewFolder flag opens the create dialog. Otherwise the item is added to
					// the named folder.
					showNewFolderDialog();
					break;
				}
				addToFolder(item.getIntent().getStringExtra("FolderName"));
				break;
			case 163: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.HighlightTweetCursorActivity");
				startActivity(intent);
			}
				break;
			case 164: {
				List<PostItem> messages = getConversationTweets();
				AppHelper.showNotification(this,
						String.format(getString(R.string.menu_friend_conversations_toast),
								Integer.valueOf(messages.size())), Toast.LENGTH_SHORT);
				// The toast reports how many conversation posts were collected before the
				// background task starts on them.
				new Thread(new FriendConversationsTask(this, messages)).start();
			}
				break;
			case 165: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TwitterUserIDListActivity");
				intent.putExtra("Title", "Block List");
				intent.putExtra("BlockList", true);
				startActivity(intent);
			}
				break;
			case 166: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserGroupListActivity");
				startActivity(intent);
			}
				break;
			case 168:
				showFixedPhraseMenu();
				break;
			case 171: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.AvailableTrendsLocationListActivity");
				startActivity(intent);
			}
				break;
			case 173: {
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				long followUserId = item.getIntent().getLongExtra("FollowUserId", 0);
				// FollowTask takes the command name, the target user id and the acting account id,
				// all as strings.
				new FollowTask(this).execute(new String[]{"followById", "" + followUserId, "" + user.getId()});
			}
				break;
			case 178:
				insertHistoryText(item.getTitle().toString());
				break;
			case 180:
				showShortcutMenu();
				break;
			case 181:
				sortUsers(UserSortKey.Favorites);
				break;
			case 182:
				sortUsers(UserSortKey.Followers);
				break;
			case 183:
				sortUsers(UserSortKey.Friends);
				break;
			case 184:
				sortUsers(UserSortKey.Listed);
				break;
			case 198:
				sortUsers(UserSortKey.CreatedTime);
				break;
			case 185: {
				String title = item.getTitle().toString();
				String template = item.getIntent().getStringExtra("Template");
				// In Mash mode the expanded template is handed back to the caller under
				// replace_key. RESULT_OK is -1, and the activity closes instead of inserting
				// locally.
				if (item.getIntent().getBooleanExtra("Mash", false)) {
					String replaceStr = expandTemplate(title, template);
					Intent i = new Intent();
					i.putExtra("replace_key", replaceStr);
					setResult(-1, i);
					finish();
					break;
				}
				insertTemplate(template, title);
			}
				break;
			case 187: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getMentions");
				intent.putExtra("MentionFilter", true);
				startActivity(intent);
			}
				break;
			case 188: {
				// While this mode is on, the phrase goes back to the caller as the result instead
				// of into the input field.
				if (isEvernoteEnabled()) {
					String str = item.getTitle().toString();
					Intent i = new Intent();
					i.putExtra("replace_key", str);
					setResult(-1, i);
					finish();
					break;
				}
				EditText edit6 = getInputEditText();
				if (edit6 != null) {
					String str = item.getTitle().toString();
					int pos = edit6.getSelectionStart();
					Editable e = edit6.getText();
					e.insert(pos, str);
					edit6.setText(e);
					if(pos >= 0){
						// The cursor moves past the inserted text. For example, pos 5 with a
						// 3-character phrase leaves it at 8.
						edit6.setSelection(str.length() + pos);
					}
					focusInput(edit6, 300, false);
				}
			}
				break;
			case 189: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getPublicTimeline");
				intent.putExtra("Hamoooooon", true);
				startActivity(intent);
			}
				break;
			case 192: {
				String preferenceName = item.getIntent().getStringExtra("PreferenceName");
				String userName = item.getIntent().getStringExtra("UserName");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = folderPositionStr != null
						? Integer.valueOf(Integer.parseInt(folderPositionStr)) : null;
				String firstPartTitle = "EN(" + userName + ")";
				List<String> args = new ArrayList<String>();
				args.add(preferenceName);
				// Uses the same launcher placement as the timeline item, with type 49 and the
				// preference name as its only argument.
				addLauncherItem(position, folderName, folderPosition, firstPartTitle, 49, args);
			}
				break;
			case 196: {
				String accountId = item.getIntent().getStringExtra("AccountId");
				String userName = item.getIntent().getStringExtra("UserName");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = null;
				if (folderPositionStr != null) {
					folderPosition = Integer.parseInt(folderPositionStr);
				}
				LauncherItem folderItem = new LauncherItem();
				// Same placement rules as case 155, with item type 50 and the account id as its
				// argument.
				if (folderPosition != null) {
					folderItem.setPosition(0);
					folderItem.setTitle("ADN(@" + userName + ")");
					folderItem.setFolderNum(folderPosition);
				} else if (folderName == null) {
					folderItem.setPosition(position);
					folderItem.setTitle("ADN(@" + userName + ")");
				} else {
					folderItem.setPosition(-1000);
					folderItem.setTitle(folderName);
				}
				folderItem.setItemType(50);
				folderItem.getArg().add(accountId);
				if (folderPosition != null) {
					LocalStore.addFolderLauncherItem(this, -1879048192, folderItem);
				} else if (folderName == null) {
					LocalStore.addLauncherItem(this, folderItem);
					this.settings.reloadLauncherItems();
				} else {
					LocalStore.insertLauncherItem(this, -1879048192, folderItem);
				}
				if (this instanceof Refreshable) {
					((Refreshable) this).refresh();
				}
			}
				break;
			case 197:
				openUserListMenu((twitter4j.UserList) item.getIntent().getSerializableExtra("UserList"));
				break;
			case 199: {
				Intent intent = item.getIntent();
				Location location = (Location) intent.getParcelableExtra("Location");
				GeoItem geoItem = (GeoItem) intent.getSerializableExtra("GeoItem");
				// Latitude and longitude are joined with a comma and then URL-encoded, so
				// "35.0,139.0" becomes "35.0%2C139.0". The checked encoding exception falls to the
				// outer catch.
				String mapUrl = "https://maps.google.co.jp/maps?ll="
						+ URLEncoder.encode(location.getLatitude() + "," + location.getLongitude(),
						"UTF-8");
				// The inserted or returned text is the formatted address, a space, then the map
				// link.
				String str = geoItem.formatted_address + " " + mapUrl;
				if (isEvernoteEnabled()) {
					item.getTitle().toString();
					Intent i = new Intent();
					i.putExtra("replace_key", str);
					setResult(-1, i);
					finish();
					break;
				}
				EditText edit6 = getInputEditText();
				if (edit6 != null) {
					int pos = edit6.getSelectionStart();
					Editable e = edit6.getText();
					e.insert(pos, str);
					edit6.setText(e);
					// Same cursor rule as case 188: the cursor ends just after the inserted
					// address and link.
					if (pos >= 0) {
						edit6.setSelection(str.length() + pos);
					}
					focusInput(edit6, 300, false);
				}
			}
				break;
			case 200:
				reloadTimeline(false);
				break;
			case 1010: {
				Intent intent = item.getIntent();
				long statusId = intent.getLongExtra("StatusId", -1);
				// The AppNet flag sends the id, as a string, to the repost-user view instead of
				// the retweeted-by list. A missing StatusId becomes -1.
				if (intent.getBooleanExtra("AppNet", false)) {
					showRepostUsers(String.valueOf(statusId), "Repost Users");
					break;
				}
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserListActivity");
				intent2.putExtra("StatusId", statusId);
				intent2.putExtra("Type", "getRetweetedBy");
				startActivity(intent2);
			}
				break;
			case 1018:
				StringUtils.openUrl(this, item.getTitle().toString());
				break;
			case 1020:
				showMessageDetail((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1021:
				showConversation((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1023: {
				Intent intent = item.getIntent();
				String userId = intent.getStringExtra("id");
				twitter4j.User userData = (twitter4j.User) intent.getSerializableExtra("UserData");
				String userJson = intent.getStringExtra("UserJson");
				// An AppNet user opens its own screen with the raw JSON. Otherwise the profile
				// screen gets the id plus the user object when one is present.
				if (intent.getBooleanExtra("AppNet", false)) {
					startActivity(AppNetUserActivity.createIntent(getAppNetAccessToken(), userId, userJson));
					break;
				}
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.ProfileActivity");
				intent2.putExtra("UserId", userId);
				if (userData != null) {
					intent2.putExtra("UserData", userData);
				}
				startActivity(intent2);
			}
				break;
			case 1045: {
				Intent intent = item.getIntent();
				String query = intent.getStringExtra("Query");
				// The query is recorded in history before branching, so both the tag search and
				// the keyword search keep it.
				HamoooooonApplication.getInstance().getPreferences().addSearchHistory(query);
				if (intent.getBooleanExtra("AppNet", false)) {
					Intent intent2 = new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent2.putExtra("Type", "AppNet.PostList");
					intent2.putExtra("SubType", "AppNet.TagPosts");
					intent2.putExtra("AppNetAccessToken", getAppNetAccessToken());
					intent2.putExtra("Tag", query);
					startActivity(intent2);
					break;
				}
				searchKeyword(query);
			}
				break;
			case 1046: {
				EditText edit = getInputEditText();
				if (edit != null) {
					String query = item.getIntent().getStringExtra("Query");
					Editable e = edit.getText();
					// A space is added in front of the query so it does not join the last word
					// already in the field.
					e.append(" ");
					e.append(query);
					edit.setText(e.toString());
					focusInput(edit, 400, false);
				}
			}
				break;
			case 1048: {
				Intent intent = item.getIntent();
				if (intent != null) {
					searchUsers(intent.getStringExtra("Query"));
				}
			}
				break;
			case 1049: {
				String copyString = item.getIntent().getStringExtra("CopyString");
				((ClipboardManager) getSystemService("clipboard")).setText(copyString);
				AppHelper.showNotification(this, getString(R.string.copy_text), Toast.LENGTH_SHORT);
			}
				break;
			case R.string.menu_exclude_replies_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("exclude_replies", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_favorite_rank:
				showFavoriteRank();
				break;
			case R.string.menu_recent_favorited_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("FavoritedOnly", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_recent_image_tweet_list:
				startActivity(MessageWrapperListActivity.createUserMediaIntent(((twitter4j.User) item.getIntent()
						.getSerializableExtra("User")).getScreenName(), 200));
				break;
			case R.string.menu_recent_retweet_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetOnly", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_recent_retweeted_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetedTweet", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_retweet_rank:
				showRetweetRank();
				break;
			case R.string.menu_user_tweetlist_nort: {
				String userId = item.getIntent().getStringExtra("UserId");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", userId);
				intent.putExtra("NoRetweet", true);
				startActivity(intent);
			}
				break;
			case R.string.options_menu_now_place_tweet:
				tweetCurrentPlace();
				break;
			case R.string.options_menu_saved_search_list: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SavedSearchListActivity");
				startActivity(intent);
			}
				break;
			case R.string.options_menu_twitter_direct_mail_all:
				showAllDirectMessages();
				break;
			case R.string.options_reload_relation: {
				AppHelper.showNotification(this, getString(R.string.take_pick), Toast.LENGTH_SHORT);
				// Friend and follower ids are both reloaded with the force flag set. The toast is
				// shown before the reloads start.
				AppHelper.getInstance2().reloadFriendIds(this, true);
				AppHelper.getInstance2().reloadFollowerIds(this, true);
			}
				break;
			case R.string.tumblr_open_link_blog: {
				String hostName = item.getIntent().getStringExtra("Hostname");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_blog_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
			}
				break;
			case R.string.user_search_fb:
				searchFacebookUsers();
				break;
			default:
				break;
	
			}
		}catch (OutOfMemoryError e) {
			try {
				// gc runs in its own try so that nothing thrown there escapes. The error is then
				// only logged.
				System.gc();
			} catch (Throwable th) {
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always true, even for unknown ids and swallowed failures, so the menu system treats
		// every item as handled.
		return true;
	}

}
