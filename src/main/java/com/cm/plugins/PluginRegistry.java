/*
 * Holds a fixed static table of plugin configurations and the lookups over it. getPluginPackage
 * turns a plugin id into its package name, and getPluginConfig turns the package name into its
 * PluginConfig; getPluginConfigById chains the two. pluginIds sets the order in which
 * findBuiltInPluginId and registerCommands walk the plugins. getCommandId gives the
 * CommanderManager id under which registerCommands makes each built-in plugin report its version,
 * which invokeStringCommand reads back. All state is static; the only field assigned after class
 * setup is the cached built-in id.
 */
package com.cm.plugins;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginRegistry {
    /**
     * Each config's second argument is the plugin id that getPluginPackage maps to the same
     * package, for example 2 here and com.cm.plugin.screensaver. A new plugin needs a matching
     * entry in getPluginPackage, getPluginConfig and getCommandId, and in pluginIds if the loops
     * should reach it.
     */
    private static final PluginConfig screensaverConfig = new PluginConfig(
            true, 
            2, 
            "UniformPlugin", 
            "com.cm.plugin.screensaver", 
            "plugin_uniform.so", 
            "asset_v_screensaver", 
            "com.cm.plugin.screensaver.main.ScreenSaverApplication", 
            "init", 
            "com.drarivik.screensavernew.ScreenSaver2Activity",
            "10010200000000",
            "10010221020105",
            "834ede0ae16695537ff59d4a240edd4e",
            new String[] {"service_process", "main_process","worker_process", "channel_process"}
            );
    private static final PluginConfig newsConfig = new PluginConfig(
            true, 
            5, 
            "NewsPlugin", 
            "com.cm.plugin.news", 
            "plugin_news.so", 
            "asset_v_news", 
            "com.cm.content.ContentSaverApplication", 
            "init", 
            "com.cm.content.gags.VideoDetailActivity",
            "10010500000000",
            "10010521020105",
    		"592fbcb3ab46fef5d70c8fec07853184",
            new String[] {"service_process", "main_process","worker_process"}
    		);    
    private static final PluginConfig ironmanConfig = new PluginConfig(
            false, 
            6, 
            "IronManPlugin", 
            "com.cm.plugin.ironman", 
            "plugin_ironman.so", 
            "asset_v_ironman", 
            "com.cm.plugin.ironman.IronManApplication", 
            "onInit", 
            "com.cm.plugin.ironman.IronManActivity",
            "10010600000000",
            "10010621020105",
    		"aabe565121921c9da9c9c8bd64fb0308",
            new String[] {"service_process", "main_process"}
            );    
    private static final PluginConfig loststarsConfig = new PluginConfig(
            false, 
            8, 
            "LostStarsPlugin", 
            "com.cm.plugin.loststars", 
            "plugin_loststars.so",
            "asset_v_loststars", 
            "com.cm.plugin.loststars.LostStarsApplication", 
            "onInit", 
            "com.cm.plugin.loststars.LostStarsMainActivity",
            "10010800000000",
            "10010821020105",
    		"77aa2febc55c6ed37d159b01d8e63f45",
            new String[] {"service_process", "main_process","worker_process"}
            );   
    private static final PluginConfig internalConfig = new PluginConfig(
            true, 
            10, 
            "InternalPlugin", 
            "com.cm.plugin.internal", 
            "plugin_internal.so", 
            "asset_v_internal", 
            "com.cm.plugin.internal.InternalApplication", 
            "init", 
            "com.alterel.meplugin.setting.ui.SettingsActivity",
            "10011000000000",
            "10011021020105",
    		"48090bd160b75380bb11f74498cc5a9f",
            new String[] {"service_process", "main_process","worker_process"}
            );   
    private static final PluginConfig coreConfig = new PluginConfig(
            true, 
            9, 
            "CorePlugin", 
            "com.cm.plugin.core", 
            "plugin_core.so", 
            "asset_v_core", 
            "com.cm.plugin.core.CoreApplication", 
            "init", 
            "",
            "10010900000000",
            "10010921020105",
    		"a358fb816f98b5c4711237cf6b90e0a0",
            new String[] {"service_process", "main_process","worker_process"}
            );
    /**
     * Id 15 is absent from pluginIds, so the loops over pluginIds never reach this config; only
     * getPluginConfig or getPluginConfigById(15) return it. Its twelfth argument is the
     * four-letter text "null", not a null reference.
     */
    private static final PluginConfig mainConfig = new PluginConfig(
            false, 
            15, 
            "MainPlugin", 
            "com.cm.plugin.main", 
            "plugin_main.so", 
            "asset_v_main", 
            "com.cm.plugin.main.MainApplication", 
            "init", 
            "",
            "10011500000000",
            "10011521020100",
    		"null",
            new String[] {"service_process", "main_process","worker_process"}
            );
    
    private static final PluginConfig lockerConfig = new PluginConfig(
            false, 
            11, 
            "CMLockerModule", 
            "com.cm.plugin.locker", 
            "plugin_locker.so", 
            "asset_v_locker", 
            "com.cmlocker.sdk.application.LockerApplication", 
            "onInit", 
            "com.cmlocker.core.settings.KMessageNotifySettingActivity",
            "10011100000000",
            "10011121020105",
    		"0e26d4faf80bb8276b10a961366a3dbe",
            new String[] {"service_process", "main_process","worker_process"}
            );
    private static final PluginConfig boostPlusConfig = new PluginConfig(
            true, 
            16, 
            "BoostPlusPlugin", 
            "com.cm.plugin.boostplus", 
            "plugin_boostplus.so", 
            "asset_v_boostplus", 
            "com.cm.plugin.boostplus.BoostPlusApplication", 
            "init", 
            "",
            "10011600000000",
            "10011621020105",
    		"92668917298365422d618b9e277ac61b",
            new String[] {"service_process", "main_process","worker_process"}
            );
    private static final PluginConfig junkPlusConfig = new PluginConfig(
            true, 
            17, 
            "JunkPlusPlugin", 
            "com.cm.plugin.junkplus",  
            "plugin_junkplus.so", 
            "asset_v_junkplus", 
            "com.cm.plugin.junkplus.JunkPlusApplication", 
            "init", 
            "",
            "10011700000000",
            "10011721020105",
    		"2651c41219cb1616bf87b776ff737be3",
            new String[] {"service_process", "main_process","worker_process"}
            );
    private static final PluginConfig lib_Config = new PluginConfig(
            true, 
            19, 
            "LibPlugin", 
            "com.cm.plugin.lib", 
            "plugin_lib.so", 
            "asset_v_lib", 
            "com.cm.plugin.lib.LibApplication", 
            "init", 
            "com.cm.plugin.lib.LibComponentActivity",
            "10011900000000",
            "10011921020105",
    		"59de8c943b72aa791f26a306cb0024e3",
            new String[] {"service_process", "main_process","worker_process"}
            );
    private static final PluginConfig thirdPartyConfig = new PluginConfig(
            false, 
            20, 
            "ThirdPartyPlugin", 
            "com.cm.plugin.thirdparty",  
            "plugin_thirdparty.so", 
            "asset_v_thirdparty", 
            "com.cm.plugin.thirdparty.ThirdPartyApplication", 
            "init", 
            "",
            "10012000000000",
            "10012021020105",
    		"a478ea4bd5f6904937c28ca5815c19c0",
            new String[] {"service_process", "main_process","worker_process"}
            );
    /**
     * 插件 id 列表
     */
    public static final int[] pluginIds = {
        9,
        17, 
        2, 
        5, 
        6, 
        8,  
        10,  
        11,
        16,
        19,
        20
    };
    /**
     * Cache for findBuiltInPluginId, where -1 means not yet found. While no listed plugin reports
     * built-in, the search runs again on each call.
     */
    private static int builtInPluginId = -1;
    /**
     * Refers to the same array object as pluginIds, so a change to an element through one is seen
     * through the other.
     */
    public static final int[] pluginIdList = pluginIds;
    /**
     * Nothing in this class indexes this array by plugin id; it has thirteen entries against
     * eleven ids in pluginIds.
     */
    public static final String[] bundleInfoFiles = new String[] {
    	"screensaver-bundle-info.json",
    	"ironman-bundle-info.json",
    	"news-bundle-info.json",
    	"ttg-bundle-info.json",
    	"loststars-bundle-info.json",
    	"me-bundle-info.json",
    	"locker-bundle-info.json",
    	"core-bundle-info.json",
    	"main-bundle-info.json",
    	"junkplus-bundle-info.json",
    	"boostplus-bundle-info.json",
    	"lib-bundle-info.json",
    	"thirdparty-bundle-info.json"
    };
    
    /**
     * Scans pluginIds from the last entry backward (20, 19, 11, and so on) and caches the id of
     * the first config whose isBuiltIn() is true. The answer is therefore the built-in plugin
     * placed latest in pluginIds. Every id in pluginIds has a config, so the lookup here does not
     * return null.
     */
    public static int findBuiltInPluginId() {
    	if (builtInPluginId==-1) {
    		int len = pluginIds.length;
	    	for (int i=len-1;i>=0;i--) {
	    		PluginConfig config = getPluginConfigById(pluginIds[i]);
	    		if (config.isBuiltIn()) {
	    			// The cached value comes from the config's own getPluginId(), not from
	    			// pluginIds[i].
	    			builtInPluginId = config.getPluginId();
	    			break;
	    		}
	    	}
    	}
    	return builtInPluginId;
    }
    
    /**
     * Ids outside the table give 0, which invokeStringCommand then runs as command 0. Id 15 has a
     * command, but because it is absent from pluginIds, registerCommands gives it no handler.
     */
    public static int getCommandId(int pluginId) {
    	int command = 0;
    	switch(pluginId) {
        	case 2 :
        		command = 1171463;
        		break;
        	case 5 :
        		command = 1294342;
        		break;
        	case 6 :
        		command = 1581058;
        		break;
        	case 8 :
        		command = 1597442;
        		break;
        	case 9 :
        		command = 2277377;
        		break;
        	case 10 :
        		command = 1671170;
        		break;
        	case 11 :
        		command = 2236422;
        		break;
        	case 15 :
        		command = 2326530;
        		break;
        	case 16 :
        		command = 2260993;
        		break;
        	case 17 :
        		command = 2310145;
        		break;
        	case 19 :
        		command = 2408450;
        		break;
        	case 20 :
        		command = 2416641;
        		break;
    	}
    	return command;
    }
    
    /**
     * Unknown ids give "" rather than null. getPluginConfigById can then pass the result straight
     * to getPluginConfig, where "" falls to the default and yields null; a null would throw in the
     * string switch.
     */
    public static String getPluginPackage(int pluginId) {
    	String pluginPkgName = "";
    	switch (pluginId) {
		case 2:
			pluginPkgName = "com.cm.plugin.screensaver";
			break;
		case 5:
			pluginPkgName = "com.cm.plugin.news";
			break;
		case 6:
			pluginPkgName = "com.cm.plugin.ironman";
			break;
		case 10:
			pluginPkgName = "com.cm.plugin.internal";
			break;
		case 15:
			pluginPkgName = "com.cm.plugin.main";
			break;
		case 9:
			pluginPkgName = "com.cm.plugin.core";
			break;
		case 8:
			pluginPkgName = "com.cm.plugin.loststars";
			break;
		case 11:
			pluginPkgName = "com.cm.plugin.locker";
			break;
		case 16:
			pluginPkgName = "com.cm.plugin.boostplus";
			break;
		case 17:
			pluginPkgName = "com.cm.plugin.junkplus";
			break;
		case 19:
			pluginPkgName = "com.cm.plugin.lib";
			break;
		case 20:
			pluginPkgName = "com.cm.plugin.thirdparty";
			break;
		default:
			break;
		}
    	return pluginPkgName;
    }
    
    /**
     * Returns the shared static instance, so every caller sees the same object. An unknown name
     * gives null, and a null name throws NullPointerException from the string switch.
     */
    public static PluginConfig getPluginConfig(String pkgName) {
    	PluginConfig config;
    	switch (pkgName) {
		case "com.cm.plugin.main":
			config = mainConfig;
			break;
		case "com.cm.plugin.screensaver":
			config = screensaverConfig;
			break;
		case "com.cm.plugin.news":
			config = newsConfig;
			break;
		case "com.cm.plugin.ironman":
			config = ironmanConfig;
			break;
		case "com.cm.plugin.loststars":
			config = loststarsConfig;
			break;
		case "com.cm.plugin.internal":
			config = internalConfig;
			break;
		case "com.cm.plugin.core":
			config = coreConfig;
			break;
		case "com.cm.plugin.boostplus":
			config = boostPlusConfig;
			break;
		case "com.cm.plugin.junkplus":
			config = junkPlusConfig;
			break;
		case "com.cm.plugin.locker":
			config = lockerConfig;
			break;
		case "com.cm.plugin.lib":
			config = lib_Config;
			break;
		case "com.cm.plugin.thirdparty":
			config = thirdPartyConfig;
			break;
		default:
			config = null;
			break;
		}
    	return config;
    }

    /**
     * 执行插件定义的命令 且返回String类型的结果
     */
    public static String invokeStringCommand(int pluginId) {
        // Any Throwable from the call or the cast is swallowed and gives "". A null result passes
        // the cast and is returned as null.
        String result = "";
        try {
            int command = getCommandId(pluginId);
            Object rs = CommanderManager.invokeCommandProblematic(command);
            result = (String) rs;
        } catch (Throwable e1) {
        }
        return result;
    }
    
    /**
     * Example: 9 maps to "com.cm.plugin.core" and then to coreConfig; 3 maps to "" and then to
     * null.
     */
    public static PluginConfig getPluginConfigById(int pluginId) {
    	return getPluginConfig(getPluginPackage(pluginId));
    }

    /**
     * Each built-in plugin answers its string command (getCommandId) with its version; a plugin
     * that is not built in is not there, so its command has no handler.
     */
    public static void registerCommands() {
        for (int pluginId : pluginIds) {
            final PluginConfig config = getPluginConfigById(pluginId);
            // The null check matters only for ids without a config; every current entry in
            // pluginIds has one.
            if (config != null && config.isBuiltIn()) {
                // Each lambda captures its own final config, so later loop iterations do not
                // change what an earlier handler returns.
                CommanderManager.register(getCommandId(pluginId), params -> config.getVersion());
            }
        }
    }
}
