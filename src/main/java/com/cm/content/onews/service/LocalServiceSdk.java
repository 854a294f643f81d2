/*
 * Writes one info line under the NewsStats tag for a news detail exit. The line holds the content
 * id, scenario id, source, read percentage, click and expose counts, content key and the category
 * pair.
 */
package com.cm.content.onews.service;

import android.content.Context;
import android.util.Log;

import com.special.news.model.ONewsScenario;

import g.p.s.d.NewsItem;

/**
 * Reports of the news detail pages (statistics go to the log).
 */
public class LocalServiceSdk {
    public static void reportDetailExit(Context context, NewsItem news, ONewsScenario scenario, int from,
                                        int scrollPercent, String contentKey, int clicks, int exposes,
                                        String categoryId, String subCategoryId) {
        // A null news prints as null and a null scenario as -1, so missing objects do not throw
        // here.
        Log.i("NewsStats", "detail exit " + (news == null ? null : news.getContentId())
                + " scenario " + (scenario == null ? -1 : scenario.getScenarioId()) + " from " + from
                + " read " + scrollPercent + "% clicks " + clicks + " exposes " + exposes
                + " key " + contentKey + " category " + categoryId + "/" + subCategoryId);
    }
}
