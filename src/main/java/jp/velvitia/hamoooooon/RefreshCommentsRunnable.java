/*
 * Queued on the UI thread by PostCommentTask. It calls onAccountChanged on that task's activity.
 */
package jp.velvitia.hamoooooon;

class RefreshCommentsRunnable implements Runnable
{
    final PostCommentTask task;

    RefreshCommentsRunnable(PostCommentTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.parent.activity.onAccountChanged();
    }
}
