/*
 * AsyncTask that reads the data manager's group list on a low-priority worker thread. Back on the
 * UI thread, it calls loadFolders(false) on the activity only when that list differs from the
 * activity's current folderNames.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Arrays;
import java.util.List;

// reload folder names asynchronously
public class FolderNameLoadTask extends AsyncTask {

    final TweetDbItemListActivity activity;
    Context context;

    public FolderNameLoadTask(TweetDbItemListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    protected Object doInBackground(Object... params) {
        // The Object varargs are copied into a String[] so that loadFolderNames gets typed params.
        return loadFolderNames(Arrays.copyOf(params, params.length, String[].class));
    }


    @Override
    protected void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        List<String> folderNames = (List<String>) result;
        applyFolderNames(folderNames);
    }


    @Override
    protected void onPreExecute() {
    }

    protected List<String> loadFolderNames(String... params) {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        return HamoooooonApplication.getInstance().getDataManager().loadGroupList();
    }

    // reloads the folders when the names have changed
    protected void applyFolderNames(List<String> folderNames) {
        try {
            // A null result, or a list equal element by element to the current one, leaves the
            // folders untouched.
            if (folderNames != null
                    && !activity.folderNames.equals(folderNames)) {
                activity.loadFolders(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
