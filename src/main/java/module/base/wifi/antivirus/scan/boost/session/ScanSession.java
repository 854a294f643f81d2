package module.base.wifi.antivirus.scan.boost.session;

/** The kind of WiFi scan running now (1 the boost). */
public class ScanSession {
    public static byte mode;

    public static void setMode(byte value) {
        mode = value;
    }
}
