/*
 * Runs a network speed test on a background thread and shows it through the main-thread handler.
 * The test has three steps: resolve the server host, take the fastest of several probe requests as
 * the ping, then read a download until the timed window ends while posting sampled speeds to the
 * dial. onEnter starts a run only when none has started yet or the last one was cancelled. onLeave
 * and onDestroy set the shared volatile cancelled flag, which the download loop checks between
 * reads. Both success and failure reach the listener's result only after RESULT_DELAY_MS.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import base.app.wifi.data.state.WifiStatus;
import base.app.wifi.stats.ScanStats;
import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;
import com.special.wifi.lib.antivirus.view.PingTestView;
import com.special.wifi.lib.antivirus.view.SpeedTestProgressView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * The test page: resolves the speed-test server's host, measures the latency of its probe, then
 * downloads from it for a timed window, showing the ping and the live speed, and hands the figures
 * to the listener. The server's address is the setting wifi_speed_test_server_url.
 */
public class SpeedTestPage extends ScanPage {
    /**
     * Error codes given to fail, shown in the failure text and passed on to onSpeedTestResult: 1
     * for the host lookup, 2 for a probe, 3 for the download.
     */
    public static final int ERROR_DNS = 1;
    public static final int ERROR_PING = 2;
    public static final int ERROR_DOWNLOAD = 3;
    /**
     * Number of probe requests; the smallest round trip among them, in whole milliseconds, becomes
     * the ping.
     */
    public static final int PING_PROBES = 3;
    /**
     * The loop breaks at the first read that ends 1500 ms or more after the stream opened, so the
     * window can run over by one read.
     */
    public static final long DOWNLOAD_WINDOW_MS = 1500;
    /**
     * Bytes requested from the server (64 MiB); the stream ends before the window only if that
     * whole amount arrives in time.
     */
    public static final int DOWNLOAD_BYTES = 64 * 1024 * 1024;
    /**
     * Minimum length of one speed sample; the sample's bytes divided by its actual length give the
     * current speed shown.
     */
    public static final long SAMPLE_MS = 100;
    /** The final figures (or the failure) stay on screen this long before the result screen. */
    public static final long RESULT_DELAY_MS = 1500;
    /**
     * Used as both connect and read timeout for every request made through open.
     */
    public static final int TIMEOUT_MS = 3000;

    private final WifiSpeedTestActivity activity;
    private final SpeedPageListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View pageView;
    private final PingTestView pingView;
    private final SpeedTestProgressView progressView;
    private final TextView pingText;
    private final TextView speedText;
    private final TextView failText;
    /**
     * Set by onLeave and onDestroy and cleared by onEnter, but read on the test thread, so it is
     * volatile.
     */
    private volatile boolean cancelled;
    /**
     * The latest test thread; a run that finds this is no longer its own thread stops downloading
     * and reports as aborted.
     */
    private volatile Thread thread;

