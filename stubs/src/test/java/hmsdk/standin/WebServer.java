/*
 * Stand-in for the network path to the vendor's own web services (api.example, pay.example,
 * share-links.example, media.example, ads.example and BASE_URL/AD_URL of app.properties): they
 * can't be had here, so this machine answers for them. One proxy on a free loopback port takes every
 * HTTP request and every HTTPS tunnel (CONNECT) of this JVM, and hands them to an HTTP and an HTTPS
 * server (com.sun.net.httpserver) on free loopback ports, which answer from WebCloud's state. The
 * setting that points the callers' addresses here is the JVM's proxy properties (http.proxyHost/Port,
 * https.proxyHost/Port, http.nonProxyHosts empty so that localhost goes through it too), set by
 * each WebCloud.reset (HmCloud.reset); the HTTPS side presents target/webstandin/server.p12, made by keytool at build time,
 * whose certificate surefire's argLine trusts through javax.net.ssl.trustStore.
 */
package hmsdk.standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WebServer {
    static final String PASSWORD = "standin";
    private static ServerSocket proxy;

    private WebServer() {
    }

    /**
     * Starts once per class loader (every bind is to a free loopback port, so other JVMs don't
     * collide), and points the proxy properties at this server: each Robolectric sandbox has its own
     * cloud, and a test's HmCloud.reset makes its sandbox's the one answering.
     */
    static synchronized void start(HttpHandler handler) {
        if (proxy == null) {
            listen(handler);
        }
        String host = InetAddress.getLoopbackAddress().getHostAddress(), port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
    }

    private static void listen(HttpHandler handler) {
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", handler);
                server.setExecutor(Executors.newCachedThreadPool(WebServer::daemon));
                server.start();
            }
            proxy = new ServerSocket(0, 50, loopback);
            int httpPort = http.getAddress().getPort(), httpsPort = https.getAddress().getPort();
            daemon(() -> accept(httpPort, httpsPort)).start();
        } catch (Exception e) {
            throw new IllegalStateException("web stand-in could not start: " + e, e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        File store = new File(System.getProperty("app.outDir", "target"), "webstandin/server.p12");
        if (!store.isFile()) {
            throw new IllegalStateException(store + " is missing: the build's generate-test-resources phase makes it");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "web-standin");
        thread.setDaemon(true);
        return thread;
    }

    private static void accept(int httpPort, int httpsPort) {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> relay(client, httpPort, httpsPort)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A CONNECT opens a tunnel to the HTTPS server; any other request goes on, as sent, to the HTTP server. */
    private static void relay(Socket client, int httpPort, int httpsPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, last = 0; last != 0x0d0a0d0a && (b = in.read()) != -1; last = last << 8 | b) {
                head.write(b);
            }
            boolean tunnel = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), tunnel ? httpsPort : httpPort)) {
                if (tunnel) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                daemon(() -> pipe(in, server)).start();
                pipe(server.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the caller closed the connection
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = from.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed the connection
        }
    }
}
