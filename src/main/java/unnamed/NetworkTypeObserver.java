/*
 * A lazily created singleton that holds one context and reads the active network on each
 * getNetworkType call. It maps the transport and, for mobile networks, the subtype to a code. It
 * gives 0 when the connectivity service is missing or access to it throws SecurityException, which
 * keeps unknown apart from offline (1). All three mobile transport types share mobileType.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells the kind of network the device is on: 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G,
 * 6 other cellular, 7 Ethernet, 8 other, 9 5G.
 */
public final class NetworkTypeObserver {
    /**
     * Set on the first getInstance call. Later calls return it and ignore their context argument.
     */
    private static NetworkTypeObserver instance;

    public final Context context;

    private NetworkTypeObserver(Context context) {
        this.context = context;
    }

    public static synchronized NetworkTypeObserver getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the singleton does not keep a shorter-lived
            // context. The given context is used only when getApplicationContext returns null.
            instance = new NetworkTypeObserver(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo info;
        try {
            // Without the network-state permission this call throws SecurityException, and that
            // case is reported as 0 rather than as offline.
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
            // Dial-up and high-priority mobile connections are mapped by subtype too, so a
            // high-priority LTE connection still gives 5.
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return mobileType(info.getSubtype());
            default:
                return 8;
        }
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 3;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE as 4G and gives 5.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 5;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 9;
            // Unknown or unlisted subtypes give 6, other cellular.
            default:
                return 6;
        }
    }
}
