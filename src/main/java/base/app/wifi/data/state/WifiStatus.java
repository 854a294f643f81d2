package base.app.wifi.data.state;

/** The speed (bytes/s) the last speed test measured, 0 before any. */
public class WifiStatus {
    private static long speed;

    public static long getSpeed() {
        return speed;
    }

    public static void setSpeed(long bytesPerSecond) {
        speed = bytesPerSecond;
    }
}
