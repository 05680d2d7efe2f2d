/*
 * Dialog click handler that passes its stored post to the activity's searchBySource. Exceptions
 * are only logged.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class TweetClickListener implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;
    final PostItem tweet;

    TweetClickListener(TwitterPostBaseActivity activity, PostItem tweet)
    {
        this.activity = activity;
        this.tweet = tweet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            activity.searchBySource(tweet);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
