/*
 * Opens the Japanese Wikipedia article for the field's text inside this app's WebViewActivity:
 * records the query in history when a key is given, URL-encodes it, starts the activity with a
 * VIEW intent, dismisses the dialog and optionally finishes the calling activity. Empty text does
 * nothing; any exception is printed.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

final class WikipediaSearchClickListener implements View.OnClickListener {

    WikipediaSearchClickListener(EditText input, PreferenceKey historyType, Activity activity, AlertDialog dialog, boolean finishActivity) {
        this.input = input;
        this.historyType = historyType;
        this.activity = activity;
        this.dialog = dialog;
        this.finishActivity = finishActivity;

    }

    final EditText input;
    final PreferenceKey historyType;
    final Activity activity;
    final AlertDialog dialog;
    final boolean finishActivity;

    @Override
    public void onClick(View v) {
        try {
            String query = this.input.getText().toString();
            if (query.length() > 0) {
                // A null historyType skips recording the query.
                if (historyType != null) {
                    AppHelper.saveSearchHistory(activity, historyType, query);
                }
                try {
                    // URLEncoder writes spaces as "+", so "a b" becomes "a+b"; if encoding fails,
                    // the raw text is used.
                    query = URLEncoder.encode(query, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Uri data = Uri.parse("http://ja.wikipedia.org/wiki/" + query);
                Intent intent = new Intent(Intent.ACTION_VIEW, data);
                // setClassName makes the intent explicit, so the page opens in this app's own
                // WebViewActivity instead of an outside browser.
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");

                activity.startActivity(intent);
                // Dismiss runs only after startActivity returns, so a failed start leaves the
                // dialog open.
                dialog.dismiss();
                if (this.finishActivity) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
