/*
 * Settings screen bound to the private shared preferences file "hamtter". It reacts to preference
 * changes by refreshing the application's notifications, launcher summaries and orientation. It
 * also wires click listeners for external account registration and for the twelve notification
 * action slots. The change listener is registered in onResume and removed in onPause, which also
 * calls resetAll on the application. Results from picker activities are written into the chosen
 * notification slot, or into the Evernote post account, and the affected summaries and
 * notification are then rebuilt.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.NotifyLauncherItem;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.instagram.AuthListener;
import jp.velvitia.hamoooooon.instagram.InstagramAuthClient;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;

public class SettingAllActivity extends PreferenceBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	/**
	 * Kept as fields so their summaries can be refreshed after onCreate, in onResume and
	 * onActivityResult.
	 */
	PreferenceScreen tumblrRegist;
	PreferenceScreen instagramRegist;
	PreferenceScreen evernoteAccount;

	PreferenceScreen evernoteRegist;
	
	/**
	 * Stays null if construction in onCreate throws.
	 */
	InstagramAuthClient instagramClient;
	
	AuthListener authListener = new ToastCallback(this);
	
	
	/**
	 * Keys of ListPreferences whose summary shows the selected entry's label. The list is filled
	 * in onCreate.
	 */
	List<String> summaryKeys = new ArrayList<String>();

	/**
	 * Dispatches on the changed key to the matching refresh. Independently of that, any key listed
	 * in summaryKeys also gets its list summary updated.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		try {
			if(key.equals("flag_keep_screen")){		
				 HamoooooonApplication.getInstance().broadcastKeepScreen();
			}else if(key.equals("NotificationLauncher")){
				 HamoooooonApplication.getInstance().updateLauncherNotification();
			}else if(key.equals("NotificationCpuChcker")){
			 HamoooooonApplication.getInstance().updateCpuNotification();
			}else if(key.equals("NotificationBatteryMeter")){
				 HamoooooonApplication.getInstance().updateBatteryNotification();
			}else if(key.equals("NotificationHamoooooon")){
				 HamoooooonApplication.getInstance().updateHamoooooonNotification();
			}else if(key.equals("NotificationCommandLine")){
				 HamoooooonApplication.getInstance().updateCommandLineNotification();
			}else if(key.equals("PostLauncher")){
				HamoooooonApplication.getInstance().updatePostLauncherNotification();
			}else if(key.equals("BlueLine")){
				HamoooooonApplication.getInstance().updateBlueLineNotification();
			}else if(key.equals("LauncherNumColumns")){
				updateLauncherNumColumns();
			}else if(key.equals("LauncherLines")){
				updateLauncherLines();
			}else if(key.equals("SetRequestedOrientation")){
				HamoooooonApplication.getInstance().removeSetting("SetRequestedOrientation");
				applyOrientation();
			}
			// indexOf returns -1 when the key is not listed, so only listed keys are refreshed.
			if(summaryKeys.indexOf(key) >= 0){
				updateListSummary(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * getEntry gives the human-readable label for the stored value. A key with no preference on
	 * this screen is ignored.
	 */
	void updateListSummary(String key){
		ListPreference target = (ListPreference) this.findPreference(key);
		if(target != null){
			target.setSummary(target.getEntry());
		}
	}
	
	/**
	 * Installs the slot's click listener and sets its summary from the stored value. "SHORTCUT:"
	 * followed by NotifyLauncherItem JSON shows the item's package name. "APPLICATION:pkg///Main"
	 * shows "pkg///Main". Any other value is looked up in NOTIFYACTION_value, and the label at the
	 * same index in NOTIFYACTION_entry is shown.
	 */
	void setNotifyActionSummary(PreferenceScreen pref, PreferenceKey key){
		pref.setOnPreferenceClickListener(new PreferenceScreenClickListener(this, key, pref));
			
		String[] entries  =  getResources().getStringArray(R.array.NOTIFYACTION_entry);
		String[] values  =  getResources().getStringArray(R.array.NOTIFYACTION_value);
		String value = key.getStringValue();
		
		
		// indexOf(...) == 0 means the value starts with that prefix.
		if(value.indexOf("SHORTCUT:") == 0){
			value = value.substring("SHORTCUT:".length());
			Gson gson = new Gson();
			NotifyLauncherItem shortcutItem = gson.fromJson(value,
					NotifyLauncherItem.class);
			
			pref.setSummary(shortcutItem.packageName);
		}else if(value.indexOf("APPLICATION:") == 0){
			value = value.substring("APPLICATION:".length());
			pref.setSummary(value);
		}else{		
			// Assumes the entry and value arrays are parallel. If no value matches, the previous
			// summary is left unchanged.
			for(int i=0; i < values.length; i++){
				if(value.equals(values[i])){				
					pref.setSummary(entries[i]);
					break;
				}
			}
		}
		
	}
	
	/**
	 * Below API 16 all twelve action slots are disabled. Otherwise each slot gets its listener and
	 * summary. This is called again after a slot is changed in onActivityResult, so the summaries
	 * are re-read.
	 */
	void setupNotifyActions(){
		
		
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			//API 16未満では通知アクションを無効化
			PreferenceScreen category;
			category = (PreferenceScreen) findPreference("NOTIFYACTION1");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION2");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION3");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION4");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION5");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION6");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION7");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION8");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION9");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION10");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION11");				
			category.setEnabled(false);
			category = (PreferenceScreen) findPreference("NOTIFYACTION12");				
			category.setEnabled(false);		
			
		}else {
			
			PreferenceScreen action1 = (PreferenceScreen) findPreference("NOTIFYACTION1");
			PreferenceScreen action2 = (PreferenceScreen) findPreference("NOTIFYACTION2");
			PreferenceScreen action3 = (PreferenceScreen) findPreference("NOTIFYACTION3");
			PreferenceScreen action4 = (PreferenceScreen) findPreference("NOTIFYACTION4");
			PreferenceScreen action5 = (PreferenceScreen) findPreference("NOTIFYACTION5");
			PreferenceScreen action6 = (PreferenceScreen) findPreference("NOTIFYACTION6");
			PreferenceScreen action7 = (PreferenceScreen) findPreference("NOTIFYACTION7");	
			PreferenceScreen action8 = (PreferenceScreen) findPreference("NOTIFYACTION8");
			PreferenceScreen action9 = (PreferenceScreen) findPreference("NOTIFYACTION9");
			PreferenceScreen action10 = (PreferenceScreen) findPreference("NOTIFYACTION10");
			PreferenceScreen action11 = (PreferenceScreen) findPreference("NOTIFYACTION11");
			PreferenceScreen action12 = (PreferenceScreen) findPreference("NOTIFYACTION12");
			setNotifyActionSummary(action1, PreferenceKey.NOTIFYACTION1);
			setNotifyActionSummary(action2, PreferenceKey.NOTIFYACTION2);			
			setNotifyActionSummary(action3, PreferenceKey.NOTIFYACTION3);			
			setNotifyActionSummary(action4, PreferenceKey.NOTIFYACTION4);			
			setNotifyActionSummary(action5, PreferenceKey.NOTIFYACTION5);	
			setNotifyActionSummary(action6, PreferenceKey.NOTIFYACTION6);			
			setNotifyActionSummary(action7, PreferenceKey.NOTIFYACTION7);		
			setNotifyActionSummary(action8, PreferenceKey.NOTIFYACTION8);			
			setNotifyActionSummary(action9, PreferenceKey.NOTIFYACTION9);			
			setNotifyActionSummary(action10, PreferenceKey.NOTIFYACTION10);			
			setNotifyActionSummary(action11, PreferenceKey.NOTIFYACTION11);	
			setNotifyActionSummary(action12, PreferenceKey.NOTIFYACTION12);	
			
		}
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//設定ファイルの指定
		getPreferenceManager().setSharedPreferencesName("hamtter");
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.prefall);
		
		// Replaces the list created at field initialisation.
		summaryKeys = new ArrayList<String>();
		summaryKeys.add("FlingDistance");
		summaryKeys.add("TweetUnreadMin");
		
		
		setupNotifyActions();
		
        
		//デフォルトブラウザ
        PreferenceScreen pref3 = (PreferenceScreen) findPreference("default_browser");
        pref3.setOnPreferenceClickListener(new DefaultBrowserClickListener(this));
 
        //コマンドラインカウンターのリセット
        PreferenceScreen pf1 = (PreferenceScreen) findPreference("ResetCommandLineCounter");        
        pf1.setOnPreferenceClickListener(new SettingAllRefreshClickListener(this));   
        
        //facebook        
        PreferenceScreen pref4 = (PreferenceScreen) findPreference("facebook_regist");
        pref4.setOnPreferenceClickListener(new FacebookLoginLauncher(this));
        
        //tumblr
        tumblrRegist = (PreferenceScreen) findPreference("tumblr_regist");
        tumblrRegist.setOnPreferenceClickListener(new TumblrLoginClickListener(this));    
        
        //evernote
        this.evernoteAccount = (PreferenceScreen) findPreference("SendEvernotePostAccount");
        evernoteAccount.setOnPreferenceClickListener(new EvernoteAccountClickListener(this));   
        
        //instagram
		try {
			// If construction throws, the error is printed and instagramClient remains null.
			instagramClient = new InstagramAuthClient(
					this, 
					"YOUR_INSTAGRAM_CLIENT_ID", 
					"YOUR_INSTAGRAM_CLIENT_SECRET", 
					"hamoooooon://instagram");
			
			instagramClient.setAuthListener(authListener);
		} catch (Exception e) {
			e.printStackTrace();
		}    
		instagramRegist = (PreferenceScreen) findPreference("instagram_regist");
		instagramRegist.setOnPreferenceClickListener(new InstagramClickListener(this)); 
        
        //evernote
        evernoteRegist = (PreferenceScreen) findPreference("evernote_regist");
        evernoteRegist.setOnPreferenceClickListener(new SettingAllActionClickListener(this));  
        
        // Fills the summaries that onResume does not refresh.
        updateLauncherNumColumns();
        updateLauncherLines();
        
        for(String key : summaryKeys){
			updateListSummary(key);
		}


	}
	
	/**
	 * Asks before resetting the command line counter. Yes and No are handled by separate listener
	 * objects.
	 */
	void showResetCounterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reset_commandline_counter_title);
		builder.setMessage(R.string.reset_commandline_counter_message);
		builder.setPositiveButton(R.string.dialogyes, new SuccessDialogListener(this));
		builder.setNegativeButton(R.string.dialogno, new DismissSettingAllListener(this));
		builder.show();
	}

	/**
	 * Asks before removing the stored Tumblr account. Yes goes to the logout listener.
	 */
	public void showDeleteTumblrDialog() {
		AlertDialog.Builder tumblrBuilder = new AlertDialog.Builder(this);
		tumblrBuilder.setTitle(R.string.delete_tumblr_account_information_title);
		tumblrBuilder.setMessage(R.string.delete_tumblr_account_information_message);
		tumblrBuilder.setPositiveButton(R.string.dialogyes, new TumblrLogoutClickListener(this));
		tumblrBuilder.setNegativeButton(R.string.dialogno, new CloseSettingAllListener(this));
		tumblrBuilder.show();
	}
	
	/**
	 * The summary is the label, a colon, a newline and the value. For example, a stored "4" gives
	 * "<label>:\n4".
	 */
	void updateLauncherNumColumns(){
		Preference pref = (Preference)this.findPreference("LauncherNumColumns");
		String value = PreferenceKey.LauncherNumColumns.getStringValue();
		StringBuilder result = new StringBuilder();
		result.append(getString(R.string.LauncherNumColumns_summary));
		result.append(":\n");
		result.append(value);
			
		pref.setSummary(result.toString());
	}
	
	void updateLauncherLines(){
		Preference pref = (Preference)this.findPreference("LauncherLines");
		String value = PreferenceKey.LauncherLines.getStringValue();
		StringBuilder result = new StringBuilder();
		result.append(getString(R.string.LauncherLines_summary));
		result.append(":\n");
		result.append(value);
		
		pref.setSummary(result.toString());
	}
	
	/**
	 * An empty stored package shows the no-default text. Otherwise the package name itself is
	 * shown.
	 */
	void updateDefaultBrowserSummary(Preference pref3 ){
		String defaultBrowserPackage = PreferenceKey.DefaultBrowser.getStringValue();
		if(defaultBrowserPackage.equals("")){
			pref3.setSummary(R.string.non_default_browser);
		}else{
			pref3.setSummary(defaultBrowserPackage);
		}
	}
	
	
	//Tumblrからのユーザー名取得
	String getTumblrUserName(){
		// Parses the stored user-info string with TumblrResponse. Returns null when nothing is
		// stored, when no user name is found, or when parsing throws.
		try {				
			String tumblrMyUserInfo = PreferenceKey.TumblrMyUserInfo.getStringValue();			
			if (!tumblrMyUserInfo.equals("")) {
				TumblrResponse response = 
					new TumblrResponse(tumblrMyUserInfo);
				String userName = response.getUserName();
				return (userName != null)?userName : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	void updateTumblrSummary(){
		String name = getTumblrUserName();
		if(name == null){
			this.tumblrRegist.setSummary(R.string.tumblr_nonregist_title);						
		}else{
			StringBuilder result = new StringBuilder();
			result.append("User:");
			result.append(name);
			this.tumblrRegist.setSummary(result.toString());
		}
	}
	
	/**
	 * A null or empty account shows the summary label followed by "Default Account". Otherwise the
	 * stored string is parsed with Account.parsePostAccount, and if that returns null the summary
	 * is left as it was.
	 */
	void updateEvernoteSummary(){		
		String user = PreferenceKey.SendEvernotePostAccount.getStringValue();
		if(user == null || user.length() == 0){
			StringBuilder result = new StringBuilder(100);
			result.append(getString(R.string.SendEvernotePostAccount_summary));
			result.append("\n");
			result.append("Default Account");
			this.evernoteAccount.setSummary(result.toString());
		}else{
			PostAccount account = Account.parsePostAccount(user);
			if(account != null){
				StringBuilder result = new StringBuilder(100);
				result.append(getString(R.string.SendEvernotePostAccount_summary));
				result.append("\n");
				result.append(account.name);
				this.evernoteAccount.setSummary(result.toString());
			}
		}
	}

	
	void updateInstagramSummary(){
		
		// With no user name, this reuses the same not-registered string as the Tumblr entry.
		String userName = instagramClient.getUserName();
		if(userName == null){
			this.instagramRegist.setSummary(R.string.tumblr_nonregist_title);
		}else{
			StringBuilder result = new StringBuilder();
			result.append("User:");
			result.append(userName);
			this.instagramRegist.setSummary(result.toString());
		}
	}

	
	/**
	 * Refreshes summaries that can change while another activity is in front, such as after a
	 * login screen returns. All updates share one try block, so an exception in one skips the ones
	 * after it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			
			(getPreferenceScreen()).getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
			
			//デフォルトブラウザ
			PreferenceScreen pref3 = (PreferenceScreen) findPreference("default_browser");
			updateDefaultBrowserSummary(pref3);
			updateTumblrSummary();		
			updateInstagramSummary();
			updateEvernoteSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Unregisters the listener added in onResume, then calls resetAll on the application.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			
			(getPreferenceScreen()).getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
			HamoooooonApplication.getInstance().resetAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 2234 carries a notification slot pick. "AllValueKey" names the PreferenceKey to
		// write. With the "MenuLauncher" flag, the slot gets "APPLICATION:" plus the package, with
		// "///" and the component appended when a non-empty component is given. For example,
		// package "p" and component "c" give "APPLICATION:p///c".
		if(requestCode == 2234){
			if(resultCode == RESULT_OK && data != null){
				if(data.getBooleanExtra("MenuLauncher", false)){
					
					String key = data.getStringExtra("AllValueKey");
					String packageName = data.getStringExtra("PackageName");
					String componentName = null;
					
					if(data.hasExtra("ComponentName")){
						componentName = data.getStringExtra("ComponentName");
					}
					
					if(componentName != null && componentName.length() > 0){
						packageName += "///" + componentName;
					}
					
					// An unknown key stores nothing, but the summaries and the notification are
					// still refreshed.
					PreferenceKey target = PreferenceKey.findByKey(key);
					if(target != null){
						target.setStringValue(
								"APPLICATION:" + packageName);
					}
					
					setupNotifyActions();
					
					StringUtils.updateNotification((Context) this);
				}else if(data.getBooleanExtra("ShortCut", false)){			
					String key = data.getStringExtra("AllValueKey");
					Intent intent = (Intent)data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
					data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
					String packageName = data.getStringExtra("PackageName");
					String name = data.getStringExtra("Name");
					
					NotifyLauncherItem item = new NotifyLauncherItem();
					item.packageName = packageName;
					item.shortcutUri = intent.toUri(Intent.URI_INTENT_SCHEME);
					item.name = name;
	
					//書式 SHORTCUT:NotifyLauncherItemのJSON
					PreferenceKey target = PreferenceKey.findByKey(key);
					if(target != null){
						Gson gson = new Gson();					
						target.setStringValue(
								"SHORTCUT:" + gson.toJson(item));
					}
					
					setupNotifyActions();
					
					StringUtils.updateNotification((Context) this);
					
				}
				
			}
		}else if(requestCode == 2233){
			if(resultCode == RESULT_OK && data != null){
				
				Account account = (Account) data.getSerializableExtra("User");
				
				if(account != null){
					PreferenceKey.SendEvernotePostAccount.setStringValue(
							account.toPostAccountString());
					updateEvernoteSummary();
				}
			}
			
		}else{
			// Any other request code goes to the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}






}
