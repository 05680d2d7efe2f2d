package jp.velvitia.hamoooooon.support;

import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.MediaProvider;

/**
 * The app's Twitter OAuth consumer key and secret. They come from twitter4j's own configuration
 * (twitter4j.properties or the system properties twitter4j.oauth.consumerKey and
 * twitter4j.oauth.consumerSecret), so they are set where the client is set up, not in code.
 */
public class TwitterKeys {
    /**
     * Where videos are uploaded.
     */
    public static final MediaProvider MEDIA_PROVIDER = MediaProvider.TWITTER;

    public static String getConsumerKey() {
        return new ConfigurationBuilder().build().getOAuthConsumerKey();
    }

    public static String getConsumerSecret() {
        return new ConfigurationBuilder().build().getOAuthConsumerSecret();
    }
}
