/*
 * Logs a read news detail under the tag NewsStats. Each public method builds a "via" text for how
 * the item was opened and passes it to log.
 */
package g.e.c.e.e;

import android.util.Log;

import com.special.news.model.ONewsScenario;

import g.p.s.d.NewsItem;

/**
 * Reports of a read news detail, by how it was opened (statistics go to the log).
 */
public class DetailReporter {
    public static void reportRelated(NewsItem news, long elapsed, String contentKey) {
        // No scenario here, so the line shows scenario -1.
        log("related " + contentKey, news, null, elapsed);
    }

    public static void reportWithSubCategory(NewsItem news, ONewsScenario scenario, long elapsed,
                                             String categoryId, String subCategoryId) {
        // Category "a" with subcategory "b" logs "via category a/b".
        log("category " + categoryId + "/" + subCategoryId, news, scenario, elapsed);
    }

    public static void reportWithCategory(NewsItem news, ONewsScenario scenario, long elapsed, String categoryId) {
        log("category " + categoryId, news, scenario, elapsed);
    }

    public static void report(NewsItem news, ONewsScenario scenario, long elapsed) {
        log("feed", news, scenario, elapsed);
    }

    private static void log(String how, NewsItem news, ONewsScenario scenario, long elapsed) {
        // A null news item logs "read null", and a null scenario logs -1.
        Log.i("NewsStats", "read " + (news == null ? null : news.getContentId()) + " via " + how
                + " scenario " + (scenario == null ? -1 : scenario.getScenarioId()) + " for " + elapsed + " ms");
    }
}
