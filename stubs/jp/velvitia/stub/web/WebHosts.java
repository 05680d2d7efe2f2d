// Stand-in for the other networks' hosts: one local web server on 127.0.0.1, port 443 (TLS, a certificate that keytool makes at start for every host name below) and port 80, that hands each request to the stand-in of its Host header.
package jp.velvitia.stub.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jp.velvitia.stub.evernote.EvernoteStub;
import jp.velvitia.stub.facebook.FacebookStub;
import jp.velvitia.stub.favstar.FavstarStub;
import jp.velvitia.stub.instagram.InstagramStub;
import jp.velvitia.stub.feedly.FeedlyStub;
import jp.velvitia.stub.gplus.GPlusStub;
import jp.velvitia.stub.tweetmarker.TweetMarkerStub;
import jp.velvitia.stub.appnet.AppNetStub;
import jp.velvitia.stub.flickr.FlickrStub;
import jp.velvitia.stub.tumblr.TumblrStub;
import jp.velvitia.stub.twitter.TwitterStub;
import jp.velvitia.stub.yo.YoStub;

/**
 * The program names each host itself (https://api.tumblr.com, http://api.justyo.co ...). The JVM's hosts file
 * (-Djdk.net.hosts.file, src/test/resources/hosts) resolves those names to 127.0.0.1, where this server listens on
 * the ports that the URLs imply; {@link #start()} also makes the JVM trust its certificate (javax.net.ssl.trustStore).
 * Each network's stand-in is an HttpHandler, added below with its host names; a request to a name with no stand-in
 * gets 404.
 *
 * <p>Sign-in pages follow one rule, which the runner's web: step uses: the page URL with approve=NAME added to its
 * query signs in as the seeded user NAME and answers as the service does after approval (a redirect to the callback
 * that the program gave, or a page whose title carries the code).
 */
public final class WebHosts {
    private static final String PASSWORD = "webhosts";
    /** Each stand-in and its host names, in the order added. */
    private static final Map<Supplier<? extends HttpHandler>, String[]> STAND_INS = new LinkedHashMap<>();

    static {
        add(TwitterStub::uploads, "upload.twitter.com");
        add(TweetMarkerStub::new, "api.tweetmarker.net");
        add(YoStub::new, "api.justyo.co");
        add(FavstarStub::new, "favstar.fm");
        add(EvernoteStub::new, "www.evernote.com");
        add(AppNetStub::new, "account.app.net", "alpha-api.app.net");
        add(InstagramStub::new, "api.instagram.com");
        add(FeedlyStub::new, "cloud.feedly.com");
        add(GPlusStub::new, "accounts.google.com", "www.googleapis.com", "lh3.googleusercontent.com");
        add(FlickrStub::new, "api.flickr.com", "up.flickr.com", "farm66.static.flickr.com", "farm66.staticflickr.com", "www.flickr.com");
        add(FacebookStub::new, "graph.facebook.com", "www.facebook.com");
        add(TumblrStub::new, "www.tumblr.com", "api.tumblr.com", "media.tumblr.com");
    }

    private static WebHosts running;

    private final Map<String, HttpHandler> hosts = new HashMap<>();
    private final Map<Class<?>, HttpHandler> instances = new HashMap<>();
    private final HttpsServer https;
    private final HttpServer http;

    private static void add(Supplier<? extends HttpHandler> stub, String... names) {
        STAND_INS.put(stub, names);
    }

    private WebHosts(int httpsPort, int httpPort) throws IOException, InterruptedException, java.security.GeneralSecurityException {
        StringBuilder san = new StringBuilder();
        for (Map.Entry<Supplier<? extends HttpHandler>, String[]> e : STAND_INS.entrySet()) {
            HttpHandler stub = e.getKey().get();
            instances.put(stub.getClass(), stub);
            for (String name : e.getValue()) {
                hosts.put(name, stub);
                san.append(san.length() == 0 ? "" : ",").append("dns:").append(name);
            }
        }
        File dir = Files.createTempDirectory("web-hosts").toFile();
        File keyStore = new File(dir, "hosts.p12");
        keyStore.deleteOnExit();
        dir.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-alias", "hosts", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "san=" + san,
            "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
            "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", this::route);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "web-hosts");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * Starts the server once for this JVM on ports 443 and 80 and trusts its certificate; a TLS connection made after
     * this call uses it.
     */
    public static synchronized WebHosts start() {
        if (running == null) {
            try {
                running = new WebHosts(443, 80);
            } catch (IOException | InterruptedException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("web hosts: can't listen on 127.0.0.1 ports 443 and 80", e);
            }
        }
        return running;
    }

    /** The running stand-in of that class, for a run or a test to read or seed. */
    public static <T extends HttpHandler> T stub(Class<T> type) {
        return type.cast(start().instances.get(type));
    }

    private void route(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        HttpHandler stub = hosts.get(host);
        if (stub != null) {
            stub.handle(exchange);
            return;
        }
        byte[] body = ("no stand-in for host " + host).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
