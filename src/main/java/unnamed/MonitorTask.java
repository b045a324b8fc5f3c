/*
 * Watches connectivity for a resource monitor. run registers this object for connectivity
 * broadcasts and reports the current network type at once, and each later broadcast reports the
 * type again. networkType works out the type on every call from the active NetworkInfo, mapping
 * its transport and, for mobile networks, its subtype to the codes listed below.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Starts watching connectivity for a network-type monitor: it reports the type at once and
 * again on every connectivity change. Types: 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 other
 * cellular, 7 Ethernet, 8 other, 9 5G.
 */
public final class MonitorTask extends BroadcastReceiver implements Runnable {
    public final ResourceMonitor monitor;
    public final int kind;
    public final Context context;

    public MonitorTask(ResourceMonitor monitor, int kind, Context context) {
        this.monitor = monitor;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        // The receiver is registered before the first reading, so a change that lands just after
        // that reading still reaches onReceive.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        monitor.notifyListeners(networkType(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored; the type is read fresh from the active network, so each
        // report shows the network as it is when the broadcast is handled.
        monitor.notifyListeners(networkType(context));
    }

    /**
     * A missing connectivity service, no active network or a disconnected one all give 1. For
     * example, a connected LTE mobile network gives 5 and an HSPA one gives 4.
     */
    public static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 9;
                    // Mobile subtypes not listed, including unknown, fall back to 6.
                    default:
                        return 6;
                }
            // Transports not listed, such as Bluetooth or VPN, give 8.
            default:
                return 8;
        }
    }
}
