package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

/**
 * Joins the Wi-Fi network of an authenticated device from Android 10 on, through a network request
 * for that SSID and key; the process is bound to the network while it is up. The older way is
 * LegacyVideoRecorder.
 */
public final class VideoRecorder extends ReceiverBinding {
    public final Context context;
    public final AppContainer owner;
    public final ConnectivityManager connectivityManager;
    public ChannelCache cache;
    /** The request now open, if any. */
    public ServiceRequest current;

    public VideoRecorder(Context context, AppContainer owner) {
        super(context);
        this.context = context;
        this.owner = owner;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Asks for the network; the request's callback turns ready once it is up. */
    public synchronized ServiceRequest open(String ssid, String password) {
        release(current);
        if (connectivityManager == null || ssid == null) {
            return null;
        }
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (password != null && !password.isEmpty()) {
            specifier.setWpa2Passphrase(password);
        }
        ServiceCallback callback = new ServiceCallback(this);
        ServiceRequest request = new ServiceRequest(ssid, password, callback);
        callback.request = request;
        current = request;
        connectivityManager.requestNetwork(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier.build()).build(), callback);
        return request;
    }

    /** Drops the request and unbinds the process from its network. */
    public synchronized void release(ServiceRequest request) {
        if (request == null) {
            return;
        }
        ServiceCallback callback = (ServiceCallback) request.callback;
        try {
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            // Not registered any more.
        }
        if (callback.network != null) {
            callback.network = null;
            connectivityManager.bindProcessToNetwork(null);
        }
        if (current == request) {
            current = null;
        }
    }

    @Override
    public NameValuePair2 findDevice(String ssid, String password) {
        return open(ssid, password);
    }

    @Override
    public void setSelection(NameValuePair2 binding) {
        release(current);
    }

    @Override
    public synchronized Network getNetwork() {
        return current != null ? ((ServiceCallback) current.callback).network : null;
    }

    /** Called by a request's callback when its network comes up (null when it is gone). */
    public synchronized void onNetwork(ServiceCallback callback, Network network) {
        callback.network = network;
        if (current != null && current.callback == callback) {
            connectivityManager.bindProcessToNetwork(network);
        }
    }
}
