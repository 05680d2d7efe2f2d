/*
 * Shows the quote dialog in RTC mode for the comment-retweet text. It passes a listener that
 * copies the saved value into the held screen's summary; that listener null-checks the screen
 * before using it.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.PreferenceScreen;

class RetweetCustomTextClickListener implements Preference.OnPreferenceClickListener{
	final PreferenceScreen screen;
	final SettingActivity activity;
	RetweetCustomTextClickListener(SettingActivity activity, PreferenceScreen screen){
		this.activity = activity;
		this.screen = screen;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        RetweetCustomTextDialogListener dialogListener = new RetweetCustomTextDialogListener(this);
        AppHelper.showQuoteDialog(activity, dialogListener, QuoteMode.RTC);
        return true;
    }
}
