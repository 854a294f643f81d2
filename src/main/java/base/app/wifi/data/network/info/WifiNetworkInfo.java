/*
 * Holds one saved network's id, SSID, last connection time and frequent flag, which are fixed,
 * plus a marked flag that list taps toggle and that later decides removal.
 */
package base.app.wifi.data.network.info;

/** A saved WiFi network as the saved-networks list shows it. */
public class WifiNetworkInfo {
    public final int networkId;
    public final String ssid;
    public final long lastConnectedTime;
    public final boolean frequent;
    /**
     * The only mutable field; ScanData.getCount and NetworkResultPage.removeMarked both read it.
     */
    public boolean marked;

    public WifiNetworkInfo(int networkId, String ssid, long lastConnectedTime, boolean frequent, boolean marked) {
        this.networkId = networkId;
        this.ssid = ssid;
        this.lastConnectedTime = lastConnectedTime;
        this.frequent = frequent;
        this.marked = marked;
    }

    public String getSsid() {
        return ssid;
    }

    public long getLastConnectedTime() {
        return lastConnectedTime;
    }

    public boolean isFrequent() {
        return frequent;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
