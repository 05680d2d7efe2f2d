/*
 * Holds the table of customizable buttons and drives their cycle. refreshButtons shows or hides
 * each button of a section, wires its click and long-click listeners and sets its label. A click
 * reads the action key saved for the button and runs it through runAction; a key it does not
 * recognize opens the choice dialog instead. A pick in that dialog saves a new key and relabels
 * the button through refreshButton. Each button's key lives in AppConfig under the row's
 * preference key, and the optional extra key is a boolean that decides visibility.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.AppConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

public class CustomButtonManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CustomButtonManager instance;
	
	/**
	 * Each row is read as follows: text is the section name, code is the button view id, key is
	 * the preference holding the action key, and extra key is the visibility preference (null
	 * means the button is never hidden).
	 */
	List<ArgumentHolder> buttonConfigs = new ArrayList<ArgumentHolder>();
	
	private CustomButtonManager() {
		buttonConfigs = new ArrayList<ArgumentHolder>();
		// The "HelloSample" rows have no visibility preference, so refreshButtons always shows
		// them. getAddImageButtons scans only these rows.
		buttonConfigs.add(new ArgumentHolder("HelloSample", R.id.btn_tmp_picture, PreferenceKey.CUSTOM_HOME_TMP_BUTTON, null));
		buttonConfigs.add(new ArgumentHolder("HelloSample", R.id.btn_edit_menu, PreferenceKey.CUSTOM_HOME_MENU_BUTTON, null));
		buttonConfigs.add(new ArgumentHolder("HelloSample", R.id.dm_button, PreferenceKey.CUSTOM_HOME_BUTTON, null));
		buttonConfigs.add(new ArgumentHolder("HelloSample", R.id.btn_func_1, PreferenceKey.CUSTOM_HOME_FUNC1, null));
		buttonConfigs.add(new ArgumentHolder("HelloSample", R.id.btn_edit_tag, PreferenceKey.CUSTOM_HOME_TAG, null));
		
		// Each post-screen row carries a VALID_ preference that decides whether its button is
		// shown.
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.center_func,
				PreferenceKey.CUSTOM_FUNC_CENTER, PreferenceKey.VALID_FUNC_CENTER));
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.right_func,
				PreferenceKey.CUSTOM_FUNC_RIGHT, PreferenceKey.VALID_FUNC_RIGHT));
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.left_func,
				PreferenceKey.CUSTOM_FUNC_LEFT, PreferenceKey.VALID_FUNC_LEFT));
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.under_right_func,
				PreferenceKey.CUSTOM_FUNC_UNDER_RIGHT, PreferenceKey.VALID_FUNC_UNDER_RIGHT));
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.under_left_func,
				PreferenceKey.CUSTOM_FUNC_UNDER_LEFT, PreferenceKey.VALID_FUNC_UNDER_LEFT));
		buttonConfigs.add(new ArgumentHolder("TwitterPostBaseActivity", R.id.under_center_func,
				PreferenceKey.CUSTOM_FUNC_UNDER_CENTER, PreferenceKey.VALID_FUNC_UNDER_CENTER));
	}
	
	public static CustomButtonManager getInstance() {
		if(instance == null) {
			instance = new CustomButtonManager();
		}
		return instance;
	}
	
	/**
	 * Only rows whose section equals sec are handled, and rows whose view is not in the activity
	 * are skipped. A button hidden by its preference gets no listeners or label, because continue
	 * skips the rest of the loop body.
	 */
	public void refreshButtons(TwitterPostBaseActivity activity, String sec) {
		for(ArgumentHolder cfg : buttonConfigs) {
			if(cfg.getText().equals(sec) == false) {
				continue;
			}
			
			Button btn = (Button)activity.findViewById(cfg.getCode());
			if(btn !=null) {
				PreferenceKey validKey = cfg.getExtraKey();
				if(validKey != null) {
					AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
					if(!dataManager.getPrefBool(validKey)) {
						btn.setVisibility(View.GONE);
						continue;
					} else {
						btn.setVisibility(View.VISIBLE);
						// In this table, only the six post-screen rows carry a visibility key, so
						// every button reaching this line gets the shared selector background.
						int id=cfg.getCode();
						if (id==R.id.center_func||id==R.id.right_func||id==R.id.left_func
								||id==R.id.under_right_func||id==R.id.under_left_func||id==R.id.under_center_func) {
							btn.setBackgroundResource(R.drawable.custom_button_selector);
						}
					}
				}
				
				// New listeners replace any set by an earlier refresh. They hold this row, so a
				// click is resolved by its button id.
				btn.setOnClickListener(new CustomButtonClickListener(this, sec, cfg));
				btn.setOnLongClickListener(new CustomButtonLongClickListener(this, sec, cfg));

				// ラベル設定
				setButtonLabel(btn, cfg.getKey());
			}
		}
	}
	
	/**
	 * Builds the items from every ButtonAction in declaration order, using the long labels. The
	 * same array goes to the listener, so a picked index maps back to its action.
	 */
	public void showChoiceDialog(Activity act, String sec, int btnid) {
		ButtonAction[] buttonActions = ButtonAction.values();
		String[] items = new String[ buttonActions.length ];
		for(int i=0; i < buttonActions.length; i++) {
			items[ i ] = act.getString(buttonActions[i].getLongLabelRes());
		}
		
		new AlertDialog.Builder(act)
			.setTitle(R.string.choice_custom_button_title)
			.setItems(items, new ChoiceDialogClickListener(this, buttonActions, sec, btnid, act) )
			.show()
			;
	}
	
	/**
	 * Relabels a single button after its saved key changes. Unlike refreshButtons, it leaves
	 * visibility and listeners untouched.
	 */
	public void refreshButton(Activity act, String sec, int btnid) {
		ArgumentHolder config = findConfig(sec, btnid);
		
		Button btn = (Button)act.findViewById(btnid);
		if(btn != null) {
			setButtonLabel(btn, config.getKey());
		}
	}
	
	/**
	 * Reads the key saved under pk and shows the matching action's short label; a key that fromKey
	 * cannot map shows the literal "Func". Example: a saved "LAUNCHER_3_x" maps to LAUNCHERITEM
	 * and shows its short label.
	 */
	public void setButtonLabel(Button btn, PreferenceKey pk) {
		AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
		ButtonAction action = ButtonAction.fromKey(dataManager.getPrefString(pk));
		if(action != null) {
			btn.setText(action.getDisplayLabelRes());
		} else {
			btn.setText("Func");
		}
	}
	
	/**
	 * Compares key with each action's key in turn, then calls the matching screen method or starts
	 * the matching activity, and returns true when something ran. The key "LAUNCHERITEM" has no
	 * branch and does not start with "LAUNCHER_", so it returns false. Any other unmatched key
	 * also returns false, and performButtonAction then shows the choice dialog.
	 */
	public boolean runAction(TwitterPostBaseActivity act, String key) {
		boolean ret = true;
		
		if(key.equals(ButtonAction.DM.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon",
							  "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
			act.startActivity(inte);
			
		} else if(key.equals(ButtonAction.SCROLLDOWN.getKey())) {
			act.scrollDown();
			
		} else if(key.equals(ButtonAction.TRENDLIST.getKey())) {
			act.loadTrends();
		} else if(key.equals(ButtonAction.INPUTBR.getKey())) {
			act.insertNewLine();
		} else if(key.equals(ButtonAction.EDITSHARE.getKey())) {
			act.shareEditText();
		} else if(key.equals(ButtonAction.GOOGLEDIALOG.getKey())) {
			act.searchGoogleDialog(false);
		} else if(key.equals(ButtonAction.ADDIMAGE.getKey())) {
			act.showAddImageMenu();
		} else if(key.equals(ButtonAction.OPENSTATUSBAR.getKey())) {
			StringUtils.openStatusBar(act);
			
		} else if(key.equals(ButtonAction.MASHROOMAPP.getKey())) {
			act.openSimeji();
						
		} else if(key.equals(ButtonAction.TWEETSEARCH.getKey())) {
			act.showDefaultSearchDialog();
			
		} else if(key.equals(ButtonAction.SCROLLUP.getKey())) {
			act.scrollUp();
			
		} else if(key.equals(ButtonAction.SPEECHINPUT.getKey())) {
			act.startVoiceInput();
			
		} else if(key.equals(ButtonAction.TWITTERLIST.getKey())) {
			act.showUserLists();
			
		} else if(key.equals(ButtonAction.TAG.getKey())) {
			act.showDialog(191);
			
		} else if(key.equals(ButtonAction.BOOKMARK.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon",
							  "jp.velvitia.hamoooooon.BookmarkListActivity");
			act.startActivity(inte);
			
		} else if(key.equals(ButtonAction.REPLYLIST.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon",
							  "jp.velvitia.hamoooooon.TweetListActivity");
			// Opens the tweet list for the current user name with the "getMentions" type.
			inte.putExtra("UserId", AppHelper.getUserName(act));
			inte.putExtra("Type", "getMentions");
			act.startActivity(inte);
			
		} else if(key.equals(ButtonAction.POST_MENU.getKey())) {
			act.showPostMenu();

		} else if(key.equals(ButtonAction.BUTTON_SETTING.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
			inte.putExtra("UserNum", AppHelper.getCurrentNumber(act));
			act.startActivity(inte);

		} else if(key.equals(ButtonAction.START_LAUNCHER.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.LauncherGridActivity");
			act.startActivityForResult(inte, 2);
		} else if(key.equals(ButtonAction.MOVE_TOP.getKey())) {
			act.selectFirstItem();
		} else if(key.equals(ButtonAction.MYPROFILE.getKey())) {
			Intent inte= new Intent();
			inte.setClassName("jp.velvitia.hamoooooon",
					  "jp.velvitia.hamoooooon.ProfileActivity");
			inte.putExtra("UserId", AppHelper.getUserName(act));
			act.startActivity(inte);
		} else {
			// For "LAUNCHER_5_a_b" the type is 5 and the argument "a_b", and for "LAUNCHER_5" the
			// argument is null. A non-numeric type makes parseInt throw NumberFormatException.
			if(key.indexOf("LAUNCHER_") == 0) {
				// Limit 3 keeps any underscores inside the argument intact.
				String[] keyItems = key.split("_", 3);
				int itemType = Integer.parseInt(keyItems[1]);
				String itemArg = keyItems.length >= 3 ? keyItems[2] : null;
				LauncherHelper.launchByType(act, itemType, itemArg, false);
			} else {
				ret = false;
			}
		}
		
		return ret;
	}
	
	/**
	 * Collects buttons of the "HelloSample" rows whose saved key is ADDIMAGE and whose view exists
	 * in act. The list is empty when none match, and a null saved key throws at equals.
	 */
	public List<Button> getAddImageButtons(Activity act) {
		List<Button> ret = new ArrayList<Button>();
		for(ArgumentHolder config : buttonConfigs) {
			if(config.getText().equals("HelloSample")) {
				PreferenceKey pk = config.getKey();
				AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
				String key = dataManager.getPrefString(pk);
				if(key.equals(ButtonAction.ADDIMAGE.getKey())) {
					Button btn = (Button)act.findViewById(config.getCode());
					if(btn != null) {
						ret.add(btn);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Runs the action saved for this button. When runAction does not recognize the key, the choice
	 * dialog opens so the user can assign one.
	 */
	public void performButtonAction(TwitterPostBaseActivity act, String sec, int btnid) {
		ArgumentHolder config = findConfig(sec, btnid);
		
		Button btn = (Button)act.findViewById(btnid);
		
		PreferenceKey pk = config.getKey();
		AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
		String key = dataManager.getPrefString(pk);
		if(!runAction(act, key)) {
			showChoiceDialog(act, sec, btnid);
		}
	}
	
	/**
	 * Returns the first row whose button id equals btnid, or null when none does; rows are matched
	 * by id alone.
	 */
	public ArgumentHolder findConfig(String sec, int btnid) {
		for(ArgumentHolder config : buttonConfigs) {
			if(config.getCode() == btnid) {
				return config;
			}
		}
		return null;
	}
	
	/**
	 * Unlike findConfig, this requires both the section and the id to match.
	 */
	public boolean hasConfig(String sec, int btnid) {
		for(ArgumentHolder config : buttonConfigs) {
			if(config.getText().equals(sec) && config.getCode() == btnid) {
				return true;
			}
		}
		return false;
	}
}
