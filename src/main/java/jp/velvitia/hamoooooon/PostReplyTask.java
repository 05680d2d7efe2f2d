/*
 * Edits a Tumblr text post with the typed text using saved credentials and reports success. It
 * then reloads the post and passes it to the activity as sent.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class PostReplyTask implements Runnable
{
    final ReplyDialogListener listener;
    final String text;

    PostReplyTask(ReplyDialogListener listener, String text)
    {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            TumblrClient tumblrClient = TumblrClient.fromSavedCredentials();
            // The numeric id is turned into a string by concatenation, so 123 becomes "123".
            tumblrClient.editTextPost("" + listener.tweet.getId3(), listener.tweet.getTumblrId(), null, text);
            AppHelper.showNotification(listener.activity.getActivity(), "Success", Toast.LENGTH_SHORT);
            // Success is shown before the reload, so if the reload fails the user sees "Fail"
            // after "Success".
            PostItem tweet = tumblrClient.getPost(listener.tweet.getTumblrId(), "" + listener.tweet.getId3());
            listener.activity.onStatusSent(tweet);
        }
        catch (Exception e)
        {
            AppHelper.showNotification(listener.activity.getActivity(), "Fail", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
