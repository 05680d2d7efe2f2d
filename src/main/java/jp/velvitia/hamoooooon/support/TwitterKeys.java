package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import twitter4j.media.MediaProvider;

/**
 * The app's Twitter OAuth consumer key and secret, from its resources. They stay out of twitter4j's
 * configuration, because the clients set them with setOAuthConsumer, which refuses a second pair.
 */
public class TwitterKeys {
    /**
     * Where videos are uploaded.
     */
    public static final MediaProvider MEDIA_PROVIDER = MediaProvider.TWITTER;

    public static String getConsumerKey() {
        return HamoooooonApplication.getInstance().getString(R.string.twitter_consumer_key);
    }

    public static String getConsumerSecret() {
        return HamoooooonApplication.getInstance().getString(R.string.twitter_consumer_secret);
    }
}
