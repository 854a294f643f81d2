package app.main.wifi.base.stat.click.speed;

import android.util.Log;

/** Click statistics of the landing page; they go to the log. */
public class ClickReporter {
    public static void reportPortalClick() {
        Log.i("ClickReporter", "portal round button");
    }
}
