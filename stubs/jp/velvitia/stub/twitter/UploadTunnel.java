// Stand-in for upload.twitter.com: an HTTPS proxy on 127.0.0.1 that takes CONNECT upload.twitter.com:443, answers TLS with a certificate made for that name at start, and hands the requests on to TwitterStub.
package jp.velvitia.stub.twitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * twitter4j 4.0.7 reads no setting for its upload URL (https://upload.twitter.com/1.1/), so media uploads reach the
 * stand-in through the JVM's own settings that {@link #pointJvm()} sets: https.proxyHost and https.proxyPort name
 * this proxy, and javax.net.ssl.trustStore holds its certificate. Plain http to the stand-in goes direct.
 */
final class UploadTunnel {
    static final String HOST = "upload.twitter.com";
    private static final String PASSWORD = "uploadstub";

    private final ServerSocket server;
    private final SSLContext tls;
    private final File keyStore;
    private final int target;

    UploadTunnel(int target) throws IOException, InterruptedException, java.security.GeneralSecurityException {
        this.target = target;
        File dir = Files.createTempDirectory("upload-stub").toFile();
        keyStore = new File(dir, "upload.p12");
        keyStore.deleteOnExit();
        dir.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-alias", HOST, "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST,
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
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "twitter-stub-upload");
        accept.setDaemon(true);
        accept.start();
    }

    /** Routes https to this proxy and trusts its certificate; a TLS connection made after this call uses them. */
    void pointJvm() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                start(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "twitter-stub-upload");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers CONNECT upload.twitter.com:443 and relays the TLS connection's plain bytes to the stand-in. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            String head = readHead(c.getInputStream());
            OutputStream reply = c.getOutputStream();
            if (!head.startsWith("CONNECT " + HOST + ":443 ")) {
                reply.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            reply.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            reply.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, HOST, 443, true);
            secure.setUseClientMode(false);
            try (Socket stub = new Socket(InetAddress.getLoopbackAddress(), target)) {
                start(() -> relay(secure, stub));
                relay(stub, secure);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                break;
            }
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            try {
                to.close();
                from.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
