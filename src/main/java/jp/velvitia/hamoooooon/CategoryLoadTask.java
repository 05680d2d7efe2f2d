/*
 * Loads Twitter's suggested-user categories in the background and then, on the UI thread, puts a
 * CategoryListAdapter on the activity's list. fetchCategories returns null on any caught failure,
 * and displayCategories then leaves the list untouched.
 */
package jp.velvitia.hamoooooon;

import android.os.AsyncTask;

import java.util.List;

import twitter4j.Category;

class CategoryLoadTask extends AsyncTask<String, Integer, List<Category>> {
    final CategoryListActivity activity;
    CategoryLoadTask(CategoryListActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {

    }
    @Override
    protected List<Category> doInBackground(String... params) {
        return fetchCategories(params);
    }
    @Override
    protected void onPostExecute(List<Category> data) {
        displayCategories(data);
    }
    protected List<Category> fetchCategories(String... params){
        try{
            return AppHelper.getInstance2().getTwitter(activity).getSuggestedUserCategories();
        }catch(Exception e){
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error, a garbage collection is requested and the method falls
            // through to return null.
            try{System.gc();}catch(Throwable ignore){}
        }
        return null;
    }


    protected void displayCategories(List<Category> data){
        if(data==null){
            return;
        }
        try{
            // Called from onPostExecute on the UI thread, so the adapter can be set on the list
            // view here.
            activity.adapter = new CategoryListAdapter(activity, data);
            activity.listView.setAdapter(activity.adapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
