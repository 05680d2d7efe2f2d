/*
 * Loads the activity's user IDs and starts filling its user list. When no IDs are held yet, the
 * first set flag picks the source: incoming requests, outgoing requests, or blocks. The block path
 * adds placeholder rows on the UI thread, then looks users up in batches through IdListCallback.
 * Every other path hands the IDs to LoadStarterTask, which starts a UserListLoadTask. All UI work
 * goes through runOnUiThread.
 */
package jp.velvitia.hamoooooon;

import twitter4j.IDs;

class IdFetchTask implements Runnable
{
    final TwitterUserIDListActivity activity;

    IdFetchTask(TwitterUserIDListActivity listActivity)
    {
        activity = listActivity;
    }

    @Override
    public void run()
    {
        // Becomes true only when the IDs were fetched here; it then tells the loader to add a
        // placeholder row for each ID.
        boolean includeExisting = false;
        try
        {
            // IDs already held are reused and no fetch is made, so includeExisting stays false.
            if (activity.userIds.length == 0)
            {
                if (activity.incoming)
                {
                    IDs incomingIds = AppHelper.getInstance2().getTwitter(activity, activity.userNum).getIncomingFriendships(-1);
                    activity.userIds = incomingIds.getIDs();
                    includeExisting = true;
                }
                else if (activity.outgoing)
                {
                    IDs outgoingIds = AppHelper.getInstance2().getTwitter(activity, activity.userNum).getOutgoingFriendships(-1);
                    activity.userIds = outgoingIds.getIDs();
                    includeExisting = true;
                }
                else if (activity.blockList)
                {
                    IDs outgoingIds = AppHelper.getInstance2().getTwitter(activity, activity.userNum).getBlocksIDs();
                    activity.userIds = outgoingIds.getIDs();
                    includeExisting = true;
                    AppHelper.showNotification(activity, "Block length is  " + activity.userIds.length, 0);
                }
            }
            // Tested separately from the fetch, so blocks are handled this way whether the IDs
            // were fetched or already held.
            if (activity.blockList)
            {
                // update UI
                TitleUpdateTask titleUpdateTask = new TitleUpdateTask(this);
                // Posted before the lookup, so the placeholder rows are queued ahead of the
                // replacement updates that the callback posts.
                activity.runOnUiThread(titleUpdateTask);

                // With no IDs no update task will follow to dismiss the loading dialog, so it is
                // dismissed here.
                if (activity.userIds == null || activity.userIds.length == 0)
                {
                    jp.velvitia.hamoooooon.support.StringUtils.dismissDialog(activity.getActivity(), activity.loadingDialog);
                }
                UserListCallback callback = new IdListCallback(this);
                AppHelper.lookupUsers(activity, activity.userIds, -1, callback);
            }
            else
            {
                // The AsyncTask is started from the UI thread.
                LoadStarterTask loadStarterTask = new LoadStarterTask(this, includeExisting);
                activity.runOnUiThread(loadStarterTask);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail Send DirectMail " , 0);
            jp.velvitia.hamoooooon.support.StringUtils.dismissDialog(activity.getActivity(), activity.loadingDialog);
        }
    }
}
