package app.main.wifi.scan.network.speed;

/** The EventBus event the WiFi pages post to each other; type "finish" closes the landing page. */
public class ScanListener {
    public final String type;

    public ScanListener(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
