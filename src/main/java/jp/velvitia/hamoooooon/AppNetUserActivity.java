/*
 * Shows one App.net user's profile and acts as a hub to that user's lists and posts. onCreate
 * reads the UserId, AccessToken and optional UserJson extras; if JSON is present it is parsed with
 * Gson and drawn at once, and onResume then always starts an AppNetUserLoadTask whose result comes
 * back through onAppNetUserLoaded. That callback stores the user in the shared field and fills
 * every view, so handlers that read user fail until the first load. Clicks pass through onClick to
 * handleClick, which starts other activities by class name with the access token and user id, or
 * starts background threads. The readmore button opens a context menu instead.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAnnotation;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.AppNetTextLinker;
import jp.velvitia.hamoooooon.support.StringUtils;

public class AppNetUserActivity extends TwitterPostBaseActivity implements View.OnClickListener {

	/**
	 * Assigned in onAppNetUserLoaded each time a profile is drawn; the banner load started there
	 * targets this view.
	 */
	TextView bannerView = null;
	/**
	 * Null until the first successful load; onAppNetUserLoaded uses null to tell a failed first
	 * load from a failed refresh.
	 */
	AppNetUser user = null;

	String blogUrl = null;
	String userId = null;

	/**
	 * Access token from the launching intent; it is passed to the load task and to every list
	 * screen opened from here.
	 */
	String accessToken2 = null;
	/**
	 * Derived from the user's annotations on each load and reset to null first, so a stale value
	 * never survives a reload.
	 */
	String twitterAccount = null;

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			int id = v.getId();
			// Only the readmore button gets entries; the mute and block entries flip with the
			// user's current state.
			if(id==R.id.readmore) {
				contextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
				menu.add(0, 3005, 0, getString(R.string.menu_profile_cmd_follow));
				menu.add(0, 3006, 0, getString(R.string.menu_profile_cmd_remove));
				menu.add(0, 3008, 0, getString(R.string.menu_profile_cmd_reply));
				menu.add(0, 3012, 0, getString(R.string.menu_profile_cmd_add_bookmark));

				if (user.isYouMuted()) {
					// String resource ids double as menu item ids so onContextItemSelected can
					// match them without separate constants.
					menu.add(0, R.string.appnet_user_unmute, 0, getString(R.string.appnet_user_unmute));
				} else {
					menu.add(0, R.string.appnet_user_mute, 0, getString(R.string.appnet_user_mute));
				}

				if (user.isYouBlocked()) {
					menu.add(0, R.string.appnet_user_unblock, 0, getString(R.string.appnet_user_unblock));
				} else {
					menu.add(0, R.string.appnet_user_block, 0, getString(R.string.appnet_user_block));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

		try {
			// Follow and remove reuse the same paths as their buttons by calling handleClick with
			// the button ids.
			if( item.getItemId()==3005) {
				handleClick(R.id.follow);
			} else if(item.getItemId()==3006) {
				handleClick(R.id.remove);
			} else if(item.getItemId()==R.string.appnet_user_block) {
				fetchUserProfile("@" + user.getScreenName());
			} else if(item.getItemId()==R.string.appnet_user_unblock) {
				fetchTweetSource("@" + user.getScreenName());
			} else if(item.getItemId()==R.string.appnet_user_mute) {
				fetchReplyTree("@" + user.getScreenName());
			} else if(item.getItemId()==R.string.appnet_user_unmute) {
				fetchQuotedTweet("@" + user.getScreenName());
			} else if (item.getItemId() == 3012) {
				// Bookmarks the displayed user under the current account number and confirms with
				// a notification.
				FavoriteAppNetUserItem favItem = new FavoriteAppNetUserItem(user, AppHelper.getCurrentNumber(this), null);
				FavoriteManager.saveItem(favItem, this);
				AppHelper.showNotification(this, getString(R.string.toast_do_bookmark), 0);
			} else if(item.getItemId()==3008) { //返信
				String postText = "@"+user.getScreenName()+" ";
				// The reply is written from the current account.
				Intent intent = PostOnlyActivity.createUserIntent(AppHelper.getCurrentNumber(this), postText, true);
				startActivity(intent);
			} else {
				// Unknown ids go to the base class; every other path returns true even if the
				// action threw.
				return super.onContextItemSelected(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public EditText getInputEditText() {
		// This screen has no post input field, so this hook returns null.
		return null;
	}

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onAppNetUserLoaded(AppNetUser paramUser) {
			try {
				// Any exception from removing the progress dialog is ignored so the profile still
				// renders.
				removeDialog(DIALOG_PROGRESS);
			} catch(Exception e) {
			}


			// A null result on the first load ends the screen; on a later refresh the profile
			// already shown is kept.
			if(paramUser==null) {
				if(user==null) {
					AppHelper.showNotification(this, "Cant get profile data.", 0);
					finish();
				}
				return;
			}
			user = paramUser;

			TextView textView = (TextView)findViewById(R.id.name);
			textView.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
			StringBuilder nameBuilder = new StringBuilder();
			nameBuilder.append(paramUser.getName());
			// Status markers follow the display name, e.g. "Alice[you muted]\n@alice\n".
			if(paramUser.isYouMuted()) nameBuilder.append("[you muted]");
			if(paramUser.isYouBlocked()) nameBuilder.append("[you blocked]");
			nameBuilder.append("\n").append("@").append(paramUser.getScreenName()).append("\n");
			nameBuilder.append("");
			textView.setText(nameBuilder.toString());
			registerForContextMenu(textView);

			textView = (TextView)findViewById(R.id.location);
			textView.setVisibility(View.GONE);

			textView = (TextView)findViewById(R.id.desc);
			textView.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
			// The description is linked only when it has text; otherwise the view keeps whatever
			// it showed before.
			if(user.description!=null && user.description.text!=null) {
				textView.setText(AppNetTextLinker.buildLinkedText(this, user.description, getAccessToken()));
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}

			textView = (TextView)findViewById(R.id.friends);
			textView.setText(""+paramUser.getFriendsCount());
			textView.setOnClickListener(this);

			textView = (TextView)findViewById(R.id.follower);
			textView.setText(""+paramUser.getFollowersCount());
			textView.setOnClickListener(this);

			findViewById(R.id.follower_label).setOnClickListener(this);
			findViewById(R.id.statuscount_label).setOnClickListener(this);
			findViewById(R.id.favorite_label).setOnClickListener(this);
			findViewById(R.id.friends_label).setOnClickListener(this);

			textView = (TextView)findViewById(R.id.statuscount);
			textView.setOnClickListener(this);
			textView.setText(""+paramUser.getStatusesCount());

			textView = (TextView)findViewById(R.id.favorite);
			textView.setText(""+paramUser.getFavouritesCount());
			textView.setOnClickListener(this);

			Button editProfileButton = (Button)findViewById(R.id.edit_profile_button);
			// Editing is offered only when this user id matches an App.net account stored in the
			// app.
			if(HamoooooonApplication.getInstance().findAppNetAccountByUserId(paramUser.id)!=null) {
				editProfileButton.setOnClickListener(this);
				editProfileButton.setVisibility(View.VISIBLE);
			} else {
				editProfileButton.setVisibility(View.GONE);
			}
			
			Button button = (Button)findViewById(R.id.user_mention_button);
			button.setOnClickListener(this);
			// The user_mention_button string is a format pattern that receives the username.
			button.setText(String.format(getString(R.string.user_mention_button), paramUser.username));
			
			button = (Button)findViewById(R.id.all_follower_get);
			button.setOnClickListener(this);
			
			button = (Button)findViewById(R.id.all_friends_get);
			button.setOnClickListener(this);

			textView = (TextView)findViewById(R.id.profile_url);
			textView.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

			ImageView imageView = (ImageView)findViewById(R.id.pict);
			imageView.setOnClickListener(this);

			// The avatar image is displayed through ImageLoader.
			ImageLoader.displayImage(this, paramUser.getAvatarUrl(), imageView);

			bannerView = (TextView)findViewById(R.id.banner_pict);
			if(paramUser.getProfileBannerURL()!=null) {
			    String bannerUrl = paramUser.getProfileBannerURL();
			    // The banner URL is handed to ImageLoadTask on a new thread, keeping the network
			    // fetch off the UI thread.
			    new Thread(new ImageLoadTask(this, bannerUrl)).start();
			} else {
				bannerView.setBackgroundDrawable(null);
			}


			// Title is "@name:friends/followers/posts/stars", e.g. "@alice:10/20/30/40".
			StringBuilder titleBuilder = new StringBuilder(100);
			titleBuilder.append("@").append(user.getScreenName()).append(":");
			titleBuilder.append(paramUser.getFriendsCount()).append("/").append(paramUser.getFollowersCount()).append("/");
			titleBuilder.append(paramUser.getStatusesCount()).append("/").append(paramUser.getFavouritesCount());
			setTitle(titleBuilder.toString());

			Button followButton = (Button)findViewById(R.id.follow);
			followButton.setVisibility(View.GONE);
			// Relationship line joins the following state and the followed-by state with a space,
			// e.g. friends_yes + " " + follower_no.
			String relStr = "";
			if(paramUser.isYouFollow()) {
				relStr = relStr+getString(R.string.friends_yes);
			} else {
				relStr = relStr+getString(R.string.friends_no);
			}

			relStr = relStr + " ";

			if(paramUser.isFollowsYou()) {
				relStr = relStr+getString(R.string.follower_yes);
			}  else {
				relStr = relStr+getString(R.string.follower_no);
			}
			TextView relStrView = (TextView)findViewById(R.id.rel_str);
			relStrView.setVisibility(View.VISIBLE);
			relStrView.setText(relStr);

			// The follow button appears only when the current account does not already follow this
			// user.
			if(paramUser.isYouFollow()) {
				followButton.setVisibility(View.GONE);
			}  else {
				followButton.setVisibility(View.VISIBLE);
			}

			twitterAccount = null;
			blogUrl = null;
			if (user.annotations!=null) {
				// If several annotations match, the last one wins.
				for (AppNetAnnotation info:user.annotations) {
					if (info.isTwitterAccount()) {
						twitterAccount = info.getTwitterUserName();
					} else if (info.isBlogUrl()) {
						blogUrl = info.getBlogUrl();
					}
				}
			}

			TextView twitterAccountView = (TextView)findViewById(R.id.twitter_account);
			if (twitterAccount!=null) {
				twitterAccountView.setVisibility(View.VISIBLE);
				twitterAccountView.setText("TwitterAccount:@"+twitterAccount);
				twitterAccountView.setOnClickListener(this);
			} else {
				twitterAccountView.setVisibility(View.GONE);
			}

			TextView blogUrlView = (TextView)findViewById(R.id.blog_url);
			if (blogUrl!=null) {
				blogUrlView.setVisibility(View.VISIBLE);
				blogUrlView.setText("Blog:"+blogUrl);
				blogUrlView.setOnClickListener(this);
			} else {
				blogUrlView.setVisibility(View.GONE);
			}
	}

	/**
	 * Builds the static buttons first; the profile-dependent views are filled by
	 * onAppNetUserLoaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appnet_profile);

		Intent intent = getIntent();
		userId = getIntent().getStringExtra("UserId");
		accessToken2 = getIntent().getStringExtra("AccessToken");

		Button closeButton = (Button)findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		Button followButton = (Button)findViewById(R.id.follow);
		followButton.setOnClickListener(this);

		Button readMoreButton = (Button)findViewById(R.id.readmore);
		readMoreButton.setOnClickListener(this);
		// Registered so that openContextMenu in onClick can show the readmore menu.
		registerForContextMenu(readMoreButton);

		readMoreButton = (Button)findViewById(R.id.recent_stared_post);
		readMoreButton.setOnClickListener(this);

		readMoreButton = (Button)findViewById(R.id.recent_reposted_post);
		readMoreButton.setOnClickListener(this);

		String userJson = getIntent().getStringExtra("UserJson");
		if (userJson!=null) {
		    Gson gson = new Gson();
		    // This local shadows the field; onAppNetUserLoaded is what assigns the field.
		    AppNetUser user = gson.fromJson(userJson, AppNetUser.class);
			onAppNetUserLoaded(user);
		}


		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Dispatches on a view id; most branches read user, so they throw if called before a profile
	 * has loaded.
	 */
	private void handleClick(int id) {
		if(id==R.id.close) {
			finish();
		}  else if(id==R.id.remove) {
			// The remove and follow actions run their runnables on new threads.
			new Thread(new LoadAppNetUserRunnable(this) ).start();
		}  else if(id==R.id.follow) {
			new Thread(new AppNetUserLoadRunnable(this)).start();
		} else if (id==R.id.edit_profile_button) {
			AppNetAccount account = HamoooooonApplication.getInstance().findAppNetAccountByUserId(user.id);
			if (account!=null) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetProfileEditActivity");
				intent.putExtra("AppNetAccessToken", account.getAccessToken());
				startActivity(intent);
			}
		} else if (id==R.id.twitter_account) {
			if (twitterAccount!=null) {
				// Opens the Twitter profile page for the account name taken from the annotation.
				StringUtils.openUrl((Context) this, "https://twitter.com/"+twitterAccount);
			}
		}else if (id==R.id.blog_url) {
			if (blogUrl!=null) {
				StringUtils.openUrl((Context) this, blogUrl);
			}
		} else if (id==R.id.friends_label||id==R.id.friends) {
			// Follow lists go to SnsUserListActivity with a Type that selects following or
			// followers and a title like "alice following".
			String title = user.username + " "+ "following";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
			intent.putExtra("Type", "AppNetFollowingList");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("UserId", ""+user.id);
			intent.putExtra("Title", title);
			startActivity(intent);
		} else if (id==R.id.follower_label||id==R.id.follower) {
			String title = user.username + " "+ "followers";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
			intent.putExtra("Type", "AppNetFollowersList");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("UserId", ""+user.id);
			intent.putExtra("Title", title);
			startActivity(intent);
		} else if (id==R.id.statuscount_label||id==R.id.statuscount) {
			// Post lists share MessageWrapperListActivity; Type and SubType select the kind of
			// list.
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.UserPosts");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("AppNetUserId", ""+user.id);
			startActivity(intent);
		} else if(id==R.id.favorite_label||id==R.id.favorite) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.StarPosts");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("AppNetUserId", ""+user.id);
			String titleStr = user.getName() + "(@"+user.getScreenName()+")Star Posts";
			intent.putExtra("Title", titleStr);
			startActivity(intent);
		} else if(id==R.id.user_mention_button) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.MentionPosts");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("AppNetUserId", user.id);
			startActivity(intent);
		} else if (id==R.id.recent_stared_post) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.UserPosts");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("AppNetUserId", ""+user.id);
			// Both recent-post buttons request 200 of the user's posts; the boolean flag selects
			// starred or reposted posts.
			intent.putExtra("AppNetCount", 200);
			intent.putExtra("isStaredPost", true);
			startActivity(intent);
		} else if (id==R.id.recent_reposted_post) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.UserPosts");
			intent.putExtra("AppNetAccessToken", accessToken2);
			intent.putExtra("AppNetUserId", ""+user.id);
			intent.putExtra("AppNetCount", 200);
			intent.putExtra("isRepostPost", true);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if(id==R.id.readmore) {
				// The readmore button shows its context menu instead of going through handleClick.
				openContextMenu(v);
				return;
			}

			handleClick(v.getId());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Runs on every resume, so the profile is refreshed each time the screen returns to
			// the foreground.
			setGesture(findViewById(R.id.profile_scroll_view));

			if(user==null) {
				// The progress dialog appears only when nothing is drawn yet; a preloaded UserJson
				// skips it.
				showDialog(DIALOG_PROGRESS);
			}

			AppNetUserLoadTask task = new AppNetUserLoadTask(this, accessToken2, userId);
			task.execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure starting the load closes the screen.
			finish();
		}
	}

	/**
	 * Serializes the user to JSON so the profile screen can draw it before the network load
	 * finishes.
	 */
	public static Intent createIntectWithUser(String accessToken, AppNetUser user) {
		Gson gson = new Gson();
		String userJson = gson.toJson(user);
		return createIntent(accessToken, user.id, userJson);
	}

	public static Intent createIntent(String accessToken, String userId, String userJson) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetUserActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("AccessToken", accessToken);
		// UserJson is added only when given; without it the screen waits for AppNetUserLoadTask.
		if (userJson!=null) {
			intent.putExtra("UserJson", userJson);
		}
		return intent;
	}
}
