/*
 * Scrolls the timeline list so the given position sits at its top edge, then shows the
 * restore-mark notice if requested.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class ScrollToPositionTask implements Runnable
{
    final TwitterPostBaseActivity activity;
    final int position;
    final boolean showMessage;

    ScrollToPositionTask(TwitterPostBaseActivity activity, int position, boolean showMessage)
    {
        this.activity = activity;
        this.position = position;
        this.showMessage = showMessage;
    }

    @Override
    public void run()
    {
        try
        {
            // An offset of 0 puts the item's top flush with the list's top. If this throws, no
            // notice is shown.
            activity.getTimelineListView().setSelectionFromTop(position, 0);
            if (showMessage)
            {
                AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.restore_tweet_mark), Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
