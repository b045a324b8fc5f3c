/*
 * Holds one wanted Wi-Fi network at a time in fields guarded by the instance monitor. findDevice
 * first clears any earlier target through setSelection(null), then adds a WifiConfiguration,
 * requests a Wi-Fi network with a NetworkCallbackAdapter holding this recorder, and posts
 * reconnectTask on the main looper. onNetworkChanged scans all networks, keeps the one whose SSID
 * matches targetNetwork in currentNetwork and binds the process to it, which getNetwork then
 * reports. setSelection undoes each step of findDevice in turn.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Joins the Wi-Fi network of an authenticated device before Android 10: findDevice adds and
 * enables the network (SSID and key), and the process is bound to it once it is up; setSelection
 * forgets it again. While a network is wanted, reconnectTask re-enables it every 20 s.
 */
public final class LegacyVideoRecorder extends ReceiverBinding {
    public final Context context;
    public final AppContainer owner;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable3 reconnectTask = new DispatchRunnable3(this, 9);
    /**
     * -1 marks no added network; addNetwork itself returns -1 when it fails, so a failed add is
     * never removed later.
     */
    public int networkId = -1;
    /** SSID of the wanted network, without quotes. */
    public String targetNetwork;
    public Network currentNetwork;
    public NetworkCallbackAdapter networkListener;

    public LegacyVideoRecorder(Context context, AppContainer owner) {
        super(context);
        this.context = context;
        this.owner = owner;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public synchronized NameValuePair2 findDevice(String ssid, String password) {
        this.setSelection(null);
        // With no Wi-Fi or connectivity service, or no SSID, this returns null after the clear and
        // nothing is added.
        if (this.wifiManager == null || this.connectivityManager == null || ssid == null) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        // Wi-Fi configurations quote the SSID and key: ssid Pit becomes "Pit".
        config.SSID = "\"" + ssid + "\"";
        if (password != null && !password.isEmpty()) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // A null or empty password gives an open network with no key management.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        this.networkId = this.wifiManager.addNetwork(config);
        this.targetNetwork = ssid;
        this.networkListener = new NetworkCallbackAdapter(this);
        this.connectivityManager.requestNetwork(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), this.networkListener);
        this.handler.post(this.reconnectTask);
        return new NameValuePair2(ssid, password);
    }

    @Override
    public synchronized void setSelection(NameValuePair2 binding) {
        this.handler.removeCallbacks(this.reconnectTask);
        if (this.networkListener != null) {
            this.connectivityManager.unregisterNetworkCallback(this.networkListener);
            this.networkListener = null;
        }
        if (this.networkId != -1) {
            this.wifiManager.removeNetwork(this.networkId);
            this.networkId = -1;
        }
        this.targetNetwork = null;
        // Unbinds only when something was bound; passing null to bindProcessToNetwork restores the
        // default network.
        if (this.currentNetwork != null) {
            this.currentNetwork = null;
            this.connectivityManager.bindProcessToNetwork(null);
        }
    }

    @Override
    public synchronized Network getNetwork() {
        return this.currentNetwork;
    }

    /** True when the Wi-Fi link now up is the wanted network. */
    public synchronized boolean acceptsNetwork(Network network) {
        WifiInfo info = this.wifiManager.getConnectionInfo();
        NetworkCapabilities caps = this.connectivityManager.getNetworkCapabilities(network);
        // getSSID reports the name in quotes, so the target is quoted to match; a null target,
        // info or caps, or a non-Wi-Fi link all fail.
        return this.targetNetwork != null && info != null && caps != null
                && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && ("\"" + this.targetNetwork + "\"").equals(info.getSSID());
    }

    /** Binds the process to the wanted network once it is up, or unbinds it when it is gone. */
    public static void onNetworkChanged(LegacyVideoRecorder recorder) {
        // Same monitor as the synchronized methods, so a scan never overlaps findDevice or
        // setSelection.
        synchronized (recorder) {
            Network found = null;
            if (recorder.targetNetwork != null) {
                // If several networks match, the last one listed wins.
                for (Network network : recorder.connectivityManager.getAllNetworks()) {
                    if (recorder.acceptsNetwork(network)) {
                        found = network;
                    }
                }
            }
            // found stays null with no target or no match, and binding null then unbinds the
            // process.
            recorder.currentNetwork = found;
            recorder.connectivityManager.bindProcessToNetwork(found);
        }
    }
}
