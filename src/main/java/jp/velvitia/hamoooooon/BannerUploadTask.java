/*
 * Uploads the banner to Twitter from the file path of the activity's image URI, then shows a
 * notification and dismisses the progress dialog. Unlike BannerStreamUploadTask, it neither sets a
 * result nor finishes the activity.
 */
package jp.velvitia.hamoooooon;

import java.io.File;

import jp.velvitia.hamoooooon.support.StringUtils;

class BannerUploadTask implements Runnable {
    final ChangeBannerActivity activity;
    final twitter4j.Twitter twitter;
    BannerUploadTask(ChangeBannerActivity activity, twitter4j.Twitter twitter) {
        this.activity = activity;
        this.twitter = twitter;
    }

    @Override
    public void run() {
        try{
            // Only the upload is guarded by the type; the notification and dismissal below run for
            // AppNet as well.
            if(!activity.type.equals("AppNet")){
                twitter.updateProfileBanner(new File(activity.imageUri.getPath()));
            }
                AppHelper.showNotification(activity, "Success updateProfileBanner", 0);
            StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);
        }catch(Exception e){
            // On failure the dialog is still dismissed, but no notification is shown.
            e.printStackTrace();
            StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);
        }
    }
}
