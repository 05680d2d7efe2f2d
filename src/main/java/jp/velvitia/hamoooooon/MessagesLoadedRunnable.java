/*
 * Runs a result list on the UI thread: the items go to the activity, then the activity's current
 * load task is checked for a rate-limit flag, which shows a reauthorization notice and opens the
 * Facebook login, and for an expired-auth flag, which shows a reauthorization dialog for the
 * intent's PreferenceName.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

class MessagesLoadedRunnable implements Runnable {
    MessagesLoadedRunnable(ListDispatcher owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }


    @Override
    public void run() {
        try {
            // A null list only hides the progress indicator. Any non-null list, even an empty one,
            // goes to onItemsLoaded.
            if (messages != null)
                owner.activity.onItemsLoaded(messages);
            else
                owner.activity.hideProgress();
            // Both checks run after the items are delivered, and both can fire in one run.
            if (owner.activity.loadTask != null && owner.activity.loadTask.isRateLimited()) {
                AppHelper.showNotification(owner.activity.getActivity(), owner.activity.getString(R.string.oauth_reauth), Toast.LENGTH_LONG);
                owner.activity.openFacebookLogin();
            }
            if (owner.activity.loadTask != null && owner.activity.loadTask.isAuthExpired()) {
                String prefName = owner.activity.getIntent().getStringExtra("PreferenceName");
                if (prefName != null)
                    owner.activity.showReauthDialog(prefName);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final ListDispatcher owner;
    final List messages;
}
