/*
 * Reads the media source of the inline view parameter and stores its URL as the activity's
 * lastUrl. It then queues LoadUrlWithReferer on the UI thread to load that URL; failures hide the
 * progress indicator.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;

class PageLoader implements Runnable {
    final InlineViewParam param;

    final WebViewActivity activity;

    PageLoader(WebViewActivity activity, InlineViewParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            ImageSource media = param.getMedia();
            activity.lastUrl = media.getUrl();
            activity.runOnUiThread(new LoadUrlWithReferer(this, media));
        } catch (Exception e) {
            activity.hideProgress();
            e.printStackTrace();
        }
    }
}
