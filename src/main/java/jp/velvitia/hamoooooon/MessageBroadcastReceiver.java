/*
 * Handles post broadcasts that carry a PostItem under "MESSAGE". With UPDATE set, a tweet is
 * wrapped and moved to the top of the timeline. Otherwise the tweet is passed to
 * UserStreamListener.postStatus through handler2, and a background thread saves its hashtags. A
 * non-tweet PostItem leads to no action in either branch.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import twitter4j.Status;

/**
 * Broadcast receiver for Twitter post notifications.
 */
class MessageBroadcastReceiver extends BroadcastReceiver {

    final HelloSample sample;

    MessageBroadcastReceiver(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals(HamoooooonApplication.twitterPostAction)) {
                Bundle extras = intent.getExtras();
                PostItem status = (PostItem) extras.getSerializable("MESSAGE");
                boolean bUpdate = extras.getBoolean("UPDATE", false);
                if (bUpdate) {
                    // With no tweetAdapter yet, the update is dropped rather than queued.
                    if (sample.tweetAdapter != null && status.isTweet()) {
                        CachedStatus s =
                            CachedStatus.wrap(status.getTweet());
                        sample.moveTweetToTop(s);
                    }
                } else {
                    if (status.isTweet()) {
                        Status at = status.getTweet();
                        UserStreamListener.postStatus(sample.handler2,
                            at);

                        // Create a thread to save hashtag history
                        Thread hashT = new Thread(new HashtagSaveTask(this, at));
                        // MIN_PRIORITY gives the hashtag preference write the lowest scheduling
                        // priority.
                        hashT.setPriority(Thread.MIN_PRIORITY);
                        hashT.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
