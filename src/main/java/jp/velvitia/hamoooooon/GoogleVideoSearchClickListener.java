/*
 * Runs a Google video search on the field's text: records the query in history when a key is
 * given, URL-encodes it, opens the result URL through StringUtils.openUrl, dismisses the dialog
 * and optionally finishes the activity. Empty text does nothing, and any exception is printed
 * rather than thrown.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import jp.velvitia.hamoooooon.support.StringUtils;

final class GoogleVideoSearchClickListener implements View.OnClickListener {

    GoogleVideoSearchClickListener(EditText input, PreferenceKey historyType, Activity activity, AlertDialog dialog, boolean finishActivity) {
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
                    // URLEncoder turns "a b" into "a+b"; if encoding fails, the raw text is used
                    // unchanged.
                    query = URLEncoder.encode(query, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tbm=vid parameter asks for video results.
                String url = "https://www.google.co.jp/search?q=" + query + "&tbm=vid";
                StringUtils.openUrl(activity, url);
                // Dismiss runs after openUrl, so an exception there leaves the dialog open.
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
