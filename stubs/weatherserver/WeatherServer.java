package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the weather server, which can't be had: GET /weather?cityid=ID (or ?lat=..&lon=..,
 * the nearest city) answers that city's weather, made from its entry in weather_data.json (place,
 * conditions, sky sequence, alarms) and the server's clock: the publish hour, 24 hourly and 7
 * daily forecasts. An unknown city gets 404. Bound to 127.0.0.1 on the port of the app's base URL.
 */
public class WeatherServer {
    private static HttpServer server;

    /** Starts the server for the app's base URL (the resource wth_weather_base_url), once. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        final JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/weatherserver/weather_data.json")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            return; // already served by an earlier start in this process
        }
        server.createContext("/weather", exchange -> answer(exchange, data));
        server.start();
    }

    private static void answer(HttpExchange exchange, JSONObject data) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String id = query.containsKey("cityid") ? query.get("cityid")
                    : nearest(data, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            JSONObject city = data.optJSONObject(id);
            if (city == null) {
                code = 404;
                body = "{\"error\":\"unknown city\"}";
            } else {
                body = weather(id, city).toString();
            }
        } catch (Exception e) {
            code = 400;
            body = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static String nearest(JSONObject data, double lat, double lon) throws Exception {
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Iterator<String> ids = data.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject c = data.getJSONObject(id);
            double d = Math.pow(c.getDouble("lat") - lat, 2) + Math.pow(c.getDouble("lon") - lon, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = id;
            }
        }
        return best;
    }

    static JSONObject weather(String id, JSONObject city) throws Exception {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        JSONArray sky = city.getJSONArray("sky");
        int temp = city.getInt("temp");
        JSONObject o = new JSONObject();
        o.put("city", new JSONObject().put("cityid", id).put("city", city.getString("city")).put("province", city.getString("province")));
        o.put("temp", temp);
        o.put("skycon", sky.getString(0));
        o.put("wd", city.getString("wd"));
        o.put("wp", city.getString("wp"));
        o.put("humi", city.getDouble("humi"));
        o.put("aqi", city.getInt("aqi"));
        o.put("pm25", city.getInt("pm25"));
        o.put("pubdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime()));
        o.put("living", new JSONObject().put("ultdesc", city.getString("ultdesc")));
        JSONArray alarms = new JSONArray();
        for (int i = 0; i < city.getJSONArray("alarm").length(); i++) {
            alarms.put(new JSONObject(city.getJSONArray("alarm").getJSONObject(i).toString()).put("pubdate", o.getString("pubdate")));
        }
        o.put("alarm", alarms);
        JSONArray hourly = new JSONArray();
        Calendar hour = (Calendar) time.clone();
        for (int i = 0; i < 24; i++) {
            // warmest at 14 h, coolest at 2 h
            int h = hour.get(Calendar.HOUR_OF_DAY);
            int t = temp + (int) Math.round(4 * Math.cos((h - 14) * Math.PI / 12));
            hourly.put(new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(hour.getTime()))
                    .put("temp", t).put("skycon", sky.getString(i % sky.length()))
                    .put("wd", city.getString("wd")).put("wp", city.getString("wp")));
            hour.add(Calendar.HOUR_OF_DAY, 1);
        }
        o.put("hourly", hourly);
        JSONArray daily = new JSONArray();
        Calendar day = (Calendar) time.clone();
        for (int d = 0; d < 7; d++) {
            daily.put(new JSONObject().put("date", new SimpleDateFormat("MM-dd").format(day.getTime()))
                    .put("skycon", sky.getString(d % sky.length()))
                    .put("tempmin", temp - 5 + d % 3).put("tempmax", temp + 4 - d % 2));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        o.put("daily", daily);
        return o;
    }
}
