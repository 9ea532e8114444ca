/*
 * Stand-in for the app's REST backends (the app server of UrlConstants, the live/conference server of RXConfig, the
 * face API): one small HTTP server on 127.0.0.1 that keeps its state in memory. Each part's endpoints live in a class
 * of this package with `public static void install(HttpServer)`, named in APIS. start() sets the system property
 * "bht.server" to the server's base URL, the setting from which the app's code takes its server addresses.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class LocalServer {
    public static final String PROPERTY = "bht.server";
    private static final String[] APIS = {"stubs.server.FaceApi", "stubs.server.LiveApi", "stubs.server.AppApi"};
    private static HttpServer server;

    private LocalServer() {
    }

    /** Starts the server once (later calls return the same base URL) and points the app at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                for (String api : APIS) {
                    Class<?> type;
                    try {
                        type = Class.forName(api);
                    } catch (ClassNotFoundException absent) {
                        continue; // that part's endpoints are not written yet
                    }
                    type.getMethod("install", HttpServer.class).invoke(null, server);
                }
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("local server did not start", e);
            }
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void json(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
