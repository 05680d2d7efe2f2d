/*
 * Loads an interaction list off the UI thread for the given query name and own-item flag. It then
 * hands the list to the listener on the UI thread in onPostExecute.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;

import jp.velvitia.hamoooooon.gsonmodel.AppNetInteractionList;
import jp.velvitia.hamoooooon.support.StringUtils;

public class AppNetInteractionTask extends AsyncTask<String, Integer, AppNetInteractionList> {
    /**
     * Read only in onPostExecute, so setListener must be called before the task finishes or the
     * result is dropped.
     */
    AppNetInteractionListener listener;

    Context context;
    String queryName;
    boolean includeOwn;

    /**
     * listenerを設定する
     * 
     * @param listener
     */
    public void setListener(AppNetInteractionListener listener) {
        this.listener = listener;
    }

    public AppNetInteractionTask(Context context, String queryName, boolean includeOwn) {
        this.context = context;
        this.queryName = queryName;
        this.includeOwn = includeOwn;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected AppNetInteractionList doInBackground(String... params) {
        AppNetInteractionList result = null;
        result = fetchInBackground(params);
        return result;
    }

    /**
     * Ignores the execute arguments; every input comes from the constructor fields.
     */
    protected AppNetInteractionList fetchInBackground(String... params) {
        return StringUtils.loadAppNetInteractions(context, queryName, includeOwn);
    }

    @Override
    protected void onPostExecute(AppNetInteractionList result) {
        notifyListener(result);
    }

    protected void notifyListener(AppNetInteractionList result) {
        // Exceptions thrown by the listener are printed and swallowed, so they do not escape
        // onPostExecute.
        try {
            if (listener != null)
                listener.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
