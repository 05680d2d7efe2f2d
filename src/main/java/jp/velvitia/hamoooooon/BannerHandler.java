/*
 * Fills ChangeBannerActivity's banner image and name label from activity.user when a message with
 * what 1000 arrives. BannerVerifyTask sends that same code to handler4 after it stores the user.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final ChangeBannerActivity activity;
    BannerHandler(ChangeBannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        try{
        switch (message.what) {
            case 1000:
                // A null user leaves the view unchanged.
                if(activity.user != null) {
                    // The banner loads only for a non-empty URL, but the label is set either way,
                    // for example "Name(@screen)".
                    if(activity.user.getProfileBannerURL()!=null && activity.user.getProfileBannerURL().length()>0)
                        ImageLoader.displayImage(activity,activity.user.getProfileBannerURL(),
                            activity.bannerView);
                    String nameText = activity.user.getName()+"(@"+activity.user.getScreenName()+")";
                    activity.nameText.setText(nameText);
                }
                        break;
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
