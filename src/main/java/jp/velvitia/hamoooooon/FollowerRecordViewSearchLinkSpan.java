/*
 * Clickable text span that, when tapped, appends its text to a Google search address and opens the
 * result with StringUtils.openUrl, using the context given at construction.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

public class FollowerRecordViewSearchLinkSpan extends ClickableSpan {
    // インスタンス変数
    private String text;

    // コンテキスト
    private Context context;

    final FollowerRecordViewActivity activity;

    // コンストラクタ
    public FollowerRecordViewSearchLinkSpan(final FollowerRecordViewActivity activity, final String text, final Context context) {
        this.activity = activity;
        // コンテキストの格納
        this.text = text;
        this.context = context;
    }

    // このテキストがクリックされた時の処理
    @Override
    public void onClick(View widget) {
        String ggltext = "http://www.google.co.jp/search?q=" + text;
        StringUtils.openUrl(context, ggltext);
    }
}
