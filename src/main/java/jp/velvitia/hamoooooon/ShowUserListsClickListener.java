/*
 * For the tapped row, starts a new thread running OpenUserListsRunnable, using which as the index
 * into users. The runnable reads users and activity from this object.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ShowUserListsClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final List users;

    ShowUserListsClickListener(TwitterPostBaseActivity activity, List users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        new Thread(new OpenUserListsRunnable(this, which)).start();
    }
}
