/*
 * Checks that plugin commands reach their registered handlers. The built-in plugin answers from
 * both tables and is the built-in ID found. IDs with no handler give an empty string or null, and
 * a command with a default gives that default back.
 */
package com.cm.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cm.plugincluster.spec.CommanderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommanderManagerTest {
    @Test
    public void aPluginCommandReachesItsRegisteredHandler() {
        // plugin 19 (lib) is built in: both tables' commands answer from its config
        assertEquals("10011921020105", PluginRegistry.invokeStringCommand(19));
        // The second table answers with the plugin's package name.
        assertEquals("com.cm.plugin.lib", PluginCommander.invokeStringCommand(19));
        assertEquals(19, PluginRegistry.findBuiltInPluginId());
    }

    @Test
    public void anIdWithNoHandlerAnswersNone() {
        // plugin 20 is not built in, 99 is no plugin: no handler
        assertEquals("", PluginRegistry.invokeStringCommand(20));
        assertEquals("", PluginCommander.invokeStringCommand(99));
        assertNull(CommanderManager.invokeCommandExpNull(1048643, "pkg", "url"));
        // With no handler, the answer equals the default passed in.
        assertEquals(Boolean.FALSE, CommanderManager.invokeCommand(1048680, false));
        assertNull(PluginRegistry.getPluginConfigById(99));
    }
}
