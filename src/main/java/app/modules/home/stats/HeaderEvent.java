package app.modules.home.stats;

import android.util.Log;

/**
 * The home header's temperature event; the statistics go to the log.
 */
public class HeaderEvent {
    private byte type;
    private int temperature;
    private int level;

    public void setType(byte type) {
        this.type = type;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void send() {
        Log.i("HeaderEvent", "type=" + type + "&temperature=" + temperature + "&level=" + level);
    }
}
