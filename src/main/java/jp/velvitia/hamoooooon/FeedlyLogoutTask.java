package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Revokes the refresh token of the resolved Feedly account and removes the stored account. When
 * no account resolves, nothing happens and no notice is shown.
 */
class FeedlyLogoutTask implements Runnable
{
    final TwitterPostBaseActivity activity;

    FeedlyLogoutTask(TwitterPostBaseActivity activity)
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
                client.revokeToken(feedlyAccount.getRefreshToken());
                StringUtils.removeFeedlyAccount(activity.getActivity(), feedlyAccount);

                AppHelper.showNotification(activity.getActivity(), "Logout", Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail",  Toast.LENGTH_SHORT);
        }
    }
}
