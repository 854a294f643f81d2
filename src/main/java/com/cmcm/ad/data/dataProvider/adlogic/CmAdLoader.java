/*
 * Loads ads through OwnerLoadTask for one place and keeps them in an in-memory list guarded by its
 * own lock. loadAd either reports a hit when the list holds more than the minimum, or starts a
 * task. On success the task calls handleResult, which hands a non-empty result to a background
 * executor. There processAds wraps each AdEntry and appends the batch before notifyLoaded fires.
 * getAds and getReadyAds purge expired entries, mark the ads they take as fetched and remove them
 * from the list. setPosId supplies the storage key used by the load task and by clearCache.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.content.Context;

import com.alterel.pluginscommonlib.PluginPrefs;
import com.alterel.pluginscommonlib.market.dao.MarketStorage;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntry;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;
import com.cmcm.ad.data.dataProvider.adlogic.wrapper.AdItemWrapper;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.BaseAdLoader;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.loader.JuheAdLoader;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.loader.JuheSwitch;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.requestconfig.log.JuheRequestLogger;
import com.cmcm.ad.data.modules.ad.CachedAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CmAdLoader extends BaseAdLoader {
    /**
     * Runs ProcessAdsTask off the callback thread, since wrapping can query download state for
     * each ad.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private String placeId;
    private Context context;
    /**
     * Every read and write synchronizes on this list, because processAds appends from executor
     * threads while getAds and the other readers run on callers' threads.
     */
    private List<CachedAd> adList;
    /**
     * loadAd counts the cache as sufficient only when it holds strictly more than this many live
     * ads.
     */
    private int minCacheSize = 0;
    private int requestNum = 0;
    private int adType;
    public static int defaultCacheSize = 23;
    private String storageKey;
    
    /**
     * The third argument becomes adType, which is copied onto each OwnerLoadTask, and minCache
     * becomes the cache threshold. The request count comes from initRequestNum(3).
     */
    public CmAdLoader(String placeId, Context context, int adType, int minCache){
        this.placeId = placeId;
        this.context = context;
        adList = new ArrayList<CachedAd>();
        this.minCacheSize = minCache;
        this.adType = adType;
        initRequestNum(3);
    }
    
    /**
     * With the switch on, the count is read from plugin preferences under a per-place section key,
     * defaulting to 1. Otherwise it is defaultCnt, which the constructor passes as 3.
     */
    private void initRequestNum(int defaultCnt){
        if(JuheSwitch.isEnabled(placeId)){
            String placeKey = "load_ad_opt_section_" + placeId;
            JuheRequestLogger.log(JuheAdLoader.TAG, "setReqCnt cm_h optSection = " + placeKey);
            requestNum = PluginPrefs.getInt(1, placeKey,"load_ad_opt_cm_req_num_key", 1);
            JuheRequestLogger.log(JuheAdLoader.TAG, ""+requestNum +" placeId: " + placeId);
        }else{
            requestNum = defaultCnt;
        }
    }
    
    @Override
    public void setPosId(String storageKey){
        this.storageKey = storageKey;
    }
    
    @Override
    public void loadAd() {
        int size = 0;
        
        // Expired ads are purged before counting, so stale entries do not make the cache look
        // full.
        synchronized (adList) {
            removeExpired(adList);
            size = adList.size();
        }
        
        // A negative minimum is clamped to 0, so a single live ad already counts as a hit.
        if(minCacheSize < 0){
            minCacheSize = 0;
        }
        // Example: with minCacheSize 2, two live ads are not more than 2, so a request is made.
        // Three ads report loaded without any request.
        if(size > this.minCacheSize){
            this.notifyLoaded("");
        }else{
            requestAds();
        }
    }
    
    private void requestAds(){
        // Each request builds a fresh task with type 0, the current request count and the storage
        // key, and no bundle.
        OwnerLoadTask loadTask = new OwnerLoadTask(this, 0, requestNum, storageKey, null);
        loadTask.adType = adType;
        loadTask.setPlaceId(placeId);
        loadTask.executeTask(new Void[0]);
    }
    
    /**
     * Called by OwnerLoadTask on success. A null response reports 10010, and a missing or empty ad
     * list reports 10011. A non-empty list is processed on the executor, and ProcessAdsTask then
     * notifies loaded.
     */
    protected void handleResult(AdResponse response) {
        if(response == null ){
            this.notifyError("", 10010, "onLoadError");
            return;
        }
        List<?> adlist = response.getAdList();
 
        if(adlist != null && !adlist.isEmpty()){
            executor.execute(new ProcessAdsTask(this, adlist));
        }else{
            this.notifyError("", 10011, "onLoadError");
        }
    }
    
    /**
     * Wrapped ads are collected in a local list and appended under the lock in one step, so
     * readers never see half a batch. An element that is not an AdEntry makes the method return
     * before that append, so none of that batch is cached.
     */
    void processAds(List<Object> adlist){
        List<CachedAd> wrapperList = new ArrayList<CachedAd>();
        CachedAd wrapper;
        for(Object object : adlist){
            if(object instanceof AdEntry){
                AdEntry entry = (AdEntry)object;
                // Deep-link ads are wrapped without looking up download state.
                if(entry.isDeepLink()){
                    wrapper = new AdItemWrapper(entry, placeId, storageKey, context, adConfig, 2);
                }else{
                    if(("".equals(placeId) || "".equals(placeId)) && !com.cmcm.ad.AdSdk.getInstance().isDownloadStateEnabled()){
                        wrapper = new AdItemWrapper(entry, placeId, storageKey, context, adConfig, 2);
                    }else{
                        // attach the current download state of the advertised app
                        DownloadState state = (DownloadState) CommanderManager. invokeCommand(1048643, null, entry.getPkg(), entry.getPkgUrl());
                        DownloadAppInfo info = new DownloadAppInfo(); 
                        // A null state leaves the DownloadAppInfo at its defaults, but the info is
                        // still attached to the entry.
                        if(state != null){
                            info.setDownloadState(state);
                        }
                        entry.setDownloadAppInfo(info);
                        wrapper = new AdItemWrapper(entry, placeId, storageKey, context, adConfig, 2);
                    }
                }
                wrapperList.add(wrapper);
            }else{
                return ;
            }
        }
        
        synchronized (adList) {
            adList.addAll(wrapperList);
        }
        
    }
    
    /**
     * Callers hold the adList lock. Removing through the iterator deletes in place without a
     * ConcurrentModificationException.
     */
    protected void removeExpired(List<CachedAd> adList) {
        if (adList == null || adList.size() == 0)
            return;

        Iterator<CachedAd> iterator = adList.iterator();
        while (iterator.hasNext()) {
            CachedAd iad = iterator.next();
            if (iad.isExpired()) {
                iterator.remove();
            }
        }
    }

    @Override
    public List<CachedAd> getAds(int needCount) {

        List<CachedAd> resList = new ArrayList<CachedAd>();
        synchronized (adList) {
            removeExpired(adList);
            int cacheSize = adList.size();
            for (int i = 0; i < cacheSize; i++) {
                CachedAd iad = adList.get(i);
                iad.prepare();
                // Tags each ad with this loader's source type, whereas getReadyAds always sets 0.
                iad.setSourceType(this.getSourceType());
                iad.markFetched();
                resList.add(iad);
                if (resList.size() >= needCount) {
                    break;
                }
            }
            // ads that may be handed out again stay in the cache
            for(CachedAd ad : resList){
                if(ad.keepInCache()){
                    continue;
                }
                adList.remove(ad);
            }
        }

        return resList;
    }
    
    @Override
    public boolean hasReadyAd() {
        synchronized (adList) {
            if(!adList.isEmpty() && adList.get(0).isReady()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CachedAd> getReadyAds(int needCount) {

        List<CachedAd> resList = new ArrayList<CachedAd>();
        synchronized (adList) {
            removeExpired(adList);
            int cacheSize = adList.size();
            for (int i = 0; i < cacheSize; i++) {
                CachedAd iad = adList.get(i);
                if (!iad.isReady()) {
                    continue;
                }
                iad.prepare();
                iad.setSourceType(0);
                iad.markFetched();
                resList.add(iad);
                if (resList.size() >= needCount) {
                    break;
                }
            }
            adList.removeAll(resList);
        }

        return resList;
    }

    @Override
    public void clearCache() {
        // The stored long for storageKey is reset to 0 before the in-memory list is emptied.
        MarketStorage.getInstance().putLong(storageKey, 0);
        synchronized (adList) {
            adList.clear();
        }
    }
}
