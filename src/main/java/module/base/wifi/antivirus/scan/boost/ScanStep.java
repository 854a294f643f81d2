package module.base.wifi.antivirus.scan.boost;

/** One step of the WiFi boost page. */
public interface ScanStep {
    void start();

    void pause();

    void release();
}
