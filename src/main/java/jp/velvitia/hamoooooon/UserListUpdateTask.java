/*
 * Runs on the UI thread for each looked-up batch in the block path, swapping placeholder rows for
 * full users and closing the loading dialog.
 */
package jp.velvitia.hamoooooon;

import java.util.Iterator;
import java.util.List;

import twitter4j.User;

class UserListUpdateTask implements Runnable
{
    final IdListCallback owner;
    final List users;

    UserListUpdateTask(IdListCallback callback, List userList)
    {
        owner = callback;
        users = userList;
    }

    @Override
    public void run()
    {
        try
        {
            Iterator uIt = users.iterator();
            while (uIt.hasNext())
            {
                User u = (User) uIt.next();
                // The ref carries both the ID and the user, so replaceUser can match the row and
                // fill it in.
                TwitterUserRef userRef = new TwitterUserRef();
                userRef.setUserId(u.getId());
                userRef.setUser(u);
                owner.owner.activity.userAdapter.replaceUser(userRef);
            }

            // The first batch closes the dialog; for later batches the isShowing check is false
            // and nothing is dismissed again.
            if (owner.owner.activity.loadingDialog.isShowing())
            {
                jp.velvitia.hamoooooon.support.StringUtils.dismissDialog(owner.owner.activity.getActivity(), owner.owner.activity.loadingDialog);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
