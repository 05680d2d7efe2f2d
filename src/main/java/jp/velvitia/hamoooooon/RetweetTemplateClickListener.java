/*
 * Overwrites the field with the built-in template for the QuoteMode: a comment-retweet line for
 * RTC, or a quote using the [ID] and [BODY] tokens for Quote.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.EditText;

final class RetweetTemplateClickListener implements android.view.View.OnClickListener {

    RetweetTemplateClickListener(final QuoteMode style, final EditText input) {
        this.style = style;
        this.input = input;

    }

    final QuoteMode style;
    final EditText input;

    @Override
    public void onClick(View v) {
        // Any other mode leaves the field untouched.
        if (this.style == QuoteMode.RTC) {
            this.input.setText("[CURSOR] >RT");
        } else if (this.style == QuoteMode.Quote) {
            this.input.setText("[CURSOR] RT @[ID]: [BODY]");
        }

    }


}
