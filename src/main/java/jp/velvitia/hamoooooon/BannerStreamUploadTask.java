/*
 * Uploads the chosen banner image from a content URI on a worker thread. For the AppNet type it
 * goes through AppNetClient.updateCover, and otherwise through Twitter's updateProfileBanner. On
 * success it shows a notification, sets RESULT_OK and finishes the activity; on failure the
 * activity stays open. The finally block closes the stream and dismisses the progress dialog on
 * success, on failure and on the early return.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.io.InputStream;

import twitter4j.TwitterException;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.support.StringUtils;

class BannerStreamUploadTask implements Runnable {
    final ChangeBannerActivity activity;
    final twitter4j.Twitter twitter;
    BannerStreamUploadTask(ChangeBannerActivity activity, twitter4j.Twitter twitter) {
        this.activity = activity;
        this.twitter = twitter;
    }

    @Override
    public void run() {
        InputStream is = null;
        try{
            is = activity.getContentResolver().openInputStream(activity.imageUri);
            if(activity.type.equals("AppNet")){
                ItemInfo info = StringUtils.getImageInfo(activity, activity.imageUri);
                // Without image info, the AppNet upload is skipped and reported as a failure.
                if(info!=null){
                    AppNetClient client = new AppNetClient(activity.appNetAccessToken);
                    // The image info fields come from getImageInfo for the same URI as the stream.
                    client.updateCover(is, info.value, info.extra, info.id);
                }else{
                    AppHelper.showNotification(activity, "fail updateProfileBanner", Toast.LENGTH_LONG);
                    // This return still passes through finally, so the stream is closed and the
                    // dialog dismissed.
                    return;
                }
            }else{
                twitter.updateProfileBanner(is);
            }
            AppHelper.showNotification(activity, "Success updateProfileBanner", 0);
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }catch(TwitterException e){
            AppHelper.showNotification(activity, "fail updateProfileBanner - "+e.getErrorMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try{
            if(is!=null)is.close();
            StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);
            }catch(Exception ignore){}
        }
    }
}
