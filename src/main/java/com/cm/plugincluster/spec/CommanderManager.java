package com.cm.plugincluster.spec;

import android.util.Log;

import com.cm.plugins.PluginCommander;
import com.cm.plugins.PluginRegistry;

import app.core.util.DebugFlagHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-in host's command bus: numeric command ids go to the handler registered for them. An
 * id with no handler answers the caller's default (null for invokeCommandExpNull), or throws in
 * invokeCommandProblematic, whose callers turn that into their own "none".
 */
public class CommanderManager {
    public interface CommandHandler {
        Object handle(Object... params);
    }

    private static final Map<Integer, CommandHandler> HANDLERS = new ConcurrentHashMap<>();

    static {
        PluginRegistry.registerCommands();
        PluginCommander.registerCommands();
    }

    public static void register(int command, CommandHandler handler) {
        HANDLERS.put(command, handler);
    }

    public static Object invokeCommand(int command, Object defaultValue, Object... params) {
        CommandHandler handler = HANDLERS.get(command);
        if (handler == null) {
            Log.d("CommanderManager", "no handler for command " + command);
            return defaultValue;
        }
        return handler.handle(params);
    }

    public static Object invokeCommandExpNull(int command, Object... params) {
        return invokeCommand(command, null, params);
    }

    public static Object invokeCommandProblematic(int command, Object... params) {
        CommandHandler handler = HANDLERS.get(command);
        if (handler == null) {
            throw new IllegalStateException("no handler for command " + command);
        }
        return handler.handle(params);
    }

    public static boolean isDebug() {
        return DebugFlagHolder.debugEnabled;
    }
}
