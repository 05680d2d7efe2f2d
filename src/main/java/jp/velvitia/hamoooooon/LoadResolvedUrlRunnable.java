/*
 * Loads the activity's lastUrl into its web view; ResolveUrlRunnable posts this to the UI thread
 * after setting that URL.
 */
package jp.velvitia.hamoooooon;

class LoadResolvedUrlRunnable implements Runnable {
    final ResolveUrlRunnable task;
    LoadResolvedUrlRunnable(ResolveUrlRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try{
            task.activity.webView.loadUrl(task.activity.lastUrl);
        }catch(Exception er){er.printStackTrace();}
    }
}
