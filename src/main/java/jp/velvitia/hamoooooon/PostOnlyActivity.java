/*
 * A compose screen that posts as one resolved account. onCreate picks the account from the extras
 * in this order: App.net user id, a JSON-serialized PostAccount, then an integer UserId. It then
 * pre-fills the text from Init or from share extras, loads the account picture and attaches any
 * shared image URIs. The input button calls onRefreshRequested, which posts through the base
 * class's post using the one-element list from getPostAccounts. The static factories build intents
 * carrying the extras that onCreate reads. On each resume the attachment button label and the
 * image previews are refreshed.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

public class PostOnlyActivity extends TwitterPostBaseActivity implements View.OnClickListener {
	PostAccount postAccount = null;
	Handler handler9 = new Handler();
	/**
	 * Set from the AfterPostEnd extra and returned by shouldFinishAfterPost.
	 */
	boolean afterPostEnd = false;
	EditText captionView;
	/**
	 * Parsed as a long in onRefreshRequested, so a non-numeric ReplyPostId throws
	 * NumberFormatException there.
	 */
	String replyPostId;

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public PostItem getPostItem(final AdapterView.AdapterContextMenuInfo menuInfo) {
		return null;
	}

	@Override
	public void applyTheme() {
		// On API levels below 11 no theme is set here.
		if (Build.VERSION.SDK_INT >= 11) {
			if (AppHelper.isOldTheme()) {
				setTheme(android.R.style.Theme_Translucent);
			} else {
				setTheme(R.style.PostOnly);
			}
		}
	}

	@Override
	public int getThemeResource() {
		return android.R.style.Theme_Black;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			onPostPopdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostPopdown() {
		// When hideTitle is set the label ignores attachments; otherwise, with two attachments the
		// btn_temp_picture format is filled with 2.
		if (hideTitle) {
			tmpPictureButton.setText(R.string.btn_send_picture);
		} else {
			if (hasAttachments()) {
				String format = getString(R.string.btn_temp_picture);
				String s = String.format(format, getAttachments().size());
				tmpPictureButton.setText(s);
			} else {
				tmpPictureButton.setText(R.string.btn_non_picture);
			}
		}
		refreshImagePreviews();
	}

	@Override
	protected void onDestroy() {
		try {
			clearImageViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the attachment button gets the media menu; every other view uses the base class's
		// menu.
		if (v.getId() == R.id.btn_tmp_picture) {
			addMediaMenuItems((Menu) menu);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public String getHeaderText() {
		return captionView.getText().toString();
	}

	public EditText getCaptionView() {
		return captionView;
	}

	@Override
	public EditText getStatusEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		try {
			intent.getAction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Button tmpPictureButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_only);

		try {
			Intent intent = getIntent();
			String action = intent.getAction();

			String appNetUserId = intent.getStringExtra("AppNetUserId");
			replyPostId = intent.getStringExtra("ReplyPostId");
			String userStr = intent.getStringExtra("PostAccountString");

			// App.net takes precedence; an unknown App.net user id closes the screen at once,
			// without the Not found User notice.
			if (appNetUserId != null) {
				AppNetAccount appNet = HamoooooonApplication.getInstance().findAppNetAccountByUserId(appNetUserId);
				if (appNet == null) {
					finish();
					return;
				}
				setAccessToken(appNet.getAccessToken());
				this.postAccount = new AppNetAccountItem(appNet).getPostAccount();
			} else if (userStr != null && userStr.length() > 0) {
				postAccount = Account.parsePostAccount(userStr);
			} else {
				// ほかの場合
				int userNumberFromIntent = getIntent().getIntExtra("UserId",
						AppHelper.getCurrentNumber(this));
				// This UserId value selects the first account from AppHelper.getAccounts; with no
				// accounts postAccount stays null and the screen closes below.
				if (userNumberFromIntent == -1879048192) {
					List<Account> allUser = AppHelper.getAccounts(this, false);
					if (allUser.size() > 0) {
						postAccount = allUser.get(0).getPostAccount();
					}
				} else {
					postAccount = new PostAccount(userNumberFromIntent);
				}
			}

			if (postAccount == null) {
				AppHelper.showNotification(this, "Not found User", Toast.LENGTH_SHORT);
				finish();
			} else {
				// 投稿後に終了するのか
				afterPostEnd = intent.getBooleanExtra("AfterPostEnd", false);

				String init = intent.getStringExtra("Init");

				tmpPictureButton = (Button) findViewById(R.id.btn_tmp_picture);
				tmpPictureButton.setOnClickListener(this);
				registerForContextMenu(tmpPictureButton);

				Button tmpInput = (Button) findViewById(R.id.input);
				tmpInput.setOnClickListener(this);
				registerForContextMenu(tmpInput);

				boolean moveTop = intent.getBooleanExtra("MoveTop", false);
				// Init wins over share extras; MoveTop puts the cursor at the start, otherwise it
				// goes after the last character.
				if (init != null) {
					getStatusEditText().setText(init);
					if (moveTop)
						getStatusEditText().setSelection(0);
					else
						getStatusEditText().setSelection(init.length());
				} else {
					String subject = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
					String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);

					StringBuilder sb = new StringBuilder();
					if (subject != null)
						sb.append(subject).append(" ");
					if (text != null)
						sb.append(text);
					// For example, subject "Hi" and text "link" give "Hi link" with the cursor at
					// index 2, right after the subject.
					if (sb.length() > 0) {
						getStatusEditText().setText(sb.toString());
						if (subject != null && subject.length() > 0)
							getStatusEditText().setSelection(subject.length());
						else
							getStatusEditText().setSelection(sb.toString().length());
					}
				}

				if (!AppHelper.isOldTheme()) {
					if (Build.VERSION.SDK_INT >= 11) {
						// Translucent black field with white text under the newer theme on API 11
						// and up.
						getStatusEditText().setBackgroundColor(Color.argb(80, 0, 0, 0));
						getStatusEditText().setTextColor(Color.WHITE);
					}
				}

				captionView = (EditText) findViewById(R.id.caption);
				// The caption field is shown only for Tumblr blog feeds; getHeaderText reads it.
				if (FeedTypes.isTumblrBlogFeed(postAccount.getUserNum())) {
					captionView.setVisibility(View.VISIBLE);
				} else {
					captionView.setVisibility(View.GONE);
				}

				findViewById(R.id.multi_post_button).setOnClickListener(this);

				((Button) findViewById(R.id.homeapp)).setOnClickListener(this);
				((Button) findViewById(R.id.close)).setOnClickListener(this);
				ImageView pict = (ImageView) findViewById(R.id.pict);
				// Picture source: a Facebook task, the Evernote placeholder for group feeds, the
				// App.net avatar URL, then the icon cache with the account image URL as fallback.
				if (FeedTypes.isFacebookFeed(postAccount.getUserNum())) {
					FacebookPictureTask task = new FacebookPictureTask();
					ImageLoader.getInstance().load(handler9, task, pict, false, null, true, false, null);
				} else if (FeedTypes.isGroupFeedRange(postAccount.getUserNum())) {
					ImageLoader.setPlaceholder(pict, R.drawable.evernote);
				} else if (postAccount.isAppNet()) {
					String url = postAccount.appNetAccount.getUser().getAvatarUrl();
					ImageKey key = new ImageKey(url);
					ImageLoader.getInstance().load(handler9, key, pict, false, null, true, false, null);
				} else {
					Bitmap bitmap = IconCache.getIcon(postAccount.getUserNum());
					if (bitmap != null) {
						pict.setImageBitmap(bitmap);
					} else {
						Account user = AppHelper.getAccount(this, postAccount.getUserNum());
						ImageKey key = new ImageKey(user.getImageUrl());
						ImageLoader.getInstance().load(handler9, key, pict, false, null, true, false, null);
					}
				}

				Account currentUser = AppHelper.findAccount(this, postAccount);
				if (currentUser != null) {
					setTitle(currentUser.getName() + "(" + currentUser.getScreenName() + ")["
							+ currentUser.getServiceName() + "]");
				}

				List<Uri> uris = new ArrayList<Uri>();
				// Intentから画像Uriを得る
				if (null != action && action.equals(Intent.ACTION_SEND_MULTIPLE)) {
					// getParcelableArrayListExtra can return null here, which the check below
					// allows for.
					uris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				} else {
					Uri uri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
					if (uri != null) {
						uris.add(uri);
					}
				}

				// dataからも画像Uriを得る
				Uri dataUri = getIntent().getData();
				// Stream URIs take precedence; the intent's data URI is attached only when there
				// are no stream URIs.
				if ((null != uris) && uris.size() > 0) {
					try {
						for (Uri uri : uris) {
							addAttachment(uri);
						}
						refreshImagePreviews();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (null != dataUri) {
					try {
						addAttachment(dataUri);
						refreshImagePreviews();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while setting up closes the screen rather than leaving it half built.
			Log.d("aaaaaa", " " + e.toString());
			finish();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		EditText focusView = getStatusEditText();
		// The keyboard is shown through the handler, and only while the status field holds focus.
		if (hasFocus && focusView == getCurrentFocus()) {
			Message msg = Message.obtain(handler9, new PostOnlyShowKeyboardRunnable(this, focusView));
			handler9.sendMessage(msg);
		}
	}

	@Override
	public void onRefreshRequested() {
		if (replyPostId != null) {
			selectInsertDate(Long.parseLong(replyPostId));
		}
		EditText inputField = (EditText) findViewById(R.id.status);
		String str = inputField.getText().toString();
		String status = str;
		// Posting needs non-empty text, or at least one attachment when hideTitle is false; for
		// example, empty text with one attachment posts, but not if hideTitle is set.
		boolean canPost = status.length() != 0 || (hideTitle ? false : (hasAttachments() ? true : false));
		if (canPost) {
			boolean addHeader = false;
			post(status, addHeader, false, false, false, getPostAccounts(), true, false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.input:
			onRefreshRequested();
			break;
		case R.id.close:
			String initStr = getIntent().getStringExtra("Init");
			// Asks for confirmation only when the text is longer than Init; for example, Init "@a
			// " (3 chars) and text "@a hi" (5) prompt. Without Init the screen always closes.
			if (initStr != null && getStatusEditText().getText().toString().length() > initStr.length()) {
				showCloseConfirmDialog();
			} else {
				finish();
			}
			break;
		case R.id.btn_tmp_picture: {
			if (!hideTitle) {
				openContextMenu(v);
			}
			break;
		}
		case R.id.homeapp: {
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
			intent.setAction(Intent.ACTION_MAIN);
			// Opens the account list in a new task and clears the activities above it, passing on
			// the UserId extra or -1.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra("UserId", getIntent().getIntExtra("UserId", -1));
			startActivity(intent);
			finish();
			break;
		}
		case R.id.multi_post_button: {
			onMultiPostClicked();
			break;
		}
		}
	}

	@Override
	public boolean shouldFinishAfterPost() {
		return afterPostEnd;
	}

	@Override
	public List<PostAccount> getPostAccounts() {
		List<PostAccount> accounts = new ArrayList<PostAccount>();
		// Always a single-element list holding the account resolved in onCreate.
		accounts.add(postAccount);
		return accounts;
	}

	/**
	 * Each factory fills in the extras that onCreate reads, and both App.net variants delegate to
	 * createAppNetIntentFull.
	 */
	public static Intent createAppNetIntent(String userNumber, String init, boolean afterPostEnd) {
		return createAppNetReplyIntent(userNumber, init, afterPostEnd, null);
	}

	public static Intent createAppNetReplyIntent(String userNumber, String init, boolean afterPostEnd, String postId) {
		return createAppNetIntentFull(userNumber, init, afterPostEnd, postId, false);
	}

	public static Intent createAppNetIntentFull(String userNumber, String init, boolean afterPostEnd, String postId,
			boolean moveTop) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostOnlyActivity");
		intent.putExtra("AppNetUserId", userNumber);
		intent.putExtra("Init", init);
		intent.putExtra("AfterPostEnd", afterPostEnd);
		// ReplyPostId is added only when given, leaving replyPostId null for non-reply posts.
		if (postId != null) {
			intent.putExtra("ReplyPostId", postId);
		}
		intent.putExtra("MoveTop", moveTop);
		return intent;
	}

	public static Intent createUserIntent(int userNumber, String init, boolean afterPostEnd) {
		return createUserIntentFull(userNumber, init, afterPostEnd, false);
	}

	public static Intent createUserIntentFull(int userNumber, String init, boolean afterPostEnd, boolean moveTop) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostOnlyActivity");
		intent.putExtra("UserId", userNumber);
		intent.putExtra("Init", init);
		intent.putExtra("AfterPostEnd", afterPostEnd);
		intent.putExtra("MoveTop", moveTop);
		return intent;
	}

	public static Intent createPostAccountIntent(PostAccount postAccount, String init, boolean afterPostEnd,
			boolean moveTop) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostOnlyActivity");
		Gson gson = new Gson();
		// Serialized with Gson; onCreate reads it back through Account.parsePostAccount.
		intent.putExtra("PostAccountString", gson.toJson(postAccount));
		intent.putExtra("Init", init);
		intent.putExtra("AfterPostEnd", afterPostEnd);
		intent.putExtra("MoveTop", moveTop);
		return intent;
	}

}
