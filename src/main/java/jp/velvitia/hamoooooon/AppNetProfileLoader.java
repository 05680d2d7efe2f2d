/*
 * Fetches the user "me" through AppNetClient with the activity's access token and posts an
 * AppNetProfileViewUpdater holding the result to the UI thread; errors are only logged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class AppNetProfileLoader implements Runnable {
    final AppNetProfileEditActivity activity;

    AppNetProfileLoader(AppNetProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AppNetClient appNetClient = new AppNetClient(activity.accessToken);
            final AppNetUser appNetUser = appNetClient.getUser("me");

            // The update goes through runOnUiThread because Android views may only be changed on
            // the UI thread.
            activity.runOnUiThread(new AppNetProfileViewUpdater(this, appNetUser));

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Dialog 701 is removed on success and on failure alike; an error while removing it is
            // only logged.
            try {
                activity.removeDialog(701);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
