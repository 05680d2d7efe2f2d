/*
 * Verifies the account's credentials off the UI thread and stores the user on the activity. For
 * the app's own account it also updates the shared current user. It then posts message 1000 to
 * handler4 so the UI can be filled.
 */
package jp.velvitia.hamoooooon;

import android.os.Message;

class BannerVerifyTask implements Runnable {
    final ChangeBannerActivity activity;

    BannerVerifyTask(ChangeBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            twitter4j.Twitter updater = activity.createUpdater();
            activity.user = updater.verifyCredentials();
            if(activity.isOwnAccount()){
                AppHelper.getInstance2().setCurrentUser(activity.user);
            }
            // Reached only after activity.user is set; if any step throws, no message is posted.
            Message message = activity.handler4.obtainMessage(1000);
            activity.handler4.sendMessage(message);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
