/*
 * Loads the signed-in AppNet user ("me") off the UI thread into ChangeIconActivity.appNetUser,
 * then queues IconUserUpdater on the UI thread. Failures are only logged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class IconUserLoader implements Runnable {
    final ChangeIconActivity activity;
    IconUserLoader(ChangeIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            AppNetClient client = new AppNetClient(activity.accessToken);
            activity.appNetUser=client.getUser("me");
            activity.runOnUiThread(new IconUserUpdater(this));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
