/*
 * Passes network availability changes from ConnectivityManager on to the recorder's change
 * handler.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final LegacyVideoRecorder owner;

    public NetworkCallbackAdapter(LegacyVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        LegacyVideoRecorder outer = this.owner;
        // Availability is ignored when no listener is registered or the recorder rejects the
        // network.
        if (outer.networkListener == null || !outer.acceptsNetwork(network)) return;

        LegacyVideoRecorder.onNetworkChanged(outer);
    }

    @Override
    public void onLost(Network network) {
        LegacyVideoRecorder outer = this.owner;
        // Losing any network other than the current one is ignored; the current network is cleared
        // before the handler is notified.
        if (!network.equals(outer.currentNetwork)) return;

        outer.currentNetwork = null;
        LegacyVideoRecorder.onNetworkChanged(outer);
    }
}
