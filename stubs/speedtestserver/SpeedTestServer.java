package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Stand-in for the speed-test server, which can't be had here: on 127.0.0.1 it answers the
 * latency probe (GET /ping: "pong" and the server's clock) and streams the bytes asked for
 * (GET /download?bytes=N: N pseudo-random bytes; no positive N is answered 400).
 */
public class SpeedTestServer {
    private static final String KEY = "speedtestserver.SpeedTestServer";
    private static final int CHUNK = 64 * 1024;

    /** Starts the server on the port of baseUrl (http://127.0.0.1:PORT), once. */
    public static synchronized void start(String baseUrl) throws IOException {
        // Robolectric loads this class once per sandbox; the JVM's properties hold the running
        // server so that stop() reaches it from any sandbox.
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            // Another run on this machine already serves on this port.
            return;
        }
        server.createContext("/ping", SpeedTestServer::ping);
        server.createContext("/download", SpeedTestServer::download);
        server.start();
        System.getProperties().put(KEY, server);
    }

    public static synchronized void stop() {
        HttpServer running = (HttpServer) System.getProperties().remove(KEY);
        if (running != null) {
            running.stop(0);
        }
    }

    private static void ping(HttpExchange exchange) throws IOException {
        byte[] body = ("pong " + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void download(HttpExchange exchange) throws IOException {
        long bytes = 0;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.startsWith("bytes=")) {
            try {
                bytes = Long.parseLong(query.substring("bytes=".length()));
            } catch (NumberFormatException e) {
                bytes = 0;
            }
        }
        if (bytes <= 0) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] chunk = new byte[CHUNK];
        new Random(bytes).nextBytes(chunk);
        exchange.sendResponseHeaders(200, bytes);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = bytes; left > 0; left -= CHUNK) {
                out.write(chunk, 0, (int) Math.min(CHUNK, left));
            }
        } catch (IOException e) {
            // the client closed its timed window before the end
        }
    }
}