    public SpeedTestPage(WifiSpeedTestActivity activity, PageSwitcher switcher, SpeedPageListener listener,
                         int networkType) {
        super(activity, switcher, networkType);
        this.activity = activity;
        this.listener = listener;
        pageView = activity.findViewById(R.id.wifi_speed_test_page);
        pingView = (PingTestView) activity.findViewById(R.id.wifi_speed_ping_view);
        progressView = (SpeedTestProgressView) activity.findViewById(R.id.wifi_speed_progress);
        pingText = (TextView) activity.findViewById(R.id.wifi_speed_ping_text);
        speedText = (TextView) activity.findViewById(R.id.wifi_speed_value);
        failText = (TextView) activity.findViewById(R.id.wifi_speed_fail);
        // Page 2 of the speed-test switcher.
        activity.findViewById(R.id.wifi_speed_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageSwitcher pages = SpeedTestPage.this.switcher;
                pages.switchPage(2);
            }
        });
    }

    @Override
    public void onEnter() {
        pageView.setVisibility(View.VISIBLE);
        // Re-entering after a finished, uncancelled run does not repeat the test.
        if (thread == null || cancelled) {
            cancelled = false;
            startTest();
        }
    }

    /** Leaving the page (to the history) aborts a running test. */
    @Override
    public void onLeave() {
        pageView.setVisibility(View.GONE);
        // Only raises the flag: a host lookup or probe in progress runs on, and the download stops
        // at its next check.
        cancelled = true;
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        // Drops every pending post, including the delayed result calls, so the listener is not
        // called after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private void startTest() {
        pingView.init();
        pingView.startPhaseOne();
        progressView.initDrawing();
        // Across the file the first flag is true only here at the start, the second only for an
        // aborted run, and the third only on failure.
        listener.onSpeedTestState(true, false, false);
        // The /ping and /download paths are appended to this URL's string form.
        final Uri server = Uri.parse(activity.getString(R.string.wifi_speed_test_server_url));
        // Replacing the reference makes an older run that is still downloading see a different
        // thread and stop.
        thread = new Thread("speed-test") {
            @Override
            public void run() {
                measure(server);
            }
        };
        thread.start();
    }

    private void measure(Uri server) {
        // Wall-clock start, passed to the listener with either result.
        final long start = System.currentTimeMillis();
        final String host = server.getHost();
        // Uri.getPort gives -1 when the URL names no port.
        final int port = server.getPort();
        String dns = null;
        int bytes = 0;
        try {
            // getByName throws UnknownHostException, an IOException. The address is kept for the
            // result only, and the requests use the host name again.
            dns = InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            fail(start, ERROR_DNS, host, port, null, 0);
            return;
        }
        // Starts the minimum; any failing probe ends the stage through fail, so past the loop ping
        // holds a measured value.
        long ping = Long.MAX_VALUE;
        try {
            for (int i = 0; i < PING_PROBES; i++) {
                long t = System.nanoTime();
                readAll(open(server + "/ping"));
                // Integer division truncates to milliseconds, e.g. 23,700,000 ns gives 23.
                ping = Math.min(ping, (System.nanoTime() - t) / 1000000);
            }
        } catch (IOException e) {
            fail(start, ERROR_PING, host, port, dns, 0);
            return;
        }
        final long pingMs = ping;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pingText.setText(activity.getString(R.string.wifi_speed_test_ping, pingMs));
                pingView.startPhaseTwo();
            }
        });
        int peak = 0;
        long elapsed;
        long downloadStart;
        try {
            // open already waits for the response code, so connecting and the server's first
            // answer happen before downloadStart and do not count in the speed.
            InputStream in = open(server + "/download?bytes=" + DOWNLOAD_BYTES);
            downloadStart = System.currentTimeMillis();
            try {
                byte[] buffer = new byte[64 * 1024];
                long sampleStart = downloadStart;
                int sampleBytes = 0;
                int n;
                // Also stops when cancelled or superseded; the figures are then still computed but
                // reported as aborted.
                while (!cancelled && thread == Thread.currentThread() && (n = in.read(buffer)) != -1) {
                    bytes += n;
                    sampleBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - sampleStart >= SAMPLE_MS) {
                        // The 1000L forces long arithmetic. Example: 2,000,000 bytes over 125 ms
                        // gives 2,000,000 × 1000 / 125 = 16,000,000 bytes/s.
                        int current = (int) (sampleBytes * 1000L / (now - sampleStart));
                        peak = Math.max(peak, current);
                        // Fraction of the window elapsed, e.g. 750 ms gives 0.5; showProgress caps
                        // it at 1.
                        showProgress((float) (now - downloadStart) / DOWNLOAD_WINDOW_MS, current);
                        sampleStart = now;
                        sampleBytes = 0;
                    }
                    if (now - downloadStart >= DOWNLOAD_WINDOW_MS) {
                        break;
                    }
                }
            } finally {
                // Closes the stream even when a read throws.
                in.close();
            }
        } catch (IOException e) {
            // The bytes read before the error go into the failure result.
            fail(start, ERROR_DOWNLOAD, host, port, dns, bytes);
            return;
        }
        // At least 1 ms, so the average below never divides by zero.
        elapsed = Math.max(1, System.currentTimeMillis() - downloadStart);
        // Bytes per second, e.g. 30,000,000 bytes over 1,500 ms gives 20,000,000.
        final double average = bytes * 1000.0 / elapsed;
        // A transfer shorter than one sample gives no sample: its average is its peak.
        final int peakSpeed = Math.max(peak, (int) average);
        final int bytesTotal = bytes;
        final String resolved = dns;
        // Checked on the test thread, before the post, so a later onEnter cannot turn this run
        // into a success.
        final boolean aborted = cancelled || thread != Thread.currentThread();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    listener.onSpeedTestState(false, true, false);
                    return;
                }
                // Only the average is shown, stored and added to the history; the peak goes to the
                // listener alone.
                long speed = (long) average;
                progressView.setProgress(3.6f, speed);
                speedText.setText(WifiSpeedTestActivity.formatSpeed(speed));
                WifiStatus.setSpeed(speed);
                activity.updateBestSpeed(speed);
                ScanStats.getInstance().addHistory(speed);
                listener.onSpeedTestState(false, false, false);
                // Posted from within the main-thread task; onDestroy removes it if it has not run
                // yet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeedTestResult(start, speed, true, 0, average, peakSpeed, bytesTotal,
                                false, host, port, resolved, false);
                    }
                }, RESULT_DELAY_MS);
            }
        });
    }

    /** The dial's arc spans its 270 degrees (3.6 x 75) over the download window. */
    private void showProgress(final float fraction, final int speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cap keeps a window overrun from pushing the arc past its end.
                progressView.setProgress(Math.min(fraction, 1f) * 3.6f, speed);
                speedText.setText(WifiSpeedTestActivity.formatSpeed(speed));
            }
        });
    }

    private void fail(final long start, final int errorCode, final String host, final int port,
                      final String dns, final int bytes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both views switch to their cancelled state while the failure text shows the
                // error code.
                pingView.setCancelScan(true);
                progressView.setCancelScan(true);
                failText.setText(activity.getString(R.string.wifi_speed_test_failed, errorCode));
                failText.setVisibility(View.VISIBLE);
                listener.onSpeedTestState(false, false, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cancelled is read when this delayed call runs, so leaving the page
                        // during the delay reports true.
                        listener.onSpeedTestResult(start, 0, false, errorCode, 0, 0, bytes, false, host, port,
                                dns, cancelled);
                    }
                }, RESULT_DELAY_MS);
            }
        });
    }

    /**
     * getResponseCode sends the request and waits for the answer; any status other than 200
     * becomes an IOException carrying it.
     */
    private static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    /**
     * Reads to the end of the stream so the probe's timing covers the whole response.
     */
    private static void readAll(InputStream in) throws IOException {
        try {
            byte[] buffer = new byte[256];
            while (in.read(buffer) != -1) {
                // the probe's answer is only timed
            }
        } finally {
            in.close();
        }
    }
}
