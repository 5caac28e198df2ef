/*
 * Stand-in for the app's feed servers (Daum, MLB, ESPN, Naver and the app's own server), which
 * cannot be reached here. A small HTTP proxy on this machine: a request for
 * http://HOST/PATH?QUERY is answered with the file HOST/PATH?QUERY (or HOST/PATH when there is
 * no query) under the folder it is given, and 404 when there is none. The app's URLs stay as
 * written; the JVM's http.proxyHost / http.proxyPort settings point them here.
 * https URLs are served the same way over TLS: https.proxyHost / https.proxyPort point at a
 * tunnel port that answers CONNECT and pipes the bytes to an HTTPS server on this machine, which
 * maps the Host header and the path to the same files. Its certificate (stubs/feeds/feeds.p12,
 * self-signed, for espn.go.com, the one https host the app reads) is made the JVM's only trusted
 * one for HttpsURLConnection.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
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
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class FeedServer {
    private static final File KEYSTORE = new File("stubs/feeds/feeds.p12");
    private static final char[] PASSWORD = "feedspass".toCharArray();

    private final HttpServer server;
    private final HttpsServer https;
    private final ServerSocket tunnel;

    /** Starts serving folder on free ports of 127.0.0.1 and points the JVM's proxies at them. */
    public FeedServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> answer(folder, exchange));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");

        SSLContext tls = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> answer(folder, exchange));
        https.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        tunnel = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** The server's key and the trust in it, both from the keystore. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers a CONNECT and pipes the tunnel's bytes to and from the HTTPS server. */
    private void connect(Socket client) {
        try (Socket c = client; Socket target = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> pipe(target, c));
            pipe(c, target);
        } catch (IOException ignored) {
            // the tunnel ends when either side closes
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "feeds");
        t.setDaemon(true);
        t.start();
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String name = host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        File file = new File(folder, name);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
