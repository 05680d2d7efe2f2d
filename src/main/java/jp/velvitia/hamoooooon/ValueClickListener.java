/*
 * Dialog click handler that asks the activity to fetch the source for its stored value. Any
 * exception is logged and otherwise ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ValueClickListener implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;
    final String value;

    ValueClickListener(TwitterPostBaseActivity activity, String value)
    {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            activity.fetchTweetSource(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
