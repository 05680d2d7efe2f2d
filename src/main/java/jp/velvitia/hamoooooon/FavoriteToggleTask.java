/*
 * Toggles the star on the activity's post through AppNetClient: it unstars when the post reports
 * you starred it and stars it otherwise, stores the returned post on the activity and posts a
 * refresh to the UI thread.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class FavoriteToggleTask implements Runnable {
    final AppNetPostActivity activity;

    FavoriteToggleTask(AppNetPostActivity appNetPostActivity) {
        this.activity = appNetPostActivity;
    }

    @Override
    public void run() {
        try {
            AppNetClient client = new AppNetClient(activity.getAccessToken());
            AppNetPost post;
            if (activity.post.isYouStarred()) {
                post = client.unstarPost(activity.post.getOrgPostId());
                // A null reply is turned into an exception, so the failure notification is shown,
                // the post is not replaced and no refresh runs.
                if (post == null) {
                    throw new Exception("desPost is Null");
                } else {
                    activity.post = post;
                    AppHelper.showNotification(activity, "del Favorited", 1);
                }
            } else {
                post = client.starPost(activity.post.getOrgPostId());
                if (post == null) {
                    throw new Exception("likePost is null");
                } else {
                    activity.post = post;
                    AppHelper.showNotification(activity, "Favorited", 1);
                }
            }
            activity.runOnUiThread(new FavoriteToggleRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail delete favorite", 1);
        } finally {
            // favoriteRunning is reset here after both success and failure.
            activity.favoriteRunning = false;
        }
    }
}
