/*
 * Click listener that opens a fixed URL through StringUtils.openLink, using the posting activity
 * as the context; any exception is printed and the click is otherwise ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class LinkClickListener implements View.OnClickListener {
    final AppNetPostActivity activity;
    final String url;

    LinkClickListener(AppNetPostActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        try {
            StringUtils.openLink((Context) activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
