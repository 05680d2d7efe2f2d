/*
 * Shows the quote text dialog through AppHelper.showQuoteDialog and passes a listener that
 * refreshes the quote_type_screen summary once the dialog is clicked.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class QuoteCustomTextClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	QuoteCustomTextClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        QuoteCustomTextDialogListener dialogListener = new QuoteCustomTextDialogListener(this);
        AppHelper.showQuoteDialog(activity, dialogListener);
        return true;
    }
}
