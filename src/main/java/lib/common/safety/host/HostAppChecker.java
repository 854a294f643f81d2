package lib.common.safety.host;

/**
 * Whether this app is the plugin host (com.alterel.hostpluginscommonlib): it is, so the lock
 * screen also hears the screen actions its plugins send.
 */
public class HostAppChecker {
    public static boolean isHostApp() {
        return true;
    }
}
