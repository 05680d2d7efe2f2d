package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.gson.Gson;

import jp.velvitia.gsonmodel.GeoCodeResult;
import jp.velvitia.gsonmodel.GeoItem;
import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.MessageIdentity;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.UserList;

/**
 * This is the shared base for posting screens. It builds the popup menus for replies, tags, lists,
 * templates and places, starts media picking, and keeps the seen-message cache.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements
		LocationListener, Handler.Callback, TextWatcher, View.OnClickListener,
		ActionHandler, DialogClickListener2 {

	protected boolean isReTweet = false;

	protected long contextId = -1;

	private PostItem selectedMessage = null;
	private long replyId = -1;
	private long pendingId = -1;

	private Uri fileUri;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(
			this);
	GestureDetector gestureDetector;

	private final int initialCount;


	/**
	 * This maps each seen message to the time it was read. It is filled from and written back to
	 * settings under a file name by loadMessageCache and saveMessageCache.
	 */
	Map<MessageIdentity, Long> lastSeenMessages = new HashMap<>();
	// names whose background task has already been started
	CopyOnWriteArraySet<String> fetchingNames = new CopyOnWriteArraySet<>();

	public void showHelp() {
		try {
			StringUtils.showHelp(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void openBlueLine() {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.BlueLineActivity");
		// The blue line screen is kept out of the recent apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void postText() {
		EditText editTextView = getEditText();
		if (editTextView != null) {
			String text = editTextView.getText().toString();
			// Dialog 701 is shown before the spell check thread starts.
			showDialog(701);
			new Thread(new SpellCheckTask(this, text, editTextView)).start();
		}
	}


	public void showUserLists() {
		addUserListItems(false);
	}

	public void addUserListItems(boolean isFinish) {

		String number = AppHelper.getCurrentNumber(this);
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		List<UserList> userlists = app.getUserLists(number);
		if (userlists != null && userlists.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (UserList list : userlists) {
				MenuItem item = cmenu.add(Menu.NONE,
						190, 0, list.getName()
								+ ":Member " + list.getMemberCount());
				Intent intent = new Intent();
				intent.putExtra("ListId", list.getId());
				intent.putExtra("ListName", list.getName());
				intent.putExtra("UserList", list);
				intent.putExtra("IsFinish", isFinish);
				item.setIntent(intent);
			}
			showMenu(cmenu);
		}
	}


	public void showFixedPhrases() {
		List<String> fixedPhrases = PreferenceKey.FIXED_PHRASE.getHistory(this);
		if (fixedPhrases.size() > 0) {
			// Reversing the list shows the phrases in the opposite of their stored order. The
			// clear item is added before them, so it always stays at the top.
			Collections.reverse(fixedPhrases);
			CheckableItemList cmenu = new CheckableItemList(true);

			cmenu.add(Menu.NONE,
					168, 0,
					"[Clear phrase]");
			for (String fixedPhrase : fixedPhrases) {
				cmenu.add(Menu.NONE,
						167, 0, fixedPhrase);
			}
			showMenu(cmenu);
		} else {
			AppHelper.showNotification(this,
					getString(R.string.no_fixed_phrase),
					Toast.LENGTH_SHORT);
		}

	}

	public void dummyCopy(String item, boolean selectionMode) {
		// The template history is built when its stored value is empty. A failure is only logged,
		// which can leave the list empty so that no menu is shown.
		if (PreferenceKey.POSTTEMPLATEHISTORY.getStringValue().length() == 0) {
			try {
				HamoooooonApplication.getInstance().buildPostTemplateHistory();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		final List<String> templates = PreferenceKey.POSTTEMPLATEHISTORY
				.getStringList();
		if (templates.size() > 0) {
			Collections.reverse(templates);
			CheckableItemList cmenu = new CheckableItemList(true);

			MenuItem editItem = cmenu.add(Menu.NONE,
					179, 0,
					getString(R.string.template_edit_title));
			Intent intent0 = new Intent();
			intent0.putExtra("Mash", selectionMode);
			editItem.setIntent(intent0);

			for (String temp : templates) {
				MenuItem moveItem = cmenu.add(Menu.NONE,
						185, 0, temp);
				Intent intent = new Intent();
				intent.putExtra("Template", item);
				intent.putExtra("Mash", selectionMode);
				moveItem.setIntent(intent);
			}

			showMenu(cmenu);
		}
	}

	public void showTemplateSelector() {
		showTemplateDialog(false, null);
	}

	public void showTemplateDialog(boolean selectionMode, String initialValue) {
		AlertDialog dialog = AppHelper.showSearchDialog(
				new TemplateInputListener(this, selectionMode),
				this, getString(R.string.select_input_template),
				initialValue, null, null, true, false, false, false, null,
				false, selectionMode);
		showDelayed(dialog,
				400L, false);
	}

	public boolean canShowMenu() {
		return false;
	}

	public boolean isEvernoteEnabled() {
		return false;
	}

	public void showEditDialog(boolean selectionMode) {
		sendPost(selectionMode, null);
	}

	public void sendPost(boolean selectionMode, String initialValue) {
		String text = "";
		// In selection mode the editor is not read, so text stays empty. Otherwise the editor is
		// cleared only when it held text.
		if (!selectionMode) {
			EditText edittext = getEditText();
			if (edittext != null) {
				SpannableStringBuilder stext = (SpannableStringBuilder) edittext
						.getText();
				text = stext.toString();
				if (text != null && text.length() > 0) {
					edittext.setText("");
				}
			}
		}

		postOrShowDialog(selectionMode, initialValue, text);

	}

	public void postOrShowDialog(boolean selectionMode, String initialValue,
			String text) {
		SpellCheckResultCallback callback = new SpellCheckResultCallback(this);
		// Selection mode opens an input dialog after a 300 ms delay. Otherwise dialog 701 is shown
		// and the spell check runs on the given text.
		if (selectionMode) {
			final AlertDialog dialog = AppHelper
					.showSearchDialog(new SpellCheckDialogListener(this, callback), this,
							getString(R.string.google_if_dialog_message),
							initialValue, null, null, true, false, false,
							isEvernoteEnabled());
			showDelayed(dialog, 300L, false);
		} else {
			showDialog(701);
			StringUtils.checkSpelling(this, text, callback);
		}
	}

	public void showTemplateEditMenu() {
		if (PreferenceKey.POSTTEMPLATEHISTORY.getStringValue().length() == 0) {
			try {
				HamoooooonApplication.getInstance().buildPostTemplateHistory();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		final List<String> templates = PreferenceKey.POSTTEMPLATEHISTORY
				.getStringList();
		if (templates.size() > 0) {
			Collections.reverse(templates);
			CheckableItemList cmenu = new CheckableItemList(true);
			MenuItem editItem = cmenu.add(Menu.NONE,
					179, 0,
					getString(R.string.template_edit_title));
			Intent intent0 = new Intent();
			intent0.putExtra("Mash", false);
			editItem.setIntent(intent0);

			for (String temp : templates) {
				cmenu.add(Menu.NONE, 178,
						0, temp);
			}
			showMenu(cmenu);
		}
	}

	Set<String> getReplyTargets(final PostItem origMessage) {
		Set<String> mentions = new HashSet<String>();
		// The returned set comes from the message itself, and the signed-in user's own name is
		// removed from it. An empty result makes showReplyMenu return false without showing a
		// menu.
		mentions = origMessage.getMentionedScreenNames();
		if (origMessage.isAppNet()) {
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			AppNetAccount account = app.getAppNetAccount(getAccessToken());
			if (account != null) {
				mentions.remove(account.getUser().username);
			}
		} else {
			mentions.remove(AppHelper.getUserName(this));
		}
		return mentions;
	}

	public boolean showReplyMenu(PostItem origMeesage, boolean selectionMode,
			boolean underButton) {
		Set<String> mentions = getReplyTargets(origMeesage);
		if (mentions.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);
			MenuItem item = cmenu.add(Menu.NONE,
					1005, 0, getString(R.string.reply)
					);
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", origMeesage);
			intent.putExtra("isAdd", selectionMode);
			intent.putExtra("UnderButton", underButton);

			item.setIntent(intent);

			item = cmenu.add(Menu.NONE,
					1020, 0,
					getString(R.string.multireply)
					);
			intent = new Intent();
			intent.putExtra("OrgMessage", origMeesage);
			item.setIntent(intent);

			showMenu(cmenu);
			return true;
		}
		return false;
	}

	public void showTweetMenu(PostItem msg, PostItem relatedTweet) {
		CheckableItemList cmenu = new CheckableItemList(true);
		if (msg.isTumblr()) {
			MenuItem item = cmenu.add(Menu.NONE,
					R.string.tumblr_open_link_blog, 0,
					msg.getTumblrHostname()
							+ getString(R.string.tumblr_open_link_blog));
			Intent intent = new Intent();
			intent.putExtra("Hostname", msg.getTumblrHostname());
			item.setIntent(intent);
			item = cmenu.add(Menu.NONE, 1032,
					0, "http://" + msg.getTumblrHostname());
			intent = new Intent();
			intent.putExtra("URL", "http://" + msg.getTumblrHostname());
			item.setIntent(intent);
		} else if (msg.isServiceUserPost()) {
			MenuItem item = cmenu.add(Menu.NONE,
					1015, 0, "User:"
							+ msg.getScreenName());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

		} else if (msg.isServiceProfilePost()) {
			MenuItem item = cmenu.add(Menu.NONE,
					1015, 0, "User:"
							+ msg.getScreenName());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);
		} else {
			MenuItem item = cmenu.add(Menu.NONE,
					1005, 0, getString(R.string.reply)
							+ ":@" + msg.getScreenName()
					);

			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

			// ツイート詳細追加
			item = cmenu.add(Menu.NONE,
					1021, 0,
					getString(R.string.tweet_detail));

			// 情報を詰めこむ
			intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

			boolean appnet = msg.isAppNet();

			Map<String, Object> userdata2 = new HashMap<>();
			Map<String, String> username = new HashMap<>();
			Set<String> mentions = msg.getMentionedScreenNames();

			// The author is added to the mention set so that the author also gets a user item.
			// Because it is a set, an author who is also mentioned appears once.
			mentions.add(msg.getScreenName());
			String tweetDesc = msg.getDisplayName();
			// Display names longer than 7 characters are cut to 7 and given "..", so "abcdefghij"
			// shows as "@name(abcdefg..)".
			if (tweetDesc.length() > 7) {
				tweetDesc = tweetDesc.substring(0, 7) + "..";
			}
			username.put(msg.getScreenName(), "@" + msg.getScreenName() + "("
					+ tweetDesc + ")");

			if (msg.getUserData() != null) {
				userdata2.put(msg.getScreenName(), msg.getUserData());
			}

			if (relatedTweet != null) {
				mentions.add(relatedTweet.getScreenName());
				String descStr = relatedTweet.getDisplayName();
				if (descStr.length() > 7) {
					descStr = descStr.substring(0, 7) + "..";
				}

				username.put(
						relatedTweet.getScreenName(),
						"@"
								+ relatedTweet.getScreenName() + "("
								+ descStr + ")");
			}

			if (mentions.size() > 0) {
				for (String mention : mentions) {
					MenuItem mitem;
					if (username.containsKey(mention)) {
						mitem = cmenu
								.add(Menu.NONE,
										1023,
										0, username.get(mention));
					} else {
						mitem = cmenu
								.add(Menu.NONE,
										1023,
										0, "@" + mention);

					}
					Intent mintent = new Intent();
					// App.net entries pass the id with a leading "@" and no user data. Twitter
					// entries pass the bare name and attach cached user data only for the author.
					if (appnet) {
						mintent.putExtra("AppNet", true);
						mintent.putExtra("id",
								"@" + mention);
					} else {
						mintent.putExtra("id", mention);
						if (userdata2.containsKey(mention)) {
							mintent.putExtra("UserData",
									(Serializable) userdata2.get(mention));
						}
					}
					mitem.setIntent(mintent);
				}
			}

			Set<String> urlSet = msg.getUrls();

			for (String url : urlSet) {
				MenuItem mitem = cmenu.add(Menu.NONE,
						1032, 0, url);
				Intent mintent = new Intent();
				mintent.putExtra("URL", url);
				mitem.setIntent(mintent);
			}

			Set<String> dic2 = msg.getHashtags();

			for (String key : dic2) {
				MenuItem im = cmenu.add(Menu.NONE,
						1045, 0, "#" + key);
				Intent mintent = new Intent();
				// App.net hashtag searches get the bare tag plus the AppNet flag, while Twitter
				// searches get the tag with its "#" prefix.
				if (msg.isAppNet()) {
					mintent.putExtra("AppNet", msg.isAppNet());
					mintent.putExtra("Query", key);
				} else {
					mintent.putExtra("Query", "#" + key);
				}
				im.setIntent(mintent);
			}

			cmenu.add(Menu.NONE, R.string.open_link_close,
					0, getString(R.string.open_link_close));

		}
		showMenu(cmenu);
	}

	public void showGeoMenu(GeoCodeResult result, Location currentLocation) {
		if (result.results != null && result.results.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			int count = 0;
			for (GeoItem geoitem : result.results) {
				String address = geoitem.formatted_address;
				if (address != null) {
					MenuItem address_item = cmenu.add(Menu.NONE,
							199, 0,
							address);
					Intent intent = new Intent();
					intent.putExtra("GeoItem", geoitem);
					intent.putExtra("Location", currentLocation);

					address_item.setIntent(intent);
					count++;
					// At most 3 addresses are offered. Entries with a null address are skipped and
					// not counted, so the menu can end up empty.
					if (count >= 3)
						break;
				}
			}
			showMenu(cmenu);
		}

	}

	public void showSearchHistoryMenu(List<String> items) {
		if (items.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);
			for (String item : items) {
				if (item != null) {
					cmenu.add(Menu.NONE,
							188, 0, item);
				}
			}
			showMenu(cmenu);

		}
	}

	public void showTagMenu(String hashTag) {
		CheckableItemList cmenu = new CheckableItemList(true);
		cmenu.setTitle(hashTag);
		MenuItem item = cmenu.add(Menu.NONE,
				1045, 0,
				getString(R.string.search_tag));

		Intent intent = new Intent();
		intent.putExtra("Query", hashTag);
		item.setIntent(intent);

		item = cmenu.add(Menu.NONE, 1045, 0,
				getString(R.string.search_tag_eliminate_rt));

		intent = new Intent();
		intent.putExtra("Query", hashTag + " -RT");
		item.setIntent(intent);

		if (getEditText() != null) {

			item = cmenu.add(Menu.NONE,
					1046, 0,
					getString(R.string.insert_tag_in_edittext));

			intent = new Intent();
			intent.putExtra("Query", hashTag);
			item.setIntent(intent);

		}
		item = cmenu.add(Menu.NONE,
				1048, 0,
				getString(R.string.insert_tag_mute));

		intent = new Intent();
		intent.putExtra("Query", hashTag);
		item.setIntent(intent);

		item = cmenu.add(Menu.NONE, 1049, 0,
				getString(R.string.copy_hashtag));

		intent = new Intent();
		intent.putExtra("CopyString", hashTag);
		item.setIntent(intent);

		showMenu(cmenu);
	}

	public void showUserListsMenu() {
		String number = AppHelper.getCurrentNumber(this);
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		final List<UserList> userlists = app.getUserLists(number);
		if (userlists != null) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (UserList userlist : userlists) {
				// The list whose id equals contextId is left out of the choices.
				if (contextId != userlist.getId()) {
					MenuItem userlistItem = cmenu.add(Menu.NONE,
							197, 0, userlist.getName()
									+ ":Member " + userlist.getMemberCount());
					Intent intent = new Intent();
					intent.putExtra("UserList", userlist);
					userlistItem.setIntent(intent);
				}
			}
			showMenu(cmenu);
		}
	}

	public void showTagListMenu(int clickCommand) {
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		ArrayList<String> history = app.getDatabase().getHashTagHistory();
		List<String> tags = InternalPreference.POST_TAG_LIST
				.getStringList(AppHelper.getCurrentNumber(this));
		List<String> displayTags = new ArrayList<>();
		displayTags.addAll(tags);
		for (String his : history) {
			// Saved tags come first and history follows, with duplicates dropped in order. For
			// example, tags [a, b] with history [b, c] gives [a, b, c].
			if (displayTags.indexOf(his) < 0) {
				displayTags.add(his);
			}
		}
		if (displayTags.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (String tag : displayTags) {
				cmenu.add(Menu.NONE, clickCommand, 0, tag);
			}
			showMenu(cmenu);
		}
	}

	public void startMediaPicker(int type) {
		// Direct message screens refuse media before any picker opens and only show a notice.
		if (this instanceof DirectMessageActivity
				|| this instanceof StoreDirectMessageActivity
				|| this instanceof DirectMessageStoreThreadActivity
				|| this instanceof DirectMessageSendActivity
				) {
			AppHelper.showNotification(this,
					getString(R.string.not_send_dm_picture_toast),
					Toast.LENGTH_LONG);
			return;

		}

		// Each screen listed below handles picking itself. Type 1 picks an image with request 3,
		// type 3 picks a video with request 5, type 2 captures an image and type 4 captures a
		// video. Any other type does nothing.
		if (this instanceof HelloSample) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}
		if (this instanceof MessageWrapperListActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof TweetListActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof PostOnlyActivity) { // PostOnly画面専用
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof SendMessageViewActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof PhotoSend2Activity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}
		// Every other screen hands the request to PhotoSend2Activity along with the type.
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.PhotoSend2Activity");
		intent.putExtra("ACTION_GET_CONTENT", true);
		intent.putExtra("ACTION_GET_TYPE", type);
		if (getEditText() != null) {
			String temp = getEditText().getText().toString();
			// A reply id is passed only when it is positive, because the default of -1 means there
			// is no reply.
			if (replyId > 0) {
				intent.putExtra("REPLYID", replyId);
			}
			// The draft text moves into the intent and the editor is cleared, so the text now
			// lives only in the new screen.
			if (!temp.equals("")) {
				intent.putExtra("TEXT", temp);
				getEditText().setText("");
			}
		}
		startActivity(intent);
		return;
	}

	public String getCaption() {
		return null;
	}

	public void saveMessageCache(String fileName) {
		try {
			Set<MessageIdentity> keys = lastSeenMessages.keySet();
			List<MessageIdentity> lastMsgs = new ArrayList<MessageIdentity>(
					keys);
			// When more than 400 messages have been seen, the keys are sorted with
			// MessageCreatedComparator and only the first 400 in that order are kept. For example,
			// 450 entries save 400 and drop 50.
			if (lastMsgs.size() > 400) {
				Collections.sort(lastMsgs, new MessageCreatedComparator(this));
				lastMsgs = lastMsgs.subList(0, 400);
			}
			// With nothing to save, the method returns before writing, so whatever was stored
			// earlier under fileName stays as it was.
			if (lastMsgs.size() == 0)
				return;

			Gson gson = new Gson();
			String data = gson.toJson(lastMsgs);

			SettingMapHelper.putSetting(getActivity(), fileName, data);
		} catch (OutOfMemoryError e) {
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAlreadyRead(String key, long lastMessage) {
		String vId = key;
		final long now = System.currentTimeMillis();
		// The key is built with the current time as its third argument. Whether a stored key
		// matches it depends on how MessageIdentity defines equality.
		MessageIdentity key2 = new MessageIdentity(vId, lastMessage, now);
		return lastSeenMessages.containsKey(key2);
	}

	public void loadMessageCache(String fileName) {
		String data = SettingMapHelper.getSetting(this, fileName);
		if (data != null) {
			final Gson gson = new Gson();
			List<MessageIdentity> ids = null;
			try {
				ids = gson.fromJson(data,
						new MessageListTypeToken(this)
								.getType());
				// The map is cleared only after parsing succeeds. Malformed data throws first and
				// leaves the current entries in place, while a null parse result empties the map.
				lastSeenMessages.clear();
				if (ids != null) {
					for (MessageIdentity id : ids) {
						// Each entry's value is its stored read time, so a save followed by a load
						// keeps the time each message was read.
						lastSeenMessages.put(id, id.getReadTime());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void saveToEvernote(PostItem msg) {
		AlertDialog dialog = AppHelper.showSearchDialog(
				new SearchUrlConfirmListener(this, msg),
				this, getString(R.string.evernote_note_title_update), msg
						.getMessage().getText(), null, null);
		showDelayed(dialog, 400L, false);
	}

	public void onAppNetUserSelected(AppNetUser user) {
	}

	public void onAppNetUserLoaded(AppNetUser user) {
	}

	/**
	 * All four fetch methods share fetchingNames. A name that is already in the set is skipped by
	 * every one of them, not only by the method that added it.
	 */
	void fetchReplyTree(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new MuteUserTask2(this,
					string));
			task.start();
		}
	}

	void fetchQuotedTweet(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new UnmuteUserTask(this,
					string));
			task.start();
		}

	}

	void fetchUserProfile(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new BlockUserTask(this,
					string));
			task.start();
		}
	}

	void fetchTweetSource(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new UnblockUserTask(this,
					string));
			task.start();
		}

	}

	public String getNoteTitle() {
		return null;
	}

	public void saveSnapshotToEvernote(com.evernote.client.oauth.android.g session,
			List<PostItem> messageList, String notebook) {
		com.evernote.a.c.f note = new com.evernote.a.c.f();
		String title = getNoteTitle();
		if (title == null)
			title = getString(R.string.snapshot_title);
		note.a(title);
		// The notebook is set only when it is non-empty.
		if (notebook != null && notebook.length() > 0) {
			note.c(notebook);
		}
		// With no messages, nothing is shown and no task starts, even though the title and
		// notebook were already set on the note.
		if (messageList != null && messageList.size() > 0) {
			showDialog(701);
			Thread task = new Thread(new EvernoteSnapshotTask(
					this, messageList, note, session));
			task.start();
		}

	}
	public void openUserList() {
		// The finish broadcast is sent before the user list screen starts.
		sendAppFinishBroadcast();
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserListActivity");
		startActivity(intent);
	}


}
