/*
 * Background task that fetches the signed-in App.net user with the activity's access token and
 * stores it in the application object; a null user or any failure skips the update.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class CurrentUserFetcher implements Runnable {
    CurrentUserFetcher(MessageWrapperListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            String token = activity.getAccessToken();
            AppNetClient client = new AppNetClient(token);
            AppNetUser user = client.getUser("me");
            if (user != null)
                HamoooooonApplication.getInstance().updateAppNetUser(user);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
