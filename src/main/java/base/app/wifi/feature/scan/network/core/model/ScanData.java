/*
 * Holds the safety check's saved networks in a mutable list that pages edit in place, plus a risk
 * flag set from outside. getCount works out the number of marked networks on each call.
 */
package base.app.wifi.feature.scan.network.core.model;

import base.app.wifi.data.network.info.WifiNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The saved networks that the safety check lists, with the risks it found. */
public class ScanData {
    public final String title;
    public final String iconText;
    public final List<WifiNetworkInfo> items = new ArrayList<>();
    public boolean risk;

    public ScanData(String title, String iconText) {
        this.title = title;
        this.iconText = iconText;
    }

    public List<WifiNetworkInfo> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getIconText() {
        return iconText;
    }

    /** The networks marked for removal. */
    public int getCount() {
        // Walks the whole list each time: three items with two marked give 2, and an empty list
        // gives 0.
        int count = 0;
        for (WifiNetworkInfo item : items) {
            count += item.isMarked() ? 1 : 0;
        }
        return count;
    }

    public boolean hasRisk() {
        return risk;
    }
}
