package base.app.wifi.feature.scan.network.config;

/** Which WiFi test runs (1: the speed test). */
public class ScanConfig {
    public static byte flag;

    public static void setFlag(byte testType) {
        flag = testType;
    }
}
