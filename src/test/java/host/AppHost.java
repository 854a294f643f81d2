package host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher, or from -Dstart (an activity class
 * or an ARouter path, with -Dextras), then the user steps of -Dsteps, separated by ';':
 * wait:MS, click:ID (android:id/NAME for a framework id), text:TEXT (the shown view with that text),
 * row:ID:N (row N of a list), link:ID:N, type:ID:TEXT, back, grant, deny,
 * broadcast:ACTION[:EXTRAS[:URI]], pick:FILE,
 * relaunch, alarm (the next alarm's time comes), tap:N and dismiss:N (notification N in the shade).
 * -Dnetwork=wifi|mobile|none sets the device's network; -Dapps, -Dwifi and -Dbattery its apps,
 * WiFi and battery (Device); -Dfiles puts files on its storage (HostStorage). -Dmemory, -Dpss and
 * -Dthermal: memory and temperature (BoostDevice). Each screen goes to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws Exception {
        breachserver.BreachServer.start();
        Host host = new Host(new File("target/screens"));
        host.setNetwork(System.getProperty("network", "wifi"));
        new Device(host.app).applyOptions();
        BoostDevice.applyOptions(host.app);
        WifiNetworks.applyOptions(host.app);
        newsserver.NewsServer.start(host.app.getString(com.special.news.R.string.news_server_url));
        weatherserver.WeatherServer.start(host.app.getString(com.special.weather.R.string.wth_weather_base_url));
        HostStorage.plant(System.getProperty("files", ""));
        Risks.plant(host.app, System.getProperty("risks", ""));
        HostVolumes.mount(host.app);
        feedbackserver.FeedbackServer.start(host.app.getString(com.special.setting.R.string.set_feedback_server_url));
        speedtestserver.SpeedTestServer.start(host.app.getString(com.alterel.wifi.R.string.wifi_speed_test_server_url));
        String start = System.getProperty("start", "");
        Intent intent = start.isEmpty() ? host.launcherIntent() : host.intentFor(start);
        intent.putExtras(Host.extras(System.getProperty("extras", "")));
        host.start(intent);
        host.waitFor(500);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] a = step.trim().split(":", 3);
            System.out.println("step: " + step.trim());
            switch (a[0]) {
                case "": continue;
                case "wait": host.waitFor(Long.parseLong(a[1])); break;
                case "click": host.click(a.length > 2 ? a[1] + ":" + a[2] : a[1]); break;
                case "text": host.clickText(step.trim().substring(5)); break;
                case "row": host.clickRow(a[1], Integer.parseInt(a[2])); break;
                case "link": host.clickLink(a[1], Integer.parseInt(a[2])); break;
                case "type": host.type(a[1], a[2]); break;
                case "back": host.back(); break;
                case "grant": host.answerPermissions(true); break;
                case "deny": host.answerPermissions(false); break;
                case "broadcast": host.broadcast(a[1], a.length > 2 ? a[2] : ""); break;
                case "alarm": host.system.fireNextAlarm(); host.settle(); break;
                case "tap": host.system.tapNotification(Integer.parseInt(a[1])); host.settle(); break;
                case "dismiss": host.system.dismissNotification(Integer.parseInt(a[1])); host.settle(); break;
                case "pick": Picker.pick(host, a[1]); break;
                case "relaunch": host.closeAll(); host.start(host.launcherIntent()); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            host.capture();
        }
        host.waitFor(Long.parseLong(System.getProperty("linger", "1000")));
        System.out.println("host: done, top screen " + (host.top() == null ? "none (app left)" : host.top().getClass().getName()));
    }
}
