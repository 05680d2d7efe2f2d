package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class ResolveUrlRunnable implements Runnable {
    final WebViewActivity activity;
    final String url;
    ResolveUrlRunnable(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    /**
     * Resolves the picture URL, then posts the page load to the UI thread. On failure,
     * the progress is hidden instead.
     */
    @Override
    public void run() {
        try {
            activity.lastUrl = FacebookUtil.getPictureUrl(activity, url, false);
            activity.runOnUiThread(new LoadResolvedUrlRunnable(this));
        } catch (Exception ex) {
            activity.hideProgress();
            ex.printStackTrace();
        }
    }
}
