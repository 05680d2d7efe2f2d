/*
 * Loads full users for a list of IDs in the background while a horizontal progress dialog counts
 * the users received. Callers outside the class report progress through postProgress, which
 * ProgressCallback uses once per batch. When loading ends, the results are merged into the
 * activity's adapter on the UI thread, the list is sorted, and the dialog is closed.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

import twitter4j.User;

class UserListLoadTask extends AsyncTask
{
    final TwitterUserIDListActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Running total of users received, added to once per reported batch.
     */
    int progress;
    long[] ids;
    /**
     * When true, one placeholder row per activity ID is added before the loaded users are merged
     * in.
     */
    boolean includeExisting;

    @Override
    protected Object doInBackground(Object[] objects)
    {
        return loadUsers((String[])objects);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showUsers((List)obj);
    }

    @Override
    protected void onProgressUpdate(Object[] objects)
    {
        updateProgress((Integer[])objects);
    }

    public UserListLoadTask(TwitterUserIDListActivity listActivity, long[] userIds, boolean addExisting)
    {
        progressDialog = null;
        progress = 0;
        activity = listActivity;
        ids = userIds;
        includeExisting = addExisting;
    }

    // lets callbacks outside this class report progress
    void postProgress(Integer... values)
    {
        publishProgress(values);
    }

    @Override
    protected void onPreExecute()
    {
        try
        {
            progressDialog = new ProgressDialog(activity.getActivity());
            // Style 1 is the horizontal bar, so setMax and setProgress show a count instead of a
            // spinner.
            progressDialog.setProgressStyle(1);
            progressDialog.setMessage(activity.getText(R.string.loading));
            progressDialog.setIndeterminate(false);
            // The bar tops out at the number of IDs given to the constructor.
            progressDialog.setMax(ids.length);
            progressDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void updateProgress(Integer... values)
    {
        try
        {
            // Adds the batch size to the total. If batches of 100 and 50 are reported for 150 IDs,
            // the bar reads 100 and then 150.
            progress += values[0].intValue();
            progressDialog.setProgress(progress);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected List loadUsers(String... strings)
    {
        java.util.List users = null;
        try
        {
            // Priority 1 is Thread.MIN_PRIORITY, which keeps the lookup behind the UI thread.
            Thread.currentThread().setPriority(1);
            // The lookup reads the activity's current IDs. A null result, or an exception, leaves
            // users null, and showUsers then adds nothing.
            users = AppHelper.lookupUsers(activity, activity.userIds, -1, new ProgressCallback(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return users;
    }

    protected void showUsers(List users)
    {
        try
        {
            // An empty or null result adds no rows at all, not even the placeholders.
            if (users != null && users.size() > 0)
            {

                if (includeExisting)
                {
                    for (long userId  : activity.userIds)
                    {
                        TwitterUserRef userRef = new TwitterUserRef();
                        userRef.setUserId(userId);
                        activity.userAdapter.add(userRef);
                    }
                }

                Iterator uIt = users.iterator();
                while (uIt.hasNext()) {
                    User u = (User) uIt.next();
                    TwitterUserRef userRef = new TwitterUserRef();
                    userRef.setUserId(u.getId());
                    // Removes an existing row that equals a ref carrying only this ID, then adds
                    // the ref that also holds the user, so a user can replace its placeholder
                    // instead of sitting next to it.
                    activity.userAdapter.remove(userRef);
                    userRef.setUser(u);
                    activity.userAdapter.add(userRef);
                }
                activity.userAdapter.notifyDataSetChanged();
                // The list is refreshed both before and after sortUsers, so the view matches the
                // sorted order.
                activity.userAdapter.sortUsers();
                activity.userAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // dismiss loading dialog
            if (progressDialog != null)
            {
                // Runs in finally so the dialog closes even when merging throws. It is null only
                // if building it failed in onPreExecute.
                jp.velvitia.hamoooooon.support.StringUtils.dismissDialog(activity.getActivity(), progressDialog);
            }
        }
    }


}
