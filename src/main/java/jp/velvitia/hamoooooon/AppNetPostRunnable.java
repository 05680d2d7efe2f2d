/*
 * Fetches an AppNet post on a worker thread and stores it in the activity's post field, then
 * queues DeferredCallRunnable on the UI thread. On any failure it logs, shows a notification and
 * finishes the activity.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class AppNetPostRunnable implements Runnable {
    final AppNetPostActivity activity;
    final String text;
    final boolean showDialog;
    AppNetPostRunnable(AppNetPostActivity activity, String text,
            boolean showDialog) {
        this.activity = activity;
        this.text = text;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        try{
            AppNetClient client = new AppNetClient(activity.getAccessToken());
            // The post is stored before DeferredCallRunnable is queued, so the field is already
            // set when that runnable runs.
            activity.post = client.getPost(text);
            activity.runOnUiThread(new DeferredCallRunnable(this));
        }catch(Exception e){
            e.printStackTrace();
            AppHelper.showNotification(activity, "fail ", 0);
            activity.finish();
        } finally {
            // The finally block runs after both success and failure, so the dialog with id 701 is
            // removed either way when showDialog is set. An error while removing it is only
            // logged.
            if(showDialog) try{activity.removeDialog(701);}catch(Exception ignore){ignore.printStackTrace();}
        }
    }
}
