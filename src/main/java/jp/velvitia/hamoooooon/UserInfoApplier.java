/*
 * Runnable that moves the given item's tweet to the top of the sample's timeline, only once a
 * tweet adapter exists; exceptions are printed and ignored.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Status;

class UserInfoApplier implements Runnable {
    final HelloSample sample;
    final PostItem status;

    UserInfoApplier(HelloSample helloSample, PostItem tweet) {
        this.sample = helloSample;
        this.status = tweet;
    }

    @Override
    public void run() {
        try {
            if (this.sample.tweetAdapter != null) {
                Status status = this.status.getTweet();
                this.sample.moveTweetToTop(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
