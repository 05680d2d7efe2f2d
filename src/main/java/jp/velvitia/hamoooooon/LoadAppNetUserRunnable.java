package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class LoadAppNetUserRunnable implements Runnable {
    final AppNetUserActivity activity;

    LoadAppNetUserRunnable(AppNetUserActivity appNetUserActivity) {
        this.activity = appNetUserActivity;
    }

    /**
     * The network call runs on the calling thread. Only a non-null result is handed to the UI
     * thread through AppNetUserLoadedRunnable, and exceptions are only logged.
     */
    @Override
    public void run() {
        AppNetClient client;
        try {
            client = new AppNetClient(activity.accessToken2);
            AppNetUser aUser = client.unfollowUser(activity.user.id);
            if (aUser != null) {
                activity.runOnUiThread(new AppNetUserLoadedRunnable(this, aUser));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
