/*
 * Reads the current Wi-Fi's name and level from the system's WifiManager on each call, and
 * measures the gateway delay and the neighbour count on a background task. Each measure lives in a
 * static LiveData made on the first ask. Later asks return the same object until release clears
 * both, and the next ask then measures again.
 */
package com.ralrobex.function.newwifi.signal;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.garvira.application.SecureApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;

/**
 * The connected Wi-Fi as Android shows it to an app: its name and signal level, the delay to the
 * network's gateway, and the devices in the neighbour table where it can be read (-1 otherwise).
 * Both measures start on first ask and post their value once.
 */
public class WifiSignalHelper {
    private static MutableLiveData<Integer> pingDelay;
    private static MutableLiveData<Integer> connectCount;

    private static WifiManager wifi() {
        return (WifiManager) SecureApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String getSsid() {
        WifiInfo info = wifi() == null ? null : wifi().getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The system returns a readable name inside double quotes. They are removed here, so a
        // quoted Home becomes Home.
        return info.getSSID().replace("\"", "");
    }

    /**
     * 0 (bad) to 3 (very good).
     */
    public static int getSignalLevel(Context context) {
        WifiInfo info = wifi() == null ? null : wifi().getConnectionInfo();
        // Four levels: -55 dBm or stronger gives 3, -100 or weaker gives 0, and -70 gives 2.
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 4);
    }

    /**
     * The level a delay in ms stands for: under 50 very good, under 100 good, under 200 normal.
     */
    public static int getSignalLevelByDelay(int delay) {
        // For example, 120 ms gives 1 and 250 ms gives 0.
        if (delay < 50) {
            return 3;
        } else if (delay < 100) {
            return 2;
        } else if (delay < 200) {
            return 1;
        }
        return 0;
    }

    /**
     * The delay to the gateway in ms, or -1 when it does not answer.
     */
    public static synchronized MutableLiveData<Integer> getPingDelay() {
        if (pingDelay == null) {
            // The task posts to this local object, so a release during the measurement leaves any
            // newer object untouched.
            final MutableLiveData<Integer> data = new MutableLiveData<>();
            pingDelay = data;
            // postValue is used because the value comes from a background thread; observers
            // receive it on the main thread.
            SecureApplication.execute(() -> data.postValue(measureDelay()));
        }
        return pingDelay;
    }

    public static synchronized MutableLiveData<Integer> getConnectCount() {
        if (connectCount == null) {
            final MutableLiveData<Integer> data = new MutableLiveData<>();
            connectCount = data;
            SecureApplication.execute(() -> data.postValue(countNeighbours()));
        }
        return connectCount;
    }

    public static synchronized void release() {
        pingDelay = null;
        // Observers of the old objects get nothing more, and the next get starts fresh
        // measurements.
        connectCount = null;
    }

    private static int measureDelay() {
        DhcpInfo dhcp = wifi() == null ? null : wifi().getDhcpInfo();
        // Zero means that no gateway address is known.
        if (dhcp == null || dhcp.gateway == 0) {
            return -1;
        }
        int g = dhcp.gateway;
        // The gateway int holds the address low byte first, so 0x0101A8C0 becomes 192.168.1.1.
        byte[] address = {(byte) g, (byte) (g >> 8), (byte) (g >> 16), (byte) (g >> 24)};
        try {
            long start = SystemClock.elapsedRealtime();
            // Waits up to one second. The elapsed clock is used because it never moves backwards.
            if (InetAddress.getByAddress(address).isReachable(1000)) {
                return (int) (SystemClock.elapsedRealtime() - start);
            }
        } catch (Exception ignored) {
            // Unreachable or not allowed.
        }
        return -1;
    }

    private static int countNeighbours() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            int count = 0;
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // An all-zero hardware address marks an entry with no answer yet, so it is not
                // counted. A header and three rows, one of them all zero, give 2.
                if (!line.contains("00:00:00:00:00:00")) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            // An unreadable table gives -1, while an empty file gives 0.
            return -1;
        }
    }
}
