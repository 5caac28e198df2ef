/*
 * Stand-in for the app's feed servers (Daum, MLB, ESPN, Naver and the app's own server), which
 * cannot be reached here. A small HTTP proxy on this machine: a request for
 * http://HOST/PATH?QUERY is answered with the file HOST/PATH?QUERY (or HOST/PATH when there is
 * no query) under the folder it is given, and 404 when there is none. The app's URLs stay as
 * written; the JVM's http.proxyHost / http.proxyPort settings point them here.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {
    private final HttpServer server;

    /** Starts serving folder on a free port of 127.0.0.1 and points the JVM's proxy at it. */
    public FeedServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> answer(folder, exchange));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String name = uri.getHost() + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        File file = new File(folder, name);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
