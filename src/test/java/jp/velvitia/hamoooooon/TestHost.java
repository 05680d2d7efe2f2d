package jp.velvitia.hamoooooon;

/** Starts the stand-ins from stubs/ that the program reaches, and points the program at them through settings. */
public final class TestHost {
    private static Object twitter;

    private TestHost() { }

    public static synchronized void startStandIns() {
        if (twitter != null) return;
        try {
            Class<?> c = Class.forName("jp.velvitia.stub.twitter.TwitterStub");
            twitter = c.getMethod("start").invoke(null);
            c.getMethod("pointTwitter4j").invoke(twitter);
        } catch (ClassNotFoundException e) {
            twitter = Boolean.FALSE;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
