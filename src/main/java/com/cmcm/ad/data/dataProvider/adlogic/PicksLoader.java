/*
 * Keeps a cache of wrapped ads for one placement and refills it on demand through a network
 * request. loadAds reports success at once when the cache holds more ads than the adsType
 * threshold. Otherwise it starts a PicksLoadRequest, whose success passes through onAdsLoaded to
 * an AdsDeliverTask on the executor, which calls wrapAds and then notifyLoadSuccess. The ads list
 * is the shared state: all access to its contents synchronizes on the list itself, and expired
 * items are pruned before each cache count or hand-out.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.pluginscommonlib.CloudConfigHelper;
import com.alterel.pluginscommonlib.market.dao.MarketStorage;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.AdEnvironment;
import com.cmcm.ad.api.AdApiProvider;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntity;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdRequestConfig;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.request.AdLoader;
import com.cmcm.ad.data.dataProvider.adlogic.wrapper.PicksAdWrapper;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.AdProvider;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.common.AdLogTags;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.common.PlacementUtils;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.requestconfig.log.ConfigLog;
import com.cmcm.ad.data.modules.config.parser.DefaultConfigParser;
import com.cmcm.ad.data.modules.model.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicksLoader extends AdProvider {
	private int delayInterval = 0;
	private String traceId;
	private Bundle requestBundle;
	/**
	 * Threshold for loadAds: the cache must hold strictly more items than this to skip a request,
	 * and negative values are raised to 0 there.
	 */
	private int adsType = 0;
	private int reqCount = 0;
	private int loadType = 0;
	private final Object lock = new Object();
	String placeId;
	private Context context;
	private List<AdItem> ads;
	/**
	 * Runs AdsDeliverTask, so wrapping and download-state queries happen on a pool thread rather
	 * than in the response callback.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();

	private int requestVersion = AdRequestConfig.DEFAULT_VERSION;

	/**
	 * placeId is assigned first because initRequestVersion and setRequestCount both branch on it.
	 */
	public PicksLoader(String placeId, Context mContext, int requestType, int delayInterval,
			int adsType) {
		this.placeId = placeId;
		context = mContext;
		ads = new ArrayList<AdItem>();
		this.initRequestVersion(requestType);
		this.delayInterval = delayInterval;
		this.adsType = adsType;
		setRequestCount(10);
	}

	/**
	 * Runs only while requestVersion still holds DEFAULT_VERSION. Cloud placements read
	 * picksAdRequestVersion from the placement's default config and keep DEFAULT_VERSION when that
	 * config is empty. Other placements take requestType as given.
	 */
	private void initRequestVersion(int requestType) {
		if (this.requestVersion != AdRequestConfig.DEFAULT_VERSION) {
			return;
		}
		String currentPlacement = placeId;
		if (PlacementUtils.isCloudPlacement(currentPlacement)) {
			String defaultCfg = AdApiProvider.getApi().getConfig().getDefaultCfg(currentPlacement);
			if(!TextUtils.isEmpty(defaultCfg)){
				DefaultConfigParser defaultConfig = new DefaultConfigParser(defaultCfg);
				this.requestVersion = defaultConfig.getIntValue(currentPlacement, "picksAdRequestVersion", AdRequestConfig.DEFAULT_VERSION);
			}
		} else {
			this.requestVersion = requestType;
		}
	}

	/**
	 * For cloud placements the argument is replaced by the cloud value under
	 * load_ad_opt_cm_req_num_key in the placement's own section, defaulting to 1, so the
	 * constructor's 10 applies only to other placements.
	 */
	private void setRequestCount(int reqCount) {
		String currentPlacement = placeId;
		if (PlacementUtils.isCloudPlacement(currentPlacement)) {
			String optSection = "load_ad_opt_section_" + currentPlacement;
			ConfigLog.debug(AdLogTags.LOAD_AD, "setReqCnt cm optSection = "
					+ optSection);
			reqCount = CloudConfigHelper.getIntValue(1,
					optSection,
					"load_ad_opt_cm_req_num_key", 1);
			this.reqCount = reqCount;
			ConfigLog.debug(AdLogTags.LOAD_AD, "云控请求猎户广告个数：" + this.reqCount + " placeId: " + placeId);
		} else {
			this.reqCount = reqCount;
		}
	}

	@Override
	public void setTraceId(String traceId)
	{
		this.traceId = traceId;
	}
	
	public void setRequestBundle(Bundle param)
	{
		this.requestBundle = param;
	}
	
	/**
	 * Type 2 empties the cache and resets the stored update time, so a following loadAds sees
	 * nothing cached.
	 */
	public void setLoadType(int type)
	{
		loadType = type;
		if(loadType == 2){
			clearAds();
		}
	}
	
	@Override
	public void loadAds() {
		int size;
		// Only the count is taken under the lock; the request itself starts outside it.
		synchronized (ads) {
			removeExpiredAds(ads); // clean
			size = ads.size();
		}
		if(adsType < 0)
			adsType = 0;
		// Example: with adsType 0 and one unexpired ad cached, 1 > 0, so listeners get success
		// without a network call. With adsType 1 the same cache triggers a request.
		if (size > adsType) {
			notifyLoadSuccess("cm");
		} else {
			if(TextUtils.isEmpty(traceId))
				traceId = placeId;
			// Passes 0 first and reqCount second. Delay, load type, version and placement are set
			// on the loader before runTask starts it.
			AdLoader loader = new PicksLoadRequest(this,
					0, reqCount, traceId, requestBundle);

			loader.setDelayInterval(delayInterval);
			loader.setLoadType(loadType);
			loader.requestVersion = requestVersion;
			loader.setPlaceId(placeId);
			loader.runTask(new Void[0]);
		}
	}

	/**
	 * Called from PicksLoadRequest.onLoadSuccess. A null response fails with 10009, and a null or
	 * empty ad list fails with 10011, both without touching the cache.
	 */
	void onAdsLoaded(AdResponse response) {
		if (response == null) {
			notifyLoadError("cm", 10009, "ads is null");
			return;
		}
		List wrapAds = response.getAds();
		if (wrapAds == null || wrapAds.isEmpty()) {
			notifyLoadError("cm", 10011, "ads is null");
			return;
		}
		// Wrapping and the success notice happen later on an executor thread, so this method
		// returns before the ads are cached.
		executor.execute(new AdsDeliverTask(this, wrapAds));
	}

	void wrapAds(List<Object> originalAds)
	{
		// Wrapped items are collected locally and added to the cache in one locked step, so the
		// lock is not held during download-state lookups.
		List<AdItem> wrapperAds = new ArrayList<AdItem>();

		for (Object element : originalAds) {
			if (element instanceof AdEntity) {
				AdEntity ad = (AdEntity) element;

				// Deep-link ads are wrapped without a download-state lookup.
				if (ad.isDeepLink()) {
					wrapperAds.add(new PicksAdWrapper(ad, placeId, placeId, context, providerInfo, 1));
					continue;
				}

				if (("".equals(placeId) || "".equals(placeId))
						&& !AdEnvironment.getInstance().isDownloadSupported()) {
					wrapperAds.add(new PicksAdWrapper(ad, placeId, placeId, context, providerInfo, 1));
					continue;
				}

				// query the current download state of the advertised package
				DownloadState state = (DownloadState) CommanderManager
						.invokeCommand(1048643, null,
								ad.getPkg(), ad.getPkgUrl());
				// A DownloadAppInfo is attached even when the command returns no state, and in
				// that case no state is set on it.
				DownloadAppInfo item = new DownloadAppInfo();
				if (state != null) {
					item.setDownloadState(state);
				}
				ad.setDownloadInfo(item);
				wrapperAds.add(new PicksAdWrapper(ad, placeId, placeId, context, providerInfo, 1));
			} else {
				// An element that is not an AdEntity ends the method, so nothing from this batch
				// reaches the cache, yet AdsDeliverTask still reports success afterwards.
				return;
			}
		}

		synchronized (ads) {
			ads.addAll(wrapperAds);
		}
	}
	
	protected void removeExpiredAds(List<AdItem> ads) {
		if (ads == null || ads.size() == 0)
			return;
		
		// The iterator's remove lets items be dropped mid-iteration; callers hold the list's lock
		// around this call.
		Iterator<AdItem> iter = ads.iterator();
		while (iter.hasNext()) {
			if (iter.next().isExpired()) {
				iter.remove();
			}
		}
	}

	@Override
	public List<AdItem> getAds(int count) {
		ArrayList<AdItem> result = new ArrayList<AdItem>();
		synchronized (ads) {
			removeExpiredAds(ads);
			int size = ads.size();
			// Items are stamped for display and delivery in cache order. The size check comes
			// after the add, so a count of 0 still yields an ad: with count 0 and three cached
			// ads, the first is added, 1 >= 0 breaks the loop, and one ad is returned.
			for (int i = 0; i < size; i++) {
				AdItem ad = ads.get(i);
				ad.prepareForDisplay();
				ad.markDelivered();
				ad.setExtraInfo(getExtraInfo());

				result.add(ad);
				if (result.size() >= count) {
					break;
				}
			}
			// Reusable items stay cached for later calls; the rest are removed.
			for (AdItem ad : result)
				if (!ad.isReusable()) {
					ads.remove(ad);
				}
		}

		return result;
	}

	@Override
	public boolean hasReadyAd() {
		synchronized (ads) {
			// Looks only at the first cached item and does not prune expired ones first.
			if (!ads.isEmpty()&&ads.get(0).isReady()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<AdItem> takeReadyAds(int count) {
		ArrayList<AdItem> result = new ArrayList<AdItem>();
		synchronized (ads) {
			removeExpiredAds(ads);
			int size = ads.size();
			for (int i = 0; i < size; i++) {
				AdItem ad = ads.get(i);

				// Unlike getAds, this skips items that are not ready and removes every returned
				// item regardless of reusability. The same add-then-check means a count of 0
				// returns the first ready ad.
				if (ad.isReady()) {
					ad.prepareForDisplay();
					ad.markDelivered();
					ad.setExtraInfo(getExtraInfo());

					result.add(ad);
					if (result.size() >= count) {
						break;
					}
				}
			}
			ads.removeAll(result);
			return result;
		}
	}
	
	@Override
	public void clearAds() {
		// Besides emptying the cache, this sets the placement's last update time in MarketStorage
		// to 0.
		MarketStorage.getInstance().setLastUpdateTime(placeId, 0L);
		synchronized (ads) {
			ads.clear();
		}
	}
}
