/*
 * Background task that fetches the IDs of pending incoming follow requests. If there are any, it
 * opens TwitterUserIDListActivity with the IDs, a title and an Incoming flag. Dialog 701 is
 * removed afterwards in every case.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

class IncomingFriendsTask implements Runnable
{
    final TwitterPostBaseActivity activity;

    IncomingFriendsTask(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            AppHelper helper = AppHelper.getInstance2();
            // A cursor of -1 requests the first page, and only that one call is made, so IDs on
            // later pages are not fetched.
            long[] ids = helper.getTwitter(activity).getIncomingFriendships(-1L).getIDs();
            // An empty result opens nothing and shows no message.
            if (ids.length > 0)
            {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
                intent.putExtra("IDs", ids);
                intent.putExtra("Title", activity.getString(R.string.follow_request));
                intent.putExtra("Incoming", true);
                activity.startActivity(intent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                // This runs in finally, so the dialog is removed whether the request succeeded or
                // threw. Errors from the removal are ignored.
                activity.removeDialog(701);
            }
            catch (Exception finalEx)
            {
            }
        }
    }
}
