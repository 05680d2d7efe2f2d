/*
 * Posts a Facebook comment on a background thread. The target is the stored post's path, or the
 * listener's text when no post was given. On success it notifies the user and may refresh the post
 * in the activity. In the FacebookComment view it also fetches the new item and passes it to
 * onStatusSent. Every failure, whether a null result or a thrown error, shows the same failure
 * notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.facebook.android.FacebookError;

import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.facebook.PostQuery;

class FacebookCommentTask implements Runnable
{
    final FacebookReplyListener listener;
    final String text;

    FacebookCommentTask(FacebookReplyListener listener, String text)
    {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            String result = null;
            // With no post, listener.text is used as the object path that the comment goes to.
            if (listener.tweet != null)
            {
                result = FacebookUtil.postComment(listener.activity.getActivity(), listener.tweet.getFacebookPostPath(), text);
            }
            else
            {
                result = FacebookUtil.postComment(listener.activity.getActivity(), listener.text, text);
            }
            // A null result counts as failure. A non-null result is also used below as the id of
            // the created item.
            if (result != null)
            {
                AppHelper.showNotification(listener.activity.getActivity(), listener.activity.getString(R.string.success_fb_comment), Toast.LENGTH_SHORT);
                // The refresh runs only when a post exists and the activity's post type is not
                // empty.
                if (listener.tweet != null && !listener.activity.getPostType().equals(""))
                {
                    listener.activity.refreshFacebookPost(listener.tweet.getFacebookFallbackId());
                }
                // Only the FacebookComment view goes on to fetch the new item and hand it to
                // onStatusSent.
                if (listener.activity.getPostType().equals("FacebookComment"))
                {
                    // For a reply to a comment, the comments under that comment's path are fetched
                    // and the first one is handed on. Otherwise the created item is fetched by the
                    // returned id.
                    if (listener.tweet != null && listener.tweet.isFacebookComment())
                    {
                        PostQuery query = new PostQuery();
                        query.setObjectId(listener.tweet.getFacebookPostPath());
                        List<PostItem> tweets = FacebookUtil.getComments(listener.activity.getActivity(), query);
                        // A null or empty list hands nothing on, but the success notice has
                        // already been shown.
                        if (tweets != null && tweets.size() > 0)
                        {
                            listener.activity.onStatusSent(tweets.get(0));
                        }
                    }
                    else
                    {
                        PostItem tweet = FacebookUtil.fetchFeedItem(listener.activity.getActivity(), result);
                        if (tweet != null)
                        {
                            listener.activity.onStatusSent(tweet);
                        }
                    }
                }
            }
            else
            {
                AppHelper.showNotification(listener.activity.getActivity(), listener.activity.getString(R.string.fail_fb_comment), Toast.LENGTH_SHORT);
            }
        }
        catch (FacebookError ex)
        {
            AppHelper.showNotification(listener.activity.getActivity(), listener.activity.getString(R.string.fail_fb_comment), Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            AppHelper.showNotification(listener.activity.getActivity(), listener.activity.getString(R.string.fail_fb_comment), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
