/*
 * Fills one timeline row with a PostItem and turns taps on that row into calls on the hosting
 * activity. createHolder runs once per inflated row view: it looks up the child views, adds the
 * enabled under-buttons and applies sizes and colours. bindView then refills that holder for each
 * item, using appendName, appendDate, getViaText and updateBackground to build the name line,
 * body, footer, counter line, buttons and inline media. Row listeners call back into onClick,
 * onLongClick and runCommand, which choose an activity method from the button type, view id or
 * configured command string. Selection, inline WebViews and tag names are held across bindings.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.database.HighlightRule;
import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;
import jp.velvitia.hamoooooon.gsonmodel.MatcherResultItem;
import jp.velvitia.hamoooooon.tumblr.PostType;
import jp.velvitia.hamoooooon.tumblr.TumblrPost;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.FilterTarget;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.EntitySupport;

/**
 * タイムラインの１行分のViewにTweetの内容を設定するクラス
 */
public class TweetItemBinder {

	/**
	 * Matches each "RT " or "QT " marker in a body; bindView counts these matches to cut a long
	 * quote chain after the configured number of markers.
	 */
	static final Pattern retweetPattern = Pattern.compile("(RT )|(QT )");

	/**
	 * ViewHolderに振る通し番号
	 */
	static int viewCounter = 1;

	/**
	 * 一覧を表示しているActivity
	 */
	TwitterPostBaseActivity activity;

	/**
	 * 日付を文字列にするヘルパー
	 */
	RelativeDateFormatter helper = null;
	/**
	 * 表示行数
	 */
	int maxLines = -1;
	/**
	 * 本文の表示モード
	 */
	String displayMode = null;
	/**
	 * リツイート数を表示するか
	 */
	boolean showRetweetCount = false;

	/**
	 * Evernoteのタグ名をキャッシュする。
	 * Key1: account name, Key2: guid, value: タグ名文字列
	 */
	Map<String, Map<String, String>> tagCache = new HashMap<String, Map<String, String>>();

	private final int noPosition = -2;

	/**
	 * インライン画像表示を行うか。
	 */
	boolean inlineViewEnabled = true;
	
	/**
	 * Supplies the read state that bindView checks when the row is not a feed entry and unreadMode
	 * is off; while it is null, that branch never marks a row unread.
	 */
	ActionHandler actionHandler = null;
	
	/**
	 * One listener instance shared by the icons of all rows for long presses; bindView attaches it
	 * for several post kinds and for the gesture-driven icon branch.
	 */
	private View.OnLongClickListener longClickListener = new ConsumeLongClickListener(this);
	
	/**
	 * インライン表示に使用されているWebViewのキャッシュ
	 */
	List<WebView> webViews = new ArrayList<WebView>();
	
	/**
	 * 現在のアカウントのユーザーID
	 */
	String currentUserId = null;
	
	/**
	 * メインスレッドのハンドラ
	 */
	Handler handler;

	/**
	 * 設定
	 */
	AppConfig settings;


	/**
	 * Posts ticked in checkbox mode or toggled through toggleSelection. Entries are compared by
	 * getId3; for a stored retweet, onClick and bindView match against the row's own id rather
	 * than the reposted item's id.
	 */
	private ArrayList<PostItem> selectedTweets = new ArrayList<PostItem>();
	
	/**
	 * When true, bindView treats a row as unread if its id is not in the settings' home map, and
	 * actionHandler is not asked.
	 */
	boolean unreadMode = false;
	
	public void setUnreadMode(boolean unreadMode) {
		this.unreadMode = unreadMode;
	}

	/**
	 * When false, updateBackground skips the highlight for posts that reply to or mention the own
	 * account, so the later colour branches decide instead.
	 */
	boolean highlightEnabled = true;
	public void setHighlightEnabled(boolean highlightEnabled) {
		this.highlightEnabled = highlightEnabled;
	}
	
	/**
	 * Gates the own-post colour branch in updateBackground; Instagram comments never take that
	 * branch either way.
	 */
	boolean ownTweetHighlight = true;
	public void setOwnTweetHighlight(boolean ownTweetHighlight) {
		this.ownTweetHighlight = ownTweetHighlight;
	}
	
	/**
	 * Second switch for unread marking in bindView; both this flag and the UNREAD_HIGHLIGHT
	 * preference must be true before any unread check runs.
	 */
	boolean unreadHighlight = true;
	public void setUnreadHighlight(boolean unreadHighlight) {
		this.unreadHighlight = unreadHighlight;
	}
	
	/**
	 * Returns the field itself, so a caller that changes the returned list changes the binder's
	 * selection.
	 */
	public ArrayList<PostItem> getSelectedTweets() {
		return selectedTweets;
	}
	
	public void clearSelectedTweets() {
		// Replaces the list with a new one instead of clearing it, so a list obtained earlier from
		// getSelectedTweets keeps its old entries.
		this.selectedTweets = new ArrayList<PostItem>();
	}
	
	public void addSelectedTweet(PostItem tweet) {
		// No id check is made here; toggleSelection and the checkbox branch of onClick do their
		// own membership checks before adding.
		this.selectedTweets.add(tweet);
	}
	
	/**
	 * Static map from raw source markup to its shortened label. getViaText fills it only while
	 * VIA_ENCODE is on; it is shared by every binder and nothing in this class clears it.
	 */
	static Map<String, String> viaNameCache = new HashMap<String, String>();

	/**
	 * Read by bindView to decide whether each row's checkbox is shown and wired to the row's touch
	 * listener.
	 */
	boolean checkboxVisible = false;
	public boolean isCheckboxVisible() {
		return checkboxVisible;
	}
	
	/**
	 * When true, bindView starts the counter line with the post's folder name in square brackets.
	 */
	boolean showAccountTag = false;
	public void setShowAccountTag(boolean showAccountTag) {
		this.showAccountTag = showAccountTag;
	}
	
	public void setCheckboxVisible(boolean checkboxVisible) {
		this.checkboxVisible = checkboxVisible;
	}


	/**
	 * コンストラクタ
	 * @param activity 一覧を表示するActivity
	 */
	public TweetItemBinder(TwitterPostBaseActivity activity) {
		super();
		this.activity = activity;
		// The settings object is the one held by the application instance; reloadSettings rereads
		// it in place rather than replacing it.
		settings = HamoooooonApplication.getInstance().getDataManager();
		this.helper = new RelativeDateFormatter(this.activity);
		// A Handler binds to the Looper of the thread that creates it, and this one is passed to
		// image loading and description building in bindView, so the binder is expected to be
		// constructed on the main thread.
		handler = new Handler();
	}

	public void reloadSettings() {
		// bindView reads preferences on every call, so rows bound after this use the new values;
		// sizes, colours and buttons set in createHolder stay until the row views are created
		// again.
		settings.readConfig();
	}

	public void setShowRetweetCount(boolean showRetweetCount) {
		this.showRetweetCount = showRetweetCount;
	}

	/**
	 * 本文の最大行数設定
	 *
	 * @param maxLines
	 */
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	/**
	 * 本文の表示モードを保持
	 *
	 * @param displayMode
	 *            表示モード
	 */
	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Evernoteのタグ名を取得・キャッシュする
	 *
	 * @param accountName
	 *            アカウント名
	 * @param guid
	 *            タグのguid
	 * @return タグ名
	 */
	public String getTagName(String accountName, String guid) {
		// On the first lookup for an account its whole tag list is loaded once into a guid-to-name
		// map. Later lookups, including misses, read only that map, so a tag added after loading
		// stays unknown until clearTagCache drops the account.
		if (tagCache.get(accountName) == null) {
			Map<String, String> tagIdMap = new HashMap<String, String>();
			tagCache.put(accountName, tagIdMap);
			List<EvernoteTag> tags = StringUtils.getEvernoteTags(activity, accountName);
			for (EvernoteTag tag : tags) {
				tagIdMap.put(tag.getGuid(), tag.getName());
			}
			return tagIdMap.get(guid);
		} else {
			return tagCache.get(accountName).get(guid);
		}
	}

	public void clearTagCache(String accountName) {
		// Makes the next getTagName call for this account reload the tag list from scratch.
		tagCache.remove(accountName);
	}


	/**
	 * 設定されたコマンドを実行する
	 * 
	 * @param command 実行するコマンド
	 * @param envent クリックされたView
	 * @param tweet 対象のTweet
	 * @param selectedTweet 一覧上のTweet
	 */
	public void runCommand(String command, View envent, PostItem tweet, PostItem selectedTweet) {
    	// Commands are matched as exact strings in this order; an unknown string passes every test
    	// and does nothing. tweet is the item acted on (the reposted item when the row is a
    	// retweet, as onClick and onLongClick pass it), while selectedTweet is the row's own item,
    	// which the menu, favourite and retweet commands use.
    	if (command.equals("MENU")) {
    		HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL, 10000);
    		activity.getPollTask().showTweetMenu(selectedTweet, activity.getContentView());
    		return;
    	}
		if (command.equals("TOFU")) {
			activity.shareViaTofubuster(tweet);
			return ;
		}
		if (command.equals("MOVETOP")) {
			activity.selectFirstItem();
			return;
		}
    	if (command.equals("HONYAKU")) {
    		activity.translateTweet(tweet);
    		return;
    	}
    	if (command.equals("LINKLIST")) {
    		activity.showLinkMenu(tweet);
    		return;
    	}
    	if (command.equals("SOURCE")) {
    		// A null source link opens nothing; any exception from opening the link is printed and
    		// swallowed.
    		String link = tweet.getSourceLink();
    		if(link != null) {
    			try {
    				StringUtils.openUrl((Context) activity, link);
    			} catch (Exception e1) {
    				e1.printStackTrace();
    			}
    		}
    		return;
    	}
		if (command.equals("PERMLINK")) {
			// パーマリンクへ
			String permlink = tweet.getPermalink();
    		StringUtils.openUrl((Context) activity, permlink);
			return ;
		}
		if (command.equals("PERMCOPY")) {
			// パーマリンクをコピー
			String permlink = tweet.getPermalink();

            // Uses the older text ClipboardManager from android.text, obtained from the clipboard
            // system service, then shows a short notice.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(permlink);
            AppHelper.showNotification(activity, "Copy Permlink", Toast.LENGTH_SHORT);
			return ;
		}
		if (command.equals("PROFILE")) {
			// プロファイル
			if (tweet.isTumblr()) return ;
			activity.openProfile(tweet);
			return ;
		}
    	if (command.equals("DETAIL")) {
    		// 対象Tweetへ
			activity.openTweet(tweet);
			return ;
    	}
		// Toggle: the favourited state is read from tweet, but the action is sent for
		// selectedTweet. An already favourited item goes to dispatchTweetAction, otherwise
		// routeTweetAction is called. Instagram comments are ignored.
		if (command.equals("FAVORITE")) {
			if (tweet.isInstagramComment()) return ;
			twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
			if (tweet.isFavorited2()) {
				activity.dispatchTweetAction(account, selectedTweet);
			} else {
				activity.routeTweetAction(account, selectedTweet, true, true, true);
			}
			return ;
		}
		// Same as FAVORITE except that adding goes through showFavoriteDialog; removing an
		// existing favourite is not confirmed.
		if (command.equals("FAVORITE_CONFIRM")) {
			if (tweet.isInstagramComment()) return ;
			twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
			if (tweet.isFavorited2()) {
				activity.dispatchTweetAction(account, selectedTweet);
			} else {
				activity.showFavoriteDialog(account, selectedTweet);
			}
			return ;
		}
    	if (command.equals("CONVERSION")) {
			activity.openPostReplies(tweet);
    		return ;
    	}
		if (command.equals("COPY")) {
			// 対象Tweetをコピーする
			String text = tweet.getDescription((Handler) null, (BaseAdapter) null);
			TwitterPostBaseActivity.copyToClipboard(activity, text);
			return ;
		}
		if (command.equals("PUBLIC_QT")) {
			// 公式QTの引用投稿
			activity.insertQuoteBody(tweet);
			return ;
		}
		// Only Twitter items open the surrounding-tweets view, and the row item's screen name and
		// id are used, not the reposted item's.
		if (command.equals("BEFORE_AFTER")) {
			if (selectedTweet.isTweet()) {
				activity.showArroundTweet(selectedTweet.getScreenName2(), selectedTweet.getId3());
			}
			return ;
		}
		// Reply, quote and recent commands do nothing for Tumblr posts and Instagram posts or
		// comments; the others pass the acted-on item to the activity.
		if (command.equals("REPLY")) {
			if (tweet.isInstagramPost()) return ;
			if (tweet.isInstagramComment()) return ;
			if (tweet.isTumblr()) return ;
			activity.prepareReply(tweet, true, false, true);
			return ;
		}
		if (command.equals("QUOTE")) {
			if (tweet.isTumblr()) return ;
			if (tweet.isInstagramPost()) return ;
			if (tweet.isInstagramComment()) return ;
			activity.prepareRetweet(tweet, true, false);
			return ;
		}
		if (command.equals("RECENT")) {
			if (tweet.isTumblr()) return ;
			if (tweet.isInstagramPost()) return ;
			if (tweet.isInstagramComment()) return ;
			activity.openUserTimeline(tweet);
			return ;
		}

