package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news feed server, which can't be had here: serves on 127.0.0.1 the items of
 * each category from its data file news.tsv (category, id, title, source, text on each line),
 * a page at a time, and each item's page.
 * GET /news/list?category=C&page=P&size=S answers {"items":[...],"more":bool}; an unknown category
 * has no items; a page or size that is no positive number is answered 400.
 * GET /news/page/ID answers the item's HTML page, or 404.
 */
public class NewsServer {
    private static final String KEY = "newsserver.NewsServer";
    private static HttpServer server;
    private static final Map<String, List<String[]>> CATEGORIES = new HashMap<>();

    /** Starts the server on the port of baseUrl (http://127.0.0.1:PORT), once. */
    public static synchronized void start(String baseUrl) throws IOException {
        // The running server is kept in the JVM's properties: Robolectric loads this class once per
        // sandbox, and stop() must reach the server whichever sandbox started it.
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        load();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            // Another run in this machine already serves the same data on this port.
            return;
        }
        server.createContext("/news/list", NewsServer::list);
        server.createContext("/news/page/", NewsServer::page);
        server.start();
        System.getProperties().put(KEY, server);
    }

    public static synchronized void stop() {
        HttpServer running = (HttpServer) System.getProperties().remove(KEY);
        if (running != null) {
            running.stop(0);
        }
        server = null;
    }

    private static void load() throws IOException {
        CATEGORIES.clear();
        File data = new File(System.getProperty("basedir", "."), "stubs/newsserver/news.tsv");
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 5) {
                CATEGORIES.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
        }
    }

    private static void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int page;
        int size;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            size = Integer.parseInt(query.getOrDefault("size", "10"));
        } catch (NumberFormatException e) {
            page = size = 0;
        }
        if (page < 1 || size < 1) {
            send(exchange, 400, "application/json", "{\"error\":\"bad page or size\"}");
            return;
        }
        List<String[]> items = CATEGORIES.getOrDefault(query.get("category"), new ArrayList<>());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder json = new StringBuilder("{\"items\":[");
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        for (int i = from; i < to; i++) {
            String[] f = items.get(i);
            json.append(i > from ? "," : "").append("{\"id\":").append(quote(f[1]))
                    .append(",\"title\":").append(quote(f[2])).append(",\"source\":").append(quote(f[3]))
                    .append(",\"type\":1,\"url\":").append(quote(base + "/news/page/" + f[1])).append('}');
        }
        json.append("],\"more\":").append(to < items.size()).append('}');
        send(exchange, 200, "application/json", json.toString());
    }

    private static void page(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/news/page/".length());
        for (List<String[]> items : CATEGORIES.values()) {
            for (String[] f : items) {
                if (f[1].equals(id)) {
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h2>" + f[2] + "</h2><p>" + f[3] + "</p><p>" + f[4]
                            + "</p></body></html>");
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "no item " + id);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
