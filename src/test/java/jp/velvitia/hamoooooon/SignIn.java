package jp.velvitia.hamoooooon;

import android.content.Context;

import jp.velvitia.hamoooooon.support.TwitterKeys;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/** Test helper of the filter jobs: alice signed in as account 1 on the Twitter stand-in, and other seeded users' clients. */
final class SignIn {
    private SignIn() { }

    static Twitter client(String name, long id) {
        TestHost.startStandIns();
        Twitter twitter = new TwitterFactory(HamoooooonApplication.getInstance().getTwitterConfiguration()).getInstance();
        twitter.setOAuthConsumer(TwitterKeys.getConsumerKey(), TwitterKeys.getConsumerSecret());
        twitter.setOAuthAccessToken(new AccessToken(id + "-seedtoken" + name, "seedsecret" + name));
        return twitter;
    }

    static void alice(Context context) {
        TestHost.startStandIns();
        Wait.alice(context);
    }
}
