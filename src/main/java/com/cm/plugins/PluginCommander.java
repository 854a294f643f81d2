/*
 * Answers a plugin's package name through CommanderManager. registerCommands registers a handler
 * for each built-in plugin in PluginRegistry.pluginIds, under this class's command id.
 * invokeStringCommand runs that id and returns the string.
 */
package com.cm.plugins;

import com.cm.plugincluster.pluginmgr.data.PluginConfig;
import com.cm.plugincluster.spec.CommanderManager;

public class PluginCommander {
	
	/**
	 * Any Throwable, including a non-String result failing the cast, gives "". A handler that
	 * returns null gives null.
	 */
	public static String invokeStringCommand(int pluginId) {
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
	 * Ids outside the table map to 0. These ids differ from those in PluginRegistry.getCommandId
	 * (plugin 2 is 1261578 here and 1171463 there), and neither table contains a value found in
	 * the other.
	 */
	public static int getCommandId(int pluginId) {
    	int command = 0;
    	switch(pluginId) {
        	case 2 :
        		command = 1261578;
        		break;
        	case 5 :
        		command = 1294361;
        		break;
        	case 6 :
        		command = 1581060;
        		break;
        	case 8 :
        		command = 1597448;
        		break;
        	case 9 :
        		command = 2277385;
        		break;
        	case 10 :
        		command = 1671173;
        		break;
        	case 11 :
        		command = 2236423;
        		break;
        	case 15 :
        		command = 2326589;
        		break;
        	case 16 :
        		command = 2261001;
        		break;
        	case 17 :
        		command = 2310166;
        		break;
        	case 19 :
        		command = 2408453;
        		break;
        	case 20 :
        		command = 2416642;
        		break;
    	}
    	return command;
    }

    /**
     * Each built-in plugin answers its command here (getCommandId) with its package name.
     */
    public static void registerCommands() {
        for (int pluginId : PluginRegistry.pluginIds) {
            final PluginConfig config = PluginRegistry.getPluginConfigById(pluginId);
            if (config != null && config.isBuiltIn()) {
                // config is declared final so each lambda captures the config of its own
                // iteration.
                CommanderManager.register(getCommandId(pluginId), params -> config.getPkgName());
            }
        }
    }
}
