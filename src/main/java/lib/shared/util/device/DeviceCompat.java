package lib.shared.util.device;

/**
 * Device quirks of the shortcut code.
 */
public class DeviceCompat {
    /** Whether this device must not record the shortcut state; no device in use has that quirk. */
    public static boolean isStateRecordDisabled() {
        return false;
    }
}
