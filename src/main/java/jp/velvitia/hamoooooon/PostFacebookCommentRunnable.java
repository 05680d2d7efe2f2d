/*
 * Runs in the background to post a comment on a post through the shared application client, then,
 * when replying, fetches one comment to update its row, and may tell the activity the action is
 * done.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.social.api.ApiClient;
import com.social.api.model.Comment;

	/** ふぇいすぶっくコメント送信 */
	class PostFacebookCommentRunnable implements Runnable{
		final TwitterPostBaseActivity activity;
		final String postId;
		final String message;
		final String replyToId;
		final boolean reloadAfter;

		PostFacebookCommentRunnable(TwitterPostBaseActivity activity,String postId,String message,String replyToId,boolean reloadAfter){
			this.activity = activity;
			this.postId = postId;
			this.message = message;
			this.replyToId = replyToId;
			this.reloadAfter = reloadAfter;
		}
		public void run(){
			try{
				ApiClient client = HamoooooonApplication.getInstance().getTumblrClient();
				// If the application has no client this call throws, and the catch shows the
				// comment-failure toast.
				client.comments().create( postId , message);
				// When replying, the comment with replyToId under the same post is fetched,
				// converted to an item and handed to the activity so that row is redrawn.
				if(replyToId != null){
					//コメントを取得
					Comment comment = client.objects().get(postId, replyToId);
					PostItem status = new PostItem(jp.velvitia.hamoooooon.gsonmodel.FqlComment.fromComment(comment));
					if(status != null)
						activity.onTweetUpdated(status);
				}
				// The activity is told the action finished only when reloadAfter is set.
				if(reloadAfter){
					activity.onTweetActionDone();
				}
			}catch(Exception twe){
				AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.fail_fb_comment),Toast.LENGTH_SHORT);
				twe.printStackTrace();
			}
		}
	};
