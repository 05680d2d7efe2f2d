/*
 * UI runnable that shows or hides the reply-target bar. With a tweet it shows the bar, fills the
 * label with "display(screen)" through the reply_user_format string and loads the resized avatar;
 * with null it hides the bar.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

class ReplyUserViewUpdater implements Runnable {
    final PostItem status;
    final HelloSample sample;

    ReplyUserViewUpdater(HelloSample helloSample, PostItem tweet) {
        this.sample = helloSample;
        this.status = tweet;
    }

    @Override
    public void run() {
        try {
            if (this.sample.replyUserLayout == null) {
                // Looked up once and cached on the sample for later runs.
                this.sample.replyUserLayout = (LinearLayout) this.sample.findViewById(R.id.reply_user_layout);
            }
            if (this.status != null) {
                // 0 is View.VISIBLE; the 8 below is View.GONE, so the hidden bar takes no layout
                // space.
                this.sample.replyUserLayout.setVisibility(0);
                ImageView imageView = (ImageView) this.sample.findViewById(R.id.reply_pict);
                TextView textView = (TextView) this.sample.findViewById(R.id.reply_name);
                String nick = this.status.getDisplayName2() + "(" + this.status.getScreenName2() + ")";
                textView.setText(String.format(this.sample.getString(R.string.reply_user_format), nick));
                ImageKey imageKey = new ImageKey(this.status.getResizedAvatarUrl());
                ImageLoader.getInstance().load(this.sample.handler2, imageKey, imageView, true, null, true, false, this.status.getScreenName2());
                return;
            }
            this.sample.replyUserLayout.setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
