package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.velvitia.hamoooooon.gsonmodel.MessageIdentity;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

abstract public class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback,
		TextWatcher, View.OnClickListener, ActionHandler, DialogListenerExecuteable {
	private long pendingId = -1L;
	Map<MessageIdentity, Long> lastSeenMessages = new HashMap<MessageIdentity, Long>();
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);
	GestureDetector gestureDetector;
	private final BroadcastReceiver receiver;


	/**
	 * インテントのステータスから ユーザーを開く
	 */
	void openUserFromIntent(Tweet status, Intent intent){
		if (intent == null){
			openUserTimeline(status);
		}else {
			// A screen-name extra wins over a serialized User. The status is used only when the
			// intent has neither.
			final String userId = intent.getStringExtra("UserScreenName");
			final User user = (User) intent.getSerializableExtra("User");

			if (userId != null) {
				final Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("UserId", userId);
				startActivity(intent2);
			} else if (user == null) {
				openUserTimeline(status);
			} else {
				final Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("UserId", user.getScreenName());
				startActivity(intent2);
			}
		}
	}

	public void writeTo(OutputStream outputStream) {
	}

	void showUserLists(final String userId) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("Type", "getUserLists");
		intent.putExtra("ChangeConfig", true);
		startActivity(intent);
	}

	public void showArroundTweetFromIntent(final Intent intent) {
		// A missing TweetId extra arrives as -1.
		showArroundTweet(intent.getStringExtra("ScreenName"), intent.getLongExtra("TweetId", -1));
	}

	public void showArroundTweet(final String userId, final long messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("Type", "ArroundTweet");
		intent.putExtra("TweetId", messageId);
		startActivity(intent);
	}

	public void showAccountPicker() {
		final List<String> accountIds = new ArrayList<String>();
		final List<String> accountNames = new ArrayList<String>();
		final List<Account> accounts = HamoooooonApplication.getInstance().getDataManager().getTwitterAccounts();
		
		// A single account opens its lists directly with no dialog. With no accounts, nothing is
		// shown.
		if (accounts.size() == 1) {
			showUserLists(accounts.get(0).getName());
			return;
		}

		for (Account account: accounts){
			accountNames.add("@" + account.getName() + "(Twitter)");
			// These ids are added in the same order as the names, so the position the dialog
			// reports selects the matching id.
			accountIds.add("Twitter:" + account.getId());
		}

		if (accountNames.size() > 0){
			String[] names = accountNames.toArray(new String[0]);
			new AlertDialog.Builder(this)
					.setTitle("Select account")
					.setItems(names, new AccountSelectListener(this, accountIds))
					.show();
		}
	}

	public void showInstagramLikesUsers(final String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
		intent.putExtra("Type", "InstagramLikesUsers");
		intent.putExtra("UserId", messageId);
		intent.putExtra("Title", "Instagram Likes User");
		startActivity(intent);
	}

	public void showMuteUserList() {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MuteUserListActivity");
		startActivity(intent);
	}

	public void showPublicTimeline(FlagSet flags) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("UserId", AppHelper.getUserName(this));
		intent.putExtra("Type", "getPublicTimeline");
		intent.putExtra("PublicTimelineParam", flags);
		startActivity(intent);
	}

	public void showInstagramComments(String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "InstagramComment");
		intent.putExtra("MessageId", messageId);
		startActivity(intent);
	}

	public void showFacebookComments(String messageId, int count){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "FacebookComment");
		intent.putExtra("MessageId", messageId);
		intent.putExtra("CommentCount", count);
		startActivity(intent);
	}


	public void showFacebookLikesUsers(String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
		intent.putExtra("Type", "LikesPostUser");
		intent.putExtra("MessageId", messageId);
		startActivity(intent);
	}

	void showEvernoteNotebook(){
		List<Account> accounts = HamoooooonApplication.getInstance().getUserList();

		if (accounts.size() == 0){
			AppHelper.showNotification(this, "Please Regist Evernote account", 1);
		}else {
			// Only the first registered account is used, and it must be an EvernoteAccount or the
			// cast throws.
			Account notebook = accounts.get(0);
			String url = StringUtils.getEvernoteUrl(this, ((EvernoteAccount)notebook).getAccessToken());
			exportMessages(url, getTweets2(), null);

		}
	}

	/**
	 * 初めて見たメッセージは記録して false、記録済みなら一定時間経過していれば true を返す
	 */
	@Override
	public boolean isThrottled(String userName, long tweetId){

		Long last;
		MessageIdentity iden;
		long current = System.currentTimeMillis();
		// The current time goes into the key as well, so a repeat lookup matches only if
		// MessageIdentity equality allows for that.
		iden = new MessageIdentity(userName, tweetId, current);
		last = lastSeenMessages.get(iden);

		if (last == null) {
			lastSeenMessages.put(iden, current);
			return false;
		} else {
			// Only the first sighting is stored and later calls never refresh it, so once the
			// interval has passed every call returns true. Example: first call at 1000 stores 1000
			// and returns false; with an interval of 500, a call at 1400 returns false and one at
			// 1500 returns true.
			return (current - last) >= HamoooooonApplication.getInstance().getRepeatInterval(false);
		}
	}

	void startFirstTask(){
		// Each call starts a new thread, so repeated calls run these tasks concurrently and off
		// the UI thread.
		Thread thread = new Thread(new FeedlyLogoutTask(this));
		thread.start();
	}

	void startSecondTask(){
		Thread thread = new Thread(new FeedlyRefreshTask(this));
		thread.start();
	}
}
