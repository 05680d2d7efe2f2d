/*
 * Clickable text span that opens ProfileActivity for the user named in its text, passing the name
 * as the "UserId" extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public class FollowerRecordViewUserLinkSpan extends ClickableSpan {
    // インスタンス変数
    private String userId;

    // コンテキスト
    private Context context;

    final FollowerRecordViewActivity activity;

    // コンストラクタ
    public FollowerRecordViewUserLinkSpan(final FollowerRecordViewActivity activity, final String userId, final Context context) {
        this.activity = activity;
        // コンテキストの格納
        this.userId = userId.substring(1);
        this.context = context;
    }

    // このテキストがクリックされた時の処理
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.ProfileActivity");
        intent.putExtra("UserId", userId);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the given context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
