/*
 * Receives each batch of looked-up users in the block path and hands it to a UserListUpdateTask on
 * the UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.User;

class IdListCallback implements UserListCallback
{
    final IdFetchTask owner;

    IdListCallback(IdFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void onUsersReceived(List<User> users)
    {
        UserListUpdateTask updateTask = new UserListUpdateTask(this, users);
        owner.activity.runOnUiThread(updateTask);

    }
}
