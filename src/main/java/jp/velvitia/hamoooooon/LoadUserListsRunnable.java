package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Fetches the lists of the account on a worker thread, then closes the wait dialog (701) and shows
 * the list picker on the UI thread. A failed fetch only closes the dialog.
 */
class LoadUserListsRunnable implements Runnable {
    final HamtterUserSelectSingleActivity activity;
    final twitter4j.Twitter twitter;
    final Account account;

    LoadUserListsRunnable(HamtterUserSelectSingleActivity activity, twitter4j.Twitter twitter, Account account) {
        this.activity = activity;
        this.twitter = twitter;
        this.account = account;
    }

    @Override
    public void run() {
        List<twitter4j.UserList> fetched = null;
        try {
            fetched = twitter.getUserLists(account.getScreenName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final List<twitter4j.UserList> lists = fetched;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.removeDialog(701);
                if (lists != null) {
                    activity.showListPicker(lists, account);
                }
            }
        });
    }
}
