/*
 * Wraps a delegate ad loader and filters its load results before handing them to the caller's
 * listener. The constructor builds the delegate with an inner listener. When a type-1 event
 * arrives whose first parameter is a list of ad data, each item carrying VAST tag or content is
 * run through a converter using the class name from setVastClassName. Items for which the
 * converter returns null are dropped, and the filtered list replaces that parameter in place.
 * Every event, filtered or not, then reaches the listener set by setAdListener, and seven of the
 * nine setters just forward to the delegate.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.a.p;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外版 Adapter
 */
public class OANNativeUnifiedAdAdapter extends BaseNativeUnifiedAd implements com.qq.e.comm.plugin.r.b_2 {
    /**
     * Holds the list exactly as it arrived in the last type-1 event, before filtering; loadData
     * clears it and getECPM reads its first item.
     */
    public List<NativeUnifiedADData> data;
    /**
     * Receives every delegate event after filtering; while null, events go nowhere.
     */
    public ADListener listener;
    /**
     * Read at event time, so it must be set before results arrive; null or empty turns the VAST
     * conversion off for every item.
     */
    public String mVastClassName;
    public OANNativeUnifiedAdAdapter(Context context, String placementId, String adType) {
        super(context, placementId, adType);
        delegate = new g_2(context, GDTADManager.getInstance().getAppStatus().getAPPID(), placementId,
                p.OVERSEA_ADAPTER, new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                // Only type-1 events with at least one parameter are inspected; all other events
                // pass through untouched.
                if (event != null && event.getType() == 1 &&
                        event.getParas() != null && event.getParas().length > 0) {
                    try {
                        // A parameter that is not a list, or an element that is not ad data (cast
                        // at the get below), throws into the catch, leaving the parameter
                        // unfiltered.
                        data = (List<NativeUnifiedADData>) event.getParas()[0];
                        if (data != null) {
                            List<NativeUnifiedADData> dataList = new ArrayList<NativeUnifiedADData>();
                            for (int i = 0; i < data.size(); i++) {
                                NativeUnifiedADData native_data = data.get(i);
                                // 说明打开了vast开关,去判断一下是否有vast数据
                                if (isVastEnable(native_data)) {
                                    // The item is replaced by whatever comes back for the
                                    // configured class name, and a null result is treated as
                                    // unusable.
                                    native_data = a_2.a(native_data, mVastClassName);
                                    if (native_data == null) { // 这里是接入方未提供用于解析自定义VAST的类导致
                                        GDTLogger.e("Vast AD don't get a suitable class." +
                                                "You need create a class implement com.qq.e.ads.nativ.NativeUnifiedADData, " +
                                                "and invoke com.qq.e.comm.pi.NUADI.setVastClassName to set the class name");
                                        // Skipping drops the item, e.g. three items where only the
                                        // second has VAST data and converts to null leave a list
                                        // of two.
                                        continue;
                                    }
                                }
                                dataList.add(native_data);
                            }
                            // Replacing the array slot is what lets the outer listener see the
                            // filtered list, while the data field still holds the original.
                            event.getParas()[0] = dataList;

                        }
                    } catch (Exception e) {
                        // After a failure the event is still forwarded below, carrying its
                        // original parameter.
                        GDTLogger.w("OANNativeUnifiedAdAdapter cast exception");
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    listener.onADEvent(event);
                }

            }
        });
    }

    /**
     * Needs a non-empty class name plus either a tag or content; e.g. name set, empty tag,
     * non-empty content gives true.
     */
    private boolean isVastEnable(NativeUnifiedADData native_data) {
        return !TextUtils.isEmpty(mVastClassName) &&
                (!TextUtils.isEmpty(native_data.getVastTag()) || !TextUtils.isEmpty(native_data.getVastContent()));
    }

    @Override
    public int getAdapterPriority() {
        return delegate.e();
    }

    @Override
    public int getECPM() {
        // Returns -1 before any result or for an empty list; otherwise it uses the unfiltered
        // first item, which may be one the filter dropped.
        return data != null && !data.isEmpty() ? data.get(0).getECPM() : -1;
    }

    @Override
    public void loadData(int adCount) {
        // Clearing first makes getECPM return -1 until the next type-1 event for this load
        // arrives.
        data = null;
        delegate.loadData(adCount);
    }

    @Override
    public void setAdListener(ADListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void setBrowserType(int browsertype) {
        delegate.setBrowserType(browsertype);
    }

    @Override
    public void setCategories(List<String> list) {
        delegate.setCategories(list);
    }

    @Override
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy downAPPConfirmPolicy) {
        delegate.setDownAPPConfirmPolicy(downAPPConfirmPolicy);
    }

    @Override
    public void setMaxVideoDuration(int maxVideoDuration) {
        delegate.setMaxVideoDuration(maxVideoDuration);
    }

    @Override
    public void setMinVideoDuration(int minVideoDuration) {
        delegate.setMinVideoDuration(minVideoDuration);
    }

    @Override
    public void setVastClassName(String className) {
        this.mVastClassName = className;
    }

    @Override
    public void setVideoADContainerRender(int videoADContainerRender) {
        delegate.setVideoADContainerRender(videoADContainerRender);
    }

    @Override
    public void setVideoPlayPolicy(int videoPlayPolicy) {
        delegate.setVideoPlayPolicy(videoPlayPolicy);
    }

    /**
     * Assigned once in the constructor; every forwarding setter and getAdapterPriority depend on
     * it being non-null.
     */
    public g_2 delegate;

}
