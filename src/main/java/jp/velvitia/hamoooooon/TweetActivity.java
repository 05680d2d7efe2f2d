/*
 * Shows one tweet in detail (author, counts, body, inline images, time, source and quoted tweet)
 * and turns taps on its views into profile, reply, quote, retweet, favorite, follow, delete and
 * message actions. onCreate picks the source from the launching Intent: a serialized twitter4j
 * Status is unwrapped and drawn by showStatus, a positive TweetId is fetched on a background
 * TweetLoadTask, and otherwise a Json extra becomes a PostItem drawn by doRetweetOrFavorite. The
 * fields status, retweet, quotedId and tweetItem carry that choice to onClick, onRefresh,
 * getSelectedTweet and isReplyDisabled. handler11 is created before either render method runs, and
 * reply loading, reloads and deletion are handed to plain threads running helper runnables.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import twitter4j.MediaEntity;
import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;

import jp.velvitia.hamoooooon.support.StringUtils;

public class TweetActivity extends TwitterPostBaseActivity implements
		View.OnClickListener {
	@Override
	public boolean hasWindowTitle() {
		return true;
	}

	/**
	 * The tweet being displayed. When the launching Status is a retweet, this holds the original
	 * retweeted tweet, so author, buttons and actions target the original author. It stays null on
	 * the Json path of onCreate.
	 */
	Status status;
	/**
	 * The retweet wrapper when the launching Status was a retweet, otherwise null; showStatus uses
	 * it for the "Retweeted By" banner and readmore prefers it for the menu.
	 */
	Status retweet;

	/**
	 * Id of the tweet quoted by status, set by showStatus; isReplyDisabled compares against it.
	 */
	Long quotedId = null;

	/**
	 * Created in onCreate on the main thread and passed to every inline image view and image load.
	 */
	Handler handler11 = null;

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public EditText getPostEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public ListView getTimelineListView() {
		// No timeline list exists on this screen, so null is returned.
		return null;
	}

	/**
	 * menuInfo is ignored: a Json-built tweetItem wins, otherwise the displayed status is wrapped
	 * fresh on each call.
	 */
	public PostItem getSelectedTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
		if (tweetItem != null)
			return tweetItem;
		return new PostItem(status);
	}

	public void showTweet(PostItem tweet) {
		// Wraps the tweet in a TweetLoadRunnable and posts it to the UI thread, so callers on
		// background threads may use it.
		runOnUiThread(new TweetLoadRunnable(TweetActivity.this, tweet));
	}

	// Searches tweets addressed to the author that reply directly to the given status
	List<Status> findReplies(Status status) {
		// Returned even when the search fails, so callers get an empty or partial list rather than
		// null.
		List<Status> list = new ArrayList<Status>();
		try {
			Twitter twitter = AppHelper.getInstance2().getTwitter(this);
			String keyWord = "to:" + status.getUser().getScreenName();
			long id = status.getId();
			Query query = new Query(keyWord);
			query.setSinceId(id);
			query.setCount(100);
			// The search returns up to 100 tweets newer than the status that are addressed to its
			// author; only direct replies are kept. Example: status 500 by @alice, query
			// "to:alice" since 500; a tweet 510 replying to 500 is kept, a tweet 512 replying to
			// 505 is dropped.
			for (Status s : twitter.search(query).getTweets()) {
				if (id == s.getInReplyToStatusId()) {
					list.add(s);
				}
			}
		} catch (OutOfMemoryError e) {
			// On memory exhaustion a collection is requested and the error is only logged, so the
			// method still returns the replies gathered so far.
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	void loadThread(Status status) {
		// Reply loading runs off the UI thread because findReplies performs a network search.
		new Thread(new ReplyLoadRunnable(TweetActivity.this, status)).start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo info = item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
		// Menu item 2000 opens the author's profile by screen name; every other item goes to the
		// base class.
		if (item.getItemId() == 2000) {
			String url = "jp.velvitia.hamoooooon.ProfileActivity";
			Intent i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon", url);
			i.putExtra("UserId", status.getUser().getScreenName());
			startActivity(i);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onRefresh() {
		try {
			// A Json-built tweetItem has no Status, so refresh redraws it through
			// doRetweetOrFavorite; otherwise the Status pair is redrawn, which also restarts reply
			// loading.
			if (tweetItem != null) {
				doRetweetOrFavorite(tweetItem);
			} else {
				showStatus(status, retweet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	boolean isReplyDisabled(long rawid) {
		// Replies are disabled for every id except the quoted tweet's. Example: quotedId 77 and
		// rawid 77 gives false; rawid 78, or no quoted tweet, gives true.
		if (quotedId == null || !quotedId.equals(new Long(rawid))) {
			return true;
		}
		return false;
	}

	protected void showStatus(Status status, Status retweet) {
		// Starts the background reply search before any view is filled.
		loadThread(status);
		TextView tv = (TextView) findViewById(R.id.retweet_name);
		ImageView iv = (ImageView) findViewById(R.id.retweet_pict);
		final boolean isRetweet = retweet != null;
		boolean isRetweeted = status.isRetweeted();
		// The "(ByMe)" mark is set if either the original or the wrapper reports a retweet by the
		// current user.
		if (!isRetweeted && isRetweet) {
			isRetweeted = retweet.isRetweeted();
		}
		String suffix = "";
		if (isRetweeted) {
			suffix = "(ByMe)";
		}
		// Retweeted状態の場合
		if (isRetweet) {
			tv.setVisibility(View.VISIBLE);
			// Example banner: wrapper by @bob on a tweet with 12 retweets, retweeted by me, reads
			// "Retweeted By bob +12(ByMe)", with bob's avatar shown beside it.
			String retweetBy = "Retweeted By "
					+ retweet.getUser().getScreenName() + " +"
					+ status.getRetweetCount() + suffix;
			tv.setText(retweetBy);
			tv.setOnClickListener(this);
			iv.setVisibility(View.VISIBLE);
			ImageLoader
					.displayImage(this, StringUtils
							.toProfileImageUrl(retweet.getUser().getProfileImageURL()), iv);
			iv.setOnClickListener(this);
		}
		else if(status.getRetweetCount() > 0){
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(this);
			tv.setText("Retweeted by " 
					+ String.format(getString(R.string.retweet_count_txt), status.getRetweetCount()) + suffix);
			iv.setVisibility(View.GONE);
		}
		// 非Retweetの場合
		else {
			tv.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		}
		// 名前など
		String attrs = "";
		// The verified mark is kept only for verified users; lock, star and geotag marks and the
		// place name are then appended in that order after the display name.
		attrs = getString(R.string.verify_user);
		if ((!status.getUser().isVerified())) {
			attrs = "";
		}
		if (status.getUser().isProtected()) {
			attrs += getString(R.string.lockuser);
		}
		// Uses isFavorited so a favoriteOverride takes precedence over the value stored in the
		// Status.
		if (isFavorited()) {
			attrs += getString(R.string.staruser);
		}
		if (status.getGeoLocation() != null) {
			attrs += getString(R.string.geotag);
		}
		if (status.getPlace() != null && status.getPlace().getFullName() != null) {
			attrs += " From " + status.getPlace().getFullName();
		}

		TextView textView = (TextView) findViewById(R.id.name);
		textView.setText(status.getUser().getName() + attrs);
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.screenname);
		textView.setText("@" + status.getUser().getScreenName());
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.favs_text);
		// The favs line is hidden when the count is zero and otherwise opens the status info menu
		// on tap.
		if (status.getFavoriteCount() > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(status.getFavoriteCount() + " favs");
			textView.setOnClickListener(this);
		} else {
			textView.setVisibility(View.GONE);
		}

		textView = (TextView) findViewById(R.id.favorite_text);

		if (isFavorited()) {
			textView.setText(getString(R.string.tweet_item_del_fav));
		} else {
			textView.setText(getString(R.string.tweet_item_add_fav));
		}
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.reply_text);
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.retweet_text);
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.recent_text);
		textView.setOnClickListener(this);

		TextView tv2 = ((TextView) findViewById(R.id.body));
		String text = status.getText();
		// The body is linkified from the Status; LinkMovementMethod is needed for those spans to
		// respond to taps, and registering the view lets a long press open the context menu.
		tv2.setText(LinkSpan.linkifyTweet(this.getApplicationContext(),
				status, true));
		tv2.setMovementMethod(LinkMovementMethod.getInstance());
		registerForContextMenu(tv2);

		((Button) findViewById(R.id.close)).setOnClickListener(this);
		((Button) findViewById(R.id.follow)).setOnClickListener(this);
		((Button) findViewById(R.id.remove)).setOnClickListener(this);

		((Button) findViewById(R.id.directmail)).setOnClickListener(this);
		((Button) findViewById(R.id.readmore)).setOnClickListener(this);
		Button deleteButton = (Button) findViewById(R.id.delete_status);
		deleteButton.setOnClickListener(this);
		((Button) findViewById(R.id.quote)).setOnClickListener(this);
		((Button) findViewById(R.id.reply)).setOnClickListener(this);
		((Button) findViewById(R.id.retweet)).setOnClickListener(this);
		((ImageView) findViewById(R.id.update_img)).setOnClickListener(this);

		final ImageView imageView10 = (ImageView) findViewById(R.id.pict);
		imageView10.setOnClickListener(this);
		// The Status is wrapped only to obtain the resized avatar URL.
		PostItem tweet = new PostItem(status);
		ImageLoader.displayImage(this, tweet.getResizedAvatarUrl(), imageView10);
		((Button) findViewById(R.id.input)).setOnClickListener(this);
		/* In-reply-to button */
		{
			Button button = (Button) findViewById(R.id.InReplyToStatus);
			// twitter4j reports a non-reply with a non-positive id, so the in-reply-to button is
			// shown only for actual replies.
			if (status.getInReplyToStatusId() > 0) {
				button.setOnClickListener(this);
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}

		}

		/* ImageViews */
		{
			ArrayList<InlineViewParam> list = new ArrayList<InlineViewParam>();
			// Inline previews come from the status text; previews of the quoted tweet are appended
			// only if StatusCache already holds it, since getStatus does not fetch.
			list = LinkSpan.collectInlineParams(status, status.getText(), false);
			this.quotedId = StringUtils.getQuotedStatusId(status);
			if (this.quotedId != null) {
				Status quoted = StatusCache.getInstance().getStatus(
						this.quotedId.longValue());
				if (quoted != null) {
					ArrayList<InlineViewParam> listq = LinkSpan.collectInlineParams(
							quoted, quoted.getText(), false);
					if (listq != null) {
						list.addAll(listq);
					}
				}
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.inlineView);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Cleared first because onRefresh calls showStatus again; without it the previews
			// would be added twice.
			layout.removeAllViews();
			Display disp = getWindowManager().getDefaultDisplay();
			int w = disp.getWidth();
			int h = disp.getHeight();
			// Previews are 95 percent of the shorter screen side. Example: a 1080 by 1920 display
			// gives (int)(1080 * 0.95) = 1026 pixels wide, height wrapping content.
			int size = (int) ((w <= h ? w : h) * 0.95F);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int[] padding = null;
			// Bottom padding of 10 separates previews only when there are two or more.
			if (list.size() > 1)
				padding = new int[] { 0, 0, 0, 10 };
			for (InlineViewParam param : list) {
				// Each view is created, attached to the layout, and only then loaded, so the load
				// targets a view already in the hierarchy.
				ImageView imageViewtmp = param.createImageView(this, handler11,
						null, false, size, false, padding);
				layout.addView(imageViewtmp, lp);
				param.loadInto(imageViewtmp, handler11, null, false, null);
			}
		}

		/* Time & Source */
		final TextView time = (TextView) findViewById(R.id.time);
		// Tapping the time shares the tweet.
		time.setText(AppHelper.formatFullDate(status.getCreatedAt()));
		time.setOnClickListener(new ShareTweetClickListener(this, status));
		TextView source = (TextView) findViewById(R.id.sorce);
		// The source string is rendered as HTML so its anchor becomes a tappable link via
		// LinkMovementMethod.
		source.setText(Html.fromHtml("via " + status.getSource()));
		source.setMovementMethod(LinkMovementMethod.getInstance());

		/* Quoted Tweet */
		{
			LinearLayout quotedLayout = (LinearLayout) findViewById(R.id.quoteTweetView);
			this.quotedId = StringUtils.getQuotedStatusId(status);
			// Without a quoted tweet the box is hidden; otherwise StatusCache fetches it and
			// StatusCallbackImpl fills quotedLayout when it arrives.
			if (this.quotedId == null) {
				quotedLayout.setVisibility(View.GONE);
			} else {
				StatusCache.getInstance().fetchStatus(this.quotedId.longValue(),
						new StatusCallbackImpl(this, quotedLayout));
			}
		}

	}

	// 外部からはメインスレッドから呼び出すこと
	protected void doRetweetOrFavorite(PostItem tweet) {
		// This PostItem rendering never shows the retweet banner.
		TextView tv = (TextView) findViewById(R.id.retweet_name);
		ImageView iv = (ImageView) findViewById(R.id.retweet_pict);
		tv.setVisibility(View.GONE);
		iv.setVisibility(View.GONE);

		// 名前など
		String attrs = "";
		attrs = getString(R.string.verify_user);
		if ((!tweet.isVerified2())) {
			attrs = "";
		}
		if (tweet.isProtected2()) {
			attrs += getString(R.string.lockuser);
		}
		if (tweet.isFavorited2()) {
			attrs += getString(R.string.staruser);
		}
		if (tweet.hasGeoLocation()) {
			attrs += getString(R.string.geotag);
		}

		TextView textView = (TextView) findViewById(R.id.name);
		textView.setText(tweet.getDisplayName2() + attrs);
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.screenname);
		textView.setText("@" + tweet.getScreenName2());
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.favorite_text);
		if (tweet.isFavorited2()) {
			textView.setText(getString(R.string.tweet_item_del_fav));
		} else {
			textView.setText(getString(R.string.tweet_item_add_fav));
		}
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.reply_text);
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.retweet_text);
		textView.setOnClickListener(this);

		TextView tv2 = ((TextView) findViewById(R.id.body));
		// The body is raw text plus any non-empty attachment note, set without link spans or a
		// movement method, unlike showStatus.
		String body = tweet.getRawText();
		String evatt = tweet.getAttachmentNote();
		if (evatt != null && evatt.length() > 0) {
			body += evatt;
		}
		tv2.setText(body);
		registerForContextMenu(tv2);

		((Button) findViewById(R.id.close)).setOnClickListener(this);
		((Button) findViewById(R.id.follow)).setOnClickListener(this);
		((Button) findViewById(R.id.remove)).setOnClickListener(this);

		Button button = ((Button) findViewById(R.id.directmail));
		button.setOnClickListener(this);
		
		button = (Button) findViewById(R.id.readmore);
		button.setOnClickListener(this);
		Button deleteButton = (Button) findViewById(R.id.delete_status);
		(button = (Button) findViewById(R.id.quote)).setOnClickListener(this);
		(button = (Button) findViewById(R.id.reply)).setOnClickListener(this);
		(button = (Button) findViewById(R.id.retweet))
				.setOnClickListener(this);

		final ImageView imageView10 = (ImageView) findViewById(R.id.pict);
		imageView10.setOnClickListener(this);

		ImageLoader.displayImage(this, tweet.getResizedAvatarUrl(), imageView10);

		((Button) findViewById(R.id.input)).setOnClickListener(this);
		/* In-reply-to button */
		{
			Button button2 = (Button) findViewById(R.id.InReplyToStatus);
			// A non-positive in-reply-to id hides the button.
			if (tweet.getInReplyToId() > 0) {
				button2.setOnClickListener(this);
				button2.setVisibility(View.VISIBLE);
			} else {
				button2.setVisibility(View.GONE);
			}

		}

		/* ImageViews */
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		// Image views are built from the item's Status when it has one, otherwise parsed from its
		// link text, and the item's own image views are appended after them.
		if (tweet.getStatusItem() != null) {
			imageViews = LinkSpan.buildImageViews(tweet.getStatusItem(),
					this, tweet.getRawText(), null, false);
		} else {
			imageViews = LinkSpan.buildImageViewsFromText(tweet.getBodyForLinks(),
					this, null, false);
		}
		
		imageViews.addAll(tweet.createImageViews(this, handler11, null, false));
		

		LinearLayout layout = (LinearLayout) findViewById(R.id.inlineView);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Cleared so a refresh does not duplicate the images.
		layout.removeAllViews();
		Display disp = getWindowManager().getDefaultDisplay();
		int w = disp.getWidth();
		int h = disp.getHeight();
		int size = (int) ((w <= h ? w : h) * 0.95F);

		for (ImageView imageView : imageViews) {
			// Unlike showStatus, each image gets a square box of size by size, 95 percent of the
			// shorter screen side.
			layout.addView(imageView, new LinearLayout.LayoutParams(size,
					size));
		}

		/* Time & Source */
		final TextView time = (TextView) findViewById(R.id.time);
		showTime(tweet, time);
		TextView source = (TextView) findViewById(R.id.sorce);
		showSource(tweet, source);
	}

	void showSource(PostItem tweet, TextView source) {
		// Source is rendered as HTML and made tappable.
		source.setText(Html.fromHtml("via " + tweet.getSourceName()));
		source.setMovementMethod(LinkMovementMethod.getInstance());
	}

	void showTime(PostItem tweet, TextView time) {
		time.setText(AppHelper.formatFullDate(tweet.getCreatedAt2()));
		// Uses the PostItem creation date and a ShareClickListener, the PostItem counterpart of
		// the Status path in showStatus.
		time.setOnClickListener(new ShareClickListener(this, tweet));
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// Created before any rendering so showStatus and doRetweetOrFavorite hand a live
			// main-thread handler, not null, to the image loaders.
			handler11 = new Handler();
			setContentView(R.layout.tweet);
			Intent i = getIntent();
			// Three sources are tried in order: a serialized Status, then a positive TweetId, then
			// the Json and Type extras.
			Status status = (Status) i.getSerializableExtra("status");
			long tweetId = getIntent().getLongExtra("TweetId", -1);

			if (status != null) {
				// The keyboard stays hidden so the tweet is visible on entry.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				this.status = status;
				// Example: @bob retweets @alice's tweet; retweet becomes bob's wrapper and status
				// becomes alice's original, so the profile, reply and favorite actions target
				// alice.
				if (this.status.isRetweet()) {
					this.retweet = this.status;
					this.status = this.retweet.getRetweetedStatus();
				} else {
					this.retweet = null;
				}
				showStatus(this.status, this.retweet);
				MediaEntity[] mes = this.status.getMediaEntities();
				// With exactly one media entity the tweet is fetched again by id without a
				// progress dialog, using the wrapper's id for a retweet.
				if (mes != null && mes.length == 1) {
					if (this.retweet != null) {
						loadStatus(this.retweet.getId(), false);
					} else {
						loadStatus(this.status.getId(), false);
					}
				}
			} else if (tweetId > 0) {
				// An id alone needs a network load, shown with progress dialog 701.
				loadStatusById(tweetId);
			} else {
				int type = i.getIntExtra("Type", 0);
				String tweetJson = i.getStringExtra("Json");
				// A missing or malformed Json extra makes this throw; the outer catch only logs
				// it, leaving the views unfilled and status and tweetItem null.
				JSONObject json = new JSONObject(tweetJson);
				tweetItem = new PostItem(json, type);
				doRetweetOrFavorite(tweetItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void loadStatusById(long statusId) {
		loadStatus(statusId, true);
	}

	void loadStatus(long statusId, boolean withDialog) {
		// Dialog 701 is shown before the thread starts, so it is up while TweetLoadTask runs.
		if (withDialog)
			showDialog(701);
		new Thread(new TweetLoadTask(this, statusId, withDialog)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Gestures are attached to the scroll view and body on each resume; failures are only
			// logged.
			setGesture(findViewById(R.id.profile_scroll_view));
			setGesture(findViewById(R.id.body));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onRefreshRequested() {
		EditText statusEdit = (EditText) findViewById(R.id.status);
		String status = ((SpannableStringBuilder) statusEdit.getText()).toString();
		// Posts whatever is in the status field with the listed flags and the accounts chosen for
		// posting.
		post(status, true, false, true, false, getPostAccounts(), true, true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent i;
		boolean bool;
		// Most cases return early when status is null, as it stays on the Json path of onCreate.
		switch (v.getId()) {

		case R.id.close:
			finish();
			break;

		case R.id.pict:
		case R.id.name:
		case R.id.screenname:
			if (status == null)
				break;
			i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			i.putExtra("UserId", status.getUser().getScreenName());
			startActivity(i);
			break;

		case R.id.directmail:
			if (status == null)
				break;
			i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.DirectMessageSendActivity");
			i.putExtra("User", status.getUser());
			startActivity(i);
			break;

		case R.id.reply:
		case R.id.reply_text:
			if (status == null)
				break;
			prepareReply(new PostItem(status), true, false, false);
			break;
		case R.id.quote:
			if (status == null)
				break;
			prepareRetweet(new PostItem(status), true, false);
			break;
		case R.id.retweet:
			if (status == null)
				break;
			retweet(AppHelper.getInstance2().getTwitter(TweetActivity.this), status.getId(),
					null, new PostItem(status));
			break;
		case R.id.remove:
			if (status == null)
				break;
			new UserActionTask(this).execute(new String[] { "remove",
					status.getUser().getScreenName() });
			break;
		case R.id.delete_status:
			// Deletion reuses progress dialog 701 and runs TweetDeleteRunnable off the UI thread.
			showDialog(701);
			new Thread(new TweetDeleteRunnable(this)).start();
			break;
		case R.id.follow:
			if (status == null)
				break;
			new UserActionTask(this).execute(new String[] { "follow",
					status.getUser().getScreenName() });
			break;
		case R.id.favorite_text:
			if (status != null) {
				PostItem tweet = new PostItem(status);
				// The confirm preference picks a dialog over an immediate action; the current
				// favorite state picks removal versus adding.
				bool = settings.getPrefBool(PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
				if (tweet.isFavorited2()) {
					if (bool) {
						showFavoriteDestroyDialogWithCheck(AppHelper.getInstance2().getTwitter(this),
								tweet, PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
					} else {
						dispatchTweetAction(AppHelper.getInstance2().getTwitter(this), tweet);
					}
				} else {
					if (bool) {
						showFavoriteDialogWithCheck(AppHelper.getInstance2().getTwitter(this),
								tweet, PreferenceKey.DISPLAY_TL_FAVORITE_CONFIRM);
					} else if (true) {
						boolean isAsync = true;
						boolean isAddToHistory = true;
						boolean isOverride = true;
						routeTweetAction(AppHelper.getInstance2().getTwitter(this),
								tweet, isAsync, isAddToHistory, isOverride);
					}
				}
			}
			break;
		case R.id.retweet_text:
			if (status == null)
				break;
			// With retweet confirmation enabled a confirm dialog is shown and the direct retweet
			// below is skipped.
			if (HamoooooonApplication.getInstance().getDataManager()
					.getPrefBool(PreferenceKey.DISPLAY_TL_RETWEET_CONFIRM)) {
				confirmRetweet(AppHelper.getInstance2().getTwitter(this), status.getId(),
						new PostItem(status), PreferenceKey.DISPLAY_TL_RETWEET_CONFIRM,
						null, 536870912, null);
				break;
			}
			retweet(AppHelper.getInstance2().getTwitter(this), status.getId(),
					null, new PostItem(status));
			break;
		case R.id.recent_text:
			i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.TweetListActivity");
			i.putExtra("UserId", status.getUser().getScreenName());
			startActivity(i);
			break;
		case R.id.retweet_name:
		case R.id.retweet_pict:
			// The retweeter list opens only when the tweet has at least one retweet.
			if (status != null && status.getRetweetCount() > 0) {
				i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserListActivity");
				i.putExtra("StatusId", status.getId());
				i.putExtra("Type", "getRetweetedBy");
				startActivity(i);
			}

			break;
		case R.id.update_img:
			if (status != null) {
				// Reloads the tweet by id with the progress dialog.
				loadStatusById(status.getId());
			}
			break;
		case R.id.readmore:
			ContextMenuPopupController pollTask = getPollTask();
			// The menu targets the retweet wrapper when one exists, otherwise the displayed tweet.
			if (retweet != null) {
				pollTask.showTweetMenu(new PostItem(retweet), getContentView());
			} else if (status != null) {
				pollTask.showTweetMenu(new PostItem(status), getContentView());
			}
			break;
		case R.id.input:
			onRefreshRequested();
			break;
		case R.id.replymessage:
			if (status != null) {
				i = MessageWrapperListActivity.createReplyMessageListIntent(
						status, status.getId());
				startActivity(i);
			}
			break;
		case R.id.favs_text:
			if (status != null) {
				addStatusInfoMenu(new PostItem(status));
			}
			break;

		case R.id.InReplyToStatus:
			if (status == null)
				break;
			long id = status.getInReplyToStatusId();
			// Opens the reply chain through the base class, passing the whole tweet.
			openPostReplies(new PostItem(status));
			break;
		default:
			break;
		}
	}

	/**
	 * When non-null, overrides the favorite flag in status for isFavorited.
	 */
	Boolean favoriteOverride = null;
	private final int unsetCode = -2;

   /**
    * Example: favoriteOverride TRUE returns true even if status says false; with no override and
    * status null the result is false.
    */
   public boolean isFavorited() {
        return favoriteOverride != null ? favoriteOverride :
                status != null ? status.isFavorited() :
                        false;

    }	
	/**
	 * Set only on the Json path of onCreate; when non-null, onRefresh and getSelectedTweet use it
	 * instead of status.
	 */
	private PostItem tweetItem;



}
