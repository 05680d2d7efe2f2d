/*
 * Dialog click handler that deletes the icon stored for a position, first as a file and then from
 * the cache. It then saves the activity's settings and refreshes the screen if the activity is
 * Refreshable.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class PositionClickListener implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;
    final int position;

    PositionClickListener(TwitterPostBaseActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The steps run in order, and an exception at any step skips all the later ones,
            // including the save.
            IconCache.deleteIconFile(activity.getActivity(), position);
            IconCache.deleteIconCache(activity.getActivity(), position);
            activity.settings.save();
            if (activity instanceof Refreshable)
            {
                ((Refreshable) activity.getActivity()).refresh();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
