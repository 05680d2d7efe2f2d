/*
 * Dialog click handler that asks the activity to fetch the profile for the name it was built with.
 * Any exception is logged and swallowed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NameClickListener implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;
    final String name;

    NameClickListener(TwitterPostBaseActivity activity, String name)
    {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            activity.fetchUserProfile(name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
