/*
 * Keeps one shared scanner that walks the WiFi subnet on a background thread and collects the
 * addresses that answer. start() clears the list and launches scan(), which gets the range from
 * subnetRange and probes each address in turn. For each address that answers, scan() adds a
 * HostBean, with the MAC from readArp when the ARP table has one. The caller and the scan thread
 * share the running flag and the thread field: stop() only clears the flag, and a thread replaced
 * by a later start() sees through isCurrent that it must stop adding. Readers take counts or
 * copies under the hosts lock while the scan adds.
 */
package app.main.wifi.scan.network.speed.core;

import android.content.Context;
import android.net.DhcpInfo;

import com.special.base.application.BaseApplication;
import com.special.wifi.lib.antivirus.scan.network.wifi.HostBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the devices of the WiFi's LAN: the subnet comes from the IP address and netmask that the
 * WiFi reports; each address is probed (a TCP connect to a few common ports, then reachability),
 * and MAC addresses are read from the system's ARP table where it gives them.
 */
public class LanDeviceScanner {
    /**
     * Tried in this order for each address; the first port that accepts a connection ends the
     * probe.
     */
    public static final int[] PORTS = {80, 443, 22, 445, 139, 62078, 8080};
    /**
     * Used for each connect and for the reachability check, so an address that never answers costs
     * up to 8 * 200 = 1600 ms.
     */
    public static final int TIMEOUT_MS = 200;
    /**
     * Caps one scan at 254 addresses, however wide the netmask.
     */
    public static final int MAX_HOSTS = 254;
    private static final LanDeviceScanner INSTANCE = new LanDeviceScanner();

    /**
     * Guarded by its own monitor, not the scanner's, so readers never wait on start() or stop().
     */
    public final List<HostBean> hosts = new ArrayList<>();
    public volatile boolean running;
    /**
     * The thread of the newest start(); older scan threads compare against it to know they have
     * been replaced.
     */
    public volatile Thread thread;
    /**
     * Starts as the shared PORTS array; probe reads whatever array this holds.
     */
    public int[] ports = PORTS;

    public static LanDeviceScanner getInstance() {
        return INSTANCE;
    }

    /**
     * A second start() while a scan runs does nothing. After stop(), the old thread may still be
     * inside a probe, and a new start() replaces it rather than waiting.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // The finally clears running only if this thread is still the current one, so a replaced
        // thread ending late does not mark the newer scan as stopped.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    scan();
                } finally {
                    synchronized (LanDeviceScanner.this) {
                        if (isCurrent()) {
                            running = false;
                        }
                    }
                }
            }
        }, "LanDeviceScanner");
        // The list is cleared after the thread field is replaced, so an older thread that adds
        // after the clear already fails isCurrent.
        synchronized (hosts) {
            hosts.clear();
        }
        thread.start();
    }

    /**
     * Only clears the flag: the loop ends at its next check, after the probe in progress has
     * finished.
     */
    public synchronized void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public int getDeviceCount() {
        synchronized (hosts) {
            return hosts.size();
        }
    }

    /**
     * A snapshot taken under the lock; callers can iterate it while the scan keeps adding.
     */
    public List<HostBean> getHosts() {
        synchronized (hosts) {
            return new ArrayList<>(hosts);
        }
    }

    /** The first and last address of the subnet, as host-order ints. */
    public static long[] subnetRange(int ip, int netmask) {
        // DhcpInfo holds addresses with their bytes reversed; reverseBytes puts them in the usual
        // order, and widening to unsigned long keeps addresses above 127.x.x.x from going
        // negative.
        long addr = Integer.toUnsignedLong(Integer.reverseBytes(ip));
        long mask = Integer.toUnsignedLong(Integer.reverseBytes(netmask));
        long network = addr & mask;
        long broadcast = network | (~mask & 0xffffffffL);
        long first = mask == 0xffffffffL ? addr : network + 1;
        long last = mask == 0xffffffffL ? addr : Math.min(broadcast - 1, first + MAX_HOSTS - 1);
        return new long[]{first, last};
    }

    public void scan() {
        Context context = BaseApplication.getAppContext();
        DhcpInfo dhcp = WifiHelper.manager(context).getDhcpInfo();
        // No DHCP info, or no IP address yet, means no subnet to walk, and the list stays as
        // start() left it.
        if (dhcp == null || dhcp.ipAddress == 0) {
            return;
        }
        long[] range = subnetRange(dhcp.ipAddress, dhcp.netmask);
        // Checked before each address, so both stop() and a newer start() end the walk between
        // probes.
        for (long a = range[0]; a <= range[1] && running && isCurrent(); a++) {
            // Rebuilds dotted notation from the host-order value, most significant byte first.
            String ip = ((a >> 24) & 0xff) + "." + ((a >> 16) & 0xff) + "." + ((a >> 8) & 0xff) + "." + (a & 0xff);
            if (probe(ip)) {
                HostBean host = new HostBean();
                host.ipAddress = ip;
                host.status = 1;
                // The table is read again for each host found, so an entry that appeared during
                // the probe just made can be picked up.
                Map<String, String> arp = readArp();
                if (arp.containsKey(ip)) {
                    host.macAddress = arp.get(ip);
                }
                // isCurrent is checked again under the lock, since start() may have replaced this
                // thread during the probe.
                synchronized (hosts) {
                    if (isCurrent()) {
                        hosts.add(host);
                    }
                }
            }
        }
    }

    /** False in a scan thread that a later start() has replaced. */
    private boolean isCurrent() {
        // True on any thread while no scan has ever started.
        return thread == null || thread == Thread.currentThread();
    }

    public boolean probe(String ip) {
        // A refused or timed-out connect throws, and the loop moves on to the next port;
        // try-with-resources closes the socket in both cases.
        for (int port : ports) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                return true;
            } catch (Exception ignored) {
                // closed or filtered: the next port
            }
        }
        // Reached only when no port accepted; any exception counts as unreachable.
        try {
            return InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
        } catch (Exception e) {
            return false;
        }
    }

    /** IP to MAC from /proc/net/arp; empty where the system gives none. */
    public static Map<String, String> readArp() {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line is the column header and is discarded.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                // The fourth column is the hardware address. Rows with too few fields, or with an
                // all-zero MAC, are left out.
                if (f.length >= 4 && !"00:00:00:00:00:00".equals(f[3])) {
                    map.put(f[0], f[3]);
                }
            }
        } catch (Exception ignored) {
            // no ARP table here
        }
        return map;
    }
}
