/*
 * Saves the field's text as a custom template when the dialog button is pressed, then forwards the
 * click to the callback with the stored view. The QuoteMode picks the preference: RTC stores any
 * text, while Quote stores it only if it contains the "[ID]" token, otherwise showing a long
 * notification and skipping the callback.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class CustomTextConfirmListener implements
        android.content.DialogInterface.OnClickListener {

    CustomTextConfirmListener(EditText input, QuoteMode style, DialogViewClickListener callback,
                              View view, Activity activity) {
        this.input = input;
        this.style = style;

        this.callback = callback;
        this.view = view;
        this.activity = activity;

    }

    final EditText input;
    final QuoteMode style;
    final DialogViewClickListener callback;

    final View view;
    final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String value = this.input.getText().toString();
        // An empty field saves nothing and skips the callback in every mode.
        if (value.length() > 0) {

            // QuoteMode values other than RTC and Quote match neither branch and have no effect.
            if (this.style == QuoteMode.RTC) {
                PreferenceKey.CommentRetweetCustomText.setStringValue(value);
                // A null callback still lets the preference be saved.
                if (this.callback != null) {
                    this.callback.onDialogClick(dialog, which, this.view);
                }

            } else if (this.style == QuoteMode.Quote) {

                // "RT @[ID]" passes, while "RT @id" is rejected because indexOf matches
                // case-sensitively.
                if (value.indexOf("[ID]") < 0) {
                    AppHelper.showNotification(activity, activity.getString(R.string.not_id_toast), Toast.LENGTH_LONG);
                } else {

                    PreferenceKey.QuoteCustomText.setStringValue(value);
                    if (this.callback != null) {
                        this.callback.onDialogClick(dialog, which, this.view);
                    }
                }
            }

        }
    }


}
