package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;
import jp.velvitia.hamoooooon.dialog.ConfirmCloseDialogFragment;
import jp.velvitia.hamoooooon.evernote.EvernoteSender;
import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.ax;

/**
 * Base for posting screens. It builds the confirmation dialogs for post actions and runs their
 * work on new threads.
 */
public abstract class TwitterPostBaseActivity
		extends BaseActivity
		implements LocationListener, Handler.Callback, TextWatcher,
		View.OnClickListener,
		OnPostListener, DialogClickListener2
{
	GestureDetector gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new PostGestureListener(this);
	private PostItem currentPost = null;

	/**
	 * Builds the dialog for adding a folder rule (efrg null) or editing one. myList gives the
	 * sound choices in the same order as the sound spinner after its first entry.
	 */
	public static void showFolderConditionDialog(final Activity activity, FolderRule efrg, final List<SoundEffect> myList)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_folder_condition_setting,
				null);
		final EditText tt = (EditText) layout.findViewById(R.id.filter_word);
		final EditText num = (EditText) layout.findViewById(R.id.folder_name);
		final Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
		final CheckBox is_timeline = (CheckBox) layout.findViewById(R.id.is_timeline);
		final CheckBox is_toast = (CheckBox) layout.findViewById(R.id.is_toast);
		final CheckBox is_notify = (CheckBox) layout.findViewById(R.id.is_notify);
		final CheckBox is_ignored = (CheckBox) layout.findViewById(R.id.is_ignored);
		final CheckBox is_vibe = (CheckBox) layout.findViewById(R.id.is_vibe);
		final CheckBox is_regex = (CheckBox) layout.findViewById(R.id.is_regex);
		final Spinner se_spinner = (Spinner) layout.findViewById(R.id.se_spinner);

		Button plus_user_button = (Button) layout.findViewById(R.id.plus_user_button);
		plus_user_button.setOnClickListener(new UserIdInputClickListener(activity, tt));

		Button plus_via_button = (Button) layout.findViewById(R.id.plus_via_button);
		plus_via_button.setOnClickListener(new ViaInputClickListener(activity, tt));


		final ArrayAdapter<String> soundList = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item);
		soundList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position 0 is this entry, so spinner positions run one ahead of myList indexes.
		soundList.add(activity.getString(R.string.no_sound_effect));
		String uri = null;
		if (efrg != null)
		{
			uri = efrg.getSeURI();
		}
		// Stays -1 when there is no rule, the rule has no URI, or nothing matches. The first
		// matching entry wins over later duplicates.
		int selectedId = -1;
		for (int i = 0; i < myList.size(); i++)
		{
			SoundEffect item = myList.get(i);
			soundList.add(item.title);
			if (selectedId < 0)
			{
				if (uri != null && item.uri != null)
				{
					if (uri.equals(item.uri))
					{

						selectedId = i;
					}
				}
			}
		}
		se_spinner.setAdapter(soundList);
		// The selection listener is attached only after the preselection is made.
		se_spinner.setOnItemSelectedListener(null);
		if (selectedId >= 0)
		{
			// the first entry is "no sound effect"
			se_spinner.setSelection(selectedId + 1);
		}
		se_spinner.setOnItemSelectedListener(new ListSelectionListener(myList, activity));

		final ArrayAdapter<String> clientList = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item);
		clientList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A blank first entry lets the folder spinner hold no choice.
		clientList.add("");

		List<FolderRule> clientHashes = IconCache.loadFolderRules(activity);
		List<String> userids = HamoooooonApplication.getInstance().getDataManager().getFolderNames();
		// Folder names come first, skipping null and empty ones. Rule folder names follow only
		// when they are not already among those names and are not empty.
		for (String userid : userids)
		{
			if (userid != null && !userid.equals(""))
			{
				clientList.add(userid);
			}
		}

		for (FolderRule clientHash : clientHashes)
		{
			if (!userids.contains(clientHash.folderName))
			{
				if (clientHash.folderName.length() > 0)
				{
					clientList.add(clientHash.folderName);
				}
			}
		}

		spinner.setAdapter(clientList);

		if (efrg != null)
		{
			tt.setText(efrg.getSortTypeString());
			num.setText(efrg.folderName);
			// afterAction is a bit set: 1 timeline, 2 toast, 4 notify, 8 ignored, 0x10 vibrate,
			// 0x20 regex. For example, 0x12 (18) checks only toast and vibrate. Boxes are only
			// checked here, never cleared.
			if ((efrg.afterAction & 1) > 0)
			{
				is_timeline.setChecked(true);
			}
			if ((efrg.afterAction & 2) > 0)
			{
				is_toast.setChecked(true);
			}
			if ((efrg.afterAction & 4) > 0)
			{
				is_notify.setChecked(true);
			}
			if ((efrg.afterAction & 8) > 0)
			{
				is_ignored.setChecked(true);
			}
			if ((efrg.afterAction & 0x10) > 0)
			{
				is_vibe.setChecked(true);
			}
			if ((efrg.afterAction & 0x20) > 0)
			{
				is_regex.setChecked(true);
			}
		}


		builder.setView(layout);
		builder.setNegativeButton("Cancel",
				new EmptyDialogClickListener2()
		);

		final String posit_add = activity.getString(R.string.button_add);
		// A passed rule means editing, so the button reads update and the save listener gets that
		// rule. A null rule means adding.
		builder.setPositiveButton(efrg != null ? activity.getString(R.string.button_update) : posit_add,
				new FolderConditionSaveListener(tt,
						num,
						spinner,
						is_timeline,
						is_toast,
						is_notify,
						is_ignored,
						is_vibe,
						is_regex,
						efrg,
						se_spinner,
						myList,
						activity));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showFailImagePostDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fail_image_post_dialog_title);
		builder.setMessage(getString(R.string.fail_image_post_dialog_message));
		builder
				.setPositiveButton(R.string.dialogyes, new SettingLoadClickListener(this));
		builder.setNegativeButton(R.string.dialogno, new ImagePostCancelListener(this));
		builder.show();
	}

	public void showFinishConfirmDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_finish_title);
		builder.setMessage(getString(R.string.confirm_finish_message));
		builder.setPositiveButton(R.string.finish_yes,
				new ActivityActionClickListener(this));
		builder.setNegativeButton(R.string.finish_no,
				new DismissDialogListener2(this));
		builder.show();
	}

	public void showUserRemoveDialog(String uid)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_user_remove_title);
		builder.setMessage(getString(R.string.confirm_user_remove_message));
		builder.setPositiveButton(R.string.dialogyes,
				new RemoveItemDialogListener(this, uid));
		builder.setNegativeButton(R.string.dialogno,
				new NeutralDialogListener(this));
		builder.show();
	}

	public void showCloseConfirmDialog()
	{
		showCloseConfirmDialogById(R.string.confirm_close_dialog_message);
	}

	public void showCloseConfirmDialogById(int resId)
	{
		showConfirmCloseDialogFragment(resId, null);
	}

	/**
	 * The fragment is added under the tag "ConfirmCloseDialogFragment". checkKey may be null, as
	 * showCloseConfirmDialogById passes.
	 */
	public void showConfirmCloseDialogFragment(int resId, PreferenceKey checkKey)
	{
		ConfirmCloseDialogFragment frago = ConfirmCloseDialogFragment.newInstance(resId, checkKey);
		frago.show(getSupportFragmentManager(), "ConfirmCloseDialogFragment");
	}

	public void showClearPhraseDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Clear phrase");
		builder.setMessage("Clear fixed phrase?");
		builder.setPositiveButton(R.string.dialogyes,
				new InsertFixedPhraseDialogListener(this));
		builder.setNegativeButton(R.string.dialogno,
				new CloseDialogListener2(this));
		builder.show();
	}

	public void showTweetPostConfirmDialog(String tweetText, boolean isGratuituity, boolean displayHeader, boolean displayFooter, List<PostAccount> accounts, boolean postWithImage, boolean displayGeo)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_tweet_post_confirm_title);
		// Line breaks become spaces only in the shown message. The listener receives tweetText
		// unchanged.
		builder.setMessage(new String(tweetText).replace("\n", " "));
		builder.setPositiveButton(
				R.string.dialog_tweet,
				new ConfirmPostDialogListener(this, tweetText, isGratuituity, displayHeader, displayFooter, accounts, postWithImage, displayGeo)
		);
		builder.setNegativeButton(R.string.dialog_cancel, new OkDialogListener(this));
		builder.show();
	}

	public void showDeleteTweetDialog(final Context context,
									  final ax mTwitter, long id, String postId)
	{
		// rtId -1 and a null rtPostId mean no unretweet button.
		showDeleteTweetDialogWithRetweet(context,
				mTwitter, id, postId, -1, null);
	}

	public void showDeleteTweetDialogWithRetweet(final Context context,
												 final ax mTwitter, long id, String postId,
												 long rtId, final String rtPostId)
	{
		showDeleteTweetDialogForTweet(context, mTwitter,
				id, postId, rtId, rtPostId, null);
	}


	public void showDeleteTweetDialogForTweet(final Context context, final ax mTwitter, long id, String postId, long rtId, final String rtPostId, PostItem tweet)
	{
		// forceUnretweet is false, so the buttons depend only on tweet, id and rtId.
		showDeleteOrUnretweetDialog(context, mTwitter,
				id, postId, rtId, rtPostId, tweet, false);
	}

	public void showDeleteOrUnretweetDialog(final Context context, final ax mTwitter, long id, String postId, long rtId, final String rtPostId, PostItem tweet, boolean forceUnretweet)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The unretweet title is used only when there is no tweet and no positive id.
		// forceUnretweet does not affect the title.
		if (tweet == null && id <= 0)
		{
			builder.setTitle(R.string.dialog_unretweet_confirm_title);
		}
		else
		{
			builder.setTitle(R.string.dialog_delete_confirm_title);
		}
		// && binds tighter than ||, so this reads (!forceUnretweet && tweet != null) || id > 0. A
		// positive id always gets the delete message, even when forceUnretweet is set.
		if (!forceUnretweet && tweet != null || id > 0)
		{
			builder.setMessage(R.string.dialog_delete_confirm_message);
		}
		else
		{
			builder.setMessage(R.string.dialog_unretweet_confirm_message);
		}
		// Same test as the message above, so the delete button appears exactly when the delete
		// message does.
		if (!forceUnretweet && tweet != null || id > 0)
		{
			builder
					.setPositiveButton(
							R.string.delete_confirm_yes,
							new ActionConfirmDialogListener(this, context, mTwitter, id, postId, tweet)
					);
		}
		// The unretweet button needs a positive rtId or forceUnretweet. Callers that pass rtId -1
		// without forcing get no such button.
		if (rtId > 0 || forceUnretweet)
		{
			builder
					.setNeutralButton(
							R.string.label_retweet_delete,
							new ActionConfirmWithFlagDialogListener(this, context, mTwitter, rtId, rtPostId, tweet)
					);
		}
		builder
				.setNegativeButton(
						R.string.delete_confirm_no,
						new ReturnDialogListener(this)
				);
		builder.show();
	}

	public void showUnretweetDialog(final Context context, final ax mTwitter, long id, String postId)
	{
		showUnretweetDialogWithFlag(context, mTwitter, id, postId, true);
	}

	public void showUnretweetDialogWithFlag(final Context context, final ax mTwitter, long id, String postId, final boolean isExtra)
	{
		showUnretweetDialogWithOptions(context, mTwitter, id, postId, isExtra, true);
	}

	/**
	 * Shows no dialog. It goes straight to performTweetAction with a null tweet, which always
	 * takes the final branch there.
	 */
	public void showUnretweetDialogWithOptions(final Context context, final ax mTwitter, long repostId, String postId, final boolean withRepostId, final boolean forceUnretweet)
	{
		performTweetAction(context, mTwitter, repostId, postId, withRepostId, forceUnretweet, null);
	}

	public void refreshTweetView(PostItem tweet)
	{
		final TextFormatter adapter = getTweetListAdapter();
		// Removes the tweet only when it is deleted and an adapter exists. The list change is
		// posted to the UI thread. tweet must not be null whenever an adapter exists.
		if (adapter != null && tweet.isDeleted())
		{
			runOnUiThread(new RemoveStatusFromListRunnable(this, adapter, tweet));
		}
	}

	void loadAccountAsync(String key)
	{
		new Thread(new DeleteFacebookPostRunnable(this, key)).start();
	}

	void sendAsyncRequest(String inReplyToStatus, String inReplyToUserId, String inReplyToKey,
						  boolean delete)
	{
		new Thread(new PostFacebookCommentRunnable(this, inReplyToStatus, inReplyToKey, inReplyToUserId, delete)).start();
	}

	void onTweetActionDone()
	{
	}

	public void performTweetAction(final Context context, final ax mTwitter, long repostId, String postId, final boolean isRetweet, final boolean forceUnretweet, PostItem tweet)
	{
		performTweetActionWithFlag(context, mTwitter, repostId, postId, isRetweet, forceUnretweet, tweet, false);
	}

	/**
	 * Branches are tried in order and the first matching service wins. A null tweet or an
	 * unmatched service falls to the last branch, the only one that uses mTwitter, postId,
	 * repostId, toNextRetweet and context.
	 */
	public void performTweetActionWithFlag(final Context context, final ax mTwitter, long repostId, String postId, final boolean isRetweet, final boolean forceUnretweet, PostItem tweet, boolean toNextRetweet)
	{
		if (tweet != null && tweet.isAppNetPost())
		{
			showProgressDialog();
			new Thread(new UnrepostRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isAppNetMessage())
		{
			showProgressDialog();
			new Thread(new UnrepostByAccountRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isTumblrPost())
		{
			showProgressDialog();
			new Thread(new DeleteRecordRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isGooglePlusPost())
		{
			showProgressDialog();
			new Thread(new RemoveFromServiceRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFeedlyEntry())
		{
			showProgressDialog();
			new Thread(new DeleteFavoriteRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFacebookMessage())
		{
			showProgressDialog();
			new Thread(new DeleteFacebookMessageRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isInstagramPost())
		{
			showProgressDialog();
			new Thread(new DeleteByIdRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFacebookPost())
		{
			// Facebook posts get no progress dialog here. Only the post key is passed on.
			String key = tweet.getPostKey();
			loadAccountAsync(key);
		}
		else
		{
			showProgressDialog();
			new Thread(new DestroyTweetRunnable(this, mTwitter, postId, repostId, toNextRetweet, tweet, forceUnretweet, isRetweet, context)).start();
		}
	}

	public void showHeaderFooterDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.make_header_footer_title);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.make_header_footer_dialog, null);
		final EditText headerEdit = (EditText) view
				.findViewById(R.id.edit_header);
		final EditText footerEdit = (EditText) view
				.findViewById(R.id.edit_footer);
		final EditText postEdit = getPostEditText();
		final boolean mentionNoHeader = HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.MentionNoHeader);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.mention_no_header);
		checkBox.setChecked(mentionNoHeader);
		checkBox.setOnClickListener(new MentionNoHeaderCheckListener(this));
		String headerStr = HamoooooonApplication.getInstance().getDataManager().getStringSetting(
				PreferenceKey.POST_HEADER
		);
		String footerStr = HamoooooonApplication.getInstance().getDataManager().getStringSetting(
				PreferenceKey.POST_FOOTER
		);
		headerEdit.setText(headerStr);
		footerEdit.setText(footerStr);
		builder.setView(view);
		builder.setPositiveButton(getString(R.string.making),
				new HeaderFooterSaveListener(this, headerEdit, footerEdit, postEdit));

		builder.setNegativeButton(getString(R.string.cancel_header_footer),
				new HeaderFooterClearListener(this, postEdit));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void loadTimelineIfNeeded(String tag)
	{
		// isFetching is set on the calling thread before the load thread starts, so a second call
		// while this load runs starts nothing. The thread runs at the lowest priority.
		if (getLoadedStatuses() == null && !isFetching)
		{
			isFetching = true;
			int cn = AppHelper.getCurrentNumber(this);
			Thread th = new Thread(new TimelineLoadTask(this, cn, tag));
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}
	}

	public void showFavoriteDestroyDialog(ax mTwitter, PostItem tweet)
	{
		showFavoriteDestroyDialogWithCheck(mTwitter, tweet, null);
	}

	public void showFavoriteDestroyDialogWithCheck(ax mTwitter, PostItem tweet, PreferenceKey prefKey)
	{
		CheckBox chk = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle(R.string.dialog_display_tl_favorite_confirm_destroy_title);
		builder
				.setMessage(R.string.dialog_display_tl_favorite_confirm_destroy_message);
		builder
				.setPositiveButton(R.string.dialogyes,
						new RetryActionListener(this, mTwitter, tweet));
		builder
				.setNegativeButton(R.string.dialogno,
						new BlankClickListener(this));
		// The check box appears only when InvisibleNoCheck is off and a prefKey is given.
		// Otherwise chk stays null, and the dismiss listener receives null.
		if (!HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.InvisibleNoCheck) && prefKey != null)
		{
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shorten_tweet_dialog, null);

			chk = (CheckBox) layout.findViewById(R.id.is_no_check);
			builder.setView(layout);
		}

		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new PostTypeDismissListener(this, chk, prefKey));
		dialog.show();
	}

	public void showAddMuteMentionDialog(long uid, String screenName, String nickName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.add_mute_mention_user_dialog_title);
		builder.setMessage(getString(R.string.add_mute_mention_user_dialog_message) + "\n@" + screenName);
		builder.setPositiveButton(R.string.add_mention_notice_yes, new AddUserToListListener(this, uid, screenName, nickName));
		builder.setNegativeButton(R.string.add_mention_notice_no, new DialogNoopListener(this));
		builder.create().show();
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	/**
	 * Checks only the field set by setAccessToken, so this can be false while getAccessToken still
	 * returns a token from the current AppNetAccount.
	 */
	public boolean hasAccessToken()
	{
		return accessToken != null;
	}

	Long lastReadId = null;

	/**
	 * The parsed id is cached after the first successful lookup, and setAccessToken does not clear
	 * it. Without a token, -1 is returned and not cached, so a later call looks again. A
	 * non-numeric user id makes parseLong throw NumberFormatException.
	 */
	public long getUserId()
	{
		if (lastReadId == null)
		{
			String accessToken = getAccessToken();
			if (accessToken == null)
			{
				return -1;
			}
			lastReadId = Long.parseLong(HamoooooonApplication.getInstance().getAccountByToken(accessToken).getUser().id);
		}
		return lastReadId;
	}

	String accessToken;

	/**
	 * A token set on this activity wins. Otherwise the current AppNetAccount's token is used, and
	 * the result is null when neither exists.
	 */
	public String getAccessToken()
	{
		String ret = null;
		if (accessToken != null)
		{
			ret = accessToken;
		}
		else
		{

			AppNetAccount account = HamoooooonApplication.getInstance().getCurrentAppNetAccount();
			if (account != null)
			{
				ret = account.getAccessToken();
			}
		}
		return ret;
	}

	boolean isFetching = false;

	void removeTweetInBackground(final PostItem tweet)
	{
		new Thread(new UnfavoriteTask(this, tweet)).start();
	}

	public void updateTweetOnUi(final PostItem tweet)
	{
		runOnUiThread(new ReloadIfPresentTask(this, tweet));
	}

	void runTweetTaskInBackground(final PostItem current)
	{
		new Thread(new DeleteFavoriteTask(this, current)).start();
	}

	/**
	 * tweet must not be null. Services are checked in order, and the first match decides.
	 */
	public void dispatchTweetAction(ax mTwitter, PostItem tweet)
	{
		if (tweet.isInstagramPost())
		{
			sharePostAsync(tweet);
		}
		else if (tweet.isFacebookPost())
		{
			copyPostAsync(tweet);
		}
		else if (tweet.isMixiPost())
		{
			processPostAsync(tweet);
		}
		else if (tweet.isAppNetPost())
		{
			removeTweetInBackground(tweet);
		}
		else if (tweet.isFeedlyEntry())
		{
			runTweetTaskInBackground(tweet);
		}
		else
		{
			new Thread(new FavoriteTask(this, mTwitter, tweet)).start();
		}
	}

	void sendTweetInBackground(final ax mTwitter, final PostItem tweet)
	{
		RetweetTask2 retask = new RetweetTask2(this, mTwitter,
				tweet.getStatusId(), tweet,
				null, 536870912, null);
		// The progress dialog is shown before the thread starts, on the calling thread.
		showProgressDialog();
		new Thread(new RetryFetchTask(this, retask, mTwitter, tweet)).start();
	}

	public void showRetweetFavoriteDialog(final ax mTwitter,
										  final PostItem item, PreferenceKey prefKey)
	{
		String text = item.getText();
		// The preview keeps at most 10 characters. A 25-character text shows its first 10 plus
		// "...", and a 10-character text stays whole.
		if (text.length() > 10)
		{
			text = text.substring(0, 10) + "...";
		}
		CharSequence msg = item.getScreenName() + ":" + text + "\n";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_rtandfav_confirm_title);
		builder.setMessage(msg
				+ getString(R.string.dialog_display_tl_rtandfav_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new RetweetDialogListener(this, mTwitter, item));
		builder.setNegativeButton(R.string.dialogno,
				new SilentClickListener(this));
		// The layout is inflated even when it is not shown, so chk is never null here. With
		// InvisibleNoCheck on, the dismiss listener gets a box the user never saw.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox chk = (CheckBox) layout.findViewById(R.id.is_no_check);
		if (!HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.InvisibleNoCheck))
		{
			builder.setView(layout);
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new CheckedDismissListener(this, chk, prefKey));
		dialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.close:
			{
				EditText tx = getPostEditText();
				// Confirmation is asked only when there is unsent text. A missing or empty edit
				// text closes the screen at once.
				if (tx != null && tx.getText().length() > 0)
				{
					showCloseConfirmDialog();
				}
				else
				{
					finish();
				}
				break;
			}
			default:
				// The key is the literal class name, so every subclass reads the same custom
				// button config.
				if (CustomButtonManager.getInstance().hasConfig("TwitterPostBaseActivity", v.getId()))
				{
					CustomButtonManager.getInstance().performButtonAction(this, "TwitterPostBaseActivity", v.getId());
				}
				break;
		}
	}

	public void showMultiRemoveFromFolderDialog(final List<PostItem> list)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle(R.string.dialog_display_tl_remove_from_folder_confirm_title);
		builder
				.setMessage(str
						+ " "
						+ getString(R.string.dialog_display_tl_remove_from_folder_confirm_message));
		builder
				.setPositiveButton(R.string.dialogyes, new ConfirmDeleteListener2(this, list));
		builder
				.setNegativeButton(R.string.dialogno,
						new IdleClickListener(this));
		builder.show();
	}

	void shareTweetsToService(String key, final String folderName)
	{
		// One item is sent directly with an empty tag list, while several go through
		// saveSnapshotToEvernote. Selection mode ends even when there are no items.
		ArrayList<PostItem> items = getCustomAdapter().getItems();
		if (items.size() > 0)
		{
			com.evernote.client.oauth.android.g session = StringUtils.getEvernoteSession(this, key);
			if (items.size() == 1)
			{
				EvernoteSender.getInstance().sendPosts(session, folderName, this, items, new ArrayList<String>());
			}
			else
			{
				saveSnapshotToEvernote(session, items, folderName);
			}
		}
		setSelectionMode(false, 0, null);
	}

	public void showMultiRetweetDialog(final ax mTwitter,
									   final List<PostItem> list, final int postType, final String postId)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_retweet_confirm_title);
		builder.setMessage(str
				+ " "
				+ getString(R.string.dialog_display_tl_retweet_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new RetweetDialogListener2(this, list, postType, postId, mTwitter));
		builder.setNegativeButton(R.string.dialogno, new EmptyClickListener(this));
		builder.show();
	}

	public void showMultiFavoriteDialog(final ax mTwitter,
										final List<PostItem> list)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_favorite_confirm_title);
		builder.setMessage(str
				+ " "
				+ getString(R.string.dialog_display_tl_multi_favorite_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new FavoriteAllListener(this, list, mTwitter));
		builder.setNegativeButton(R.string.dialogno, new NullClickListener(this));
		builder.show();
	}

	public void showFavoriteDialog(final ax mTwitter,
								   final PostItem item)
	{
		showFavoriteDialogWithCheck(mTwitter, item, null);
	}

	public void showFavoriteDialogWithCheck(final ax mTwitter,
											final PostItem item, final PreferenceKey prefKey)
	{
		showFavoriteDialogWithFlag(mTwitter, item, prefKey, true);
	}

	public void showFavoriteDialogWithFlag(final ax mTwitter,
										   final PostItem item, final PreferenceKey prefKey, final boolean flag)
	{
		// Nothing is shown for a retweet whose status id is negative.
		if (!item.isRetweet() || item.getStatusId() >= 0)
		{
			String text = item.getText();
			if (text.length() > 10)
			{
				text = text.substring(0, 10) + "...";
			}
			CharSequence msg = item.getScreenName() + ":" + text + "\n";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_display_tl_favorite_confirm_title);
			builder.setMessage(msg
					+ getString(R.string.dialog_display_tl_favorite_confirm_message));
			builder.setPositiveButton(R.string.dialogyes, new FavoriteConfirmListener(this, mTwitter, item, flag));
			builder.setNegativeButton(R.string.dialogno,
					new QuietClickListener(this));
			CheckBox chk = null;
			// Same rule as the destroy dialog: without a prefKey or with InvisibleNoCheck on, chk
			// stays null.
			if (!HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.InvisibleNoCheck) && prefKey != null)
			{
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.shorten_tweet_dialog, null);

				chk = (CheckBox) layout.findViewById(R.id.is_no_check);
				builder.setView(layout);
			}
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new CheckedDismissListener2(this, chk, prefKey));
			dialog.show();
		}

	}

	/**
	 * The first matching service wins. Only the last branch uses mTwitter and isNextRT.
	 */
	public void routeTweetAction(ax mTwitter, PostItem current, boolean isRt, boolean preferMacro, boolean isNextRT)
	{
		if (current.isInstagramPost())
		{
			repostInstagramPost(current, isRt, preferMacro);
		}
		else if (current.isMixiPost())
		{
			repostMixiPost(current, isRt, preferMacro);
		}
		else if (current.isFacebookPost())
		{
			repostFacebookPost(current, isRt, preferMacro);
		}
		else if (current.isAppNetPost())
		{
			repostAppNetPost(current, isRt, preferMacro);
		}
		else if (current.isFeedlyEntry())
		{
			repostFeedlyEntry(current, isRt, preferMacro);
		}
		else
		{
			String str1 = "@" + current.getScreenName()
					+ ":";
			String body = current.getPlainText();
			// The title is "@" + screen name + ":" plus at most 20 characters of plain text, with
			// no ellipsis. A 50-character text contributes its first 20.
			int maxTitleLength = 20;
			if (body.length() > maxTitleLength)
			{
				body = body.substring(0, maxTitleLength);
			}
			str1 += body;

			retweetStatus(mTwitter, current.getStatusId(), str1, isRt, current,
					preferMacro, isNextRT);
		}
	}
}
