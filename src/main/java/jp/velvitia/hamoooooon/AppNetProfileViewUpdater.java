package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

/**
 * Shows the loaded App.net profile in the edit screen, on the UI thread.
 */
class AppNetProfileViewUpdater implements Runnable {
    final AppNetProfileLoader loader;
    final AppNetUser user;

    AppNetProfileViewUpdater(AppNetProfileLoader loader, AppNetUser user) {
        this.loader = loader;
        this.user = user;
    }

    @Override
    public void run() {
        loader.activity.showProfile(user);
    }
}
