/*
 * Runs after the quote text dialog is clicked. It looks up the quote_type_screen preference on the
 * settings activity and sets its summary to the stored QuoteCustomText value. The value is read
 * whichever button was pressed, so the summary mirrors what the dialog left stored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.preference.PreferenceScreen;
import android.view.View;

class QuoteCustomTextDialogListener implements DialogViewClickListener{
	final QuoteCustomTextClickListener parent;
	QuoteCustomTextDialogListener(QuoteCustomTextClickListener parent){
		this.parent = parent;
	}
    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        PreferenceScreen screen = (PreferenceScreen) parent.activity.findPreference("quote_type_screen");
        String quoteCustomText = PreferenceKey.QuoteCustomText.getStringValue();
        screen.setSummary(quoteCustomText);
    }
}
