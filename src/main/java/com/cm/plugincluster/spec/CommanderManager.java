package com.cm.plugincluster.spec;

import android.util.Log;

/**
 * The plug-in host's command bus. This app is its own host and registers no command handler, so
 * every command answers null.
 */
public class CommanderManager {
    public static Object invokeCommand(int command, Object defaultValue, Object... params) {
        Log.d("CommanderManager", "no handler for command " + command);
        return defaultValue;
    }

    public static Object invokeCommandExpNull(int command, Object... params) {
        return invokeCommand(command, null, params);
    }
}
