package g.p.s.d;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One news item of the feed: its id, title, source, type and the URL of its page.
 */
public class NewsItem implements Serializable {
    private final String contentId;
    private final String title;
    private final String source;
    private final String url;
    private final int contentType;

    public NewsItem(String contentId, String title, String source, String url, int contentType) {
        this.contentId = contentId;
        this.title = title;
        this.source = source;
        this.url = url;
        this.contentType = contentType;
    }

    /** An item as the news server sends it. */
    public static NewsItem fromJson(JSONObject json) {
        return new NewsItem(json.optString("id"), json.optString("title"), json.optString("source"),
                json.optString("url"), json.optInt("type"));
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getContentType() {
        return contentType;
    }
}
