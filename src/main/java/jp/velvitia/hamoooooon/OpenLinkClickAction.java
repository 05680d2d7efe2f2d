/*
 * Clickable span that opens the URL of one TumblrPost through StringUtils.openUrl.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.StyledClickableSpan;
import jp.velvitia.hamoooooon.tumblr.TumblrPost;

class OpenLinkClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final TumblrPost      target;

    OpenLinkClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, TumblrPost target) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.target = target;
    }

    @Override public void onClick(View view) {
        try {
            // The activity is cast to Context; if it is not one, the ClassCastException lands in
            // the catch below and is only printed.
            StringUtils.openUrl((Context) owner.activity, target.getPostUrl());
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

    }
}
