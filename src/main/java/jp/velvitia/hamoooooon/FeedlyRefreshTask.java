/*
 * Background task that resolves the current Feedly account and asks the Feedly client to refresh
 * the token using the stored refresh token, then shows a short notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class FeedlyRefreshTask implements Runnable
{
    final TwitterPostBaseActivity activity;

    FeedlyRefreshTask(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            FeedlyAccount feedlyAccount = activity.resolveFeedlyAccount();
            if (feedlyAccount != null)
            {
                FeedlyClient client = FeedlyClient.forAccount(feedlyAccount);
                client.refreshToken(feedlyAccount.getRefreshToken());

                AppHelper.showNotification(activity.getActivity(), "refresh", Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail",  Toast.LENGTH_SHORT);
        }
    }
}
