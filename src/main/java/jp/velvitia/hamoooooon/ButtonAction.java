/*
 * Enumerates the actions that a customizable button can be given. Each constant pairs the string
 * saved in preferences with two string resources: a long label for the choice list and a short
 * label shown on the button. fromKey maps a saved string back to its constant. CustomButtonManager
 * builds the choice dialog from values() in declaration order, so the order of the constants is
 * the order of the list items and of the index the dialog reports.
 */
package jp.velvitia.hamoooooon;

public enum ButtonAction {
	MOVE_TOP("MOVE_TOP",
			R.string.cmc_move_top_long,
			R.string.cmc_move_top_disp),
			
	START_LAUNCHER("START_LAUNCHER",
			R.string.cmc_startlauncher_long,
			R.string.cmc_startlauncher_disp),

	DM("DM",
	   R.string.cmc_dm_long,
	   R.string.cmc_dm_disp),

	MYPROFILE("MYPROFILE",
			   R.string.cmc_myprofile_long,
			   R.string.cmc_myprofile_disp),

	BOOKMARK("BOOKMARK",
			   R.string.cmc_bookmark_long,
			   R.string.cmc_bookmark_disp),

	LAUNCHERITEM("LAUNCHERITEM",
			   R.string.cmc_launcheritem_long,
			   R.string.cmc_launcheritem_disp),
	
	TAG("TAG",
	   R.string.cmc_tag_long,
	   R.string.cmc_tag_disp),

	BUTTON_SETTING("BUTTON_SETTING",
			   R.string.cmc_setting_long,
			   R.string.cmc_setting_disp),

	POST_MENU("POST_MENU",
			   R.string.cmc_post_menu_long,
			   R.string.cmc_post_menu_disp),
			  
	REPLYLIST("REPLYLIST",
	        R.string.cmc_replylist_long,
	        R.string.cmc_replylist_disp),

	TWITTERLIST("TWITTERLIST",
			   R.string.cmc_twitterlist_long,
			   R.string.cmc_twitterlist_disp),
		   
	SPEECHINPUT("SPEECHINPUT",
			R.string.cmc_speechinput_long,
			R.string.cmc_speechinput_disp),
	
	SCROLLDOWN("SCROLLDOWN",
			R.string.cmc_scrolldown_long,
			R.string.cmc_scrolldown_disp),

	SCROLLUP("SCROLLUP",
			R.string.cmc_scrollup_long,
			R.string.cmc_scrollup_disp),

	OPENSTATUSBAR("OPENSTATUSBAR",
				R.string.cmc_openstatusbar_long,
			    R.string.cmc_openstatusbar_disp),
			
	TWEETSEARCH("TWEETSEARCH",
				R.string.cmc_tweetsearch_long,
			    R.string.cmc_tweetsearch_disp),

    MASHROOMAPP("MASHROOMAPP",
	           R.string.cmc_mashroom_long,
		       R.string.cmc_mashroom_disp),
		
	ADDIMAGE("ADDIMAGE",
			R.string.cmc_addimage_long,
			R.string.cmc_addimage_disp),
	
	GOOGLEDIALOG("GOOGLEDIALOG",
			R.string.cmc_google_long,
			R.string.cmc_google_disp),
	
	EDITSHARE("EDITSHARE",
			R.string.cmc_editshare_long,
			R.string.cmc_editshare_disp),
	
	INPUTBR("INPUTBR",
			R.string.cmc_inputbr_long,
			R.string.cmc_inputbr_disp),
	
	TRENDLIST("TRENDLIST",
			R.string.cmc_trendlist_long,
			R.string.cmc_trendlist_disp),
	/**
	 * The constant list ends here. A new constant also appears in the choice list, but without a
	 * matching branch in CustomButtonManager.runAction, pressing a button set to it opens the
	 * choice dialog again.
	 */
	;

	/**
	 * The exact string written to preferences and compared by fromKey and runAction. Changing it
	 * makes saved values stop matching, and those buttons then show "Func".
	 */
	String key;
	int longLabelRes;
	int displayLabelRes;
	
	private ButtonAction(String k, int ll, int dl) {
		
		key = k;
		longLabelRes = ll;
		displayLabelRes = dl;

	}
	
	public String getKey() {
		return key;
	}
	
	public int getLongLabelRes() {
		return longLabelRes;
	}
	
	public int getDisplayLabelRes() {
		return displayLabelRes;
	}
	
	/**
	 * Any key starting with "LAUNCHER_" maps to LAUNCHERITEM, because runAction reads launcher
	 * entries as "LAUNCHER_<type>_<arg>", for example "LAUNCHER_3_x". Other keys must equal a
	 * constant's key exactly, so "LAUNCHERITEM" itself matches by the loop, not the prefix, and an
	 * unmatched key yields null. A null key throws at indexOf.
	 */
	public static ButtonAction fromKey(String key) {
		ButtonAction ret = null;
		if(key.indexOf("LAUNCHER_") == 0) {
			ret = LAUNCHERITEM;
		} else {
			ButtonAction[] values = ButtonAction.values();
			for(ButtonAction val : values) {
				if(key.equals(val.getKey())) {
					ret = val;
					break;
				}
			}
		}
		return ret;
	}
	
}
