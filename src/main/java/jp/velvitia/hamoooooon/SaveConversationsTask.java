/*
 * Background task that stores each post of a list in the database under the label
 * FRIEND_CONVERSATIONS, then closes the database helper.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class SaveConversationsTask implements Runnable
{
    final TwitterPostBaseActivity activity;
    final List tweets;

    SaveConversationsTask(TwitterPostBaseActivity activity, List tweets)
    {
        this.activity = activity;
        this.tweets = tweets;
    }

    @Override
    public void run()
    {
        TweetDbHelper dbHelper = null;
        try
        {
            // An exception ends the loop, so the posts after a failed one are not saved.
            dbHelper = TweetDbHelper.getInstance(activity);
            for (Object data : tweets)
            {
                PostItem tweet = (PostItem)data;
                dbHelper.saveMessage(tweet, "FRIEND_CONVERSATIONS");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // dbHelper stays null if getInstance throws, so this check prevents a close call on
            // null.
            if (dbHelper != null)
            {
                dbHelper.close();
            }
        }
    }
}
