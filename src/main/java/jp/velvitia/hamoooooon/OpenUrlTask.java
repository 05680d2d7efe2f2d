/*
 * Opens the stored text as a URL through StringUtils with the flag true. On an exception it prints
 * the trace and shows a long "Fail" toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

final class OpenUrlTask implements Runnable {
    final String text;

    OpenUrlTask(String text) {
        super();
        this.text = text;
    }

    public void run() {
        try {
            StringUtils.openUrl(text, true);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(HamoooooonApplication.getInstance(), "Fail", Toast.LENGTH_LONG);
        }
    }
}
