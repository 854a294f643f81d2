package adserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad servers and ad networks that the app asks for ads (its own ad server and the
 * third-party networks): none can be had here. It answers each request with one plain placeholder
 * ad for each slot asked, made from the request's position id.
 */
public class AdServer {
    public static class Ad {
        public final String posId;
        public final int index;
        public final String title;
        public final String desc;

        Ad(String posId, int index) {
            this.posId = posId;
            this.index = index;
            this.title = "AD " + posId + " #" + (index + 1);
            this.desc = "Placeholder ad " + (index + 1) + " of position " + posId;
        }
    }

    public static List<Ad> request(String posId, int count) {
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; posId != null && i < count; i++) {
            ads.add(new Ad(posId, i));
        }
        return ads;
    }
}
