/*
 * Handles a tap on an account dialog row by checking the start of the chosen string against the
 * prefixes INSTAGRAM, FLICKR, Twitter:, TUMBLR: and ADN:, in that order. A web prefix opens an
 * external account page with a VIEW intent. The other prefixes launch an in-app editor with an
 * extra cut from the rest of the string. A string matching no prefix starts nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Account edit click listener */
class AccountEditClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final ArrayList<String> items;
    AccountEditClickListener(TwitterPostBaseActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the tapped row index, so items must be in the same order as the dialog
            // rows; an out-of-range index throws and only reaches the catch below.
            String item = this.items.get(which);
            // indexOf(...) == 0 is a starts-with test, so the prefix must sit at the very
            // beginning of the string.
            if (item.indexOf("INSTAGRAM") == 0) {
                Uri uri = Uri.parse("https://instagram.com/accounts/edit/");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
            } else if (item.indexOf("FLICKR") == 0) {
                Uri uri = Uri.parse("http://www.flickr.com/account/");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
            } else if (item.indexOf("Twitter:") == 0) {
                String idStr = item.substring("Twitter:".length());
                int userId = Integer.parseInt(idStr);
                // The current account is sent as -1 rather than its number, e.g. "Twitter:2" while
                // account 2 is current yields UserId -1; a non-numeric suffix makes parseInt
                // throw, and nothing opens.
                if (userId == AppHelper.getCurrentNumber(this.activity.getActivity())) {
                    userId = -1;
                }
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileEditActivity");
                intent.putExtra("UserId", userId);
                this.activity.startActivity(intent);
            } else if (item.indexOf("TUMBLR:") == 0) {
                String blogName = item.substring("TUMBLR:".length());
                // Only the text before the first dot is used, e.g. "TUMBLR:myblog.example"
                // customizes "myblog"; "TUMBLR:." splits to an empty array, so the length check
                // skips it.
                String[] parts = blogName.split("\\.");
                if (parts.length > 0) {
                    String url = "http://www.tumblr.com/customize/" + parts[0];
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.activity.startActivity(intent);
                }
            } else if (item.indexOf("ADN:") == 0) {
                // Everything after "ADN:" is passed unchanged as the access token extra.
                String adnToken = item.substring("ADN:".length());
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetProfileEditActivity");
                intent.putExtra("AppNetAccessToken", adnToken);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
