/*
 * Runs on the UI thread and starts a UserListLoadTask for the activity's IDs.
 */
package jp.velvitia.hamoooooon;

class LoadStarterTask implements Runnable
{
    final boolean includeExisting;
    final IdFetchTask owner;

    LoadStarterTask(IdFetchTask fetchTask, boolean addExisting)
    {
        owner = fetchTask;
        includeExisting = addExisting;
    }

    @Override
    public void run()
    {
        try
        {
            // The task ignores its string arguments, so an empty array is passed.
            new UserListLoadTask(owner.activity, owner.activity.userIds, includeExisting).execute(new String[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
