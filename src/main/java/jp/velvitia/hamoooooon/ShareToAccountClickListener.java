/*
 * Maps the tapped position in the account-choice dialog to the Account at that index in items and
 * shares to it. An out-of-range index, a wrong element type or a share failure shows a "fail"
 * notification.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ShareToAccountClickListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    final List items;

    ShareToAccountClickListener(WebViewActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Account account = (Account)items.get(which);
            activity.shareToUser(account);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "fail", 1);
        }
    }
}
