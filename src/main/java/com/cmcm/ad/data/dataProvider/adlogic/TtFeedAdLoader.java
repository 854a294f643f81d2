/*
 * Wraps a feed ad loader taken from the lib plugin and keeps the resulting ads in a local CachedAd
 * list. setPosId records the slot id, runs a command with the replace id, and obtains and
 * initializes the plugin's feed loader. Until that loader exists, loadAd only logs and returns.
 * loadAd skips the plugin when 3 or more live ads are cached, and otherwise starts a plugin load
 * with a TtFeedLoadListener bound to this loader. getAds hands out and removes cached ads, and
 * reportAdEvent sends events tagged with the slot and replace ids.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.pluginscommonlib.PluginLog;
import com.cm.plugincluster.libplugin.tt.ITTFeedAdLoader;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.manager.AdCacheManager;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.BaseAdLoader;
import com.cmcm.ad.data.modules.ad.CachedAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TtFeedAdLoader extends BaseAdLoader {
    String replaceId;
    String adSlotId;
    /**
     * Every access synchronizes on this list. It starts with a capacity of 15.
     */
    List<CachedAd> adCache;
    /**
     * Set to the current time just before each plugin load starts.
     */
    long lastLoadTime = 0;
    int requestCount = 0;
    private Context context;
    private ITTFeedAdLoader feedLoader;

    public TtFeedAdLoader(String replaceId, Context context, int count,
                          int placeType) {
        this.context = context;

        this.replaceId = replaceId;
        adCache = new ArrayList<CachedAd>(15);

        PluginLog.info("",
                "CMCMTTFeedAdLoader [constructor] mReplaceID is " + this.replaceId);
    }

    @Override
    public void setPosId(String slotid) {
        // A null or empty slot id leaves the slot and the feed loader unchanged.
        if (TextUtils.isEmpty(slotid))
            return;

        adSlotId = slotid;
        CommanderManager.invokeCommandExpNull(
                2408456, replaceId);
        feedLoader = PluginModuleHolder.getFeedAdLoader();
        if(feedLoader != null){
            // The plugin loader is initialized with the context, the slot id and 3.
            feedLoader.init(context, slotid, 3);
        }
    }
    
    public static String getTtVersion(){
        return PluginModuleHolder.getTtVersion();
    }

    @Override
    public void loadAd() {
        if(feedLoader == null){
            PluginLog.warn("",
                "CMCMTTFeedAdLoader [loadAd] mTTFeedAdLoader is null, lib plugin not install success");
            return;
        }
        
        int cacheSize;

        // Expired ads are purged under the lock before the cache is counted.
        synchronized (adCache) {
            removeExpired(adCache);
            cacheSize = adCache.size();
        }
        
        // Example: 3 live ads after the purge report loaded with "tt" and skip the plugin, while 2
        // live ads start a plugin load.
        if (cacheSize >= 3){
            notifyLoaded("tt");
            PluginLog.warn("",
                    replaceId
                            + " CMCMTTFeedAdLoader [loadAd] cacheSize >= DEFAULT_REQUEST_CNT, not need load");
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        feedLoader.loadAd(new TtFeedLoadListener(this));
    }

    @Override
    public List<CachedAd> getAds(int count) {

        List<CachedAd> resList = new ArrayList<CachedAd>();
        synchronized (adCache) {
            removeExpired(adCache);
            int cacheSize = adCache.size();
            for (int i = 0; i < cacheSize; i++) {
                CachedAd iad = adCache.get(i);
                iad.prepare();
                iad.markFetched();
                resList.add(iad);
                if (resList.size() >= count) {
                    break;
                }
            }
            adCache.removeAll(resList);
        }

        return resList;
    }

    @Override
    public boolean hasReadyAd() {
        return false;
    }

    @Override
    public List<CachedAd> getReadyAds(int count) {
        return null;
    }


    @Override
    public void clearCache() {
        synchronized (adCache) {
            adCache.clear();
        }
    }

    /**
     * Returns true when some ad's title equals title. A null or empty title always gives false.
     */
    final boolean containsTitle(List<CachedAd> tempAdCache, String title) {
        for (CachedAd ad : tempAdCache) {
            if (!TextUtils.isEmpty(title) && title.equals(ad.getAdTitle()))
                return true;
        }

        return false;
    }

    /**
     * Called with the adCache lock held, and logs each expired ad's title as it is removed.
     */
    private void removeExpired(List<CachedAd> adList) {
        if (adList == null || adList.size() == 0)
            return;

        Iterator<CachedAd> iterator = adList.iterator();
        while (iterator.hasNext()) {
            CachedAd iad = iterator.next();
            if (iad.isExpired()) {
                iterator.remove();
                PluginLog.warn("",
                        "tt ad is expired, title is " + iad.getAdTitle());
            }
        }

    }

    /**
     * Reports the event with a timeout of 0.
     */
    void reportWithDefaults(int action, int creative, int display) {
        reportAdEvent(action, creative, display, 0);
    }

    /**
     * Nothing is reported unless both the slot id and the replace id are set. Events are sent with
     * source byte 5 and zeros in the two positions after the action.
     */
    final void reportAdEvent(int action, int creative, int display, int timeout) {
        if (TextUtils.isEmpty(adSlotId) || TextUtils.isEmpty(replaceId))
            return;

        AdCacheManager.getInstance().getReporter().report(replaceId, adSlotId,
                (byte) 5, action, 0, 0, creative, display,
                timeout);
    }
}
