package feedbackserver;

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
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback upload server, which can't be had here: on 127.0.0.1 at the port of
 * the app's set_feedback_server_url it takes POST /feedback, a form with type, version, content,
 * contact, optional extra fields and any number of "image" fields (Base64 JPEG). Each post with
 * content is stored in target/feedbackserver/N/ (post.txt with its fields, image-K.jpg) and
 * answered {"code":0,"id":N}; a post without content is answered 400 {"code":1}.
 */
public class FeedbackServer {
    public static final File DIR = new File("target/feedbackserver");
    private static HttpServer server;

    /** Starts the server on the port of baseUrl (http://127.0.0.1:PORT), once. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            // Another run on this machine already takes the posts on this port.
            return;
        }
        server.createContext("/feedback", FeedbackServer::receive);
        server.start();
    }

    /**
     * The folders of the posts stored, oldest first. They are read from the disk, as whichever
     * Robolectric sandbox started the server (each has its own copy of this class) stored them.
     */
    public static synchronized List<File> posts() {
        List<File> posts = new ArrayList<>();
        for (int id = 1; new File(DIR, String.valueOf(id)).exists(); id++) {
            posts.add(new File(DIR, String.valueOf(id)));
        }
        return posts;
    }

    private static void receive(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"code\":1}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        List<byte[]> images = new ArrayList<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if ("image".equals(name)) {
                images.add(Base64.getDecoder().decode(value));
            } else {
                fields.put(name, value);
            }
        }
        if (fields.getOrDefault("content", "").trim().isEmpty()) {
            answer(exchange, 400, "{\"code\":1}");
            return;
        }
        answer(exchange, 200, "{\"code\":0,\"id\":" + store(fields, images) + "}");
    }

    private static synchronized int store(Map<String, String> fields, List<byte[]> images) throws IOException {
        int id = 1;
        while (new File(DIR, String.valueOf(id)).exists()) {
            id++;
        }
        File dir = new File(DIR, String.valueOf(id));
        dir.mkdirs();
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append(": ").append(field.getValue().replace("\n", "\\n")).append('\n');
        }
        Files.write(new File(dir, "post.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < images.size(); i++) {
            Files.write(new File(dir, "image-" + (i + 1) + ".jpg").toPath(), images.get(i));
        }
        return id;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
