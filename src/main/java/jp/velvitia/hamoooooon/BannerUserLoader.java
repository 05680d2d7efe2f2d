/*
 * Loads the signed-in AppNet user ("me") off the UI thread into activity.appNetUser, then queues
 * BannerUserUpdater on the UI thread. Errors are only logged and nothing is displayed.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class BannerUserLoader implements Runnable {
    final ChangeBannerActivity activity;
    BannerUserLoader(ChangeBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            AppNetClient client = new AppNetClient(activity.appNetAccessToken);
            activity.appNetUser=client.getUser("me");
            activity.runOnUiThread(new BannerUserUpdater(this));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
