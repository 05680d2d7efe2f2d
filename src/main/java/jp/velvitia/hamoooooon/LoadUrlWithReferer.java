/*
 * Runs on the UI thread to load the activity's lastUrl into its WebView, sending a Referer header
 * only when the image source has one. Any exception is printed and dropped.
 */
package jp.velvitia.hamoooooon;

import java.util.HashMap;
import java.util.Map;

import jp.velvitia.hamoooooon.support.ImageSource;

class LoadUrlWithReferer implements Runnable {
    final PageLoader loader;

    final ImageSource result;

    LoadUrlWithReferer(PageLoader pageLoader, ImageSource media) {
        this.loader = pageLoader;
        this.result = media;
    }

    @Override
    public void run() {
        try {
            Map<String, String> header = new HashMap<String, String>();
            if (result.getReferer() != null)
                header.put("Referer", result.getReferer());
            loader.activity.webView.loadUrl(loader.activity.lastUrl, header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
