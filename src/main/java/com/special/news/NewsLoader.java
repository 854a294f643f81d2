/*
 * Builds the request URL for a category and page on the caller's thread, then does the HTTP GET
 * and JSON parsing on a TaskRunner thread. The listener is always called back through TaskRunner's
 * handler, with either the parsed items or the text of any exception raised along the way. A reply
 * that is not HTTP 200, a missing "items" array or a bad item all end in onFailed.
 */
package com.special.news;

import android.content.Context;
import android.net.Uri;

import com.core.thread.pool.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import g.p.s.d.NewsItem;

/**
 * Fetches one page of a category's items from the news server (the setting news_server_url) on a
 * background thread, and answers on the main thread.
 */
public class NewsLoader {
    public interface Listener {
        void onLoaded(List<NewsItem> items, boolean hasMore);

        void onFailed(String reason);
    }

    /** page counts from 1. */
    public static void load(Context context, String category, int page, Listener listener) {
        // The path is added as already encoded, and the category, page and page size go in as
        // query parameters; the size comes from the news_page_size integer resource.
        String url = Uri.parse(context.getString(R.string.news_server_url)).buildUpon()
                .appendEncodedPath("news/list")
                .appendQueryParameter("category", category)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("size", String.valueOf(context.getResources().getInteger(R.integer.news_page_size)))
                .build().toString();
        TaskRunner.execute(() -> {
            try {
                // The listener object is used only inside callbacks posted to the handler, never
                // on the worker thread.
                JSONObject json = new JSONObject(get(url));
                JSONArray array = json.getJSONArray("items");
                List<NewsItem> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    items.add(NewsItem.fromJson(array.getJSONObject(i)));
                }
                // optBoolean gives false when "more" is missing, so a reply without it is treated
                // as the last page.
                boolean hasMore = json.optBoolean("more");
                TaskRunner.getHandler().post(() -> listener.onLoaded(items, hasMore));
            } catch (Exception e) {
                // Any failure, from the connection to the JSON or NewsItem.fromJson, reaches the
                // listener as the exception's toString().
                TaskRunner.getHandler().post(() -> listener.onFailed(e.toString()));
            }
        });
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after 5 seconds and throw, which then ends in onFailed.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200, redirects included, is thrown as an IOException naming
            // the code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks and stops when read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
