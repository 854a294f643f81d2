/*
 * Resolves the lib plugin module and the MM ad manager through CommanderManager commands and
 * caches each once it resolves. The plugin module is cached only when the command returns
 * non-null. Until then, each call uses a no-op module whose getters all return null and retries
 * the command on the next call. All the methods are static synchronized and share the class lock,
 * so two concurrent first calls cannot both resolve and store a value.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import com.alterel.hpsharelib.base.util.system.RuntimeCheck;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoaderProxy;
import com.cm.plugincluster.ad.reward.ITTRewardVideoWrap;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoaderProxy;
import com.cm.plugincluster.ad.video.fullscreen.ITTFullScreenVideoWrap;
import com.cm.plugincluster.libplugin.mm.IMMAdManager;
import com.cm.plugincluster.libplugin.tt.ILibPluginModule;
import com.cm.plugincluster.libplugin.tt.ITTFeedAdLoader;
import com.cm.plugincluster.spec.CommanderManager;

public final class PluginModuleHolder{
    private static ILibPluginModule pluginModule;
    private static ILibPluginModule fallbackModule = new NoopPluginModule();
    private static IMMAdManager mmAdManager;

    private static synchronized ILibPluginModule getPluginModule(){
        if(pluginModule != null){
            return pluginModule;
        }
        
        ILibPluginModule module = (ILibPluginModule)CommanderManager.invokeCommandExpNull(2408449);
        if(module == null){
            return fallbackModule;
        }else{
            pluginModule = module;
            return pluginModule;
        }
    }
    
    /**
     * Returns null while the plugin module is unavailable, because the no-op module answers in its
     * place.
     */
    public static synchronized ITTFeedAdLoader getFeedAdLoader(){
        ITTFeedAdLoader loader = getPluginModule().getTTFeedAdLoader();
        return loader;
    }
    
    public static synchronized IFullScreenVideoAdLoaderProxy getFullScreenVideoAdLoader2(){
        return getPluginModule().getFullScreenVideoAdLoader();
    }
    
    public static synchronized ITTFullScreenVideoWrap getFullScreenVideoWrap(){
        return getPluginModule().getTTFullScreenVideoWrap();
    }
    
    public static synchronized String getTtVersion(){
        return getPluginModule().getTTVersion();
    }
    
    public static synchronized IMMAdManager getMmAdManager(){
        if(mmAdManager != null){
            return mmAdManager;
        }
        // The MM manager is looked up only in the worker or UI process. Any other process gets
        // null.
        if(!RuntimeCheck.isWorkerProcess() && !RuntimeCheck.isUIProcess()){
            return null;
        }
        IMMAdManager mgr = (IMMAdManager)CommanderManager.invokeCommandExpNull(2408452);
        // The manager is cached only after initMMAdSdk returns true. A failed lookup or init
        // returns null, and the next call tries again.
        if(mgr != null && mgr.initMMAdSdk()){
            mmAdManager = mgr;
            return mmAdManager;
        }
        return null;
    }
    
    private static class NoopPluginModule implements ILibPluginModule{

        @Override
        public ITTFeedAdLoader getTTFeedAdLoader() {
            return null;
        }

        @Override
        public String getTTVersion() {
            return null;
        }

        @Override
        public IRewardVideoAdLoaderProxy getTTRewardVideoAdLoader() {
            return null;
        }

        @Override
        public IFullScreenVideoAdLoaderProxy getFullScreenVideoAdLoader() {
            return null;
        }

        @Override
        public ITTRewardVideoWrap getTTShowRewardVideo() {
            return null;
        }

        @Override
        public ITTFullScreenVideoWrap getTTFullScreenVideoWrap() {
            return null;
        }
        
    }
}
