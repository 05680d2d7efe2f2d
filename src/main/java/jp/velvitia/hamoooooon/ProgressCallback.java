/*
 * Forwards the size of each looked-up user batch to a UserListLoadTask as a progress step.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.User;

class ProgressCallback implements UserListCallback
{
    final UserListLoadTask task;

    ProgressCallback(UserListLoadTask loadTask)
    {
        task = loadTask;
    }

    @Override
    public void onUsersReceived(List<User> list)
    {
        // Null or empty batches are skipped, so the bar only moves forward.
        if (list != null && list.size() > 0)
        {
            Integer size = list.size();
            task.postProgress(new Integer[]{ size });
        }
    }
}
