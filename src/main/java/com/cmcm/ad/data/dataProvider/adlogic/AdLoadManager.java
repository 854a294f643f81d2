/*
 * Builds one set of four ad source loaders and registers the same instances in two groups, a
 * primary group and an aggregated group. Every fetch and load goes through whichever group
 * JuheSwitch enables for the place id at call time. Callers construct the manager, optionally set
 * a listener, call requestAd to start loading and call fetchAds to take cached ads. Because both
 * groups share the loader instances, cached ads and clearCache affect whichever group is active.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.content.Context;

import com.alterel.pluginscommonlib.PluginEnv;
import com.cmcm.ad.data.dataProvider.adlogic.group.AdLoaderGroup;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.loader.JuheAdLoader;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.loader.JuheSwitch;
import com.cmcm.ad.data.modules.ad.CachedAd;

import java.util.List;

public class AdLoadManager {
    private int reqCount = 0;
    private int sectionCount = 0;
    private int loadFlag = 0;
    private JuheAdLoader juheLoader;
    private String placeId;
    private AdLoaderGroup primaryLoader;
    private PicksLoader mobileLoader;
    private CmAdLoader cmLoader;
    private BannerAdLoader bannerLoader;
    private NativeAdLoader nativeLoader;
    private Context context;
    /**
     * Package-private, so other classes in this package can reach it. It stays null until
     * setListener is called.
     */
    AdListener listener;
    
    public interface AdListener{
        public void onFailed(byte adType);
        public void onEvent(byte eventType, int adType);
        public void onClick();
    }

    /**
     * The fields are assigned before init runs because init reads placeId, context, reqCount,
     * sectionCount and loadFlag from them. defaultReqCnt is passed to init separately.
     */
    public AdLoadManager(String placeId, Context context, int defaultReqCnt, int reqCount, int sectionCount, int loadFlag){
        this.context = context;
        // A null context is replaced by the plugin environment's context, and the loaders built in
        // init receive that one.
        if(this.context == null){
            this.context = PluginEnv.getContext();
        }
        this.placeId = placeId;
        this.reqCount = reqCount;
        this.loadFlag = loadFlag;
        this.sectionCount = sectionCount;
        init(defaultReqCnt);
    }
    
    /**
     * The parameter shadows the field. Here reqCount is the constructor's defaultReqCnt, while
     * this.reqCount is the constructor's reqCount, and PicksLoader receives both.
     */
    private void init(int reqCount){

        primaryLoader = new AdLoaderGroup(context, placeId);
        juheLoader = new JuheAdLoader(context, placeId, loadFlag);

        mobileLoader = new PicksLoader(placeId, context, reqCount, this.reqCount, loadFlag);
        primaryLoader.addLoader("", mobileLoader);

        bannerLoader = new BannerAdLoader(placeId, sectionCount, loadFlag);
        nativeLoader = new NativeAdLoader(placeId, sectionCount, loadFlag);

        cmLoader = new CmAdLoader(placeId, context, reqCount, loadFlag);
        primaryLoader.addLoader("", cmLoader);
        primaryLoader.addLoader("", bannerLoader);
        primaryLoader.addLoader("", nativeLoader);
        primaryLoader.setEnabled(true);
        primaryLoader.setRequestCount(sectionCount);
        primaryLoader.setLoadFlag(loadFlag);
        // The same loader objects are added to the aggregated group, so each loader keeps one
        // cache that both groups read.
        juheLoader.addLoader("", mobileLoader);
        juheLoader.addLoader("", cmLoader);
        juheLoader.addLoader("", bannerLoader);
        juheLoader.addLoader("", nativeLoader);
        juheLoader.setEnabled(true);
        juheLoader.setSectionCount(sectionCount);
    }

    public void setListener(AdListener l){
        this.listener = l;
    }
    
    /**
     * The switch is checked on every call, so the group that serves ads can change between calls
     * without rebuilding the manager.
     */
    public List<CachedAd> fetchAds(int count) {
        if(JuheSwitch.isEnabled(placeId)){
            return juheLoader != null ? juheLoader.getAds(count) : null;
        }else{
            return primaryLoader != null ? primaryLoader.getAds(count) : null;
        }
    }

    
    public void requestAd(final int needCnt, final byte adType){
        // The primary group's listener is replaced on every request, even when the aggregated
        // group does the loading.
        primaryLoader.setListener(new GroupLoadListener(this, adType));
        // A zero or negative count keeps the earlier request count, which starts as sectionCount
        // from init. The override reaches only the primary group.
        if(needCnt > 0){
            primaryLoader.setRequestCount(needCnt);
        }
        if(JuheSwitch.isEnabled(placeId)){
            juheLoader.setListener(new JuheLoadListener(this, adType));
            
            // Ad types 2 and 7 turn force load on. Nothing here turns it off, so once set it stays
            // set for later requests.
            if ((adType == 2)
                    || (adType == 7)) {
                juheLoader.setForceLoad(true);
            }
            
            juheLoader.loadAd();
        }else{
            primaryLoader.loadAd();
        }
    }
    
    /**
     * Only the primary group receives the limit.
     */
    public void setCacheLimit(int limit) {
        primaryLoader.setCacheLimit(limit);
    }

    /**
     * Clears the four shared loaders directly, so the cache is emptied for both groups.
     */
    public void clearCache() {
        cmLoader.clearCache();
        mobileLoader.clearCache();
        bannerLoader.clearCache();
        nativeLoader.clearCache();
    }

}
