package jp.velvitia.hamoooooon;

import android.provider.MediaStore;
import jp.velvitia.stub.geo.GeoCodeStub;
import jp.velvitia.stub.media.MediaStoreStub;
import jp.velvitia.stub.twitter.TwitterStub;
import jp.velvitia.stub.twtmore.TwtMoreStub;
import jp.velvitia.stub.web.WebHosts;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Starts the stand-ins from stubs/ that the program reaches, and points the program at them through settings. */
public final class TestHost {
    private static TwitterStub twitter;
    static GeoCodeStub geoCoder;
    static TwtMoreStub twtMore;

    private TestHost() { }

    /**
     * The Twitter API stand-in on a free loopback port, with twitter4j's system properties pointed at it; the
     * geocoder and TwtMore stand-ins beside it, each pointed at through its client's setting; the other networks'
     * stand-ins on ports 443 and 80, which the hosts file (-Djdk.net.hosts.file) leads their host names to; the
     * media store stand-in for this test.
     */
    public static synchronized TwitterStub startStandIns() {
        startMediaStore();
        if (twitter == null) {
            try {
                twitter = TwitterStub.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            twitter.pointTwitter4j();
            WebHosts.start();
            // The first test's application is created before this runs and has read twitter4j's settings already.
            if (HamoooooonApplication.getInstance() != null) {
                HamoooooonApplication.getInstance().initTwitterConfiguration();
            }
            try {
                geoCoder = GeoCodeStub.start();
                twtMore = TwtMoreStub.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            geoCoder.pointClient();
            twtMore.pointClient();
        }
        return twitter;
    }

    /** The media store stand-in in place of Robolectric's media provider, which each test's application starts anew. */
    static void startMediaStore() {
        if (RuntimeEnvironment.getApplication() != null && !(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) instanceof MediaStoreStub)) {
            Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        }
    }
}
