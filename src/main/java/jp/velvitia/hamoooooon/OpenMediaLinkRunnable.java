/*
 * Follows the same steps as OpenLinkRunnable but reads from an OpenMediaLinkClickListener's list:
 * it resolves the URL, then downloads the Uri with a fixed browser user-agent. Any failure,
 * including a bad index, is printed and shown as a "fail" notification.
 */
package jp.velvitia.hamoooooon;

import android.net.Uri;

import jp.velvitia.hamoooooon.support.StringUtils;

/** Open media link runnable */
class OpenMediaLinkRunnable implements Runnable {
    final OpenMediaLinkClickListener listener;
    final int index;
    OpenMediaLinkRunnable(OpenMediaLinkClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }
    @Override
    public void run() {
        try {
            Uri uri = Uri.parse(StringUtils.resolveUrl(this.listener.urls.get(index).getUrl()));
            StringUtils.download(this.listener.activity.getActivity(), uri, "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(this.listener.activity, "fail", 1);
        }
    }
}
