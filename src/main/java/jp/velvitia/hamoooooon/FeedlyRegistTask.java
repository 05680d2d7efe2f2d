/*
 * Completes Feedly sign-in: trades the authorization code for a token, stores the account with its
 * profile and categories, then closes the activity. A sign-in for an account the activity already
 * holds updates that record instead of adding one. Any failure sets the result to RESULT_CANCELED,
 * overriding any result set before.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.support.StringUtils;

class FeedlyRegistTask implements Runnable {
    private final FeedlyRegistActivity activity;
    private final String code;

    FeedlyRegistTask(FeedlyRegistActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            FeedlyClient client = new FeedlyClient("YOUR_FEEDLY_CLIENT_ID", "YOUR_FEEDLY_CLIENT_SECRET");
            String jsonString = client.requestAccessToken(code).toString();
            FeedlyAccount fa = new Gson().fromJson(jsonString, FeedlyAccount.class);

            // ID設定
            long time = System.currentTimeMillis();
            // New accounts get an id of "feedly" plus the current time in milliseconds.
            fa.setHamId("feedly" + time);
            if (fa.getExpiresIn() != null) {
                // Expiry is stored as an absolute time: expiresIn seconds times 1000L, in long
                // arithmetic, added to now; 3600 gives now plus 3,600,000 ms.
                long expireTime = time + (fa.getExpiresIn() * 1000L);
                fa.setExpireTime(expireTime);
                Log.v("FRA", "Expire:" + new Date(expireTime));
            }

            Log.v("FRA", "account=" + fa.getHamId());

            // From here on the client uses the new token, for both the profile and the categories
            // calls.
            client.setAccessToken(fa.getAccessToken());
            fa.profileJson = client.getProfile().toString();

            // 今回のユーザを取得
            FeedlyAccount existFa = activity.getFeedlyAccount();
            if (existFa != null) {
                // 再ログイン時
                fa.setHamId(existFa.getHamId());
                StringUtils.updateFeedlyAccount(activity, fa);
            } else {
                // 新規
                StringUtils.addFeedlyAccount(activity, fa);
            }

            List<FeedlyCategory> categories = client.getCategories();

            new FeedlyPrefs(activity, fa).setCategories(categories);
        } catch (Exception e) {
            e.printStackTrace();
            activity.setResult(Activity.RESULT_CANCELED);
        } finally {
            try {
                activity.removeDialog(701);
            } catch (Exception e) {
            }
        }
        // finish runs after the dialog is removed, on success and on failure alike.
        activity.finish();
    }
}
