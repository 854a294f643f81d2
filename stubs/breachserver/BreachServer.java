package breachserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Stand-in for the account-breach lookup server, which can't be had here. It serves
 * GET /breachedaccount/{account} on 127.0.0.1 (the port the app's accountdetect_breach_base_url
 * names) and answers with a JSON array of the breaches that breaches.tsv, beside this file, lists
 * for that account (case-insensitive); an account it does not list gets an empty array.
 */
public class BreachServer {
    public static final int PORT = 18410;
    private static final File DATA = new File("stubs/breachserver/breaches.tsv");
    private static HttpServer server;

    /** Starts the server once; a server already on the port (another test's) is kept. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/breachedaccount/", BreachServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String account = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8")
                .trim().toLowerCase(Locale.ROOT);
        StringBuilder json = new StringBuilder("[");
        // Columns: account, name, title, domain, breach date, added date, data classes (comma-separated).
        for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 7 || line.startsWith("#") || !f[0].toLowerCase(Locale.ROOT).equals(account)) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("{\"Name\":").append(quote(f[1])).append(",\"Title\":").append(quote(f[2]))
                    .append(",\"Domain\":").append(quote(f[3])).append(",\"BreachDate\":").append(quote(f[4]))
                    .append(",\"AddedDate\":").append(quote(f[5])).append(",\"DataClasses\":[");
            String[] classes = f[6].split(",");
            for (int i = 0; i < classes.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(classes[i].trim()));
            }
            json.append("]}");
        }
        byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
