/*
 * Sends an Instagram comment from a background thread using the app-wide Instagram client. The
 * target is chosen in order: the listener's text if it is set, otherwise the post's unique id when
 * the post is an Instagram post, or its code when it is an Instagram comment.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.InstagramClient;

class PostCommentTask implements Runnable
{
    final InstagramCommentListener parent;
    final String comment;

    PostCommentTask(InstagramCommentListener parent, String comment)
    {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        try
        {
            InstagramClient client = HamoooooonApplication.getInstance().getInstagramAccount();
            // A non-null text takes priority, so the post is not consulted at all in that case.
            if (parent.text != null)
            {
                client.commentOnMedia(parent.text, comment);
            }
            else if (parent.tweet.isInstagramPost())
            {
                client.commentOnMedia(parent.tweet.getUniqueId(), comment);
                // For a post, the local reply count is increased and a refresh is queued on the UI
                // thread, because views may only be touched from the main thread.
                parent.tweet.incrementReplyCount();
                parent.activity.getActivity().runOnUiThread(new RefreshCommentsRunnable(this));
            }
            else if (parent.tweet.isInstagramComment())
            {
                client.commentOnMedia(parent.tweet.getInstagramCode(), comment);
            }
            AppHelper.showNotification(parent.activity.getActivity(), parent.activity.getString(R.string.success_fb_comment), Toast.LENGTH_SHORT);
        }
        catch (Exception e)
        {
            // Any exception, including a missing client or post, shows the failure notice instead.
            AppHelper.showNotification(parent.activity.getActivity(), parent.activity.getString(R.string.fail_fb_comment), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
