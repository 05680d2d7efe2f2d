/*
 * Settings screen that edits one per-user SharedPreferences file and wires each preference entry
 * to its action. The "TYPE" extra picks which preference XML is inflated: 0 main, 1 timeline, 2
 * buttons, 3 confirm dialogs, 4 filters, 5 feedly. onCreate binds the file, inflates the XML and
 * attaches click listeners to whichever keys that XML contains. onResume registers this activity
 * for preference changes and onPause unregisters it, so side effects in onSharedPreferenceChanged
 * run only while the screen is in front. Results from sound pickers and the multi-post account
 * editor come back through onActivityResult, and dialogs are built by numeric id in
 * onCreateDialog.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.popupmenu.DimensionUtils;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;
import jp.velvitia.hamoooooon.service.HamoooooonService;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * One class serves all six preference layouts, so every preference field and lookup below may be
 * null when the loaded XML lacks that key.
 */
public class SettingActivity extends PreferenceBaseActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Taken from the "UserNum" extra and used to name the preferences file; it stays -1 when the
	 * extra is absent.
	 */
	int userNum = -1;
	/**
	 * Layout selector read from the "TYPE" extra; the account, multi-post and sound summaries are
	 * refreshed only for type 0.
	 */
	int settingType = 0;
	/**
	 * Set only when the inflated XML has "default_account"; getDefaultAccountView dereferences it
	 * without a check.
	 */
	DefaultAccountPreferenceScreen defaultAccountScreen;
	PreferenceScreen multiPostScreen;
	PreferenceScreen contributionScreen;
	PreferenceScreen purchaseScreen;
	/**
	 * Keys whose summary mirrors the chosen entry label; filled in onCreate before the first
	 * summary pass and before any change callback can arrive.
	 */
	List<String> listPreferenceKeys;
	/**
	 * At most one popup is kept open: showPopup dismisses the previous one and onDestroy dismisses
	 * the last.
	 */
	ActionPopupWindow popup = null;
	AppConfig userPreferences;
	MenuItemListener popupListener = new SettingMenuItemHandler(this);

	/* (非 Javadoc)
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Key-specific side effects run first; the shared summary refresh after this chain runs
		// for every key in listPreferenceKeys, including keys such as theme_key whose branch is
		// empty. The equals calls assume a non-null key.
		if (key.equals("theme_key")) {
		} else if (key.equals("check_mention_min")) {
			// A new polling interval takes effect only after the service reschedules its check.
			HamoooooonService.rescheduleCheck(this);
		} else if (key.equals("image_upload_provider_key")) {
			// The branch compares the displayed entry label, not the stored value, so a renamed
			// label would stop matching "FLICKR".
			ListPreference lp = (ListPreference) findPreference(key);
			if (lp != null) {
				String strValue = lp.getEntry().toString();
				if (strValue != null) {
					if (strValue.equals("FLICKR")) {
						// The authorization activity is launched only when Flickr is chosen and
						// the app is not yet authorized; it is addressed by explicit package and
						// class name.
						if (!HamoooooonApplication.getInstance().isExternalServiceAuthorized()) {
							Intent intent = new Intent();
							intent.setClassName("jp.velvitia.hamoooooon",
									"jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity");
							startActivity(intent);
						}
					}
				}
			}
		} else if (key.equals("icon_bit_size")) {
			// A new icon size starts the background load, which shows dialog 7777 and runs
			// DatabaseClearRunnable on a new thread.
			startBackgroundLoad();
		} else if (key.equals("tl_string_size")) {
		} else if (key.equals("display_tl_favorite")
				|| key.equals("display_tl_reply")
				|| key.equals("display_tl_conversion")
				|| key.equals("display_tl_delete")
				|| key.equals("display_tl_recent")
				|| key.equals("display_tl_rtandfav")
				|| key.equals("display_tl_evernote")
				|| key.equals("display_tl_pocket")
				|| key.equals("display_tl_share_slot")
				|| key.equals("display_tl_before_after")
				|| key.equals("display_tl_retweet")
				|| key.equals("display_tl_quote")
				|| key.equals("display_tl_profile")
				|| key.equals("display_tl_share")
				|| key.equals("display_tl_tofu")
				|| key.equals("display_tl_web")
				|| key.equals("display_tl_analyze")
				) {
			// All timeline display toggles send the same flag pattern, with only the first flag
			// set.
			HamoooooonApplication.getInstance().broadcastConfigChange(true, false, false, false, false);
		} else if (key.equals("tl_text_size")) {
			HamoooooonApplication.getInstance().broadcastConfigChange(true, false, false, false, false);
		} else if (key.equals("name_text_size")) {
			HamoooooonApplication.getInstance().broadcastConfigChange(true, false, false, false, false);
		} else if (key.equals("under_text_position")) {
			HamoooooonApplication.getInstance().broadcastConfigChange(true, false, false, false, false);
		} else if (key.equals("remove_home_title")) {
			// These two keys set only the third flag, unlike the timeline keys above.
			HamoooooonApplication.getInstance().broadcastConfigChange(false, false, true, false, false);
		} else if (key.equals("name_click_valid")) {
			HamoooooonApplication.getInstance().broadcastConfigChange(false, false, true, false, false);
		} else if (key.equals("feedly_feed_format")) {
			HamoooooonApplication.getInstance().broadcastFeedlyKey(key);
		} else if (key.equals("streaming_dm") || key.equals("streaming_fav")
				|| key.equals("streaming_unfav")
				|| key.equals("streaming_mention")
				|| key.equals("streaming_follow")
				|| key.equals("streaming_tweet") || key.equals("streaming_ret")) {
			// Each streaming notification key either opens the stream again or shuts it down,
			// depending on the feature check at the time of the change.
			if(AppHelper.isFeatureEnabled(this)) {
				AppHelper.getInstance2().getTwitterStream(this);
			} else {
				AppHelper.getInstance2().shutDownTwitterStream();
			}
		}
		// Linear search over about eighty keys; a key missing from the loaded XML yields a null
		// preference and is skipped.
		if (listPreferenceKeys.indexOf(key) >= 0) {
			ListPreference lp = (ListPreference) findPreference(key);
			if (lp != null) {
				// ListPreference.getEntry returns null when the stored value matches no entry,
				// which leaves the summary empty.
				lp.setSummary(lp.getEntry());
			}
		}
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		// Dismissal errors are only logged, so super.onDestroy always runs.
		try {
			if (popup != null) {
				popup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Builds the about dialog from R.layout.about. The header reads the app name, a space and the
	 * version name, and the library icon gets its own click listener.
	 */
	public void showAboutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.about, null);
		String version = AppHelper.getAppVersionName(this);
		TextView header = (TextView) layout.findViewById(R.id.header_text);
		header.setText(getString(R.string.app_name) + " " + version);

		ImageView copyright_icon = (ImageView) layout
				.findViewById(R.id.twitter4j_icon);
		copyright_icon
				.setOnClickListener(new OpenTwitter4jSiteListener(this));

		builder.setView(layout);
		builder.setPositiveButton("OK", new EmptyDialogClickListener(this));
		AlertDialog adialog = builder.create();
		adialog.show();
	}

	/**
	 * The delete flag is passed through to SaveSearchSettingListener; this call differs from
	 * showLoadFileDialog only in its listener, and both use the save button label.
	 */
	void showSaveFileDialog(boolean delete) {
		AppHelper.showSearchDialog(new SaveSearchSettingListener(this, delete),
				this, getString(R.string.evernote_setting_file_dialog_title),
				null, null, null, true, false, false, false,
				getString(R.string.btn_save), false);
	}

	void showLoadFileDialog() {
		AppHelper.showSearchDialog(new SearchSettingSaveListener(this), this,
				getString(R.string.evernote_setting_file_dialog_title), null,
				null, null, true, false, false, false,
				getString(R.string.btn_save), false);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first because it chooses the XML below and gates the type-0 refreshes in onResume.
		settingType = getIntent().getIntExtra("TYPE", 0);

		// Runs on every creation of this screen, with only the fourth flag set.
		HamoooooonApplication.getInstance().broadcastConfigChange(false, false, false, true, false);
		userPreferences = HamoooooonApplication.getInstance().getDataManager();
		if (settingType == 0) {
		}

		// Entries must exist in the XML as ListPreference; a key of another type here would fail
		// the cast in the lookups below.
		listPreferenceKeys = new ArrayList<String>();
		listPreferenceKeys.add("feedly_feed_format");
		listPreferenceKeys.add("streaming_mention");
		listPreferenceKeys.add("streaming_ret");
		listPreferenceKeys.add("streaming_dm");
		listPreferenceKeys.add("streaming_fav");
		listPreferenceKeys.add("streaming_unfav");
		listPreferenceKeys.add("check_mention_notice");
		listPreferenceKeys.add("streaming_follow");
		listPreferenceKeys.add("followers_change_notice");
		listPreferenceKeys.add("friends_change_notice");
		listPreferenceKeys.add("name_type");
		listPreferenceKeys.add("theme_key");
		listPreferenceKeys.add("init_list_key");
		listPreferenceKeys.add("tl_reload_key");
		listPreferenceKeys.add("mention_reload_key");
		listPreferenceKeys.add("tl_string_size");
		listPreferenceKeys.add("tl_text_size");
		listPreferenceKeys.add("menu_text_size");
		listPreferenceKeys.add("dm_text_size");
		listPreferenceKeys.add("edit_text_size");
		listPreferenceKeys.add("name_text_size");
		listPreferenceKeys.add("tl_get_number");
		listPreferenceKeys.add("notice_icon_key");
		listPreferenceKeys.add("image_upload_provider_key");
		listPreferenceKeys.add("tl_max_count");
		listPreferenceKeys.add("search_rpp");
		listPreferenceKeys.add("mention_page_count");
		listPreferenceKeys.add("auto_reload_count");
		listPreferenceKeys.add("auto_mention_count");
		listPreferenceKeys.add("list_status_count");
		listPreferenceKeys.add("divider_height");

		listPreferenceKeys.add("list_padding_left");
		listPreferenceKeys.add("list_padding_right");
		listPreferenceKeys.add("user_status_count");

		listPreferenceKeys.add("uppder_button_display");
		listPreferenceKeys.add("tl_init_count");
		listPreferenceKeys.add("bitmap_icon_pixel");
		listPreferenceKeys.add("date_position");
		listPreferenceKeys.add("name_position");
		listPreferenceKeys.add("edit_min_lines");
		listPreferenceKeys.add("under_layout_button_size");
		listPreferenceKeys.add("next_button_setting");
		listPreferenceKeys.add("main_input_position");
		listPreferenceKeys.add("via_position");
		listPreferenceKeys.add("under_text_position");
		listPreferenceKeys.add("name_click_command");
		listPreferenceKeys.add("source_click_command");
		listPreferenceKeys.add("date_click_command");
		listPreferenceKeys.add("titlebar_click_command");
		listPreferenceKeys.add("icon_click_command");
		listPreferenceKeys.add("icon_longclick_command");
		listPreferenceKeys.add("icon_doubletap_command");
		listPreferenceKeys.add("right_fling_command");
		listPreferenceKeys.add("left_fling_command");
		listPreferenceKeys.add("under_right_fling_command");
		listPreferenceKeys.add("under_left_fling_command");

		listPreferenceKeys.add("mentions_mark_auto");
		listPreferenceKeys.add("mentions_restore_auto");
		listPreferenceKeys.add("timeline_mark_auto");
		listPreferenceKeys.add("timeline_restore_auto");
		listPreferenceKeys.add("userlist_mark_auto");
		listPreferenceKeys.add("userlist_restore_auto");

		listPreferenceKeys.add("upper_r_right_fling_command");
		listPreferenceKeys.add("upper_r_left_fling_command");
		listPreferenceKeys.add("under_r_right_fling_command");
		listPreferenceKeys.add("under_r_left_fling_command");

		listPreferenceKeys.add("tts_stream_tweet_read_text");
		listPreferenceKeys.add("longclick_inline_image");
		listPreferenceKeys.add("doubletap_inline_image");
		listPreferenceKeys.add("post_button_command");
		listPreferenceKeys.add("oneclick_list_item");
		listPreferenceKeys.add("longclick_list_item");
		listPreferenceKeys.add("doubletap_list_item");
		listPreferenceKeys.add("quote_type");
		listPreferenceKeys.add("color_paint_layout");
		listPreferenceKeys.add("body_line_space");
		listPreferenceKeys.add("icon_bit_size");
		listPreferenceKeys.add("icon_bit_size2");
		listPreferenceKeys.add("display_date_type");
		listPreferenceKeys.add("multi_quote_remove");
		listPreferenceKeys.add("volume_up_command");
		listPreferenceKeys.add("volume_down_command");
		listPreferenceKeys.add("check_mention_min");
		listPreferenceKeys.add("pos_click_cmd_left");
		listPreferenceKeys.add("pos_click_cmd_right");
		listPreferenceKeys.add("pos_click_cmd_center");
		listPreferenceKeys.add("pos_longclick_cmd_left");
		listPreferenceKeys.add("pos_longclick_cmd_right");
		listPreferenceKeys.add("pos_longclick_cmd_center");
		Intent openIntent = getIntent();
		userNum = openIntent.getIntExtra("UserNum", -1);
		String sfName = openIntent.getStringExtra("SharedPreferencesName");
		// An explicit "SharedPreferencesName" extra wins; otherwise the file is "UserSetting" plus
		// the user number, so UserNum 3 gives "UserSetting3" and a missing extra gives
		// "UserSetting-1".
		if (sfName == null) {
			sfName = "UserSetting" + userNum;
		}
		// The name and mode must be set before addPreferencesFromResource, or the inflated
		// preferences would read and write the default file instead of this user's file.
		getPreferenceManager().setSharedPreferencesName(sfName);
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		// Any TYPE outside 0 to 5 inflates nothing, so no listeners are attached and no summaries
		// are set.
		if (settingType == 0) {
			addPreferencesFromResource(R.xml.pref);
		} else if (settingType == 1) {
			addPreferencesFromResource(R.xml.pref_timeline);
		} else if (settingType == 3) {
			addPreferencesFromResource(R.xml.pref_confirm_dialog_screen);
		} else if (settingType == 2) {
			addPreferencesFromResource(R.xml.pref_button);
		} else if (settingType == 4) {
			addPreferencesFromResource(R.xml.pref_filter_setting);
		} else if (settingType == 5) {
			addPreferencesFromResource(R.xml.pref_feedly_setting);
		}

		// Rebuilds the startup list choices at runtime: "HOME" with an empty value first, then one
		// entry per user list with its id as text. Lists "news" (id 42) and "work" (id 7) give
		// entries [HOME, news, work] and values ["", "42", "7"]. A null list leaves only HOME.
		ListPreference reload = (ListPreference) findPreference("init_list_key");
		if (reload != null) {
			ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
			ArrayList<CharSequence> entryValues = new ArrayList<CharSequence>();
			entries.add("HOME");
			entryValues.add("");
			List<twitter4j.UserList> users = AppHelper.getInstance2()
					.getUserListsForCurrent();
			if (users != null) {
				for (twitter4j.UserList user : users) {
					entries.add(user.getName());
					entryValues.add(user.getId() + "");
				}
			}
			reload.setEntries(entries.toArray(new CharSequence[] {}));
			reload.setEntryValues(entryValues.toArray(new CharSequence[] {}));
		}
		// The cast assumes "default_account" is declared as DefaultAccountPreferenceScreen in the
		// XML.
		defaultAccountScreen = (DefaultAccountPreferenceScreen) this
				.findPreference("default_account");
		if (defaultAccountScreen != null) {
			defaultAccountScreen
					.setOnPreferenceClickListener(new SettingItemClickListener(
							this));
		}

		multiPostScreen = (PreferenceScreen) this
				.findPreference("multi_post_users");
		if (multiPostScreen != null) {
			multiPostScreen
					.setOnPreferenceClickListener(new MultiPostClearClickListener(
							this));
		}
		contributionScreen = (PreferenceScreen) this
				.findPreference("hamoooooon_contribution");
		if (contributionScreen != null) {
			contributionScreen
					.setOnPreferenceClickListener(new PendingActivityLauncher(
							this));
		}
		// Purchase and contribution screens are looked up separately, but onResume updates
		// purchaseScreen whenever contributionScreen exists, so both keys are expected in the same
		// XML.
		purchaseScreen = (PreferenceScreen) this
				.findPreference("hamoooooon_purchase");
		if (purchaseScreen != null) {
			purchaseScreen
					.setOnPreferenceClickListener(new ShowDialog703PrefClickListener(
							this));
		}
		{
			// Each block below looks up one key and attaches a listener that holds this activity;
			// a key absent from the current XML is normal and is skipped.
			PreferenceScreen settingRefresh = (PreferenceScreen) findPreference("appnet_account_setting");
			if (settingRefresh != null) {
				settingRefresh
						.setOnPreferenceClickListener(new SettingRefreshClickListener(
								this));
			}
		}
		{
			PreferenceScreen displaySetting = (PreferenceScreen) findPreference("display_setting");
			// Sub-screens open as new instances of this activity with another TYPE, judging by the
			// listener names; each type then inflates its own XML.
			if (displaySetting != null) {
				displaySetting
						.setOnPreferenceClickListener(new LaunchSettingType1Listener(
								this));
			}
		}
		{
			PreferenceScreen displaySetting = (PreferenceScreen) findPreference("confirm_dialog_screen");
			if (displaySetting != null) {
				displaySetting
						.setOnPreferenceClickListener(new LaunchSettingType3Listener(
								this));
			}
		}
		{
			PreferenceScreen displaySetting = (PreferenceScreen) findPreference("filter_setting");
			if (displaySetting != null) {
				displaySetting
						.setOnPreferenceClickListener(new LaunchSettingType4Listener(
								this));
			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("button_customize");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new LaunchSettingType2Listener(
								this));

			}
		}
		{
			// The save and load entries here and below pair with showSaveFileDialog and
			// showLoadFileDialog, which their listeners can reach through the activity reference.
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_save_file_setting");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new SaveSettingFileListener(
								this));

			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_save_bookmark_setting_evernote");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new SettingsAction1Listener(
								this));

			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_save_file_setting_evernote");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new SettingsAction2Listener(
								this));

			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_load_file_setting_evernote");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new LoadSettingFromEvernoteListener(
								this));

			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_load_bookmark_setting_evernote");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new LoadBookmarkListener(
								this));

			}
		}
		{
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("menu_load_file_setting");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new OpenSettingFileListListener(
								this));

			}
		}
		{
			PreferenceScreen uBtn = (PreferenceScreen) findPreference("menu_underbutton_textmap");
			if (uBtn != null) {
				uBtn.setOnPreferenceClickListener(new OpenUnderButtonTextListener(
						this));

			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_bookmark_export");
			if (b != null) {
				b.setOnPreferenceClickListener(new ExportSettingFileListener(
						this));

			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_bookmark_import");
			if (b != null) {
				b.setOnPreferenceClickListener(new OpenBookmarkZipListListener(
						this));

			}
		}
		{

			PreferenceScreen copyBtn = (PreferenceScreen) findPreference("menu_copy_setting");
			if (copyBtn != null) {
				copyBtn.setOnPreferenceClickListener(new PickSettingFileListener(
						this));
			}
		}
		{
			PreferenceScreen copyBtn = (PreferenceScreen) findPreference("AboutHamoooooon");
			if (copyBtn != null) {
				copyBtn.setOnPreferenceClickListener(new SettingsAction3Listener(
						this));
			}
		}
		{
			// Account registration goes through its own listener, which receives only this
			// activity.
			PreferenceScreen buttonSetting = (PreferenceScreen) findPreference("account_regist");
			if (buttonSetting != null) {
				buttonSetting
						.setOnPreferenceClickListener(new CheckAccountLimitListener(
								this));

			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("faq_site");
			if (b != null) {
				b.setOnPreferenceClickListener(new OpenHatenaPostAListener(
						this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("shortcut_key");
			if (b != null) {
				b.setOnPreferenceClickListener(new OpenHatenaPostBListener(
						this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("menu_update_history");
			if (b != null) {
				b.setOnPreferenceClickListener(new UpdateHistoryListener(this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("hamoooooon_share");
			if (b != null) {
				b.setOnPreferenceClickListener(new ShareTweetListener(this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("hamoooooon_play");
			if (b != null) {
				b.setOnPreferenceClickListener(new MarketLinkClickListener(this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("setting_wall_paper");
			if (b != null) {
				b.setOnPreferenceClickListener(new WallpaperClickListener(this));
			}
		}
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("setting_launcher_wall_paper");
			if (b != null) {
				b.setOnPreferenceClickListener(new LauncherWallClickListener(this));
			}
		}
		
		{

			PreferenceScreen b = (PreferenceScreen) findPreference("UserTextColor");
			if (b != null) {
				b.setOnPreferenceClickListener(new ColorSettingClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("MuteUserListSetting");
			if (b != null) {
				b.setOnPreferenceClickListener(new MuteUserClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("RetweetMuteUserListSetting");
			if (b != null) {
				b.setOnPreferenceClickListener(new RetweetMuteUserClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("MentionNoticeMuteUserListSetting");
			if (b != null) {
				b.setOnPreferenceClickListener(new MentionNoticeMuteClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("NgWordListSetting");
			if (b != null) {
				b.setOnPreferenceClickListener(new NgWordClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("TtsDictionary");
			if (b != null) {
				b.setOnPreferenceClickListener(new TtsDicItemClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("TrackWordListSetting");
			if (b != null) {
				b.setOnPreferenceClickListener(new StreamTrackNgWordClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("ClearDmDb");
			if (b != null) {
				b.setOnPreferenceClickListener(new ClearDirectMessageClickListener(this));
			}
		}
		// Each sound effect declares its own preference key; the listener is given the
		// SoundEffect, and the result comes back in onActivityResult, where findSound maps the
		// request code to the sound.
		for(SoundEffect s : SoundEffectManager.getInstance().getSounds()) {
			PreferenceScreen b = (PreferenceScreen) findPreference(s.prefKey);
			if (b != null) {
				b.setOnPreferenceClickListener(new RingtonePreferenceClickListener(this, s));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("ids_reload");
			if(b != null) {
				b.setOnPreferenceClickListener(new TakePickClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("sort_folder");
			if(b != null) {
				b.setOnPreferenceClickListener(new TweetDbItemClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("sort_condition_list");
			if(b != null) {
				b.setOnPreferenceClickListener(new FolderConditionClickListener(this));
			}
		}
		{
			// The summary shows the current custom quote text as soon as the screen opens.
			PreferenceScreen b = (PreferenceScreen) findPreference("quote_type_screen");
			if(b != null) {
				b.setOnPreferenceClickListener(new QuoteCustomTextClickListener(this));
				b.setSummary(PreferenceKey.QuoteCustomText.getStringValue());
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("comment_retweet_type");
			if(b != null) {
				// Unlike the quote entry, this listener is also given the preference itself.
				b.setOnPreferenceClickListener(new RetweetCustomTextClickListener(this, b));
				b.setSummary(PreferenceKey.CommentRetweetCustomText.getStringValue());
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("twitter_account_web");
			if(b != null) {
				b.setOnPreferenceClickListener(new UtilityClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_pref_reset_oauth");
			if(b != null) {
				b.setOnPreferenceClickListener(new ResetOauthClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("WebWiewCacheClear");
			if(b != null) {
				b.setOnPreferenceClickListener(new WebViewCacheClearClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("arigatoyo");
			if(b != null) {
				b.setOnPreferenceClickListener(new YoShoutClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("custom_contextmenu");
			if(b != null) {
				b.setOnPreferenceClickListener(new ContextMenuItemListLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("custom_underbutton");
			if (b != null) {
				b.setOnPreferenceClickListener(new FeedUnderButtonLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("custom_underbutton2");
			if (b != null) {
				b.setOnPreferenceClickListener(new FeedUnderButtonSettingLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("custom_optionsmenu");
			if (b != null) {
				b.setOnPreferenceClickListener(new OptionsMenuItemListLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("post_menu_custom");
			if (b != null) {
				b.setOnPreferenceClickListener(new PostMenuItemListLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("user_menu_custom");
			if (b != null) {
				b.setOnPreferenceClickListener(new UserMenuItemListLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("all_setting");
			if (b != null) {
				b.setOnPreferenceClickListener(new SettingAllLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_pref_highlight");
			if (b != null) {
				b.setOnPreferenceClickListener(new HighlightTweetCursorLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_pref_edit_home_slot");
			if (b != null) {
				b.setOnPreferenceClickListener(new HomeSlotListLauncher(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("menu_pref_clear_change_icon");
			if (b != null) {
				b.setOnPreferenceClickListener(new SettingRunClickListener(this));
			}
		}
		{
			PreferenceScreen b = (PreferenceScreen) findPreference("reset_image_db");
			if (b != null) {
				b.setOnPreferenceClickListener(new IconCacheClearClickListener(this));
			}
		}
		// Initial summary pass; after this, onSharedPreferenceChanged keeps the summaries in step
		// with later choices.
		for (String l : listPreferenceKeys) {
			ListPreference lp = (ListPreference) findPreference(l);
			if (lp != null) {
				lp.setSummary(lp.getEntry());
			}
		}
		// Opening with POST_IMAGE makes the nested "post_setting" screen the root, so the user
		// lands directly inside it.
		if(getIntent().getBooleanExtra("POST_IMAGE", false)) {
			PreferenceScreen b = (PreferenceScreen) findPreference("post_setting");
			if(b != null) {
				setPreferenceScreen(b);
			}
		}
	}

	/**
	 * Picks an app.net account to configure. With none it shows a notice and stops, with one it
	 * opens SettingAppNetActivity directly, and with several it shows a chooser.
	 */
	final void showAppNetAccountChooser() {
		List<AppNetAccount> anets = HamoooooonApplication.getInstance().getAppNetAccounts();
		if (anets == null || anets.size() == 0) {
			AppHelper.showNotification(this, "Please regist app.net account.", 1);
			return;
		}
		if(anets.size() == 1) {
			// With a single account no chooser is shown; its id goes in the "AccountId" extra.
			AppNetAccount anet =  anets.get(0);
			String accountId = anet.getAccountId();
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingAppNetActivity");
			intent.putExtra("AccountId", accountId);
			startActivity(intent);
			return;
		} else {
			// Each name is the username prefixed with "@", in list order; the chooser starts with
			// the first one selected, and the listener receives the same list so it can map a
			// position back to an account.
			String[] names = new String[anets.size()];
			for (int i = 0; i < anets.size(); i++) {
				AppNetAccount anet = anets.get(i);
				names[i] = "@" + anet.getUser().username;
			}
			new AlertDialog.Builder(this)
					.setTitle("Select App.net Account")
					.setSingleChoiceItems(names, 0,
							new AppNetAccountSelectListener(this, anets))
					.setPositiveButton("Close", null).show();
			
		}
	}

	final void startBackgroundLoad() {
		// Showing dialog 7777 first makes onCreateDialog build the LoadingProgressDialog before
		// the worker thread starts.
		showDialog(7777);
		new Thread(new DatabaseClearRunnable(this)).start();
	}

	final void updateDefaultAccountSummary() {
		if (defaultAccountScreen != null) {
			// A negative number means no default account. Otherwise the account name is appended,
			// so number 2 for an account named "alice" gives the summary text followed by "
			// alice".
			int number = PreferenceKey.DefaultUserNumber.getIntValue();
			String msg = getString(R.string.default_account_summary) + " ";
			if (number < 0) {
				msg += "Nothing";
			} else {
				Account account = AppHelper
						.getAccount(this, number);
				msg += account.getName();
			}
			defaultAccountScreen.setSummary(msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Listening starts only here and stops in onPause, so preference changes made while
			// the screen is in the background trigger none of the side effects.
			getPreferenceScreen().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
			if (settingType == 0) {
				updateDefaultAccountSummary();
				updateMultiPostSummary();

			}
			// Sound summaries are refreshed separately, so a failure in one of them is logged
			// without skipping the purchase block below.
			if (settingType == 0) {
				try {
					for (SoundEffect s : SoundEffectManager.getInstance().getSounds()) {
						SoundEffectManager.getInstance().updateSummary(this, s);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (contributionScreen != null) {
				// When purchased, the contribution entry is enabled and its summary shows the
				// point count followed by the label. For example, 120 points gives "120" plus the
				// label text.
				if (StringUtils.isPurchased()) {
					purchaseScreen
							.setSummary(R.string.hamoooooon_purchase_regist);
					contributionScreen.setEnabled(true);

					String st = "" + HamoooooonApplication.getInstance().getHpPoints()
							+ getString(R.string.hamoooooon_power_label);
					contributionScreen.setSummary(st);
				} else {
					purchaseScreen
							.setSummary(R.string.hamoooooon_purchase_unregist);
					contributionScreen.setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Mirrors the registration in onResume; any failure is only logged.
			getPreferenceScreen().getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Package-level accessor so the listeners can reach the list view of this PreferenceActivity.
	 */
	View findListView() {
		return getListView();
	}

	/**
	 * Valid only on the main layout, where defaultAccountScreen is set.
	 */
	View getDefaultAccountView() {
		return defaultAccountScreen.getBoundView();
	}

	/**
	 * Replaces any open popup with a new one that is 300 dp wide and offset 20 dp in each
	 * direction. setupWindow runs before the listener is set and the window is shown.
	 */
	private void showPopup(CheckableItemList menuItemList,
			MenuItemListener handler, View anchor) {
		if (popup != null) {
			popup.dismiss();
		}

		popup = new ActionPopupWindow(this, anchor,
				DimensionUtils.dpToPx(this, 300), menuItemList, null);

		popup.setupWindow();
		popup.setListener(handler);

		int x = DimensionUtils.dpToPx(this, 20);
		int y = DimensionUtils.dpToPx(this, 20);

		popup.showAt(Defaults.getDefaultCode(), x, y);
	}

	/**
	 * The message puts the account name on its own line above the confirmation text. On "yes",
	 * ResetConfirmClickListener receives the account and the userNum parameter, which shadows the
	 * field of the same name.
	 */
	public void confirmCopySetting(Account account, int userNum) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(R.string.confirm_copy_setting_title);

		String msg = getString(R.string.confirm_copy_setting_message);

		ab.setMessage(account.getName() + "\n" + msg);
		ab.setPositiveButton(R.string.dialogyes, new ResetConfirmClickListener(
				this, account, userNum));
		ab.setNegativeButton(R.string.dialogno, new DismissDialogListener(this));
		ab.show();

	}

	/**
	 * On "yes", the confirm dialog hands the reset to ResetUserIconClickListener; "no" closes it
	 * through CloseDialogListener.
	 */
	public void confirmClearChangeIcon() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(R.string.menu_pref_clear_change_icon_title);
		String msg = getString(R.string.menu_pref_clear_change_icon_summary);
		ab.setMessage(msg);

		ab.setPositiveButton(R.string.dialogyes,
				new ResetUserIconClickListener(this));
		ab.setNegativeButton(R.string.dialogno, new CloseDialogListener(this));
		ab.show();

	}

	/**
	 * The user menu is built fresh on each call, so it reflects the current accounts and cached
	 * icons.
	 */
	public void showUserPopup(MenuItemListener listener, int offset_menu_id,
			boolean exclude, View anchor) {
		CheckableItemList menuItemList = buildUserMenu(offset_menu_id, exclude);
		if (menuItemList != null) {
			showPopup(menuItemList, listener, anchor);
		}
	}

	/**
	 * Every account item shares the menu id offset_menu_id and carries its account number in a
	 * "UserNumber" extra, which the handler uses to tell items apart.
	 */
	CheckableItemList buildUserMenu(int offset_menu_id, boolean exclude) {
		CheckableItemList menuItemList = new CheckableItemList(true);
		List<Account> accounts = AppHelper.getAccounts(this, false);
		int number = AppHelper.getCurrentNumber(this);
		// menu id 1000 also offers a "Nothing" entry (user number -1)
		if (1000 == offset_menu_id) {
			CheckableItem citem = menuItemList.addItem(0,
					1000, 0, "Nothing");
			Intent intent = new Intent();
			intent.putExtra("UserNumber", -1);
			citem.setIntent(intent);
		}
		for (Account account : accounts) {
			if (exclude && number == account.getId()) {
				continue;
			}
			String name = "@" + account.getName();
			CheckableItem citem = menuItemList.addItem(0, offset_menu_id, 0,
					name);
			Intent intent = new Intent();
			intent.putExtra("UserNumber", account.getId());
			citem.setIntent(intent);
			// The icon is set only when BitmapCache already holds a bitmap for that account id.
			Bitmap bitmap = BitmapCache.getBitmap(account.getId());
			if (bitmap != null) {
				citem.setIcon(new BitmapDrawable(bitmap));
			}
		}
		return menuItemList;
	}

	/**
	 * Built for dialog id 703; its positive button goes on to dialog 707, the registration dialog.
	 */
	Dialog createPurchaseDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(R.string.hamoooooon_purchase_dialog_title);
		ab.setMessage(R.string.hamoooooon_purchase_dialog_message);
		ab.setPositiveButton(R.string.hamoooooon_purchase_dialog_positive,
				new ShowDialog707ClickListener(this));
		AlertDialog ad = ab.create();
		return ad;
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids map to dialogs: 703 purchase, 7777 loading progress (shown by startBackgroundLoad),
		// 2 error and 707 registration; any other id falls through to the base Activity, which
		// returns null.
		switch (id) {
		case 703:
			dialog = createPurchaseDialog();
			break;
		case 7777:
			dialog = new LoadingProgressDialog(this);
			break;
		case 2:
			dialog = StringUtils.createErrorDialog(this, -1);
			break;
		case 707: {
			dialog = StringUtils.createRegistDialog(this);
		}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Scans the extras for the ringtone picker's picked-URI key and returns its string form. It
	 * returns null when the key is missing or its value is null. The result must carry an extras
	 * bundle.
	 */
	String extractPickedUri(Intent data) {
		Bundle extras = data.getExtras();
		Set<String> key_set = extras.keySet();
		String picked = null;
		for (String key : key_set) {
			if (key.equals("android.intent.extra.ringtone.PICKED_URI")) {
				Uri pickedUri = (Uri) extras.get(key);
				if (pickedUri != null) {
					picked = pickedUri.toString();
					break;
				}
			}
		}
		return picked;
	}

	/**
	 * An empty stored string means no multi-post accounts. Otherwise the label is followed by each
	 * account name that still resolves, each with a trailing space, so two accounts give the label
	 * plus "alice bob ".
	 */
	void updateMultiPostSummary() {
		if (multiPostScreen != null) {
			String s = userPreferences.getPrefString(PreferenceKey.MULTI_POST_USERS_STR);
			if (s.equals("")) {
				multiPostScreen
						.setSummary(getString(R.string.multi_post_users_summary_noaccounts));

			} else {

				List<PostAccount> pl = userPreferences.getAccountList(PreferenceKey.MULTI_POST_USERS_STR);
				s = getString(R.string.multi_post_users_summary);
				for (PostAccount pu : pl) {
					Account account = AppHelper.findAccount(this, pu);
					if (account != null) {
						s += account.getName() + " ";
					}
				}
				multiPostScreen.setSummary(s);
			}
		}
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A request code that matches a sound effect takes priority over the 4444 check below.
		SoundEffect sound = SoundEffectManager.getInstance().findSound(requestCode);
		if (sound != null) {
			// Only a successful pick with a URI is stored under the sound's preference key;
			// cancelling leaves the earlier choice and its summary untouched.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String picked = extractPickedUri(data);
					if (picked != null) {
						HamoooooonApplication.getInstance().getDataManager().setPrefString(sound.sound, picked);
						SoundEffectManager.getInstance().updateSummary(this, sound);
					}
				}
			}
		} else {
			// Request 4444 returns the multi-post account list as JSON in "PostAccountListJson".
			if (requestCode == 4444) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						if (data != null) {
							String json = data.getStringExtra("PostAccountListJson");
							if (json != null && json.length() > 0) {
								userPreferences.setPrefString(
										PreferenceKey.MULTI_POST_USERS_STR, json);
								AppHelper
										.showNotification(
												this,
												getString(R.string.toast_multi_post_setting),
												1);

							} else {
								// A missing or empty JSON clears the setting to "", which
								// updateMultiPostSummary shows as no accounts; a null data intent
								// leaves the stored value as it was.
								userPreferences.setPrefString(
										PreferenceKey.MULTI_POST_USERS_STR, "");
							}
						}
						// The summary is refreshed after every successful return from this
						// request, whether or not the stored value changed.
						updateMultiPostSummary();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Cancelled results of request 4444 and unknown request codes go to the base
					// class unchanged.
					super.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