		if (command.equals("RETWEET_AND_COMMENT")) {
			// コメント付きRetweet
			activity.showRetweetDialog(selectedTweet);
			return ;
		}
		// Posts the retweet at once with the row item's id; RETWEET_CONFIRM below goes through
		// confirmRetweet with the same id.
		if (command.equals("RETWEET")) {
			// ReTweet（確認なし）
			twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
			long tweetId = selectedTweet.getId3();
			activity.retweet(account, tweetId, null, selectedTweet);
			return ;
		}
		if (command.equals("RETWEET_CONFIRM")) {
			// ReTweet（確認あり）
			twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
			long tweetId = selectedTweet.getId3();
			activity.confirmRetweet(account, tweetId, selectedTweet, null, null, 536870912, null);
			return ;
		}
		// Instagram comments and posts open the profile screen; an item carrying a Twitter user
		// shows a user popup anchored at the clicked view. Otherwise the profile opens only when a
		// screen name exists, and Tumblr items do nothing.
		if (command.equals("PROFILE_CONTEXT")) {
			// プロフィールのメニューを開く
			if (tweet.isTumblr()) return ;
			if (tweet.isInstagramComment()) {
				activity.openProfile(tweet);
				return ;
			}
			if (tweet.isInstagramPost()) {
				activity.openProfile(tweet);
				return ;
			}
			if (tweet.getTwitterUser() != null) {
				activity.newProgressDialog().showUserPopup(new SerializableUser(tweet.getTwitterUser()), envent);
				return ;
			} else {
				if (tweet != null && tweet.getScreenName2() != null) {
					activity.openProfile(tweet);
					return ;
				}
			}
		}
	}

	/**
	 * 文字列を検索して位置を返却するメソッド
	 * 
	 * @param target 検索される文字列
	 * @param search 検索する文字列
	 * @param fromIndex 検索開始位置
	 * @param ignoreCase 検索時に大文字・小文字を無視するフラグ
	 * @return 発見された位置。発見できなかった場合はマイナス値
	 */
	public int indexOf(String target, String search, int fromIndex, boolean ignoreCase) {
		// With ignoreCase both strings are lowercased before searching; for example target
		// "Hello", search "LL" and fromIndex 0 give 2. A fromIndex beyond the end yields -1
		// through String.indexOf.
		if (ignoreCase) {
			return target.toLowerCase().indexOf(search.toLowerCase(), fromIndex);
		} else {
			return target.indexOf(search, fromIndex);
		}
	}

	/**
	 * 日付を追加する
	 *
	 * @param sb
	 *            追加先
	 * @param status
	 *            表示するTweet
	 * @param serviceTweet
	 *            RT時にRTの日付を表示するためのTweet
	 */
	void appendDate(StringBuilder sb, PostItem status, PostItem serviceTweet) {
		// When serviceTweet (the row item, as bindView passes it) is a retweet, the text becomes
		// "RT:", the shown post's date, " / ", then the retweet's own date; otherwise only the
		// shown post's date is formatted.
		final Date date = status.getCreatedAt2();
		if (!serviceTweet.isRetweet()) {
			sb.append(helper.formatDate(date));
		} else {
			sb.append("RT:");
			sb.append(helper.formatDate(date));
			sb.append(" / ");
			sb.append(helper.formatDate(serviceTweet.getCreatedAt2()));
		}
	}

	/**
	 * ユーザ名を設定する。
	 *
	 * @param sb
	 * @param status
	 */
	void appendName(final StringBuilder sb, PostItem status) {
		// Tumblr items show only their host name. Other items get, in this order: an optional
		// relationship mark, the name, optional user counts, and then marker strings for reply,
		// protected, non-public, favourited and geotagged posts.
		String hostName = status.getTumblrHostname();
		if (hostName != null) {
			sb.append(hostName);
			return;
		}
		boolean isLeader = false;
		boolean isFollower = false;
		// A relationship mark needs both the TL_LINK_DISPLAY preference and cached id lists;
		// mutual, friend-only and follower-only each append their own string resource, and with
		// neither relation nothing is added.
		if (settings.getPrefBool(PreferenceKey.TL_LINK_DISPLAY)
				&& AppHelper.getInstance2().hasIdCaches()) {

			// リンク情報を設定
			isLeader = AppHelper.getInstance2().isFriend(status.getAuthorId());
			isFollower = AppHelper.getInstance2().isFollower(status.getAuthorId());
			if (isLeader && isFollower) {
				sb.append(activity.getString(R.string.link_mutual));
			} else if (isLeader) {
				sb.append(activity.getString(R.string.link_follow_only));
			} else if (isFollower) {
				sb.append(activity.getString(R.string.link_friend_only));
			}
		}
		// An actor name, when present, replaces the nameType choice: 0 gives "@screen", 1 the
		// display name, 2 "Display @screen" (display "Foo", screen "foo" gives "Foo @foo"), and
		// any other value adds nothing.
		String name = status.getActorName();
		if (name != null ) {
			sb.append(name);
		} else {
			switch (settings.nameType) {
			case 0 /* UserId Only */:
				sb.append("@");
				sb.append(status.getScreenName2());
				break;
			case 1 /* DisplayName Only */:
				sb.append(status.getDisplayName2());
				break;
			case 2:
				/* Both */
				sb.append(status.getDisplayName2());
				sb.append(" @");
				sb.append(status.getScreenName2());
				break;
			default:
				break;
			}
		}
		// With TL_USER_DETAIL and a Twitter user present, five counts are appended in brackets in
		// the order friends/followers/statuses/favourites/listed, for example
		// "[120/340/5000/80/3]".
		if (settings.getPrefBool(PreferenceKey.TL_USER_DETAIL) && status.getTwitterUser() != null) {
			User user = status.getTwitterUser();
			sb.append("[");
			sb.append(user.getFriendsCount());
			sb.append("/");
			sb.append(user.getFollowersCount());
			sb.append("/");
			sb.append(user.getStatusesCount());
			sb.append("/");
			sb.append(user.getFavouritesCount());
			sb.append("/");
			sb.append(user.getListedCount());
			sb.append("]");
		}

		// These markers are checked independently, so one post can get several; the protected
		// marker string is also used when isFlickrPublic is false.
		if (status.getInReplyToId() > 0) {
			sb.append(activity.getString(R.string.conversation));
		}
		if (status.isProtected2()) {
			sb.append(activity.getString(R.string.lockuser));
		}
		if (!status.isFlickrPublic()) {
			sb.append(activity.getString(R.string.lockuser));
		}
		if (status.isFavorited2()) {
			sb.append(activity.getString(R.string.staruser));
		}
		if (status.hasGeoLocation()) {
			sb.append(activity.getString(R.string.geotag));
		}
	}

	/**
	 * インライン表示を制限（特に画面を大きく占有する画像表示）するかのフラグ
	 *
	 * @param inlineViewEnabled
	 */
	public void setInlineViewEnabled(boolean inlineViewEnabled) {
		this.inlineViewEnabled = inlineViewEnabled;
	}

	/**
	 * インライン表示の設定を返却する。INLINE_PICT_SIZEが有効ならば常にfalse。
	 *
	 * @return
	 */
	public boolean isInlineViewEnabled() {
		// INLINE_PICT_SIZE overrides the value set through setInlineViewEnabled; bindView calls
		// this several times per row, so a preference change applies from the next bind.
		if(settings.getPrefBool(PreferenceKey.INLINE_PICT_SIZE)) {
			return false;
		}
		return this.inlineViewEnabled;
	}

	/**
	 * 選択中のＴｗｅｅｔを切り替える
	 */
	public void toggleSelection(PostItem status, GridViewHolder holder) {
		// Membership is checked by id through isSelected. Adding shows the colour bar painted with
		// the same fixed colour that updateBackground uses for checked rows, and removing hides
		// the bar.
		if (isSelected(status)) {
			this.selectedTweets.remove(status);
			holder.colorBarLayout.setVisibility(View.GONE);
		} else {
			this.selectedTweets.add(status);
			holder.colorBarLayout.setVisibility(View.VISIBLE);
			final Integer colorId = new Integer(-8896448);
			holder.colorBarLayout.setBackgroundColor(colorId);
		}
	}

	/**
	 * Linear scan comparing getId3 values, so two different PostItem objects with the same id
	 * count as the same selection; an empty list returns false.
	 */
	public boolean isSelected(PostItem status) {
		for (PostItem selestedTweet : this.selectedTweets) {
			if (selestedTweet.getId3() == status.getId3()) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * False on the user's own timeline, where every row would show the same icon.
	 */
	boolean showUserIcon = true;

	public void setShowUserIcon(boolean showUserIcon) {
		this.showUserIcon = showUserIcon;
	}

	public void setActionHandler(ActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}
	
	/**
	 * ボタンやアイコンを長押しした時の動作
	 */
	public boolean onLongClick(PostItem selectedTweet, View v) {
		// Under-buttons: Favorite, Reply and Retweet first try the activity's menu for the row
		// item and, when the activity returns false, treat the long press as a normal click. Other
		// views run the configured icon long-press command. Returning true marks the long press as
		// consumed.
		PostItem clickedTweet = null;
		// For a retweet the acted-on item is the reposted one; the analysis, Evernote and recent
		// actions below use it.
		if (selectedTweet.isRetweet()) {
			clickedTweet = selectedTweet.getRepostedItem();
		} else {
			clickedTweet = selectedTweet;
		}
		if (v instanceof UnderButtonTextView) {
			UnderButtonTextView button = (UnderButtonTextView)v;
			switch(button.getType()) {
			case Favorite:
				if (activity.showFavoriteMenu(selectedTweet) == false) {
            		v.performClick();
				}
				break;
			case Reply:
				if (activity.showReplyMenu(selectedTweet) == false) {
            		v.performClick();
				}
				break;
			case Retweet:
				if (activity.showRetweetMenu(selectedTweet) == false) {
            		v.performClick();
				}
				break;
			case BeforeAfter:
				activity.showAroundTweetsMenu(selectedTweet);
				break;
			case Analyze:
				activity.showAnalyzeUserMenu(clickedTweet);
				break;
			case Evernote:
				activity.showEvernoteMenu(clickedTweet);
				break;
			case Recent:
				// Recent opens the user timeline only for Twitter items; other kinds fall back to
				// the click handler, which chooses a list for each service.
				if (clickedTweet.isTweet()) {
					activity.openUserTimeline(clickedTweet);
				} else {
            		v.performClick();
				}
				break;
			default:
				break;
			}
		} else {
			runCommand(settings.getPrefString(PreferenceKey.ICON_LONGCLICK_COMMAND), v, clickedTweet, selectedTweet);
		}
		return true;
	}
	
	/**
	 * Each WebView that bindView adds carries its container layout as its tag; those views are
	 * detached, destroyed and untagged, then the list is emptied. bindView removes WebViews only
	 * from a row it rebinds, so this covers rows that are thrown away.
	 */
	public void clearWebViews() {
		for (WebView webView : webViews) {
			Object tag = webView.getTag();
			if (tag instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout)tag;
				layout.removeView(webView);
				StringUtils.destroyWebView(webView, false);
				webView.setTag(null);
			}
		}
		webViews.clear();
	}

	/**
	 * 各種ボタンが押下された時の処理
	 * 
	 * @param selectedTweet
	 *            一覧上のTweet
	 * @param v
	 *            押下されたView
	 * @param holder
	 *            Tweet表示を担うViewHolder
	 * */
	public void onClick(PostItem selectedTweet, View v, TweetViewHolder holder) {
		// Any exception from the dispatched action is printed and swallowed, so a failing action
		// does not propagate out of the click.
		try {
			boolean checked = false;
			PostItem status = null;
			// status is the acted-on item (the reposted item for a retweet), while selectedTweet
			// stays the row item; favourite, retweet, delete and retweet-and-favourite act on the
			// latter.
			if (selectedTweet.isRetweet()) {
				status = selectedTweet.getRepostedItem();
			} else {
				status = selectedTweet;
			}
			if (v instanceof UnderButtonTextView) {
				UnderButtonTextView button = (UnderButtonTextView)v;
				switch(button.getType()) {
				case Favorite: {
					// 現在の状態により動作を決定
			    	boolean showConfirm = settings.getPrefBool(PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
					// With DISPLAY_TL_FAVORITE_CONFIRM on, both adding and removing go through a
					// dialog that is given that preference key; with it off, the same direct calls
					// as runCommand's FAVORITE are made.
					if (selectedTweet.isFavorited2()) {
						twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
						if (showConfirm) {
							activity.showFavoriteDestroyDialogWithCheck(account, selectedTweet, PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
						} else {
							activity.dispatchTweetAction(account, selectedTweet);
						}
					} else {
						twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
						if (showConfirm) {
							activity.showFavoriteDialogWithCheck(account, selectedTweet, PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
						} else {
							activity.routeTweetAction(account, selectedTweet, true, true, true);
						}
					}
					break;
				}
				// Twitter items and direct messages open the reply composer, and Instagram posts
				// open the comment screen. Other kinds try a quick reply first and fall back to
				// the composer when tryQuickReply returns false.
				case Reply:
					if (status.isTweet() || status.isDirectMessage()) {
						activity.prepareReply(status, true, false, true);
						break;
					}
					if (status.isInstagramPost()) {
						activity.openInstagramComment(status);
						break;
					}
					if (!activity.tryQuickReply(status, true, true)) {
						activity.prepareReply(status, true, false, true);
					}
					break;
				case Retweet: {
					twitter4j.Twitter account = AppHelper.getInstance2().getTwitter(activity);
					long tweetId = selectedTweet.getId3();
					if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RETWEET_CONFIRM)) {
						activity.confirmRetweet(account, tweetId, selectedTweet, PreferenceKey.DISPLAY_TL_RETWEET_CONFIRM, null, 536870912, null);
					} else {
						activity.retweet(account, tweetId, null, selectedTweet);
					}
					break;
				}
				// Starts TweetListActivity by explicit class name with the acted-on item's screen
				// name and id; runCommand's BEFORE_AFTER calls showArroundTweet instead and does
				// so only for Twitter items.
				case BeforeAfter: {
					// 前後のツイート
					String screenName = status.getScreenName2();
					long statusId2 = status.getId3();
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					intent.putExtra("UserId", screenName);
					intent.putExtra("Type", "ArroundTweet");
					intent.putExtra("TweetId", statusId2);
					activity.startActivity(intent);
					break;
				}
				case Analyze: {
					// 解析
					String userId2 = status.getScreenName2();
					activity.fetchByNameWithDialog(userId2, 200);
					break;
				}
				case Evernote:
					activity.shareToEvernote(status, null, null);
					break;
				// Each service has its own list screen: Tumblr blog posts by host id, Instagram
				// posts and comments by author id, App.net posts with the activity's access token,
				// and the Facebook user feed. Any other item opens TweetListActivity for its
				// screen name.
				case Recent: {
					if (status.isTumblr()) {
						Intent intent3 = new Intent();
						intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent3.putExtra("Type", "tumblr_blog_posts");
						intent3.putExtra("HostName", status.getTumblrId());
						activity.startActivity(intent3);
						break;
					}
					if (status.isInstagramPost()) {
						activity.showUserPosts("" + status.getAuthorId(), status.getDisplayName2());
						break;
					}
					if (status.isInstagramComment()) {
						activity.showUserPosts("" + status.getAuthorId(), status.getDisplayName2());
						break;
					}
					if (status.isAppNetPost()) {
						Intent intent2 = new Intent();
						intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent2.putExtra("Type", "AppNet.PostList");
						intent2.putExtra("SubType", "AppNet.UserPosts");
						intent2.putExtra("AppNetAccessToken", activity.getAccessToken());
						intent2.putExtra("AppNetUserId", "" + status.getAuthorId());
						activity.startActivity(intent2);
						break;
					}
					if (status.isFacebookPost()) {
						String targetUserId = status.getFacebookUserId();
						Intent intent3 = new Intent();
						intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent3.putExtra("Type", "user_feed");
						intent3.putExtra("UserId", targetUserId);
						intent3.putExtra("Title", status.getDisplayName2());
						activity.startActivity(intent3);
						break;
					}
					Intent intent3 = new Intent();
					intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					intent3.putExtra("UserId", status.getScreenName2());
					activity.startActivity(intent3);
					break;
				}
				// Deletion is handed to the row item itself, together with the delete-confirm
				// preference key.
				case Delete:
					// 削除
					selectedTweet.onClick(activity, PreferenceKey.DISPLAY_TL_DELETE_CONFIRM, selectedTweet, false, true, true);
					break;
				case Share:
					activity.shareToApp(status, null, null);
					break;
				case Profile:
					// プロファイルの表示
					if (status != null) {
						activity.openProfile(status);
					}
					break;
				case Pocket:
					activity.shareToReadItLater(status.getPermalink());
					break;
				case ShareSlot:
					activity.shareWithSlot(status);
					break;
				// Confirmation has its own preference here; without it, sendTweetInBackground is
				// called directly with the row item.
				case RtAndFav: {
					// ReTweet And Favorite
					twitter4j.Twitter account2 = AppHelper.getInstance2().getTwitter(activity);
					selectedTweet.getId3();
					if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RTANDFAV_CONFIRM)) {
						activity.showRetweetFavoriteDialog(account2, selectedTweet, PreferenceKey.DISPLAY_TL_RTANDFAV_CONFIRM);
					} else {
						activity.sendTweetInBackground(account2, selectedTweet);
					}
					break;
				}
				// Facebook posts show their comments with the reply count, and Instagram posts
				// open the comment list by unique id; other kinds open the replies view.
				case Conversion:
					// 会話表示
					if (status.isFacebookPost()) {
						activity.showFacebookComments(status.getFacebookObjectId(), status.getReplyCount());
						break;
					}
					if (status.isInstagramPost()) {
						// インスタグラムのコメント
						Intent intent4 = new Intent();
						intent4.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent4.putExtra("Type", "InstagramComment");
						intent4.putExtra("MessageId", status.getUniqueId());
						activity.startActivity(intent4);
						break;
					}
					activity.openPostReplies(status);
					break;
				case Quote:
					activity.prepareRetweet(status, true, false);
					break;
				case Tofu:
					activity.shareViaTofubuster(status);
					break;
				case Web: {
					// Webページ
					String link = status.getPermalink();
					StringUtils.openInBrowser(activity, link, false);
					break;
				}
				default:
					break;
				}
			} else {
				// Views that are not under-buttons are dispatched by layout id; the icon and the
				// source text run their configured command strings.
				switch (v.getId()) {
				case R.id.pict:
					// アイコンをクリック
					runCommand(settings.getPrefString(PreferenceKey.ICON_CLICK_COMMAND), v, status, selectedTweet);
					break;
				case R.id.retweet:
					// A positive Tumblr like count switches the counter tap to the note list;
					// otherwise the retweeters list is shown.
					if (selectedTweet.getTumblrLikeCount() > 0) {
						// Tumblrのノート一覧
						Intent intent5 = new Intent();
						intent5.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent5.putExtra("Type", "tumblr_note_list");
						intent5.putExtra("HostName", selectedTweet.getTumblrId());
						intent5.putExtra("PostId", "" + selectedTweet.getId3());
						activity.startActivity(intent5);
					} else {
						activity.showRetweeters(selectedTweet);
					}
					break;
				// Finds an existing selection by the same rule bindView uses: a stored retweet
				// matches the row id, and any other stored item matches the acted-on item's id. A
				// match is removed and unticked; otherwise the row item is added and ticked. The
				// background is then repainted to match.
				case R.id.check_user: {
					CheckBox checkBox = (CheckBox)v;
					PostItem selected = null;
					for (PostItem findTweetId : this.selectedTweets) {
						boolean finded = false;
						if (findTweetId.isRetweet()) {
							if (findTweetId.getId3() == selectedTweet.getId3()) {
								finded = true;
							}
						} else {
							if (findTweetId.getId3() == status.getId3()) {
								finded = true;
							}
						}
						if (finded) {
							selected = findTweetId;
							break;
						}
					}
					// 選択済みかどうかでチェックを切り替える
					if (selected != null) {
						checkBox.setChecked(false);
						this.selectedTweets.remove(selected);
					} else {
						checkBox.setChecked(true);
						// The row item is stored, so a retweet is kept as the retweet; the loop
						// above relies on this to match it by the row id next time.
						this.selectedTweets.add(selectedTweet);
						checked = true;
					}
					// BackgroundColorの変更
					updateBackground(holder, checked, status, selectedTweet, settings.getSelfId());
					break;
				}
				case R.id.via:
					// ソースをクリック
					runCommand(settings.getPrefString(PreferenceKey.SOURCE_CLICK_COMMAND), v, status, selectedTweet);
					break;
				default:
					break;
				}
			}
		} catch(Exception e) {
    	  	e.printStackTrace();
		}
    }
	
	/**
	 * 未読表示用のHighlightRuleを取り出す。未設定ならデフォルトを作成する。
	 * @return
	 */
	HighlightRule getHighlightRule() {
		// When no unread rule is configured, a default rule with flags 1 and background colour 0
		// is made on each call; nothing is saved back to the settings.
		HighlightRule rule = settings.getUnreadFolder();
		if (rule == null){
			rule = new HighlightRule();
			rule.flags = 1L;
			rule.backgroundColor = 0;
		}
		return rule;
	}

	/**
	 * リストビュー内の１行分のViewにTweetの内容を設定する。
	 *
	 * @param convertView
	 *            設定対象のView
	 * @param status
	 *            表示するTweet
	 * @param holder
	 *            Viewを保持するViewHolder
	 * @param parent
	 *            リストのView。画像読み込みに使用する。
	 * @return
	 */
	public final View bindView(View convertView, PostItem status, TweetViewHolder holder, ViewGroup parent) {
		// Only a positive maxLines is applied; with the default -1 the body keeps whatever limit
		// it already has, including one set while showing an earlier item.
		if (maxLines > 0) {
			holder.body.setMaxLines(maxLines);
		}
		holder.setTweet(status);
		holder.setRootView(convertView);
		PostItem serviceTweet = null;
		// serviceTweet is the item whose content is shown: the reposted item for a retweet,
		// otherwise the row itself. The row's favourited flag is copied onto the reposted item,
		// but this only sets the flag and never clears it.
		if (status.isRetweet()) {
			serviceTweet = status.getRepostedItem();
			// RT元のTweetにFavoriteフラグを設定
			if (status.isFavorited2()) {
				serviceTweet.setFavorite(true);
			}
		} else {
			serviceTweet = status;
		}
		// Everything below is wrapped so that any exception is printed and the partly bound view
		// is still returned.
		try {
	        long selfId = settings.getSelfId();
			String originalTweeetUserName = null;
			if (status.isRetweet()) {
				originalTweeetUserName = status.getScreenName2();
			}
			// These feed the delete button. For Twitter items, originUser means the shown author
			// is one of the user's own screen names, and isFolloed means the row is a retweet by
			// an own screen name or the user has retweeted the item (a current retweet id above
			// zero, or the retweeted flag). Other kinds ask isMine with the retweeter's name and
			// leave isFolloed false.
			boolean originUser = false;
			boolean isFolloed = false;
			if (serviceTweet.isTweet()) {
				originUser = HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(serviceTweet.getScreenName2());
				if (originalTweeetUserName != null) {
					isFolloed = HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(originalTweeetUserName);
				}
				if (!isFolloed) {
					if (serviceTweet.getCurrentUserRetweetId() > 0) {
						isFolloed = true;
					} else if (serviceTweet.isRetweeted()) {
						isFolloed = true;
					}
				}
			} else {
				originUser = serviceTweet.isMine(originalTweeetUserName);
				isFolloed = false;
			}
			boolean folloed = (originUser || isFolloed);

			// New listeners are made on every bind and capture this row's item and holder, so a
			// recycled view acts on the item it now shows.
			PostGestureListener listener = new PostGestureListener(this, status, holder);
			TweetTouchListener tweetTouchListener = new TweetTouchListener(this, status, holder);

			// A non-empty type label shows the header. Visibility is set only when it differs from
			// the current state, a pattern repeated throughout this method.
			String postId = serviceTweet.getTypeLabel(activity);

			if (postId != null && postId.length() > 0) {
				if (holder.messageHeader.getVisibility() != View.VISIBLE) {
					holder.messageHeader.setVisibility(View.VISIBLE);
				}
				holder.messageHeader.setText(postId);
			} else {
				if (holder.messageHeader.getVisibility() != View.GONE) {
					holder.messageHeader.setVisibility(View.GONE);
				}
			}
			// The icon is hidden when showUserIcon is off. Otherwise a custom icon URL configured
			// for the author is loaded first; failing that, the item's avatar source, or else its
			// avatar URL, is loaded unless the view already holds that URL. With no URL the bitmap
			// is cleared and the icon is hidden.
			if (holder.hasIcon && !showUserIcon) {
				holder.icon.setVisibility(View.GONE);
			} else if (holder.hasIcon) {
				boolean iconSet = true;
				try {
					if (settings.hasChangeIcon(serviceTweet.getAuthorId())) {
						String customeURL = settings.getChangeIcon(serviceTweet.getAuthorId());
						ImageKey iconURL = new ImageKey(customeURL);
						ImageLoader.getInstance().load(handler, iconURL, holder.icon,
		    					true, parent, true, false, serviceTweet.getStorageKey(),
		    					false, true, status);
						iconSet = true;
					} else {
						ImageSource loader = serviceTweet.getAvatarSource();
						boolean trivial = false;
						if (loader == null) {
			    			// The icon view's tags record the last requested URL and the last
			    			// loaded URL; when either equals the new URL the load is skipped, so a
			    			// recycled row does not reload the same avatar.
			    			String prevURL = (String)holder.icon.getTag(R.string.id_thumbnail_url);
			    			String newURL = serviceTweet.getAvatarUrl2();
			    			String beforeBitmapKey = (String)holder.icon.getTag(R.string.id_load_bitmap_url);
			    			if(beforeBitmapKey != null && beforeBitmapKey.equals(newURL)) {
			    				trivial = true;
			    			} else if(prevURL != null && prevURL.equals(newURL)) {
			    				trivial = true;
			    			} else {
								loader = new ImageKey(newURL);
								// A null or empty avatar URL discards the key, which leads to the
								// hidden-icon branch below.
								if (serviceTweet.getAvatarUrl2() == null || serviceTweet.getAvatarUrl2().length() == 0) {
									loader = null;
								}
							}
						}
						if (trivial) {
							iconSet = true;
						} else if (loader != null) {
							ImageLoader.getInstance().load(handler, loader, holder.icon,
			    					true, parent, true, false, serviceTweet.getStorageKey(),
			    					false, true, status);
							iconSet = true;
						} else {
							iconSet = false;
							holder.icon.setImageBitmap(null);
							holder.icon.setTag(R.string.id_thumbnail_url, null);
						}
					}
				} catch (java.lang.OutOfMemoryError oe) {
					// On out-of-memory a collection is requested and the error printed; iconSet
					// stays true, so the icon stays visible with whatever image it already held.
					try {
						System.gc();
					} catch (Throwable t) {
					}
					oe.printStackTrace();
				} catch (java.lang.Exception e) {
					e.printStackTrace();
				}
				if (iconSet) {
					if (holder.icon.getVisibility() != View.VISIBLE) {
						holder.icon.setVisibility(View.VISIBLE);
					}
				} else {
					if (holder.icon.getVisibility() != View.GONE) {
						holder.icon.setVisibility(View.GONE);
					}
				}
			}
			
			boolean checked = false;
			// The tick is recomputed from selectedTweets on every bind, because the view may come
			// from another item; the checkbox click goes through tweetTouchListener.
			if (isCheckboxVisible()) {
				// チェックボックス
				holder.checkBox.setVisibility(View.VISIBLE);
				for (PostItem findTweet : selectedTweets) {
					if (findTweet.isRetweet()) {
						if (findTweet.getId3() == status.getId3()) {
							checked = true;
							break;
						}
					} else {
						if (findTweet.getId3() == serviceTweet.getId3()) {
							checked = true;
							break;
						}
					}
				}
				if (checked) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				holder.checkBox.setOnClickListener(tweetTouchListener);
			} else {
				if (holder.checkBox.getVisibility() != View.GONE) {
					holder.checkBox.setVisibility(View.GONE);
				}
				checked = false;
			}

			// 本文設定
			String shortDescription = serviceTweet.getLocalNote();
			// The formatted body is cached on the item as its local note, so URL shortening and
			// quote cutting run only on an item's first bind. Later binds reuse the note, and
			// changing displayMode or multiQuoteRemove has no effect on items already cached.
			if(shortDescription == null) {
				StringBuilder sb = new StringBuilder(200);
				if(serviceTweet.getTweet() != null) {
					// Items wrapping a Twitter status go through TextFormatter. Others use
					// getShortDescription with the main handler and the adapter, except feed
					// entries in TITLE_ONLY mode, which get an empty body.
					sb.append(TextFormatter.formatText(serviceTweet.getTweet(), serviceTweet.getRawText(), true, activity, serviceTweet, true));
				} else {
					String textMessage = "";
					if (status.isFeedlyEntry() && displayMode != null && displayMode.equals("TITLE_ONLY")) {
						textMessage = "";
					} else {
						textMessage = serviceTweet.getShortDescription(handler, activity.getBaseAdapter());
					}
					String annexedMessage = new String(textMessage);
					// 長いURLを30文字に圧縮
					Matcher urlMatcher = AppHelper.URL_PATTERN.matcher(textMessage);
					// Each URL longer than 30 characters is replaced by its first 30 characters
					// plus "...", so a 45-character link becomes 33 characters. Matching runs on
					// the untouched text and replace swaps every occurrence, so repeated URLs are
					// all shortened.
					while (urlMatcher.find()) {
						String url = urlMatcher.group();
						if (url.length() > 30) {
							String compressedURL = url.substring(0, 30) + "...";
							annexedMessage = annexedMessage.replace(url, compressedURL);
						}
					}
					sb.append(annexedMessage);
				}
				shortDescription = sb.toString();
				// With multiQuoteRemove set to N above 0, the text is kept up to the end of the
				// Nth RT/QT marker and "(ry" is appended; with fewer markers it is unchanged. For
				// example, N=2 on "a RT b RT c" gives "a RT b RT (ry".
				if (settings.multiQuoteRemove > 0) {
					// 指定数目のRT/QT以降を省略
					Matcher matcher = retweetPattern.matcher(shortDescription);
					boolean found = false;
					int rtCount = 0;
					while (matcher.find()) {
						if (++rtCount == settings.multiQuoteRemove) {
							found = true;
							break;
						}
					}
					if (found) {
						String tmp = shortDescription;
						shortDescription = tmp.substring(0, matcher.end()) + "(ry";
					}
				}

				serviceTweet.setLocalNote(shortDescription);
			}

			// Header line order: the name when NAME_POSITION is UPPER, then the source when
			// VIA_POSITION is NEXT_DATE, then the date when DATE_POSITION is UPPER. firstEnd,
			// startVia/endVia and startDate/endDate keep the offsets for the click spans added
			// later.
			StringBuilder sb = new StringBuilder(50);
			final String dateStrPosition = settings.getPrefString(PreferenceKey.NAME_POSITION);
			if (dateStrPosition.equals("UPPER")) {
				appendName(sb, serviceTweet);
			}
			int firstEnd = sb.length();

			int startVia = -1;
			int endVia = -1;
			if(settings.getPrefBool(PreferenceKey.DISPLAY_TL_VIA)
					&& settings.getPrefString(PreferenceKey.VIA_POSITION).equals("NEXT_DATE")) {
				// startVia allows for the space added after a non-empty name: a 10-character name
				// puts the source at offset 11, and with no name it starts at 0.
				startVia = firstEnd == 0 ? 0 : firstEnd + 1;
				if(sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(getViaText(serviceTweet));
				endVia = sb.length();
			}

			// startDate is taken again after the separating space; with no upper date, startDate
			// equals endDate and no date span is added.
			int startDate = sb.length();
			if (settings.getPrefString(PreferenceKey.DATE_POSITION).equals("UPPER")) {
				sb.append(" ");
				startDate = sb.length();
				appendDate(sb, serviceTweet, status);
			}
			// Date
			int endDate = sb.length();

			StringBuilder wordBuf = new StringBuilder();
			String prefix = status.getFeedlyTitle();
			String match_body = null;
			SpannableStringBuilder sp = null;
			// Feed entries with a title get the quoted title, a newline and then the body.
			// match_body is the text the highlight rules search, so its offsets line up with sp
			// until anything is inserted at the front.
			if (prefix != null && prefix.length() > 0) {
				match_body = "\"" + prefix + "\"";
				if (shortDescription != null && shortDescription.length() != 0) {
					match_body += "\n" + shortDescription;
				}
				sp = new SpannableStringBuilder(match_body);
			} else {
				match_body = shortDescription;
				sp = new SpannableStringBuilder(shortDescription);
			}

			// How unread is decided depends on the kind. Feed entries use their own flag, and
			// unreadMode uses absence from the home map. Otherwise actionHandler must report the
			// unique id and creation time as unread, and the id must not be throttled. An unread
			// row gets the unread rule's spans over the whole body, and that rule's header text is
			// queued for the prefix.
			if (settings.getPrefBool(PreferenceKey.UNREAD_HIGHLIGHT) && unreadHighlight) {
				// 未読対応
				boolean unread = false;
				if (status.isFeedlyEntry()) {
					unread = status.isUnread();
				} else if (this.unreadMode) {
					// 未読フラグを使う場合
					if (!settings.isInHomeMap(status.getId3())) {
						unread = true;
					}
				} else {
					if (this.actionHandler != null && status.getCreatedAt2() != null) {
						if (!this.actionHandler.isRead(status.getUniqueId(), status.getCreatedAt2().getTime())) {
							if (!settings.isThrottled(status.getId3())) {
								unread = true;
							}
						}
					}
				}
				if (unread) {
					HighlightRule rule = getHighlightRule();
					rule.applySpans(sp, 0, sp.length());
					wordBuf.append(rule.getHeaderText());
				}
			}
			// Each rule except the unread rule finds its match ranges once and caches them on the
			// item. Mention, hashtag and URL rules each share one cache for their kind, while
			// regex and word rules are cached by rule id. Header texts collect in wordBuf and are
			// inserted at the front after all spans are set.
			List<HighlightRule> rules = settings.getFolderList();
			for (HighlightRule rule : rules) {
				if (rule.isUnread()) continue;
				// Mention, hashtag and URL rules append their header once per match, so three
				// mentions add it three times; regex and word rules below append it once per rule
				// when any match exists.
				if (rule.isMention()) {
					List<MatcherResultItem> indexes = serviceTweet.getMatches();
					if (indexes == null) {
						indexes = new ArrayList<MatcherResultItem>();
						Matcher urlMatcher = LinkSpan.mentionPattern.matcher(match_body);
						while (urlMatcher.find()) {
							MatcherResultItem item = new MatcherResultItem(urlMatcher.start(), urlMatcher.end());
							indexes.add(item);
						}
					}
					for (MatcherResultItem index : indexes) {
						rule.applySpans(sp, index.start(), index.end());
						wordBuf.append(rule.getHeaderText());
					}
					serviceTweet.setMatches(indexes);
				} else if (rule.isHashtag()) {
					List<MatcherResultItem> indexes = serviceTweet.getMatchResults();
					if (indexes == null) {
						indexes = new ArrayList<MatcherResultItem>();
						Matcher urlMatcher = LinkSpan.hashtagPattern.matcher(match_body);
						while (urlMatcher.find()) {
							MatcherResultItem item = new MatcherResultItem(urlMatcher.start(), urlMatcher.end());
							indexes.add(item);
						}
					}
					for (MatcherResultItem index : indexes) {
						rule.applySpans(sp, index.start(), index.end());
						wordBuf.append(rule.getHeaderText());
					}
					serviceTweet.setMatchResults(indexes);
				} else if (rule.isUrl()) {
					List<MatcherResultItem> indexes = serviceTweet.getExtraMatches();
					if (indexes == null) {
						indexes = new ArrayList<MatcherResultItem>();
						Matcher urlMatcher = AppHelper.URL_PATTERN.matcher(match_body);
						while (urlMatcher.find()) {
							MatcherResultItem item = new MatcherResultItem(urlMatcher.start(), urlMatcher.end());
							indexes.add(item);
						}
					}
					for (MatcherResultItem index : indexes) {
						rule.applySpans(sp, index.start(), index.end());
						wordBuf.append(rule.getHeaderText());
					}
					serviceTweet.setExtraMatches(indexes);
				} else if ((rule.flags & 0x40L) > 0) {
					// 正規表現
					List<MatcherResultItem> indexes = serviceTweet.getMatchesFor(rule.getId());
					// Reached when flags has bit 0x40 set: ranges come from the rule's compiled
					// pattern. Rules without that bit fall through to the plain word search.
					if (indexes == null) {
						indexes = new ArrayList<MatcherResultItem>();
						Matcher matches = rule.getPattern().matcher(match_body);
						while (matches.find()) {
							MatcherResultItem item = new MatcherResultItem(matches.start(), matches.end());
							indexes.add(item);
						}
						serviceTweet.setMatchesFor(new Long(rule.getId()).longValue(), indexes);
					}
					boolean found = false;
					for (MatcherResultItem index : indexes) {
						rule.applySpans(sp, index.start(), index.end());
						found = true;
					}
					if (found) {
						wordBuf.append(rule.getHeaderText());
					}
				} else {
					// 文字列一致
					List<MatcherResultItem> indexes = serviceTweet.getMatchesFor(rule.getId());
					if (indexes == null) {
						indexes = new ArrayList<MatcherResultItem>();
						int lastIndex = -1;

						final String word = rule.word;
						boolean ignoreCase = false;
						// Flag bit 8 makes the word search case-insensitive through indexOf.
						if ((rule.flags & 8L) > 0) {
							ignoreCase = true;
						}
						// The search resumes one character after each hit's start, so overlapping
						// hits are all found: the word "aa" in "aaa" gives ranges 0-2 and 1-3.
						while ((lastIndex = indexOf(match_body, word, lastIndex + 1, ignoreCase)) >= 0) {
							MatcherResultItem item = new MatcherResultItem(lastIndex, lastIndex + word.length());
							indexes.add(item);
						}
						serviceTweet.setMatchesFor(new Long(rule.getId()).longValue(), indexes);
					}
					boolean found = false;
					for (MatcherResultItem index : indexes) {
						rule.applySpans(sp, index.start(), index.end());
						found = true;
					}
					if (found) {
						wordBuf.append(rule.getHeaderText());
					}
				}
			}
			// Inserting into the SpannableStringBuilder moves every existing span right by the
			// prefix length, so the highlights stay on the same words.
			if (wordBuf.length() > 0) {
				sp.insert(0, wordBuf.toString());
			}

			// With NAME_POSITION set to INNER, the name built by appendName is placed before the
			// body followed by ": ", instead of in the header line.
			if (dateStrPosition.equals("INNER")) {
				StringBuilder builder = new StringBuilder(50);
				appendName(builder, serviceTweet);
				final String dateString = builder.toString();
				sp.insert(0, dateString + ": ");
			}

			// HTML bodies skip every highlight built above. Opening paragraph and blockquote tags
			// and closing paragraph tags become spaces, closing blockquotes become line breaks,
			// and the result is rendered with Html.fromHtml.
			if (serviceTweet.getHtmlText() != null) {
				String body = serviceTweet.getHtmlText();
				body = body.replace("<p>", " ");
				body = body.replace("</p>", " ");
				body = body.replace("<blockquote>", " ");
				body = body.replace("</blockquote>", "<br>");
				Spanned spanedBody = Html.fromHtml(body);
				holder.body.setText(spanedBody);
			} else {
				holder.body.setText(sp);
			}
			// Any display text is appended after the body, whichever way the body was set.
			String stampText = serviceTweet.getDisplayText();
			if (stampText != null && stampText.length() > 0) {
				holder.body.append(stampText);
			}
			holder.setOwner(this);

			// アイコンのクリック動作
			boolean stubed = false;
			// Icon tap behaviour depends on the kind. Only items with a screen name that reach the
			// last branch use a gesture detector: the holder, as touch listener, handles taps, and
			// the shared listener handles long presses.
			if (serviceTweet.isGooglePlus()) {
				holder.icon.setOnClickListener(
						new GooglePlusUserListClickListener(this, status));
				holder.icon.setOnLongClickListener(this.longClickListener);
			} else if (serviceTweet.isTumblr()) {
				holder.icon.setOnClickListener(
						new RetweetClickListener(this, status));
				holder.icon.setOnLongClickListener(this.longClickListener);
			} else if (serviceTweet.isInstagramComment() || serviceTweet.isInstagramPost()) {
				holder.icon.setOnClickListener(
						new SearchClickListener(this, status));
				holder.icon.setOnLongClickListener(this.longClickListener);
			} else if (serviceTweet.isInstagramComment()) {
				holder.icon.setOnClickListener(
						new ReplyClickListener(this, status));
				holder.icon.setOnLongClickListener(this.longClickListener);
			} else if (serviceTweet.isEvernote()) {
				holder.icon.setOnClickListener(
						null);
				holder.icon.setOnLongClickListener(null);
			} else if (serviceTweet.isAppNetFile()) {
				holder.icon.setOnClickListener(
						null);
				holder.icon.setOnLongClickListener(null);
			} else if (serviceTweet.getScreenName2() == null || serviceTweet.getScreenName2().equals("")) {
				if (status.isFacebookPost()) {
					holder.icon.setOnClickListener(new FacebookUserFeedClickListener(this, status));
					holder.icon.setOnLongClickListener(this.longClickListener);
				} else {
					holder.icon.setOnClickListener(null);
					holder.icon.setOnLongClickListener(null);
				}
			} else {
					// The long-press listener set here is replaced by the shared one in the stubed
					// block just below.
					stubed = true;
					holder.icon.setOnLongClickListener(tweetTouchListener);
			}
			if (stubed) {
    	  		holder.icon.setOnLongClickListener(this.longClickListener);
    	  		holder.icon.setOnClickListener(null);
				holder.setGestureDetector(new GestureDetector(activity, listener));
				holder.icon.setOnTouchListener(holder);
			} else {
				holder.setGestureDetector((GestureDetector) null);
				holder.icon.setOnTouchListener(null);
			}

	    	StringBuilder sb2 = sb;
	    	// An empty header hides the name view. Feed entries get plain text that opens the
	    	// entry; other items get click spans over the name, source and date ranges computed
	    	// above, coloured with the configured source and date colours when these are set.
	    	if (sb2.length() == 0) {
				if (holder.nameText.getVisibility() != View.GONE) {
		    		holder.nameText.setVisibility(View.GONE);
				}
			} else {
				if (holder.nameText.getVisibility() == View.GONE) {
					holder.nameText.setVisibility(View.VISIBLE);
				}
	    		String str = sb2.toString();
	    		if (serviceTweet.isFeedlyEntry()) {
					holder.nameText.setText(str);
					holder.nameText.setOnClickListener(new FeedlyEntryOpenClickListener(this, serviceTweet));
	    		} else {

					SpannableString wrapper = new SpannableString(str);		
					// クリックイベント
			    	TweetCommandClickListener nameClickListener = new TweetCommandClickListener(this, false, false, status, convertView);
			    	// No name span is added when firstEnd is 0, which happens when the name is not
			    	// placed in the header.
			    	if (0 != firstEnd) {
			    		wrapper.setSpan(nameClickListener, 0, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	}
			    	if(startVia >= 0) {
			    		wrapper.setSpan(new SourceCommandClickAction(this, false, false, status, convertView), startVia, endVia, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    		
			    		Integer colorInt = HamoooooonApplication.getInstance().getDataManager().getViaColor();
			    	    if (colorInt != null) {
			    	    	wrapper.setSpan(new ForegroundColorSpan(colorInt.intValue()), startVia, endVia, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	    }				
					}
					if (startDate >= 0 && startDate != endDate) {
						wrapper.setSpan(new DateCommandClickAction(this, false, false, status, convertView), startDate, endDate, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    		Integer colorInt = HamoooooonApplication.getInstance().getDataManager().getDateColor();
			    	    if (colorInt != null) {
			    	    	wrapper.setSpan(new ForegroundColorSpan(colorInt.intValue()), startDate, endDate, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	    }				
					}
					holder.nameText.setText(wrapper);
	    		}
			}
			
			// Repainted after the text so the checked state and colour rules match the rebound
			// item; the arguments are the shown item, then the row item.
			updateBackground(holder, checked, serviceTweet, status, selfId);

			// The inline WebView container is tagged with the unique id of the item it shows. When
			// that id differs, its WebViews are removed from the container and from webViews and
			// destroyed, then any new embed view is added and tagged with its container for
			// clearWebViews. A matching tag leaves the existing view as it is.
			if (holder.inlineWebView != null) {
				// WebViewはTagに設定されたIDを見て再利用を判定する
				String tag = (String)holder.inlineWebView.getTag();
				if (tag == null || !tag.equals(serviceTweet.getUniqueId())) {
					List<WebView> removeWebView = new ArrayList<WebView>();
					for (int i = 0; i < holder.inlineWebView.getChildCount(); i++) {
						View view = holder.inlineWebView.getChildAt(i);
						if (view instanceof WebView) {
							removeWebView.add((WebView)view);
						}
					}
					for (WebView removeView : removeWebView) {
						try {
							webViews.remove(removeView);
							holder.inlineWebView.removeView(removeView);
							StringUtils.destroyWebView(removeView, false);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					holder.inlineWebView.removeAllViews();
					WebView webView = serviceTweet.getEmbedView(activity);
					if (webView != null) {
						holder.inlineWebView.setVisibility(View.VISIBLE);
						holder.inlineWebView.addView(webView);
						
						holder.inlineWebView.setTag(serviceTweet.getUniqueId());
						webView.setTag(holder.inlineWebView);
						webViews.add(webView);
					} else {
						if (holder.inlineWebView.getVisibility() != View.GONE) {
							holder.inlineWebView.setVisibility(View.GONE);
						}
						holder.inlineWebView.setTag(null);
					}
				}
			}
			// Tumblr rows build their counter line from the note count, an expand link when the
			// post is both expandable and truncated, and up to two tags, each with its own click
			// span; the retweet icon is always hidden.
			if (serviceTweet.isTumblr()) {

				StringBuilder builder = new StringBuilder();
				int startNote = -1;
				int endNote = -1;
				final int notesCount = serviceTweet.getTumblrLikeCount();
				if (notesCount > 0) {
					startNote = builder.length();
					builder.append(notesCount);
					builder.append(this.activity.getString(R.string.label_tumblr_notes));
					endNote = builder.length();
				}
				int reblogstate = -1;
				int reblogendstate = -1;
				if (serviceTweet.tumblrExpandable && serviceTweet.tumblrTruncated) {
					reblogstate = builder.length();
					builder.append(" ");
					builder.append(this.activity.getString(R.string.tumblr_menu_text_all_display));
					reblogendstate = builder.length();
				}
				List<OwnedTextRange> tagRanges = new ArrayList<OwnedTextRange>();
				List<String> tags = serviceTweet.getTumblrTags();
				if (tags != null && tags.size() > 0) {
					// count starts at 2 and the loop stops when it reaches 0, so at most two tags
					// are shown: tags a, b and c give "#a #b ".
					int count = 2;	// 最大２つまで表示
					for (String tag : tags) {
						int startTag = builder.length();
						builder.append("#");
						builder.append(tag);
						builder.append(" ");
						--count;
						int endTag = builder.length();
						OwnedTextRange item = new OwnedTextRange(this, startTag, endTag, tag);
						tagRanges.add(item);
						if (count == 0) break;
					}
				}
				TextRange openWord = null;

				TumblrPost type = serviceTweet.getTumblrItem();
				// The plain click listener is removed, so taps on this line reach only the spans,
				// through LinkMovementMethod.
				holder.retweetText.setOnClickListener(null);
				if (builder.length() > 0) {
					if(holder.retweetText.getVisibility() != View.VISIBLE) {
						holder.retweetText.setVisibility(View.VISIBLE);
					}
					final String retweetText = builder.toString();
		    		SpannableString wrapper = new SpannableString(retweetText);	
					if (startNote >= 0) {
			    		wrapper.setSpan(new TumblrNoteListAction(this, false, false, status), startNote, endNote, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (reblogstate >= 0) {
			    		wrapper.setSpan(new OpenByIdClickAction(this, false, false, status), reblogstate, reblogendstate, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (openWord != null) {
			    		wrapper.setSpan(new OpenLinkClickAction(this, false, false, type), openWord.start, openWord.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (OwnedTextRange dlm : tagRanges) {
			    		wrapper.setSpan(new TumblrTagClickAction(this, false, false, dlm), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.retweetText.setMovementMethod(LinkMovementMethod.getInstance());
					holder.retweetText.setFocusable(false);
					holder.retweetText.setText(wrapper);
				} else {
					if(holder.retweetText.getVisibility() != View.GONE) {
						holder.retweetText.setVisibility(View.GONE);
					}
				}
				if (holder.retweetIcon.getVisibility() != View.GONE) {
					holder.retweetIcon.setVisibility(View.GONE);
				}
			} else {
				// The counter line joins optional parts in a fixed order: folder, replied marker,
				// retweet or repost count, favourite count, comments, Flickr tags, tweet tags,
				// URLs, Evernote tags, Tumblr tags and location. Each part records its start and
				// end offsets so that a matching click span can be attached afterwards.
				List<TextRange> openWords = new ArrayList<TextRange>();
				List<TextRange> evernoteTags = new ArrayList<TextRange>();
				List<TextRange> flickrTags = new ArrayList<TextRange>();
				List<TextRange> twitarTags = new ArrayList<TextRange>();
				List<TextRange> instaTags = new ArrayList<TextRange>();
				
				StringBuilder retweetBuilder = new StringBuilder(80);
				if (showAccountTag && serviceTweet.getFolderName() != null) {
					retweetBuilder.append("[" + serviceTweet.getFolderName() + "]");
					retweetBuilder.append(" ");
				}
				TextRange resetState = null;
				// The replied marker needs both the preference and an entry for the item's id in
				// replyAlreadyMap; its span resets that state.
				if (settings.getPrefBool(PreferenceKey.REPLY_ALREADY)
						&& settings.replyAlreadyMap.get(serviceTweet.getId3()) != null) {
					// リプライ済み
					resetState = new TextRange();
					resetState.start = retweetBuilder.length();
					retweetBuilder.append(activity.getString(R.string.already_reply));
					retweetBuilder.append(" ");
					resetState.end = retweetBuilder.length();
				}
				
				boolean hasPrimaryAction = false;
				TextRange primaryAction = null;
				// A retweet row reads "RT by name", or "Repost @name" for App.net, plus the number
				// of other reposts when the repost count is above 1: a count of 5 is formatted as
				// 4. The retweeter's small avatar is loaded into the retweet icon.
				if (status.isRetweet()) {
					primaryAction = new TextRange();
					primaryAction.start = retweetBuilder.length();
					if (serviceTweet.isAppNetPost()) {
						retweetBuilder.append("Repost @");
						retweetBuilder.append(status.getScreenName2());
					} else {
						retweetBuilder.append("RT by ");
						retweetBuilder.append(status.getScreenName2());
					}
					if (serviceTweet.getRepostCount() > 1) {
						if (serviceTweet.isAppNetPost()) {
							retweetBuilder.append(String.format(activity.getString(R.string.repost_count_txt), Long.valueOf(serviceTweet.getRepostCount() - 1)));
						} else {
							retweetBuilder.append(String.format(activity.getString(R.string.retweet_count_txt), Long.valueOf(serviceTweet.getRepostCount() - 1)));
						}
					}
					if (serviceTweet.isRetweeted()) {
						retweetBuilder.append("(" + activity.getString(R.string.tweet_by_me) + ")");
					}
					retweetBuilder.append(" ");
					primaryAction.end = retweetBuilder.length();
					if (holder.retweetIcon.getVisibility() != View.VISIBLE) {		// RTしたユーザのアイコン表示
						holder.retweetIcon.setVisibility(View.VISIBLE);
					}
					final ImageKey iconURL = new ImageKey(status.getAvatarUrlOfSize("_mini"));
					ImageLoader.getInstance().load(handler, iconURL, holder.retweetIcon,
	    					true, parent, true, false, status.getScreenName2(),
	    					false, true, status);
					hasPrimaryAction = true;
				} else if ((showRetweetCount || settings.getPrefBool(PreferenceKey.SW_RETWEETED_NUMBER)) && serviceTweet.getRepostCount() > 0) {
					// リツイート数を表示
					primaryAction = new TextRange();
					// Without a retweet, the full repost count is shown when the binder flag or
					// SW_RETWEETED_NUMBER is on and the count is positive.
					primaryAction.start = retweetBuilder.length();
					
					if (serviceTweet.isAppNetPost()) {
						retweetBuilder.append(String.format(activity.getString(R.string.repost_count_txt2), Long.valueOf(serviceTweet.getRepostCount())));
					} else {
						retweetBuilder.append(String.format(activity.getString(R.string.retweet_count_txt2), Long.valueOf(serviceTweet.getRepostCount())));
					}
					if (serviceTweet.isRetweeted()) {
						retweetBuilder.append("(" + activity.getString(R.string.tweet_by_me) + ")");
					}
					retweetBuilder.append(" ");
					primaryAction.end = retweetBuilder.length();
				}
				
				settings.getPrefBool(PreferenceKey.TWITTER_FAVORITE_COUNT_DISPLAY);
				// Favourite counts always show for non-Twitter items, and for Twitter items only
				// with TWITTER_FAVORITE_COUNT_DISPLAY; the label word depends on the kind.
				boolean showFavCount = !(serviceTweet.isTweet() && !settings.getPrefBool(PreferenceKey.TWITTER_FAVORITE_COUNT_DISPLAY));
				int favCount = serviceTweet.getFavoriteCount();
				TextRange favCountTxt = null;
				if (showFavCount && favCount > 0) {
					favCountTxt = new TextRange();
					favCountTxt.start = retweetBuilder.length();
					retweetBuilder.append(favCount);
					if (serviceTweet.isSocialPost()) {
						retweetBuilder.append(" Favs ");
					} else {
						if (serviceTweet.isAppNetPost()) {
							retweetBuilder.append(" Stars ");
						} else {
							retweetBuilder.append(" Likes ");
						}
					}
					// Names are listed in parentheses, with the trailing comma removed and "..."
					// added when the favourite count exceeds the number of names: names a and b
					// with a count of 5 give "(a,b...) ".
					List<String> fromUserNames = serviceTweet.getInstagramImages(3);
					if (fromUserNames != null && fromUserNames.size() > 0) {
						retweetBuilder.append("(");
						for (String name : fromUserNames) {
							retweetBuilder.append(name);
							retweetBuilder.append(",");
						}
						retweetBuilder.deleteCharAt(retweetBuilder.length() - 1);
						if (fromUserNames.size() < favCount) {
							retweetBuilder.append("...");
						}
						retweetBuilder.append(") ");
					}
					favCountTxt.end = retweetBuilder.length();
				}
				TextRange fbLabel = null;
				// Only Facebook posts get the "+" suffix; other kinds with 25 comments show the
				// plain number.
				final int commentCount = serviceTweet.getReplyCount();	// Facebookで25件の場合は「25+」と表示
				if (commentCount > 0) {
					fbLabel = new TextRange();
					fbLabel.start = retweetBuilder.length();
					if (serviceTweet.isFacebookPost() && commentCount == 25) {
						retweetBuilder.append(commentCount);
						retweetBuilder.append("+");
					} else {
						retweetBuilder.append(commentCount);
					}
					retweetBuilder.append(" Comments ");
					fbLabel.end = retweetBuilder.length();
				}
				Collection<com.googlecode.flickrjandroid.tags.Tag> efsList = serviceTweet.getEvernoteResources();
				if (efsList != null && efsList.size() > 0) {
					for (com.googlecode.flickrjandroid.tags.Tag efs : efsList) {
						TextRange dlm = new TextRange();
						dlm.text = efs.getValue();
						dlm.start = retweetBuilder.length();
						retweetBuilder.append("#");
						retweetBuilder.append(efs.getValue());
						retweetBuilder.append(" ");
						dlm.end = retweetBuilder.length();
						flickrTags.add(dlm);
					}
				}
				if (settings.getPrefBool(PreferenceKey.DISPLAY_TWEET_TAG)
						&& serviceTweet.isTweet()) {
					// Each tag label is cut to 12 characters plus "..", but the range keeps the
					// full tag for its click action: "abcdefghijklmn" is shown as "#abcdefghijkl..
					// ".
					ArrayList<String> tweetTags = serviceTweet.getUrlsFromTweet();
					if (tweetTags != null) {
						for (String tag : tweetTags) {
							TextRange dlm = new TextRange();
							dlm.text = new String(tag);
							dlm.start = retweetBuilder.length();
							if (tag.length() > 12) {
								tag = tag.substring(0, 12) + "..";
							}
							retweetBuilder.append("#");
							retweetBuilder.append(tag);
							retweetBuilder.append(" ");
							dlm.end = retweetBuilder.length();
							twitarTags.add(dlm);
						}
					}
				}
				if (settings.getPrefBool(PreferenceKey.DISPLAY_TWEET_URL)) {
					EntitySupport status2 = serviceTweet.getTweet();
					if (status2 != null) {
						// Each URL shows its display URL cut to 16 characters plus "..", while the
						// click range carries the expanded URL; no separator is appended after it.
						URLEntity[] contents = status2.getURLEntities();
						if (contents != null) {
							for (URLEntity contnet : contents) {
								TextRange dlm = new TextRange();
								String urlStr = contnet.getDisplayURL();
								
								String actionUrl = contnet.getExpandedURL();
								if (urlStr.length() > 16) {
									urlStr = urlStr.substring(0, 16) + "..";
								}
								dlm.text = actionUrl;
								dlm.start = retweetBuilder.length();
								retweetBuilder.append(urlStr);
								dlm.end = retweetBuilder.length();
								instaTags.add(dlm);
							}
						}
					}
				}
				// Evernote tags arrive as guids. Names come from getTagName with the note's
				// account, and guids without a known name are skipped; the range keeps the guid
				// for the search action.
				List<String> names = serviceTweet.getEvernoteTags();
				if (names != null && names.size() > 0) {
					String bodyString = serviceTweet.getNoteAccount();
					for (String name : names) {
						// guidからタグ名を取得する
						String named = getTagName(bodyString, name);
						if (named == null || named.length() == 0) continue;
						TextRange dlm = new TextRange();
						dlm.text = name;
						dlm.start = retweetBuilder.length();
						retweetBuilder.append("#");
						retweetBuilder.append(named);
						retweetBuilder.append(" ");
						dlm.end = retweetBuilder.length();
						evernoteTags.add(dlm);
					}
				}
				
				List<String> tags = serviceTweet.isTumblrPost() ? serviceTweet.getTumblrItem().getTags() : null;
				if (tags != null && tags.size() > 0) {
					int count = 2;
					for (String tag : tags) {	// タグ
						TextRange dlm = new TextRange();
						dlm.text = tag;
						dlm.start = retweetBuilder.length();
						retweetBuilder.append("#");
						retweetBuilder.append(tag);
						retweetBuilder.append(" ");
						dlm.end = retweetBuilder.length();
						openWords.add(dlm);
						--count;
						if (count == 0) break;
					}
				}
				TextRange channelLabel = null;
				// Geotagged items show "@" plus the location name, or "[Geotag]" when there is no
				// name, cut to 20 characters.
				if (serviceTweet.hasGeoLocation()) {
					String channelName = serviceTweet.getLocationName();
					if (channelName == null) channelName = "[Geotag]";
					else channelName = "@" + channelName;
					if (channelName != null) {
						if (channelName.length() > 20) channelName = channelName.substring(0, 20);
						channelLabel = new TextRange();
						channelLabel.start = retweetBuilder.length();
						retweetBuilder.append(channelName);
						retweetBuilder.append(" ");
						channelLabel.end = retweetBuilder.length();
					}
				}

				// Spans are attached only when the line is not empty; each kind of range gets its
				// own click action type.
				if (retweetBuilder.length() > 0) {
					if (holder.retweetText.getVisibility() != View.VISIBLE) {
						holder.retweetText.setVisibility(View.VISIBLE);
					}
					final String retweetText = retweetBuilder.toString();
		    		SpannableString wrapper = new SpannableString(retweetText);	
					if (resetState != null) {
						// リプライ済みを解除する
						wrapper.setSpan(new ResetStateClickAction(this, false, false, serviceTweet), resetState.start, resetState.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (primaryAction != null) {
			    		wrapper.setSpan(new PrimaryActionClickAction(this, false, false, status), primaryAction.start, primaryAction.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (channelLabel != null) {
			    		wrapper.setSpan(new MapLocationClickAction(this, false, false, status), channelLabel.start, channelLabel.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (favCountTxt != null) {
			    		wrapper.setSpan(new ShowItemClickAction(this, false, false, status), favCountTxt.start, favCountTxt.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (fbLabel != null) {
			    		wrapper.setSpan(new SecondaryActionClickAction(this, false, false, status), fbLabel.start, fbLabel.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (TextRange dlm : openWords) {
			    		wrapper.setSpan(new TagIntentClickAction(this, false, false, dlm), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (TextRange dlm : evernoteTags) {
			    		wrapper.setSpan(new EvernoteFindNotesClickAction(this, false, false, dlm, serviceTweet), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (TextRange dlm : flickrTags) {
			    		wrapper.setSpan(new FlickrSearchClickAction(this, false, false, serviceTweet, dlm), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (TextRange dlm : twitarTags) {
			    		wrapper.setSpan(new HashtagClickAction(this, false, false, dlm), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (TextRange dlm : instaTags) {
			    		wrapper.setSpan(new InstagramTagClickAction(this, false, false, dlm), dlm.start, dlm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					holder.retweetText.setMovementMethod(LinkMovementMethod.getInstance());
					holder.retweetText.setFocusable(false);
					holder.retweetText.setText(wrapper);
				} else {
					if(holder.retweetText.getVisibility() != View.GONE) {
						holder.retweetText.setVisibility(View.GONE);
					}
				}
				// With no retweet line, the retweet icon is hidden and its URL tag and bitmap are
				// cleared, so a recycled row shows no leftover avatar.
				if (hasPrimaryAction) {
					if (holder.retweetIcon.getVisibility() != View.VISIBLE) {
						holder.retweetIcon.setVisibility(View.VISIBLE);
					}
				} else {
					if (holder.retweetIcon.getVisibility() != View.GONE) {
						holder.retweetIcon.setVisibility(View.GONE);
					}
					ImageLoader.setViewUrl(holder.retweetIcon, (String) null);
					holder.retweetIcon.setTag(R.string.id_thumbnail_url, null);
					holder.retweetIcon.setImageBitmap(null);
				}
			}
			try {
				Integer dateStrStart = null;
				Integer dateStrEnd = null;
				StringBuilder foot = new StringBuilder(100);
				// Footer: the date when DATE_POSITION is UNDER, then the source when VIA_POSITION
				// is UNDER_THE_TWEET. Errors while building it are printed and do not stop the
				// button and media steps.
				if (settings.getPrefString(PreferenceKey.DATE_POSITION).equals("UNDER")) {
					dateStrStart = foot.length();
					appendDate(foot, serviceTweet, status);
					dateStrEnd = foot.length();
				}
				
				Integer startSource = null;
				Integer endSource = null;
				if(settings.getPrefBool(PreferenceKey.DISPLAY_TL_VIA)
						&& settings.getPrefString(PreferenceKey.VIA_POSITION).equals("UNDER_THE_TWEET")) {
					startSource = foot.length();
					final String viaText = getViaText(serviceTweet);
					// The source text is trimmed only when nothing comes before it in the footer.
					foot.append(startSource.intValue() == 0 ? viaText.trim() : viaText);
					endSource = foot.length();
				}
				if (foot.length() == 0) {
					if (holder.via.getVisibility() != View.GONE) {
				    	holder.via.setVisibility(View.GONE);
					}
				} else {
					if (holder.via.getVisibility() != View.VISIBLE) {
						holder.via.setVisibility(View.VISIBLE);
					}
					final String viaText = foot.toString();
					SpannableString wrapper = new SpannableString(viaText);		
					if (dateStrStart != null) {
			    		wrapper.setSpan(new DateCommandClickHandler(this, false, false, status, convertView), dateStrStart.intValue(), dateStrEnd.intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    		Integer colorInt = HamoooooonApplication.getInstance().getDataManager().getDateColor();
			    	    if (colorInt != null) {
			    	    	wrapper.setSpan(new ForegroundColorSpan(colorInt.intValue()), dateStrStart.intValue(),
			    	    			dateStrEnd.intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	    }				
					}
		    		if (startSource != null) {
			    		wrapper.setSpan(new SourceCommandClickHandler(this, false, false, status, convertView), startSource.intValue(), endSource.intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    		
			    		Integer colorInt = HamoooooonApplication.getInstance().getDataManager().getViaColor();
			    	    if (colorInt != null) {
			    	    	wrapper.setSpan(new ForegroundColorSpan(colorInt.intValue()), startSource.intValue(), endSource.intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	    }				
					}
		    		holder.via.setText(wrapper);
				}
			} catch(Exception e) {
		    	  e.printStackTrace();
			}
			
			// Kind flags used for button visibility: isRetweeted holds the Tumblr flag, and
			// isMovehook, like isTweet, holds the Twitter flag.
			boolean isRetweeted = serviceTweet.isTumblr();
			boolean isTweet = serviceTweet.isTweet();
			boolean isDM = serviceTweet.isDirectMessage();
			boolean postLocal = serviceTweet.isInstagramPost();
			boolean isInstagram = serviceTweet.isInstagramComment();
			boolean isMovehook = serviceTweet.isTweet();
			PostType postType = serviceTweet.isTumblrPost() ? serviceTweet.getTumblrItem().getPostType() : null;
			boolean isTumblrReblogType = false;
			if (postType != null) {
				if (postType == PostType.Note) {
					isTumblrReblogType = true;
				}
			}
			boolean isInstagramComment = serviceTweet.isInstagramComment();
			boolean isApNet = serviceTweet.isAppNetPost();
			boolean isEvernote = serviceTweet.isEvernote();
			boolean isSMAP = serviceTweet.isAppNetFile();
			boolean isReplyableType = serviceTweet.isGooglePlus() || serviceTweet.isFeedlyEntry() || serviceTweet.isDbItem();
			
			// The under-button row shows only when the switch preference is on; the item is not a
			// user entry, Tumblr note, Instagram comment, App.net post, Evernote item, App.net
			// file, Google+, feed or db item; and at least one button applies. Delete counts only
			// with folloed, and conversion only with a reply target.
			boolean tweetButtonSwitch = settings.getPrefBool(PreferenceKey.TWEET_BUTTON_SWITCH) && !serviceTweet.isTwitterUser() && !isTumblrReblogType 
					&& !isInstagram && !isInstagramComment && !isApNet && !isEvernote && !isSMAP 
					&& !isReplyableType
					&& (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RECENT)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_REPLY)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_FAVORITE)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_RTANDFAV)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_EVERNOTE)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_POCKET)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_SHARE_SLOT)
							|| (settings.getPrefBool(PreferenceKey.DISPLAY_TL_BEFORE_AFTER) && isMovehook)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_ANALYZE)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_RETWEET)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_QUOTE)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_TOFU)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_WEB)
							|| settings.getPrefBool(PreferenceKey.DISPLAY_TL_PROFILE)
					|| (settings.getPrefBool(PreferenceKey.DISPLAY_TL_DELETE) && folloed)
					|| (settings.getPrefBool(PreferenceKey.DISPLAY_TL_CONVERSION) && serviceTweet.getInReplyToId() > 0));
	      	if (tweetButtonSwitch) {
	      		
		      	if (holder.underButtonLayout.getVisibility() != View.VISIBLE) {
		      		holder.underButtonLayout.setVisibility(View.VISIBLE);
		      	}
		        if (holder.deleteButton != null) {
		        	// Delete shows for the user's own items and own retweets, except Instagram
		        	// posts. With isFolloed, the caption is the cancel_rt template when one
		        	// exists, or else the string resource; otherwise the Delete type sets its own
		        	// title.
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_DELETE) && !postLocal && folloed) {
		        		holder.deleteButton.setVisibility(View.VISIBLE);
				  		holder.deleteButton.setOnClickListener(tweetTouchListener);	
				  		if (isFolloed) {	// 自分のRTの取り消し
				  			HashMap<String, String> templates = HamoooooonApplication.getInstance().getTemplates();
				  			String caption = "";
				  			if (templates != null && templates.containsKey("cancel_rt")) {
				  				caption = templates.get("cancel_rt");
				  			} else {
				  				caption = activity.getString(R.string.delete_label_retweet);
				  			}
				  			holder.deleteButton.setText(caption);
				  		} else {
				  			UnderButtonTextView.Type.Delete.getTitleText(holder.deleteButton);
				  		}
		        	} else {
		        		if (holder.deleteButton.getVisibility() != View.GONE) {
		        			holder.deleteButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.profileButton != null) {
		        	// Profile is hidden for Instagram posts, Tumblr items, direct messages and
		        	// Twitter items, so it appears only for other kinds.
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_PROFILE) && !postLocal && !isRetweeted && !isDM && !isTweet) {
		        		if (holder.profileButton.getVisibility() != View.VISIBLE) {
		        			holder.profileButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.profileButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.profileButton.getVisibility() != View.GONE) {
		        			holder.profileButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        
		        if (holder.shareButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_SHARE)) {
		        		if (holder.shareButton.getVisibility() != View.VISIBLE) {
		        			holder.shareButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.shareButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.shareButton.getVisibility() != View.GONE) {
		        			holder.shareButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        // appendMode is false for a protected row that is not a retweet, and for App.net
		        // posts by the account's own user; either case hides the retweet and
		        // retweet-and-favourite buttons.
		        boolean appendMode = true;
		        if (status.isProtected2() && !status.isRetweet()) {
		        	appendMode = false;
		        }
		        
		        if (status.isTweet()) {
		        	String selfScreenName = AppHelper.getUserName(activity);
					if (selfScreenName !=null && selfScreenName.length() > 0 && 
							selfScreenName.equals(serviceTweet.getScreenName2())) {
					}
		        } else if (status.isAppNetPost()) {
		        	long userId = activity.getAccountUserId();
		        	if (userId > 0 && userId == status.getAuthorId()) {
		        		appendMode = false;
		        	}
		        }
		        if (holder.evernoteButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_EVERNOTE)) {
		        		if (holder.evernoteButton.getVisibility() != View.VISIBLE) {
		        			holder.evernoteButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.evernoteButton.setOnClickListener(tweetTouchListener);
				  		holder.evernoteButton.setOnLongClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.evernoteButton.getVisibility() != View.GONE) {
		        			holder.evernoteButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.pocketButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_POCKET)) {
		        		if (holder.pocketButton.getVisibility() != View.VISIBLE) {
		        			holder.pocketButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.pocketButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.pocketButton.getVisibility() != View.GONE) {
		        			holder.pocketButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
				if (holder.shareSlotButton != null) {
					if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_SHARE_SLOT)) {
						if (holder.shareSlotButton.getVisibility() != View.VISIBLE) {
							holder.shareSlotButton.setVisibility(View.VISIBLE);
						}
						holder.shareSlotButton.setOnClickListener(tweetTouchListener);
					} else {
						if (holder.shareSlotButton.getVisibility() != View.GONE) {
							holder.shareSlotButton.setVisibility(View.GONE);
						}
					}
				}

		        if (holder.beforeAfterButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_BEFORE_AFTER) && isMovehook) {
		        		if (holder.beforeAfterButton.getVisibility() != View.VISIBLE) {
		        			holder.beforeAfterButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.beforeAfterButton.setOnClickListener(tweetTouchListener);
				  		holder.beforeAfterButton.setOnLongClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.beforeAfterButton.getVisibility() != View.GONE) {
		        			holder.beforeAfterButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.rtAndFavButton != null) {
		        	// Retweet-and-favourite is also hidden for Twitter items, direct messages and
		        	// Instagram posts, and the retweet button below follows the same rule.
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RTANDFAV) && !isTweet && !isDM && !postLocal && appendMode) {
		        		if (holder.rtAndFavButton.getVisibility() != View.VISIBLE) {
		        			holder.rtAndFavButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.rtAndFavButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.rtAndFavButton.getVisibility() != View.GONE) {
		        			holder.rtAndFavButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.analyzeButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_ANALYZE) && isMovehook) {
		        		if (holder.analyzeButton.getVisibility() != View.VISIBLE) {
		        			holder.analyzeButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.analyzeButton.setOnClickListener(tweetTouchListener);
				  		holder.analyzeButton.setOnLongClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.analyzeButton.getVisibility() != View.GONE) {
		        			holder.analyzeButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.retweetButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RETWEET) && !isTweet && !isDM && !postLocal && appendMode) {
		        		if (holder.retweetButton.getVisibility() != View.VISIBLE) {
		        			holder.retweetButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.retweetButton.setOnClickListener(tweetTouchListener);
				  		holder.retweetButton.setOnLongClickListener(tweetTouchListener);
				  		if (isRetweeted) {
				  			holder.retweetButton.setText(R.string.reblog_label);
				  		}
		        	} else {
		        		if (holder.retweetButton.getVisibility() != View.GONE) {
		        			holder.retweetButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.conversionButton != null) {
		        	// Conversion needs the preference, a reply target or at least one comment, and
		        	// a non-Tumblr item.
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_CONVERSION) 
		        			 && (serviceTweet.getInReplyToId() > 0 || serviceTweet.getReplyCount() > 0) && !isRetweeted) {
		        		if (holder.conversionButton.getVisibility() != View.VISIBLE) {
		        			holder.conversionButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.conversionButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.conversionButton.getVisibility() != View.GONE) {
		        			holder.conversionButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.recentButton != null) {
		        	// Recent shows when the item has a non-empty screen name, or for Tumblr,
		        	// direct message, Twitter or Instagram-post items.
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_RECENT) && ((serviceTweet.getScreenName2() != null && !serviceTweet.getScreenName2().equals("")) || isRetweeted || isDM || isTweet || postLocal)) {
		        		if (holder.recentButton.getVisibility() != View.VISIBLE) {
		        			holder.recentButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.recentButton.setOnClickListener(tweetTouchListener);
				  		holder.recentButton.setOnLongClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.recentButton.getVisibility() != View.GONE) {
		        			holder.recentButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		        if (holder.favoriteButton != null) {
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_FAVORITE) && !serviceTweet.isDirectMessage()) {
		        		if (holder.favoriteButton.getVisibility() != View.VISIBLE) {
		        			holder.favoriteButton.setVisibility(View.VISIBLE);
		        		}
				  		holder.favoriteButton.setOnLongClickListener(tweetTouchListener);
				  		// The label follows the favourite state: the configured text, or the
				  		// string resource when the configured text is empty; setText is called
				  		// only when the current text differs.
				  		CharSequence macroText = holder.favoriteButton.getText();
			        	if (serviceTweet.isFavorited2()) {
			        		String prefText = settings.getPrefString(PreferenceKey.FAV_BUTTON_FAV_TEXT);
			        		if (prefText.equals("")) {
			        			prefText = activity.getString(R.string.tweet_item_del_fav);
			        			if (prefText.equals(macroText) == false) {
			        				holder.favoriteButton.setText(prefText);
			        			}
			        		} else if (prefText.equals(macroText) == false) {
			        			holder.favoriteButton.setText(prefText);
			        		}
				  		} else {
				  			String prefText = settings.getPrefString(PreferenceKey.FAV_BUTTON_UNFAV_TEXT);
			        		if (prefText.equals("")) {
			        			prefText = activity.getString(R.string.tweet_item_add_fav);
			        			if (prefText.equals(macroText) == false) {
			        				holder.favoriteButton.setText(prefText);
			        			}
			        		} else if (prefText.equals(macroText) == false) {
			        			holder.favoriteButton.setText(prefText);
			        		}
				  		}
				  		holder.favoriteButton.setOnClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.favoriteButton.getVisibility() != View.GONE) {
		        			holder.favoriteButton.setVisibility(View.GONE);
		        		}
		        	}
		        }
		  		if (holder.replyButton != null) {
		  			// Direct messages that cannot be commented on hide the reply button. Direct
		  			// messages, Twitter items and Instagram posts get the comment label, and
		  			// others get the Reply title.
		  			boolean replyvoid = false;
		  			if (isDM) {
			  			if (!serviceTweet.canComment()) {
			  				replyvoid = true;
			  			}
		  			}
		        	if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_REPLY) && !isRetweeted && !replyvoid) {
		        		if (holder.replyButton.getVisibility() != View.VISIBLE) {
		        			holder.replyButton.setVisibility(View.VISIBLE);
		        		}
		        		if (isDM || isTweet || postLocal) {
		        			holder.replyButton.setText(R.string.comment_lavel);
		        		} else {
				  			UnderButtonTextView.Type.Reply.getTitleText(holder.replyButton);
		        		}
				  		holder.replyButton.setOnClickListener(tweetTouchListener);
					  	holder.replyButton.setOnLongClickListener(tweetTouchListener);
		        	} else {
		        		if (holder.replyButton.getVisibility() != View.GONE) {
		        			holder.replyButton.setVisibility(View.GONE);
		        		}
		        	}
		  		}
	      		if (holder.quoteButton != null) {
	      			if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_QUOTE) && !isRetweeted && !isTweet && !isDM && !postLocal) {
	      				if (holder.quoteButton.getVisibility() != View.VISIBLE) {
	      					holder.quoteButton.setVisibility(View.VISIBLE);
	      				}
	      				holder.quoteButton.setOnClickListener(tweetTouchListener);
	      			} else {
	      				if (holder.quoteButton.getVisibility() != View.GONE) {
	      					holder.quoteButton.setVisibility(View.GONE);
	      				}
	      			}
				}
	      		if (holder.tofuButton != null) {
	      			if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_TOFU)) {
	      				if (holder.tofuButton.getVisibility() != View.VISIBLE) {
	      					holder.tofuButton.setVisibility(View.VISIBLE);
	      				}
	      				holder.tofuButton.setOnClickListener(tweetTouchListener);
	      			} else {
	      				if (holder.tofuButton.getVisibility() != View.GONE) {
	      					holder.tofuButton.setVisibility(View.GONE);
	      				}
	      			}
				}
	      		if (holder.webButton != null) {
	      			if (settings.getPrefBool(PreferenceKey.DISPLAY_TL_WEB) && !isDM && !isTweet) {
	      				if (holder.webButton.getVisibility() != View.VISIBLE) {
	      					holder.webButton.setVisibility(View.VISIBLE);
	      				}
	      				holder.webButton.setOnClickListener(tweetTouchListener);
	      			} else {
	      				if (holder.webButton.getVisibility() != View.GONE) {
	      					holder.webButton.setVisibility(View.GONE);
	      				}
	      			}
				}
	        } else {
	  	      	if (holder.underButtonLayout.getVisibility() != View.GONE) {
	  	      		holder.underButtonLayout.setVisibility(View.GONE);
	  	      	}
	        }
			// The id from getCachedUserId is fetched as a status for the quote area. When it is
			// null the area is hidden and muteUserFlag is set, which also skips the quoted-status
			// lookup for inline media below. Muted authors also hide the area; otherwise the
			// layout is tagged with the id and StatusLoadCallback gets the holder to fill in when
			// the fetch completes.
			Long userId = serviceTweet.getCachedUserId();
			boolean muteUserFlag = false;
			if (userId == null) {
				userId = null;
			}
			if (userId == null) {
				holder.quoteLayout.setTag(null);
				holder.quoteLayout.setVisibility(View.GONE);
				muteUserFlag = true;
			} else {
				if(this.activity.isMuteEnabled()) {
			    	muteUserFlag = StringUtils.isMuted(activity, serviceTweet.getAuthorId());
				}
				if(muteUserFlag == false && this.activity.isRetweetMuteEnabled()
						&& HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.RETWEET_MUTE_USER_FLAG)
						&& HamoooooonApplication.getInstance().getDataManager().isRetweetMuted(serviceTweet.getAuthorId())) {
					muteUserFlag = true;
				}
				if (muteUserFlag) {
					holder.quoteLayout.setTag(null);
					holder.quoteLayout.setVisibility(View.GONE);
				} else {
					holder.quoteLayout.setTag(userId);
					StatusCache.getInstance().fetchStatus(userId.longValue(), new StatusLoadCallback(this, holder, userId, serviceTweet, status));
				}
			}

			// Inline media params are cached on the item along with the inline-enabled flag. On a
			// miss with INLINE_PICT_VIEW on, Twitter items collect params from their text plus the
			// cached quoted status, and others use link params. Built views replace that list for
			// Twitter items and are appended otherwise; attachments are tried when nothing was
			// found, and the result is stored back.
			List<InlineViewParam> inlines = serviceTweet.getInlineViews(isInlineViewEnabled());
			if (settings.getPrefBool(PreferenceKey.INLINE_PICT_VIEW)) {
				if (inlines == null) {
					new ArrayList<InlineViewParam>();
					if(serviceTweet.getTweet() != null) {
						inlines = LinkSpan.collectInlineParams(serviceTweet.getTweet(), serviceTweet.getRawText(), isInlineViewEnabled());
						if(muteUserFlag == false) {
							twitter4j.Status replyed = StatusCache.getInstance().getStatus(serviceTweet.getCachedUserId().longValue());
	    					if (replyed != null) {
	    						ArrayList<InlineViewParam> supplyInlines = LinkSpan.collectInlineParams(replyed, replyed.getText(), isInlineViewEnabled());
	    						if (supplyInlines != null) {
	    							inlines.addAll(supplyInlines);
	    						}
	    					}
						}
					} else {
						inlines = serviceTweet.getLinkInlineViews(isInlineViewEnabled());
					}
					List<InlineViewParam> inlines2 = serviceTweet.buildInlineViews(activity, isInlineViewEnabled());
					if (serviceTweet.isTweet() && inlines2 != null && inlines2.size() > 0) {
						inlines = new ArrayList<InlineViewParam>();
						inlines.addAll(inlines2);
					} else if (inlines2 != null) {
						inlines.addAll(inlines2);
					}
					if (inlines.size() == 0) {
						List<InlineViewParam> inline2 = serviceTweet.getAttachmentParams(activity, isInlineViewEnabled());
						if (inline2 != null) {
							inlines.addAll(inline2);
						}
					}
					serviceTweet.setInlineViews(inlines, isInlineViewEnabled());
				}
			} else {
				// With the preference off, no media is shown and the item's cached list is
				// cleared.
				inlines = new ArrayList<InlineViewParam>();
				serviceTweet.setInlineViews((List) null, false);
			}

			// 前回のインライン画像を解放する
			try {
				// Image views from the previous bind drop their recorded URLs before all children
				// are removed.
				for (int i = 0; i < holder.inlineView.getChildCount(); ++i) {
					View inlineView = holder.inlineView.getChildAt(i);
					if (inlineView instanceof ImageView) {
						ImageView ivd = (ImageView) inlineView;
						ivd.setTag(R.string.id_thumbnail_url, null);
			            ImageLoader.setViewUrl(ivd, (String) null);
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			holder.inlineView.removeAllViews();

			// Media is laid out horizontally only when inline display is enabled and there are no
			// sub-items; otherwise it stacks vertically.
			List<IconViewHolder> objs = serviceTweet.getSubItems(handler, activity);

			// 縦方向に展開するか横方向か
			if (isInlineViewEnabled() && (objs == null || objs.size() == 0)) {
				holder.inlineView.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				holder.inlineView.setOrientation(LinearLayout.VERTICAL);
			}
			int[] margin = null;
			// With neither media nor sub-items, the area is hidden and the method returns here.
			if (inlines.size() == 0 && (objs == null || objs.size() == 0)) {
				if (holder.inlineView.getVisibility() != View.GONE) {
					holder.inlineView.setVisibility(View.GONE);
				}
				return convertView;
			}
        	// Sizes use the shorter screen side: height becomes width when width <= height, and
        	// otherwise height is already the smaller side. For example, 1080x1920 gives 1080.
        	Display display = activity.getWindowManager().getDefaultDisplay();
        	int width = display.getWidth();
        	int height = display.getHeight();
        	if (width <= height) {
        		height = width;		// 短辺を基準にする
        	}
			int iconSize;
			LinearLayout.LayoutParams inlineLayout;
			Integer maxHeight;
			// Sub-items, Instagram posts and the non-inline mode use 95% of that side. Tumblr uses
			// 60% for the MID size and 95% otherwise, with a bottom margin of 10 between several
			// images.
			if (objs != null && objs.size() > 0) {
				iconSize = (int)(height * 0.95F);
				inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				maxHeight = null;
				margin = null;
			} else if (serviceTweet.isTumblr()) {
				holder.inlineView.setOrientation(LinearLayout.VERTICAL);
				String size = HamoooooonApplication.getInstance().getPrefString(PreferenceKey.TumblrTimelineImageSize);
				if (inlines.size() > 1) {
					margin = new int[4];
					margin[0] = 0;
					margin[1] = 0;
					margin[2] = 0;
					margin[3] = 10;
				}
				if (size.equals("MID")) {
					iconSize = (int)(height * 0.6);
					inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				} else {
					iconSize = (int)(height * 0.95F);
					inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				maxHeight = null;
			} else if (serviceTweet.isInstagramPost()) {
				iconSize = (int)(height * 0.95F);
				inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				maxHeight = null;
				margin = null;
			} else if (isInlineViewEnabled()) {
				// Inline mode caps the side at 900 and shrinks images by count: 4 or more use 25%,
				// 3 use 33%, and fewer use 40%, so three images on a 1080 side get 297. Several
				// images get left and right margins of 5, and a single image gets maxHeight equal
				// to the capped side.
				if (height > 900) {
					height = 900;
				}
				// 枚数に応じて縮小して横に並べる
				int count = inlines.size();
				if (count >= 4) {
					iconSize = (int)(height * 0.25);
				} else if (count >= 3) {
					iconSize = (int)(height * 0.33);
				} else {
					iconSize = (int)(height * 0.4);
				}
				inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (count > 1) {
					margin = new int[4];
					margin[0] = 5;
					margin[1] = 0;
					margin[2] = 5;
					margin[3] = 0;
					maxHeight = null;
				} else {
					iconSize = (int)(height * 0.4);
					maxHeight = height;
					margin = null;
				}
			} else {
				iconSize = (int)(height * 0.95F);
				inlineLayout = new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (inlines.size() > 1) {
					margin = new int[4];
					margin[0] = 0;
					margin[1] = 0;
					margin[2] = 0;
					margin[3] = 10;
					maxHeight = null;
				} else {
					maxHeight = null;
					margin = null;
				}
			}

			Handler handler = new Handler();
			// Each param creates its ImageView with the computed size, margin and height cap, is
			// added with the shared layout params, then starts its own load; sub-items create and
			// bind their own views.
			for (InlineViewParam inline : inlines) {
				ImageView inlineView = inline.createView(activity, handler, parent, isInlineViewEnabled(), iconSize, false, margin, maxHeight);
				holder.inlineView.addView(inlineView, inlineLayout);
				inline.loadImage(inlineView, handler, parent, isInlineViewEnabled(), status);
			}
			if (objs != null) {
				for (IconViewHolder obj : objs) {
					View inlineView = obj.createView(HamoooooonApplication.getInstance());
					holder.inlineView.addView(inlineView, inlineLayout);
					obj.bind();
				}
			}

			if (holder.inlineView.getVisibility() != View.VISIBLE) {
				holder.inlineView.setVisibility(View.VISIBLE);
			}
			return convertView;
        } catch(Exception e) {
      	  e.printStackTrace();
        }
        return convertView;
    }

	/**
	 * updateBackground compares this string with App.net author ids to find the user's own posts.
	 */
	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getCurrentUserId() {
		return this.currentUserId;
	}
	
	/**
	 * Picks one colour by priority: checked, per-user colour, retweet colour, quote colour,
	 * mention highlight, own-post highlight, and otherwise the base colour. The painted view
	 * follows colorPaintLayout. The chosen value is kept in a view tag so an unchanged colour is
	 * not painted again. In BAR mode the bar shows only when a colour other than the base colour
	 * applied.
	 */
	public void updateBackground(TweetViewHolder holder, boolean checked, PostItem serviceTweet, PostItem status, long selfId) {
		View colorView = null;
		switch (settings.colorPaintLayout) {
		case ALL:
			colorView= holder.rootView;
			break;
		case NAME:
			colorView = holder.nameText;
			break;
		case BODY:
			colorView = holder.body;
			break;
		case BAR:
			colorView = holder.colorBar;
			break;
		default:
			colorView = holder.rootView;
		}
		boolean selfFollowed = false;
		// A Tumblr item from one of the user's own blogs counts as an own post.
		if (serviceTweet.isTumblr()) {
			List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();
			if (blogNames != null && blogNames.contains(serviceTweet.getTumblrId())) {
				selfFollowed = true;
			}
		}
		boolean l = false;
		boolean d = false;
		// For App.net posts, d is set when the current user is the author and l when the post
		// mentions that user; both need currentUserId to be set.
		if (serviceTweet.isAppNetPost()) {
			String currentUserId = this.getCurrentUserId();
			if (currentUserId != null) {
				if (currentUserId.equals("" + serviceTweet.getAuthorId())) {
					d = true;
				}
				l = serviceTweet.isMentioning(currentUserId);
			}
		}

    	int orig_bgcolor = settings.layoutCodeOne;
	    boolean refused = false;
	    Integer taggedBgColor = (Integer)colorView.getTag(R.string.tag_bgcolor);
	    UserColor color = settings.cachedUsers.get(serviceTweet.getAuthorId());
	    // The mention highlight further down applies when highlightEnabled is on and the post
	    // replies to selfId (ignoring -1), mentions selfId, or l is set; the own-post branch after
	    // it also needs ownTweetHighlight.
	    if (checked) {
			// チェック中の色
			final Integer colorId = new Integer(-8896448);
			if (taggedBgColor == null || taggedBgColor != colorId) {
				colorView.setBackgroundColor(colorId);
			}
			colorView.setTag(R.string.tag_bgcolor, colorId);
	      	refused = true;
	    } else {
	    	// ユーザ別の色設定
	    	if (color != null) {
	    		final Integer colorId = new Integer(color.colorId);
	    		if (taggedBgColor == null || taggedBgColor != colorId) {
	    			colorView.setBackgroundColor(colorId);
	    		}
				colorView.setTag(R.string.tag_bgcolor, colorId);
				refused = true;
			} else if (status.isRetweet() && settings.retweetTextColor != 0) {
				// When a special colour equals the base colour, its alpha byte is masked off
				// before painting, so 0xFF123456 is painted as 0x00123456; the tag still records
				// the unmasked value.
				if (taggedBgColor == null || taggedBgColor.intValue() != settings.retweetTextColor) {
					if (orig_bgcolor == settings.retweetTextColor) {
						colorView.setBackgroundColor(settings.retweetTextColor & 0xffffff);
					} else {
						colorView.setBackgroundColor(settings.retweetTextColor);
					}
				}
				colorView.setTag(R.string.tag_bgcolor, new Integer(settings.retweetTextColor));
	    		refused = true;
	    	} else if (status.getCachedUserId() != null && settings.quoteTextColor != 0) {
				if (taggedBgColor == null || taggedBgColor.intValue() != settings.quoteTextColor) {
					if (orig_bgcolor == settings.quoteTextColor) {
						colorView.setBackgroundColor(settings.quoteTextColor & 0xffffff);
					} else {
						colorView.setBackgroundColor(settings.quoteTextColor);
					}
				}
				colorView.setTag(R.string.tag_bgcolor, new Integer(settings.quoteTextColor));
	    		refused = true;
			} else if (highlightEnabled && ((selfId != -1 && selfId == serviceTweet.getInReplyToUserId2()) || status.isMentionedUserId(selfId) || l)) {
	      		// 自分宛てはハイライト
				if (taggedBgColor == null || taggedBgColor.intValue() != settings.layoutCodeFour) {
					if (orig_bgcolor == settings.layoutCodeFour) {
						colorView.setBackgroundColor(settings.layoutCodeFour & 0xffffff);
					} else {
						colorView.setBackgroundColor(settings.layoutCodeFour);
					}
				}
				colorView.setTag(R.string.tag_bgcolor, new Integer(settings.layoutCodeFour));
	      		refused = true;
	      	} else if (serviceTweet.isInstagramComment() == false && ownTweetHighlight && (selfId == serviceTweet.getAuthorId() || selfFollowed || d)) {
	      		// 自分の投稿の色
				if (taggedBgColor == null || taggedBgColor.intValue() != settings.layoutCodeThree) {
					if (orig_bgcolor == settings.layoutCodeThree) {
						colorView.setBackgroundColor(settings.layoutCodeThree & 0xffffff);
					} else {
						colorView.setBackgroundColor(settings.layoutCodeThree);
					}
				}
				colorView.setTag(R.string.tag_bgcolor, new Integer(settings.layoutCodeThree));
	      		refused = true;
	      	} else {
				// The base case repaints only when a different colour was tagged, and then paints
				// the base colour with alpha cleared; an untagged view keeps its current
				// background but is tagged with the base colour.
				if (taggedBgColor != null && taggedBgColor.intValue() != orig_bgcolor) {
					colorView.setBackgroundColor(orig_bgcolor & 0xffffff);
				}
				colorView.setTag(R.string.tag_bgcolor, new Integer(orig_bgcolor));
	      	}
	    }
	    if (settings.colorPaintLayout == FilterTarget.BAR) {
	    	colorView = holder.colorBar;
	    	if (refused) {
	    		if (colorView.getVisibility() != View.VISIBLE) {
	    			colorView.setVisibility(View.VISIBLE);
	    		}
	    	} else {
	    		if (colorView.getVisibility() != View.GONE) {
	    			colorView.setVisibility(View.GONE);
	    		}
	    	}
	    }
	}

    /**
     * Viaの表示文字列を返す。VIA_ENCODEが有効なら短縮表記に変換する
     * @param status
     * @return
     */
    private String getViaText(PostItem status) {
    	// An empty source gives an empty label; otherwise tags are stripped. With VIA_ENCODE on,
    	// the label comes from viaNameCache by raw source or is built by replacing known phrases
    	// and cutting it to 11 characters plus "..", then cached; a 15-character name becomes its
    	// first 11 characters and "..".
    	String descr = status.getSourceName();
    	String title = "";
    	if (descr.equals("")) {
    		title = "";
    	} else {
        	title = StringUtils.stripTags(descr, " ");
    		if (settings.getPrefBool(PreferenceKey.VIA_ENCODE)) {
    	    	if (viaNameCache.containsKey(descr)) {
    	    		title = viaNameCache.get(descr);
    	    	} else {
    	    		// This replacement applies only when the label starts with " Twitter", leading
    	    		// space included.
    	    		if (title.indexOf(" Twitter") == 0) {
    	    			title = title.replace(" Twitter", " Tw.");
        	    	}
    	    		if (title.indexOf("for iPhone") >= 0) {
    	    			title = title.replace("for iPhone", "F.iP");
        	    	}
    	    		if (title.indexOf("for Windows") >= 0) {
    	    			title = title.replace("for Windows", "F.W");
        	    	}
    	    		if (title.indexOf("for Android") >= 0) {
    	    			title = title.replace("for Android", "F.An");
        	    	}
        	    	if (title.length() > 11) {
        	    		title = title.substring(0, 11) + "..";
        	    	}
        	    	viaNameCache.put(descr, title);
    	    	}
    		}
    	}
    	
    	return title;
	}

    private static void addUnderButtons(TweetViewHolder holder, View v, TwitterPostBaseActivity activity) {
    	HamoooooonApplication.getInstance().getDataManager();
      	// Buttons are added in the order returned by getUnderButtonItems. addUnderButton skips
      	// types whose preference is off and leaves their holder field null, so bindView checks
      	// every button for null.
      	LinearLayout idLayout = (LinearLayout)v.findViewById(R.id.under_button_layout);
      	List<UnderButtonTextView.Type> idList = new ArrayList<UnderButtonTextView.Type>();
      	for (FeedUnderButtonItem item : HamoooooonApplication.getInstance().getDataManager().getUnderButtonItems()) {
      		idList.add(item.getType());
      	}
      	
      	for (UnderButtonTextView.Type type : idList) {
      		addUnderButton(holder, type, idLayout, activity);
      	}
    }
    
    private static void addUnderButton(TweetViewHolder holder, UnderButtonTextView.Type typeId, 
    		LinearLayout idLayout, TwitterPostBaseActivity activity) {
    	// Each type maps to its preference key. Enabled buttons get wrap-content size with weight
    	// 0.5 and are stored in the holder field for their type; a type outside the switch is
    	// added to the layout but not kept.
    	PreferenceKey id = typeId.getValue();
      	if (HamoooooonApplication.getInstance().getDataManager().getPrefBool(id)) {
      		UnderButtonTextView view = new UnderButtonTextView(activity, typeId);
      		LinearLayout.LayoutParams params = 
      			new LinearLayout.LayoutParams(
      					ViewGroup.LayoutParams.WRAP_CONTENT,
      					ViewGroup.LayoutParams.WRAP_CONTENT);
      		params.weight = (float) 0.5;
      		idLayout.addView(view, params);
      		
        	switch(typeId) {
        	case Favorite:
          		holder.favoriteButton = view;
        		break;
        	case Reply:
          		holder.replyButton = view;
        		break;
        	case Retweet:
          		holder.retweetButton = view;
          		break;
        	case BeforeAfter:
          		holder.beforeAfterButton = view;
          		break;
        	case Analyze:
          		holder.analyzeButton = view;
          		break;
        	case Evernote:
          		holder.evernoteButton = view;
          		break;
        	case Recent:
          		holder.recentButton = view;
          		break;
        	case Delete:
          		holder.deleteButton = view;
          		break;
        	case Share:
          		holder.shareButton = view;
          		break;
        	case Profile:
          		holder.profileButton = view;
          		break;
        	case Pocket:
          		holder.pocketButton = view;
          		break;
        	case ShareSlot:
          		holder.shareSlotButton = view;
          		break;
        	case RtAndFav:
          		holder.rtAndFavButton = view;
          		break;
        	case Conversion:
          		holder.conversionButton = view;
          		break;
        	case Quote:
          		holder.quoteButton = view;
          		break;
        	case Tofu:
          		holder.tofuButton = view;
          		break;	
        	case Web:
          		holder.webButton = view;
          		break;	
        	default:
        		break;
        	}
      	}
    }

    
    public static TweetViewHolder createHolder(View v, TwitterPostBaseActivity activity) {
    	// Creates a holder with showQt false, so the name and source texts get link movement.
    	return createHolder(v, activity, false);
    }
    
    public static TweetViewHolder createHolder(View v, TwitterPostBaseActivity activity, boolean showQt) {
        // Must run once per inflated row view before bindView. It looks up the child views, adds
        // the enabled under-buttons and stores the holder as the view's tag with the next
        // viewCounter number. Styling applied here stays with the view when it is recycled for
        // other items.
        TweetViewHolder holder = new TweetViewHolder();
		
        holder.icon = (ImageView) v.findViewById(R.id.pict);
		// hasIcon is fixed from the layout's initial icon visibility, before bindView can hide the
		// icon.
		holder.hasIcon = holder.icon.getVisibility() != View.GONE;
        holder.body = (TextView) v.findViewById(R.id.body);
        holder.nameText = (TextView) v.findViewById(R.id.name);
        holder.retweetText = (TextView) v.findViewById(R.id.retweet);
        holder.retweetIcon = (ImageView) v.findViewById(R.id.retweet_pict);
        holder.inlineView = (LinearLayout) v.findViewById(R.id.inlineView);
		holder.inlineWebView = (LinearLayout) v.findViewById(R.id.inlineWebView);
        holder.checkBox = (CheckBox) v.findViewById(R.id.check_user);
        holder.via = (TextView) v.findViewById(R.id.via);	
		holder.underButtonLayout = (ViewGroup)v.findViewById(R.id.under_button_layout);
        holder.colorBar = (LinearLayout) v.findViewById(R.id.color_bar_layout);

		holder.messageHeader = (TextView)v.findViewById(R.id.messageHeader);
		holder.quoteLayout = (LinearLayout)v.findViewById(R.id.quote_tweet);
		holder.quoteName = (TextView)holder.quoteLayout.findViewById(R.id.quoteName);
		holder.quoteBody = (TextView)holder.quoteLayout.findViewById(R.id.quoteBody);
		holder.quoteIcon = (ImageView)holder.quoteLayout.findViewById(R.id.quote_pict);

    	addUnderButtons(holder, v, activity);
    	LinearLayout retweetLayout = (LinearLayout)v.findViewById(R.id.RetweetLayout);
    	if (retweetLayout != null) {
	        // Counter-line alignment comes from UNDER_TEXT_POSITION; any other value leaves the
	        // layout's own gravity.
	        String underTextPosition = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.UNDER_TEXT_POSITION);
	        if ("LEFT".equals(underTextPosition)) {
	        	retweetLayout.setGravity(Gravity.LEFT);
	        } else if ("CENTER".equals(underTextPosition)) {
	        	retweetLayout.setGravity(Gravity.CENTER);
	        } else if ("RIGHT".equals(underTextPosition)) {
	        	retweetLayout.setGravity(Gravity.RIGHT);
	        }
    	}
		v.setTag(holder);
		holder.viewId = viewCounter++;
        
        HamoooooonApplication app = HamoooooonApplication.getInstance();
        Integer color = app.getDataManager().getRetweetNumberColor();
        if (color != null) {
        	holder.retweetText.setTextColor(color.intValue());
        }
        
        Integer listTextColor = app.getDataManager().getUnderButtonColor();
		final String themeKey = app.getDataManager().getPrefString(PreferenceKey.THEME_KEY);
		ColorStateList stateList = null;

		// A positive bitmapIconPixel makes the icon a square of that many pixels.
		if (HamoooooonApplication.getInstance().getDataManager().bitmapIconPixel > 0) {
			holder.icon.setLayoutParams(new LinearLayout.LayoutParams(
					HamoooooonApplication.getInstance().getDataManager().bitmapIconPixel, 
					HamoooooonApplication.getInstance().getDataManager().bitmapIconPixel));
		}
		
        boolean darkTheme = AppHelper.isDarkTheme(themeKey);
        // Under-button texts get the configured colour, or else a colour selector chosen by theme,
        // loaded once and reused for every button.
        for (int i = 0; i < holder.underButtonLayout.getChildCount(); ++i) {
        	View child = holder.underButtonLayout.getChildAt(i);
        	if (child instanceof TextView) {
        		TextView childView = (TextView)child;
            	childView.setTextSize(HamoooooonApplication.getInstance().getDataManager().underLayoutButtonSize + 0.f); 
                if (listTextColor != null) {
                	childView.setTextColor(listTextColor.intValue());
                } else if (darkTheme == false) { // 白地であれば暗めの色
                	if (stateList == null) {
                		stateList = activity.getResources().getColorStateList(R.xml.text_color_selector);
                	}
                	childView.setTextColor(stateList);
                } else {
                	// 暗地であれば明るめの色
                	if (stateList == null) {
                		stateList = activity.getResources().getColorStateList(R.xml.text_color_selector_black);
                	}
                	childView.setTextColor(stateList);
                }
        	}
        }
        
        Integer nameColor = app.getDataManager().getNameColor();
        if (nameColor != null) {
        	holder.nameText.setTextColor(nameColor.intValue());
			holder.quoteName.setTextColor(nameColor.intValue());
        } 
        Integer descriptionColor = app.getDataManager().getBodyColor();
        if (descriptionColor != null) {
        	holder.body.setTextColor(descriptionColor.intValue());
			holder.quoteBody.setTextColor(descriptionColor.intValue());
        } 
        // The colour bar starts visible only in BAR mode; updateBackground then shows or hides it
        // for each row.
        if (HamoooooonApplication.getInstance().getDataManager().colorPaintLayout == FilterTarget.BAR) {
        	holder.colorBar.setVisibility(View.VISIBLE);
        } else {
        	holder.colorBar.setVisibility(View.GONE);
        }
    	AppConfig imageCache = HamoooooonApplication.getInstance().getDataManager();
       	
    	// The body and quote body share the text size and line-spacing multiplier; the name,
    	// source, counter line and quote name share the name size.
    	holder.body.setTextSize(imageCache.getTlTextSize());
		holder.body.setLineSpacing(0, imageCache.bodyLineSpacing);
		holder.quoteBody.setTextSize(imageCache.getTlTextSize());
		holder.quoteBody.setLineSpacing(0, imageCache.bodyLineSpacing);

		float nameSize = imageCache.getNameTextSize();
		holder.nameText.setTextSize(nameSize);
		holder.via.setTextSize(nameSize);
		holder.retweetText.setTextSize(nameSize);
		holder.quoteName.setTextSize(nameSize);

		// With showQt false, the source text, and the name text when NAME_CLICK_VALID is on, get
		// LinkMovementMethod so their spans react to taps, and they are made non-focusable.
		if (showQt == false) {
			if (HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.NAME_CLICK_VALID)) {
				holder.nameText.setMovementMethod(LinkMovementMethod.getInstance());
				holder.nameText.setFocusable(false);
			}
			holder.via.setMovementMethod(LinkMovementMethod.getInstance());
			holder.via.setFocusable(false);
		}
		return holder;
	}
}
