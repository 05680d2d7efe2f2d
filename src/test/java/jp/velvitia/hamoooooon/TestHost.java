package jp.velvitia.hamoooooon;

import jp.velvitia.stub.twitter.TwitterStub;

/** Starts the stand-ins from stubs/ that the program reaches, and points the program at them through settings. */
public final class TestHost {
    private static TwitterStub twitter;

    private TestHost() { }

    /** The Twitter API stand-in on a free loopback port, with twitter4j's system properties pointed at it. */
    public static synchronized TwitterStub startStandIns() {
        if (twitter == null) {
            try {
                twitter = TwitterStub.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            twitter.pointTwitter4j();
        }
        return twitter;
    }
}
