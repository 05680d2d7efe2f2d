/*
 * Runs on the UI thread to title the block list with its ID count and add one placeholder row per
 * ID.
 */
package jp.velvitia.hamoooooon;

class TitleUpdateTask implements Runnable
{
    final IdFetchTask owner;

    TitleUpdateTask(IdFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        try
        {
            // Three IDs give the title "Block List(3)".
            owner.activity.setTitle("Block List(" + owner.activity.userIds.length + ")" );
            for (long userId  : owner.activity.userIds)
            {
                // Each row holds only the ID; UserListUpdateTask later replaces it with the full
                // user.
                TwitterUserRef userRef = new TwitterUserRef();
                userRef.setUserId(userId);
                owner.activity.userAdapter.add(userRef);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
