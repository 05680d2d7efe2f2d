package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.velvitia.hamoooooon.evernote.EvernoteSender;
import jp.velvitia.hamoooooon.gsonmodel.PostSlot;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.PostMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.UserList;

/**
 * Shared base for screens with a post input. It builds the reply, retweet and quote text, the post
 * context menu, and the Facebook user dialog.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements
	LocationListener, Handler.Callback, TextWatcher, View.OnClickListener,
	ActionHandler, DialogClickListener2 {

	protected AppConfig settings;
	GestureDetector gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	private PostItem selectedMessage = null;

	Map<String, List<String>> extraParams = new HashMap<>();

	public void showFbUserMenu(String id, String name, boolean myAccount, Double lat, Double lon) {
		// The caller's myAccount flag can only be widened here. Either the logged-in user id or
		// the literal "me" turns on the own-account entries.
		if (id.equals(HamoooooonApplication.getInstance().getUserId())) {
			// 自分のアカウント
			myAccount = true;
		} else if (id.equals("me")) {
			myAccount = true;
		}

		// The two lists run in parallel: the label at index i belongs to the view type at index i.
		// Every entry below must add to both lists, in the same order, or a tap opens the wrong
		// view.
		ArrayList<FacebookViewType> fbViewList = new ArrayList<FacebookViewType>();
		ArrayList<String> fbStrList = new ArrayList<String>();
		// Only lat is checked. A non-null lat with a null lon still adds the location entry.
		if (lat != null) {
			fbStrList.add(getString(R.string.fbuser_dialog_location));
			fbViewList.add(FacebookViewType.LOCATION);
		}
		fbStrList.add(getString(R.string.fbuser_dialog_user_detail));
		fbViewList.add(FacebookViewType.DETAIL);
		if (myAccount) {
			fbStrList.add(getString(R.string.account_user_friends));
			fbViewList.add(FacebookViewType.FRIENDS);
			fbStrList.add(getString(R.string.account_notification_list));
			fbViewList.add(FacebookViewType.NOTIFICATION_LIST);
		}
		fbStrList.add(getString(R.string.fbuser_dialog_feed));
		fbViewList.add(FacebookViewType.FEED);

		fbStrList.add(getString(R.string.fbuser_dialog_albumlist));
		fbViewList.add(FacebookViewType.ALBUM);
		fbStrList.add(getString(R.string.fbuser_dialog_weblist));
		fbViewList.add(FacebookViewType.WEB);

		fbStrList.add(getString(R.string.fbuser_dialog_userlikes));
		fbViewList.add(FacebookViewType.LIKES);
		fbStrList.add(getString(R.string.fbuser_dialog_uploaded_photos));
		fbViewList.add(FacebookViewType.UPLOADEDPHOTOS);
		fbStrList.add(getString(R.string.fbuser_dialog_uploaded_videos));
		fbViewList.add(FacebookViewType.UPLOADEDVIDEOS);
		if (myAccount) {
			fbStrList.add(getString(R.string.fbuser_dialog_allactivity));
			fbViewList.add(FacebookViewType.ALLACTIVITY);
		}

		fbStrList.add(getString(R.string.context_add_bookmark));
		fbViewList.add(FacebookViewType.ADDBOOKMARK);

		showFbItemDialog(id, name, lat, lon, fbViewList, fbStrList);
	}

	public void showFbItemDialog(String id, String name, Double lat, Double lon, ArrayList<FacebookViewType> fbViewList, ArrayList<String> fbStrList) {
		// An empty label list shows nothing. showFbUserMenu always adds at least the detail, feed
		// and bookmark entries.
		if (fbStrList.size() > 0) {
			String[] items = fbStrList.toArray(new String[] {});
			AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("FB:" + name).setItems(items,
				new FbUserOptionListener(TwitterPostBaseActivity.this, fbViewList, lat, lon, id, name));

			dialog.show();
		}
	}

	public void showReplyConfirm(PostItem status, boolean append, int length) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reply_confirm_title);
		builder.setMessage("@" + status.getScreenName2() + "(" + status.getDisplayName2() + ")\n"
			+ getString(R.string.reply_confirm_message));
		// The positive label changes when the input is empty. The neutral button is offered only
		// when there is text it could act on.
		builder.setPositiveButton((length == 0) ? R.string.reply_confirm_yes_confirm : R.string.reply_confirm_yes,
			new StatusAcceptListener(this, status));
		if (length > 0) {
			builder.setNeutralButton(R.string.reply_confirm_neutral, new StatusRejectListener(this, status));
		}
		builder.setNegativeButton(R.string.reply_confirm_negative, new NoOpClickListener3(this));
		builder.create().show();
	}

	public void prepareReply(PostItem status, boolean nw, boolean force, boolean tweeting) {
		EditText v = getInputEditText();
		if (v != null) {
			Editable edit = v.getText();
			boolean confirm = false;
			// Confirmation is decided only when force is false. Text already in the input always
			// needs a confirm. With an empty input, the tweeting flag chooses which preference
			// decides.
			if (!force) {
				if (edit.length() > 0) {
					confirm = true;
				} else if (tweeting) {
					if (settings.getPrefBool(PreferenceKey.REPLY_CONFIRM_DIALOG)) {
						confirm = true;
					}
				} else {
					if (settings.getPrefBool(PreferenceKey.MENU_REPLY_CONFIRM)) {
						confirm = true;
					}
				}

				// Check self reply
				if (confirm == false && status.isSocialPost()
					&& AppHelper.getUserName(this).equals(status.getScreenName2())) {
					if (settings.getPrefBool(PreferenceKey.CONFIRM_REPLY_MYSELF)) {
						replyToSelf(status, nw);
						return;
					}
				}
			}

			if (confirm) {
				showReplyConfirm(status, nw, edit.length());
			} else {
				String item;
				// nw appends the mention to the existing text with no separator, so "hi" becomes
				// "hi@alice ". Otherwise the input is replaced with "@alice ". The cursor then
				// goes to the end.
				if (nw) {
					edit.append("@");
					edit.append(status.getScreenName2());
					edit.append(" ");
					item = edit.toString();
					v.setText(item);
				} else {
					item = "@" + status.getScreenName2() + " ";
					v.setText(item);
				}
				v.setSelection(item.length());

				focusInput(v, 450, false);
				selectPost(status);
			}
		}
	}

	public void focusInput(EditText v, long msecTime, boolean showInput) {
		focusEditText(v, msecTime, showInput, null);
	}

	/**
	 * Hook for subclasses, empty by default.
	 */
	protected void onInputReady() {

	}

	public void insertQuoteBody(PostItem status) {
		EditText v = getInputEditText();
		if (v != null) {
			String input = "\n" + status.getPermalink();
			v.setText(input);
			v.setSelection(0);
			focusInput(v, 380, false);
		}
	}

	private long pendingId = -1;

	public void prepareRetweet(PostItem status, boolean select, boolean recomm) {
		EditText v = getInputEditText();
		if (v != null) {
			int pos = 0;
			String body = status.getRawText();
			String item = null;
			String item2 = null;
			// The recomm form is " RT name: body" with a leading space and the cursor at 0. The
			// other form fills the user's quote template, and there the name carries no "@".
			// Protected accounts show the rt_lock string instead of their name in both forms.
			if (recomm) {
				if (status.isProtected2()) {
					item = getString(R.string.rt_lock);
					item2 = getString(R.string.rt_lock) + ":";
				} else {
					item = status.getScreenName2();
					item2 = status.getScreenName2() + ":";
				}
			} else {
				if (status.isProtected2()) {
					item = getString(R.string.rt_lock);
					item2 = "@" + getString(R.string.rt_lock) + ":";
				} else {
					item = status.getScreenName2();
					item2 = "@" + status.getScreenName2() + ":";
				}
			}
			String temp = null;
			if (recomm) {
				temp = " RT " + item2 + " " + body;
			} else {
				// Placeholders are filled in order [ID], [BODY], then [CURSOR] is located and
				// removed, so pos is an index into the final text. For example, "QT [ID] [CURSOR]"
				// with ID "bob" gives "QT bob " with the cursor at 7. Only the first [CURSOR] sets
				// the position, but every occurrence is removed. Without one, the cursor goes to
				// 0.
				temp = PreferenceKey.QuoteCustomText.getStringValue()
						.replace("[ID]", item)
						.replace("[BODY]", body);
				pos = temp.indexOf("[CURSOR]");
				if (pos < 0) {
					pos = 0;
				}
				temp = temp.replace("[CURSOR]", "");
			}

			v.setText(temp);
			v.setSelection(pos);
			focusInput(v, 450, false);
			if (select) {
				selectPost(status);
			} else {
				// When the post is not selected now, its id is kept in pendingId, which is -1 when
				// nothing is pending.
				pendingId = status.getId3();
			}
		}
	}

	public void runFavoriteTask(twitter4j.bc status) {
		new Thread(new ProfileIconLoader(this, status)).start();
	}

	public void runRetweetTask(twitter4j.bc status) {
		new Thread(new ProfileIconSaver(this, status)).start();
	}

	public void onMultiPostClicked() {
		EditText v = getInputEditText();
		if (v != null) {
			String current = ((SpannableStringBuilder) v.getText()).toString();
			if (canPost(current) == false) {
				AppHelper.showNotification(this, getString(R.string.no_input_string), 1);
			} else {
				StringUtils.startRequest(this, InternalPreference.MULTI_LAST_POST_ID_STR.getString(this), null, 8891);
			}
		}
	}

	public void buildPostMenu(ContextMenu menu) {
		View v = getLayoutInflater().inflate(R.layout.post_menu_header, null);

		TextView nameView = (TextView) v.findViewById(R.id.user_name);
		ImageView imageView = (ImageView) v.findViewById(R.id.close_pict);
		imageView.setOnClickListener(new ContextMenuCloseListener(this));

		nameView.setText("Post Menu");

		menu.setHeaderView(v);

		// Entries appear in the order of the configured context-menu list. Most use their title
		// string resource as the item id, so the click handler can match on it.
		List<PostMenuItem> items = HamoooooonApplication.getInstance().getContextMenuItems();
		for (PostMenuItem item : items) {
			switch (item) {
			case POPUP:
				menu.add(0, R.string.main_menu_popup, 0, getString(R.string.main_menu_popup));
				break;
			case CLLAUNCHER:
				menu.add(0, R.string.commandline_launcher, 0, getString(R.string.commandline_launcher));
				break;
			case INPUT_DELETE:
				menu.add(0, R.string.main_menu_input_delete, 0, getString(R.string.main_menu_input_delete));
				break;
			case INPUT_SAVE:
				menu.add(0, R.string.main_menu_input_save, 0, getString(R.string.main_menu_input_save));
				break;
			case MAKE_HEADER_FOOTER:
				menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));
				break;
			case EDIT_MULTIPOST:
				menu.add(0, R.string.main_menu_edit_multi_post, 0, getString(R.string.main_menu_edit_multi_post));
				break;
			case SELECT_INPUT_TEMPLATE:
				menu.add(0, R.string.select_input_template, 0, R.string.select_input_template);
				break;
			case SHARE_TEXT:
				menu.add(0, R.string.main_menu_share_text, 0, getString(R.string.main_menu_share_text));
				break;
			case FIXED_PHRASE:
				menu.add(0, R.string.read_fixed_phrase, 0, R.string.read_fixed_phrase);
				break;
			case DRAFT:
				menu.add(0, 131, 0, getString(R.string.underwrite));
				break;
			case AFTER_POST_SETTING:
				if (settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
					menu.add(0, R.string.menu_text_popdown_keyboard, 0, getString(R.string.menu_text_popdown_keyboard));
				} else {
					menu.add(0, R.string.menu_text_fix_keyboard, 0, getString(R.string.menu_text_fix_keyboard));
				}
				break;
			case ENTER_POST_SETTING:
				if (HamoooooonApplication.getInstance().isEnterPost()) {
					menu.add(0, R.string.menu_enter_post, 0, getString(R.string.menu_enter_post));
				} else {
					menu.add(0, R.string.menu_enter_br, 0, getString(R.string.menu_enter_br));
				}
				break;
			case INSERT_BR_EDIT:
				// Inserting a line break from the menu is offered only when Enter posts, since
				// otherwise Enter already inserts one.
				if (HamoooooonApplication.getInstance().isEnterPost()) {
					menu.add(0, R.string.insert_br_edit, 0, getString(R.string.insert_br_edit));
				}
				break;
			case SNAPSHOT_EVER:
				menu.add(0, R.string.tl_snapshot_en, 0, getString(R.string.tl_snapshot_en));
				break;
			case GOOGLE_IF_DIALOG:
				menu.add(0, R.string.google_if_dialog, 0, getString(R.string.google_if_dialog));
				break;
			case RECOGNIZE_SPEECH:
				menu.add(0, R.string.post_recognize_speech, 0, getString(R.string.post_recognize_speech));
				break;
			case GOOGLE_IF_EDITTEXT:
				menu.add(0, R.string.google_if_dialog_at_edittext, 0, getString(R.string.google_if_dialog_at_edittext));
				break;
			case EDIT_GOOGLE_SEARCH:
				menu.add(0, R.string.main_menu_edit_google_search, 0, getString(R.string.main_menu_edit_google_search));
				break;
			case EDIT_TL_SEARCH:
				menu.add(0, R.string.edit_timeline_search, 0, getString(R.string.edit_timeline_search));
				break;
			case EDIT_TWEET_SEARCH:
				menu.add(0, R.string.edit_tweet_search, 0, getString(R.string.edit_tweet_search));
				break;
			case EDIT_TRANSLATE:
				menu.add(0, R.string.edit_google_translate, 0, getString(R.string.edit_google_translate));
				break;
			case QUOTE_APP_LINK:
				menu.add(0, R.string.quote_application_link, 0, getString(R.string.quote_application_link));
				break;
			case QUOTE_BUILD:
				menu.add(0, R.string.edit_quote_build, 0, getString(R.string.edit_quote_build));
				break;
			case CHANGE_POST_IMAGE:
				menu.add(0, R.string.menu_change_post_image, 0, getString(R.string.menu_change_post_image));
				break;
			case START_MASHROOM:
				menu.add(0, R.string.start_mashroom_app, 0, R.string.start_mashroom_app);
				break;
			case MAKE_POST_TEMPLATE:
				menu.add(0, R.string.make_post_template, 0, R.string.make_post_template);
				break;
			case SELECT_POST_TEMPLATE:
				menu.add(0, R.string.select_post_template, 0, R.string.select_post_template);
				break;
			case POST_TAGLIST:
				menu.add(0, R.string.post_taglist, 0, R.string.post_taglist);
				break;
			case DAYS_LEFT_UNTIL:
				menu.add(0, R.string.post_days_left_until, 0, R.string.post_days_left_until);
				break;
			case IMAKOKO:
				menu.add(0, R.string.post_imakoko, 0, R.string.post_imakoko);
				break;
			case POST_IMAGE:
				SubMenu subMenu = menu.addSubMenu(getString(R.string.base_menu_image));
				subMenu.setIcon(android.R.drawable.ic_menu_gallery);
				addMediaMenuItems(subMenu);
				break;
			case INSERT_REPLY_USER:
				menu.add(0, R.string.insert_reply_user, 0, R.string.insert_reply_user);
				break;
			case NON_HEADER_POST:
				// The entry shows when a header or a footer is set. The footer is read only when
				// the header is empty.
				String temp = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_HEADER);
				if (temp.length() > 0) {
					menu.add(0, R.string.non_header_post, 0, getString(R.string.non_header_post));
				} else {
					temp = HamoooooonApplication.getInstance().getDataManager().getPrefString(
						PreferenceKey.POST_FOOTER);
					if (temp.length() > 0) {
						menu.add(0, R.string.non_header_post, 0, getString(R.string.non_header_post));
					}
				}
				break;
			case SHORTEN_URL:
				menu.add(0, 1034, 0, getString(R.string.shorten_url));
				break;
			case EDIT_TEXT_COPY:
				menu.add(0, R.string.edit_text_copy, 0, R.string.edit_text_copy);
				break;
			case MAKE_QUOTE_CUSTOM:
				menu.add(0, R.string.make_quote_custom, 0, R.string.make_quote_custom);
				break;
			case TWEET_MARKER:
				// The base getTweetMarkerKey returns null, so these two entries appear only in
				// subclasses that supply a key.
				if ((getTweetMarkerKey() != null)) {
					menu.add(0, R.string.tweet_marker_mark, 0, getString(R.string.tweet_marker_mark));
					menu.add(0, R.string.tweet_marker_mark_restore, 0, getString(R.string.tweet_marker_mark_restore));
				}
				break;
			case POST_TWTMORE:
				menu.add(0, R.string.post_twtmore, 0, R.string.post_twtmore);
				break;
			case BETWEENT_THE_WORD:
				menu.add(0, R.string.between_the_word, 0, getString(R.string.between_the_word));
				break;
			// Every slot shares item id 193, so the slot is told apart by the account list carried
			// in its intent. "Create" is always offered, and "clear" only when slots exist.
			case HOME_SLOT:
				List<PostSlot> slots = StringUtils.getPostSlots(this);
				if (slots != null) {
					if (slots.size() > 0) {
						com.d.b.k converter = new com.d.b.k();
						for (PostSlot slot : slots) {
							MenuItem menuItem = menu.add(0, 193, 0, slot.slotName);
							Intent intent = new Intent();
							intent.putExtra("PostAccountListJson", converter.b(slot.postAccountList));
							menuItem.setIntent(intent);
						}
					}
				}
				menu.add(0, R.string.create_post_slot, 0, getString(R.string.create_post_slot));
				if (slots != null) {
					if (slots.size() > 0) {
						menu.add(0, R.string.clear_post_slot, 0, getString(R.string.clear_post_slot));
					}
				}
				break;
			case MULTI_POST_USERS:
				if (settings.getPrefString(PreferenceKey.MULTI_POST_USERS_STR).equals("")) {
					menu.add(0, R.string.main_menu_set_multi_users_post, 0,
						getString(R.string.main_menu_set_multi_users_post));
				} else {
					menu.add(0, R.string.main_menu_clear_multi_users_post, 0,
						getString(R.string.main_menu_clear_multi_users_post));
				}
				break;
			case SET_LOCATION:
				// With a stored location, remove, check and re-set are offered. Without one, only
				// set is offered.
				if (HamoooooonApplication.getInstance().getLastLocation() != null) {
					menu.add(0, R.string.remove_location, 0, getString(R.string.remove_location));
					menu.add(0, R.string.check_location, 0, getString(R.string.check_location));
					menu.add(0, R.string.re_set_post_location, 0, getString(R.string.re_set_post_location));
				} else {
					menu.add(0, R.string.set_post_location, 0, getString(R.string.set_post_location));
				}
				break;
			case NPASTE:
				menu.add(0, R.string.n_paste_menu, 0, getString(R.string.n_paste_menu));
				break;
			case MENTION_COMPLETE:
				// Mention completion is offered only while the current feed is a local one.
				if (FeedTypes.isLocalFeed(AppHelper.getCurrentNumber(this))) {
					menu.add(0, R.string.mention_auto_complete, 0, getString(R.string.mention_auto_complete));
				}
				break;
			case MAKE_HOME_SLOT:
				menu.add(0, R.string.menu_make_home_slot_edit, 0, getString(R.string.menu_make_home_slot_edit));
				break;
			// All list entries share id 1060. The chosen list travels in the intent as id, name
			// and the UserList itself.
			case TWITTER_LIST:
				List<UserList> lists = getTwitterLists();
				if (lists != null) {
					if (lists.size() > 0) {
						SubMenu listMenu = menu.addSubMenu("Twitter List");
						for (UserList list : lists) {
							MenuItem item2 = listMenu.add(0, 1060, 0,
								list.getName() + "(" + list.getMemberCount() + ")");
							Intent intent = new Intent();
							intent.putExtra("ListId", list.getId());
							intent.putExtra("ListName", list.getName());
							intent.putExtra("UserList", list);
							item2.setIntent(intent);
						}
					}
				}
				break;
			case EVERNOTE_TAG:
				// EvernoteのTagラベルを設定する
				for (Account a : HamoooooonApplication.getInstance().getUserList()) {
					EvernoteAccount evernoteAccount = (EvernoteAccount) a;

					MenuItem tagItem = menu.add(0, 195, 0,
						getString(R.string.menu_put_evernotetag) + "(" + evernoteAccount.getName() + ")");
					Intent intent = new Intent();
					intent.putExtra("PreferenceName", evernoteAccount.getPreferenceName());
					tagItem.setIntent(intent);
				}
				// The clear-tag entry appears only once some extra parameter has been set.
				if (extraParams.size() > 0) {
					menu.add(0, R.string.menu_clear_evernotetag, 0, getString(R.string.menu_clear_evernotetag));
				}
				break;
			}
		}
		// This entry is added after the loop, so it is always present and always last.
		menu.add(0, R.string.custom_post_menu, 0, getString(R.string.custom_post_menu));
	}

	public void onContextMenuCreate(ContextMenu menu) {
		buildPostMenu(menu);
	}

	/**
	 * Null means no tweet-marker key and hides the marker menu items.
	 */
	public String getTweetMarkerKey() {
		return null;
	}

	public void onStatusSelected(twitter4j.bc status) {

	}

	public void onWebTextChanged(String s) {

	}

	/**
	 * Name lookups fetch 200 posts unless a count is given.
	 */
	public void fetchByName(String name) {
		fetchByNameWithDialog(name, 200);
	}

	public void fetchByNameWithDialog(String name, int count) {
		// Dialog 701 is shown before the loader starts on its own thread, so the network call
		// stays off the UI thread.
		showDialog(701);
		new Thread(new UserTimelineLoader(this, count, name)).start();
	}

	public void fetchById(long id) {
		showDialog(701);
		new Thread(new StatusOpener(this, id)).start();
	}

	public void openTweet(PostItem status) {
		// The first matching kind wins. A tweet with a positive id is refetched; one without an
		// IdentifiableItem id, which stays -1, is opened from the object itself.
		if (status.isTweet()) {
			long statusId = -1;
			if (status.getTweet() instanceof IdentifiableItem) {
				statusId = ((IdentifiableItem) status.getTweet()).getId2();
			}
			if (statusId > 0) {
				fetchById(statusId);
			} else {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetActivity");
				intent.putExtra("status", status.getTweet());
				startActivity(intent);
			}
		} else if (status.isDm()) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.StoreDirectMessageActivity");
			intent.putExtra("STORE_DM_ID", status.getId3());
			startActivity(intent);
		} else if (status.isAppNetPost()) {
			String json = status.toJson();
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetPostActivity");
			intent.putExtra("PostId", "" + status.getId3());
			intent.putExtra("AccessToken", getAccessToken());
			intent.putExtra("PostJson", json);
			startActivity(intent);
		} else if (status.isEvernote()) {
			EvernoteSender eclient = EvernoteSender.getInstance();
			eclient.openNote(this, status.getUniqueId());
		} else if (status.isDbItem() || status.isTwitterSearchResult()) {
			fetchById(status.getId3());
		} else if (status.isTwitterUser()) {
			fetchById(status.getId3());
		} else {
			// Any other kind falls back to passing its permalink to copyText, and only when it is
			// non-null and non-empty.
			String temp = status.getPermalink();
			if (temp != null) {
				if (temp.length() > 0) {
					StringUtils.copyText((Context) this, temp);
				}
			}
		}
	}
}
