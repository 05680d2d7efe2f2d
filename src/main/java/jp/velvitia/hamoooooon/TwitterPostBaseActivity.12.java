package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

public abstract class TwitterPostBaseActivity
extends BaseActivity 
implements LocationListener, 
Handler.Callback,
TextWatcher,
View.OnClickListener, ActionHandler,
DialogClickListener2{
	protected boolean hideTitle = false;

	GestureDetector gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	private Tweet selectedMessage = null;

	//Favorite
	void handleItemClick(Tweet item, boolean isFavorite){
		CachedStatus changed = null;
		
		final Status twitter = item.getTweet();
		if(twitter != null){
			// An existing CachedStatus is changed in place. A plain Status is wrapped so the
			// favorite override can be held without changing the original object.
			if(twitter instanceof CachedStatus){
				changed = (CachedStatus)twitter;
				changed.setFavoritedOverride(isFavorite);
			
			}else{
				changed = CachedStatus.wrap(twitter);
				changed.setFavoritedOverride(isFavorite);
				item.setTweet(changed);

				// The wrapper replaces the old object at the same adapter position, so the list
				// shows the override without reordering. A status that isn't in the adapter is
				// left alone.
				ArrayAdapter<Status> adapter = getArrayAdapter();
				if(adapter != null){
					int n = adapter.getPosition(twitter);
					if(n >= 0){
						adapter.remove(twitter);
						adapter.insert(changed, n);

					}
				}
			}
			// The retweeted inner status gets the same flag only if it is already a CachedStatus.
			// A plain inner status is not wrapped.
			if(changed.isRetweet()){
				Status innerStatus = changed.getRetweetedStatus();
				if(innerStatus != null && innerStatus instanceof CachedStatus){
					CachedStatus inner = (CachedStatus) innerStatus;
					inner.setFavoritedOverride(isFavorite);
				}
			}
		}
		// changed stays null when the item has no status, so nothing is broadcast in that case.
		if(changed != null){
			if(!isSampleActivity()){
				HamoooooonApplication.getInstance().sendTwitterPostUpdate(new Tweet(changed));
			}
		}
	}

	public boolean isSampleActivity(){
		if(this instanceof HelloSample){
			return true;
		}else{
			return false;
		}
	}
	
	public void createFavorite(final Twitter twitter, long id, String name, boolean isFavorite, Tweet tweet, boolean saveHistory, boolean internal) {
		// A negative id means there is no target, so no thread is started.
		if(id < 0){
			return;
		}

		final Runnable r = new CreateFavoriteRunnable(this, twitter, id, tweet, saveHistory, isFavorite,
				name);

		new Thread(r).start();
	}

	//Retweet-------------------------------------------------------------------------

	public void confirmRetweet(final Twitter twitter, final long id, final Tweet tweet, PreferenceKey retryKey, 
			final String status, final int posttype, final String status2){

		String txt = tweet.getPlainText();
		// Long text is cut for the dialog: a 25-character tweet shows its first 10 characters plus
		// "...", 13 characters in all.
		if(txt.length() > 10){
			txt = txt.substring(0, 10) + "...";
		}

		String retryMessage = tweet.getScreenName2() + ":" + txt + "\n";
		String dialogTitle = getString(R.string.dialog_display_tl_retweet_confirm_title);
		String dialogMessage = retryMessage + getString(R.string.dialog_display_tl_retweet_confirm_message);

		// Tumblr posts get reblog wording. status2 "queue" selects the queue title.
		if(tweet != null && tweet.isTumblrPost()){
			if(status2 != null && "queue".equals(status2)){
				dialogTitle = getString(R.string.dialog_display_tl_reblog_confirm_title_queue);
			}else{
				dialogTitle = getString(R.string.dialog_display_tl_reblog_confirm_title);
			}
			dialogMessage = retryMessage + getString(R.string.dialog_display_tl_reblog_confirm_message);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(dialogTitle);
		builder.setMessage(dialogMessage);

		builder.setPositiveButton(R.string.dialogyes, new RetryPostClickListener(this, twitter, id, tweet, status, posttype, status2));
		builder.setNegativeButton(R.string.dialogno, new CancelClickListener(this));

		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.is_no_check);
		// Without a retryKey there is no preference to store, so the "don't ask" box is hidden.
		if(retryKey == null && checkBox != null){
			checkBox.setVisibility(View.GONE);
		}
		// The checkbox view is attached only when the preference allows it, but the dismiss
		// listener still receives the checkbox either way.
		if(!HamoooooonApplication.getInstance().isEnabled(PreferenceKey.InvisibleNoCheck)){
			builder.setView(v);
		}
		Dialog dialog = builder.create();

		dialog.setOnDismissListener(new PreferenceDismissListener(this, checkBox, retryKey));
		dialog.show();
	}

	public void runRetweetTask(final Twitter twitter, final long id, final Tweet tweet, final String message, final int firstOk,
			final String statusText) {
		RetweetTask2 r = new RetweetTask2(this, twitter, id, tweet, message, firstOk, statusText);
		// Progress starts before the thread so it is visible while the task runs.
		startProgress();
		new Thread(new TaskFinishRunnable(this, r)).start();
	}

	private void markRetweeted(final Tweet tweet, final long postId){
		try{
			if(tweet != null){

				Status inner = null;
				Status twitter = tweet.getTweet();
				CachedStatus status = null;
				if(twitter != null){
					inner = twitter;
					if(twitter instanceof CachedStatus){
						status = (CachedStatus)twitter;
						// Same override steps as the wrapping branch below. Keep both in step when
						// changing either one.
						status.setCurrentUserRetweetIdOverride(postId);
						// The count is raised only from 0 to 1 so the row never shows a zero count
						// after a retweet. A nonzero count is left as it is.
						if(status.getRetweetCount() == 0){
							status.setRetweetCountOverride(1);
						}
						status.setRetweetedOverride(true);

					}else{
						status = CachedStatus.wrap(twitter);
						status.setCurrentUserRetweetIdOverride(postId);
						if(status.getRetweetCount() == 0){
							status.setRetweetCountOverride(1);
						}
						status.setRetweetedOverride(true);

						tweet.setTweet(status);

						ArrayAdapter<Status> adapter = getArrayAdapter();

						if(adapter != null){
							int n = adapter.getPosition(inner);
							if(n >= 0){
								adapter.remove(inner);
								adapter.insert(status, n);
							}
						}
					}
				}
				// The inner status of a retweet gets the retweet id and flag but not the count
				// override.
				if(status.isRetweet()){
					Status innerStatus = status.getRetweetedStatus();
					if(innerStatus != null && innerStatus instanceof CachedStatus){
						status = (CachedStatus) innerStatus;
						
						status.setCurrentUserRetweetIdOverride(postId);
						status.setRetweetedOverride(true);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void retweet(final Twitter twitter, final long postId, final String message,
			final Tweet tweet) {
		retweet(twitter, postId, message, tweet, null);
	}

	public void retweet(final Twitter twitter, final long postId, final String message,
			final Tweet tweet, String statusText2) {
		startProgress();
		new Thread(new SendPostRunnable(this, twitter, postId, message, tweet, statusText2)).start();
	}

	public void retweetNow(Twitter twitter, long postId, String message,
			Tweet tweet, String statusText2) {
		boolean success = false;
		Status gotTwitter = null;
		try {
			//retry
			int retry = 3;
			// Up to 3 attempts with a 500 ms pause between them, so a call that keeps failing
			// waits about 1000 ms in total before the last error is rethrown to the outer
			// handlers.
			int perSleep = 500;
			Runnable r = null;
			// This loop blocks the calling thread with network calls and sleeps, so callers run it
			// off the UI thread.
			while(retry > 0){
				--retry;
				try{
					gotTwitter = twitter.retweetStatus(postId);
					break;
				}catch(TwitterException te){
					te.printStackTrace();
					// The final failure is rethrown rather than swallowed, so the outer catch
					// decides between the "Already retweeted" toast and storing the retweet for
					// later.
					if(retry == 0){
						throw te;
					}else{
						//403の時はリトライしない
						if(te.getStatusCode() == 403){
							throw te;
						}
						Thread.sleep(perSleep);
					}
				}
			}
			long subId = gotTwitter.getId();// retweetStatusの戻り値は公式RTのID
			Status original = null;
			CachedStatus status = null;
			ListView list = getTimelineView();
			// When a timeline list is shown, the row is updated on the UI thread. Otherwise the
			// tweet is marked here directly.
			if(list != null && tweet != null){
				TweetViewHolder holder = new TweetViewHolder();
				holder.setTweet(tweet);

				list.findViewWithTag(holder);
				r = new ActivityRefreshRunnable(this, tweet, subId);
				runOnUiThread(r);
			}else{
				markRetweeted(tweet,subId);
				updateTweetView(tweet);
			}

			AppHelper.showToast(this, "Retweeted", Toast.LENGTH_LONG);

			HamoooooonApplication.getInstance().playSound(PreferenceKey.RETWEET_SE_URL, 10000);

			if(gotTwitter != null){

				original = gotTwitter.getRetweetedStatus();
				if(original != null){
					status = CachedStatus.wrap(original);
					

					// The status from the server is marked as retweeted by the current user only
					// if the retweet came back under the signed-in screen name. Otherwise the
					// override is cleared with -1.
					String whoami = gotTwitter.getUser().getScreenName();
					String me = AppHelper.getScreenName(getHostActivity());
					if(whoami.equals(me)){
						status.setCurrentUserRetweetIdOverride(gotTwitter.getId());
						status.setRetweetedOverride(true);

					}else{
						status.setCurrentUserRetweetIdOverride(-1L);
						status.setRetweetedOverride(false);
					}
					updateTweetView(new Tweet(status));
					// The sample activity updates only its own view and never broadcasts the
					// change to the rest of the app.
					if(!(getHostActivity() instanceof HelloSample)){
						HamoooooonApplication.getInstance().sendTwitterPostUpdate(new Tweet(status));
					}
				}

			}
			RateLimitStatus limitStatus = gotTwitter.getRateLimitStatus();
			HamoooooonApplication.getInstance().updateRateLimit(AppHelper.getAccountKey(this), limitStatus);

			r = new ActivityUpdateRunnable(this);
			runOnUiThread(r);
			success = true;

		} catch (TwitterException e) {
			e.printStackTrace();

			// A 403 means the post was already retweeted, so nothing is queued. Any other failure
			// stores the message and post id in the retweet store.
			if(e.getStatusCode() == 403){
				AppHelper.showToast(this, "Already retweeted", Toast.LENGTH_LONG);
			}else{
				AppHelper.showToast(this, "Fail retweetd", Toast.LENGTH_LONG);
				try{
					IconCache.openRetweetStore(this);
					IconCache.addRetweet(AppHelper.getAccountKey(this), message, postId);
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showToast(this, "Fail retweetd", Toast.LENGTH_LONG);
			try{
				IconCache.openRetweetStore(this);
				IconCache.addRetweet(AppHelper.getAccountKey(this), message, postId);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
		try{
			// The follow-up status text is posted only after the retweet succeeded. If that post
			// fails, its text is kept in the post store with id -1.
			if(success && statusText2 != null && statusText2.length() > 0){
				gotTwitter = twitter.updateStatus(new StatusUpdate(statusText2));
				tweet = new Tweet(gotTwitter);
				HamoooooonApplication.getInstance().notifyPosted(tweet);
			}

		}catch(Exception e){
			e.printStackTrace();
			try{
				AppHelper.showToast(getHostActivity(), getString(R.string.post_fail), Toast.LENGTH_LONG);
				IconCache.openPostStore(this);
				IconCache.addPost(AppHelper.getAccountKey(getHostActivity()), statusText2, -1L);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}


	public void onNoOp(){}

	public void insertMentions(Tweet tweet){
		EditText editText = getPostEditText();
		if(getPostEditText() != null){
			// This replaces any text already in the input. For mentions "a" and "b" it gives "@a
			// @b ", 6 characters, and the cursor goes to the end after the trailing space.
			Collection<String> mentions = tweet.getMentionNames(AppHelper.getScreenName(this));
			String under = "";
			for(String mention : mentions){
				under += "@" + mention + " ";
			}
			editText.setText(under);
			editText.setSelection(under.length());
			focusInput(editText, 450L, false);
			selectPost(tweet);
		}
	}

	public void showSelfReplyConfirm(Tweet tweet, boolean ignore){
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.is_no_check);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if(!HamoooooonApplication.getInstance().isEnabled(PreferenceKey.InvisibleNoCheck)){
			builder.setView(v);
		}

		builder.setTitle(R.string.myself_reply_confirm_title);
		String userSt = "@" + tweet.getScreenName2() + "(" + tweet.getDisplayName2() + ")" + "\n";
		builder.setMessage(userSt + getString(R.string.reply_confirm_message));

		builder.setPositiveButton(R.string.reply_confirm_yes_confirm, new RetweetConfirmClickListener(this, tweet));
		builder.setNegativeButton(R.string.reply_confirm_negative, new DismissClickListener(this));

		Dialog dialog = builder.create();

		dialog.setOnDismissListener(new ConfirmReplyDismissListener(this, checkBox));
		dialog.show();
	}

	
	public void showUserImageMenu(User user){
		ArrayList<String> labels = new ArrayList<String>();
		// labels and imageUrls are parallel lists. The click listener picks a URL by the index of
		// the chosen label, so both must be added together.
		ArrayList imageUrls = new ArrayList();
		
		String userTitle = "User Icon";
		String bannerTitle = "User Banner";
		String profile =  user.getOriginalProfileImageURL();
		
		if(profile != null){
			labels.add(userTitle);
			imageUrls.add(new ImageKey(profile));
		}
		
		String banner = user.getProfileBannerURL();
		
		if(banner!=null){
			labels.add(bannerTitle);
			imageUrls.add(new ImageKey(banner));
		}
		
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("Select Url")
					.setItems(items, new OpenLinkClickListener(this, imageUrls))
					.show();
		}
	}
	
	
	public void showLinkMenu(Tweet item){
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList imageUrls = new ArrayList();
		
		
		
		String userTitle = "User Icon";
		
		String profile = item.getAvatarUrl2();
		// The original-size profile image from the user object is preferred over the avatar URL.
		if(item.getTwitterUser() != null && item.getTwitterUser().getOriginalProfileImageURL() != null){
			profile = item.getTwitterUser().getOriginalProfileImageURL();
		}
		if (profile != null) {
			Uri profiles = Uri.parse(profile);
			String host = profiles.getHost();
			// The host must contain at least one dot. "example.com" splits into 2 parts and is
			// kept, while a bare "localhost" gives 1 part and is skipped.
			String[] parts = host.split("\\.");
			if(parts.length > 1){
				labels.add(userTitle);
				imageUrls.add(new ImageKey(profile));
			}
		}
		
		ArrayList<InlineViewParam> inlineParams = new ArrayList<InlineViewParam>();
		// URL entities are used when present. Otherwise links are parsed from the raw text, and
		// attachments are appended after them.
		if(item.getUrlEntities() != null){
			inlineParams = LinkSpan.extractParams(item.getUrlEntities(), item.getRawText(), false); 
		}else{
			inlineParams = LinkSpan.extractParams(item.getRawText(), false);
		}
		
		inlineParams.addAll(item.getAttachmentParams(this, false));
		for(InlineViewParam param : inlineParams){
			labels.add(param.getUrl());
			imageUrls.add(param.getMedia());
		}
		
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);

			AlertDialog dialog = new AlertDialog.Builder(this)
.setTitle("Select Url")
					.setItems(items, new OpenMediaLinkClickListener(this, imageUrls))
					.show();
		}
	}

	public void showTweetTextMenu(Tweet item){
		List<MenuEntry> menuEntries = collectLinks(item, (List) null);

		ArrayList<String> labels = new ArrayList<String>();
		ArrayList urls = new ArrayList();

		//Source
		String permaLink = item.getPermalink();
		// The permalink entry, when present, always comes first in the menu.
		if(permaLink != null && permaLink.length() > 0){
			labels.add(getString(R.string.send_this_message));
			urls.add(permaLink);
		}

		for(String str : collectMentionNames(menuEntries, item)){
			if(str != null && str.length() > 0){
				labels.add(str);
				urls.add(str);
			}
		}

		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);

			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Select Url")
			.setItems(items, new SelectedItemClickListener(this, urls))
			.show();
		}
	}
	
	public void showInstagramUserMenu(String id, String name){
		ArrayList<UserPageType> urls = new ArrayList<UserPageType>();
		ArrayList<String> labels = new ArrayList<String>();
		
		labels.add(getString(R.string.is_dialog_user_detail));
		urls.add(UserPageType.DETAIL);
		
		labels.add(getString(R.string.is_dialog_feed));
		urls.add(UserPageType.FEED);
		
		labels.add(getString(R.string.is_dialog_follows));
		urls.add(UserPageType.FOLLOWS);
		
		labels.add(getString(R.string.is_dialog_followers));
		urls.add(UserPageType.FOLLOWERS);
		
		// The liked-items entry is shown only for the signed-in Instagram user. Ids are compared
		// as strings.
		if(id != null && id.equals("" + HamoooooonApplication.getInstance().getInstagramUserId())){
			labels.add(getString(R.string.is_dialog_myliked));
			urls.add(UserPageType.MYLIKED);
		}
		
		showInstagramItems(id, name, urls, labels);
		
	}

	public void showInstagramItems(String id, String name, ArrayList<UserPageType> urls, ArrayList<String> labels){
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Instagram:" + name)
			.setItems(items, new  UserMenuClickListener(this, urls, id, name))
			.show();
		}
	}
	
	public void showAllAccounts(){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		
		// Each entry key carries a service prefix, or is a bare service name, and stays at the
		// same index as its label for the click listener.
		for (Account account : AppHelper.getTwitterAccounts(this, false)) {
			labels.add("@" + account.getName() + "(Twitter)");
			accounts.add("Twitter:" + account.getId());
		}
		
		List<AppNetAccount> adns = HamoooooonApplication.getInstance().getAppNetAccounts();
		if(adns != null){
			for(AppNetAccount adn : adns){
				String at = adn.getUser().getScreenName();
				String key = adn.getAccessToken();
				
				labels.add("@" + at + "(App.net)");
				accounts.add("ADN:" + key);
			}
		}
		
		List<String> tumblrBlogs = HamoooooonApplication.getInstance().getTumblrBlogs();
		if(tumblrBlogs != null && tumblrBlogs.size() > 0){
			for(String blog : tumblrBlogs){
				labels.add(blog + "(WEB)");
				accounts.add("TUMBLR:"+blog);
			}
		}
		
		if(FeedTypes.getInstagramAuth() != null){
			labels.add("Instagram(WEB)");
			accounts.add("INSTAGRAM");
		}
		
		if(HamoooooonApplication.getInstance().isFlickrAuthorized()){
			labels.add("Flickr(WEB)");
			accounts.add("FLICKR");
		}

		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Select account")
			.setItems(items, new AccountEditClickListener(this, accounts))
			.show();
		}
	}
	
	public void showAddImageMenu(){
		// When hideTitle is set, no menu is shown at all.
		if(!hideTitle){
			String longTitle = getString(R.string.cmc_addimage_long);
			String title = longTitle;
			// With attachments, the title shows their count and the menu offers adding more,
			// clearing, or one CONFIRM entry per attached URI.
			if(hasAttachments()){
				title = String.format(getString(R.string.btn_temp_picture), getAttachments().size());
			}

			ArrayList<String> accounts = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			if(!hasAttachments()){
				accounts.add("IMAGE_FROM_GALLERY");
				labels.add(getString(R.string.from_gallery));

				accounts.add("IMAGE_FROM_CAMERA");
				labels.add(getString(R.string.image_from_camera));

				accounts.add("VIDEO_FROM_GALLERY");
				labels.add(getString(R.string.from_video_gallery));

				accounts.add("IMAGE_MENU_VIDEO_CAPTURE");
				labels.add(getString(R.string.video_from_camera));
			}else{
				accounts.add("IMAGE_FROM_GALLERY");
				labels.add(getString(R.string.more_from_gallery));

				accounts.add("IMAGE_FROM_CAMERA");
				labels.add(getString(R.string.more_image_from_camera));

				accounts.add("CLEAR_INPUT_STREAM");
				labels.add(getString(R.string.clear_input_stream));
				List<Uri> uris = getAttachments();
				if(uris != null){
					for(Uri uri : uris){
						accounts.add("CONFIRM:" + uri.toString());
						labels.add(getString(R.string.confirm_uri_image) + uri.toString());
					}
				}
			}

			if (labels.size() > 0) {
				String[] items = new String[0];
				items = labels.toArray(items);
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items, new MediaOptionListener(this, accounts))
				.show();
			}
		}
	}
	
	void showNoIdReplyConfirm(final Tweet tweet){
		focusInput(AppHelper.showSearchDialog(new SearchDialogListener(this, tweet), this, getString(R.string.reply_no_atid), null, null, null, false, false, false, false, getString(R.string.no_id_post), true), 400L, false);
	}

	public void showTumblrUserMenu(Tweet item){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		accounts.add("BLOGPOSTS");
		labels.add(getString(R.string.tumblr_user_menu_blogposts));
		
		
		accounts.add("OPENWEB");
		labels.add(getString(R.string.tumblr_user_menu_openweb));
		
		
		accounts.add("FOLLOW");
		labels.add(getString(R.string.tumblr_follow));
		
		accounts.add("UNFOLLOW");
		labels.add(getString(R.string.tumblr_unfollow));
		
		String id = item.getTumblrId();
		showItemListDialog(accounts, labels, id, "Tumblr:" + id);
	}
	
	public void showTumblrMyMenu(){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		List<String> tumblrBlogs = HamoooooonApplication.getInstance().getTumblrBlogs();
		
		accounts.add("MYLIKES");
		labels.add(getString(R.string.menu_tumblr_user_likes));
		
		accounts.add("FOLLOWUSERLIST");
		labels.add(getString(R.string.menu_tumblr_user_following));
		
		// All followers entries come before all posts entries, one of each per blog, keyed with
		// the blog name after the colon.
		for(String blog : tumblrBlogs){
			accounts.add("FOLLWERSLIST:" + blog);
			labels.add("Followers:" + blog);
		}
		
		for(String blog : tumblrBlogs){
			accounts.add("HOSTBLOGPOSTS:" + blog);
			labels.add("Posts:" + blog);
		}
		
		showItemListDialog(accounts, labels, null, "Tumblr MyMenu");
	}

	void openTumblrFollowing(){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
		intent.putExtra("Type", "TumblrUserFollowers");
		intent.putExtra("Title", getString(R.string.menu_tumblr_user_following));
		startActivity(intent);
	}
	
	void openTumblrFollowers(String tumblrId){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrUserListActivity");
		intent.putExtra("Type", "Followers");
		intent.putExtra("Hostname", tumblrId);
		startActivity(intent);
	}
	
	void openTumblrBlogPosts(String tumblrId){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "tumblr_blog_posts");
		intent.putExtra("HostName", tumblrId);
		startActivity(intent);
	}

	public void showItemListDialog(ArrayList<String> accounts, ArrayList<String> labels, String tumblrId, String title){
		// An empty label list shows no dialog.
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setItems(items, new UserOptionListener(this, accounts, tumblrId))
			.show();
		}
	}
	
	public void showFbMenu(String id, String name){
		showFbMenuWithFlag(id, name, false);
	}
	
	public void showFbMenuWithFlag(String id, String name, boolean moveToLeft){
		showFbObjectMenu(id,name, moveToLeft, (FbObjectItem)null);
	}

	public void showFbPageMenu(String id, String name, boolean moveToLeft, FbPageInfo page){
		showFbUserMenu(id, name, moveToLeft, page.getLatitude(), page.getLongitude());
	}
	
	public void showFbObjectMenu(String id, String name, boolean moveToLeft, FbObjectItem action){
		Double lat = null;
		Double lng = null;
		// Latitude and longitude stay null when the action has no location.
		if(action != null && action.hasLocation()){
			lat = action.getLatitude();
			lng = action.getLongitude();
		}
		
		showFbUserMenu(id, name, moveToLeft, lat, lng);
	}

}
