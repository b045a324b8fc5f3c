package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * The callback of a VideoRecorder network request: ready once the network is up, and then it
 * finishes the task that waits for it (ExecutableTask kind 0) with its request.
 */
public final class ServiceCallback extends ConnectivityManager.NetworkCallback implements RequestHandler {
    public final VideoRecorder owner;
    public volatile boolean ready;
    public volatile Network network;
    public BaseWorker task;
    public ServiceRequest request;

    public ServiceCallback(VideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        owner.onNetwork(this, network);
        ready = true;
        BaseWorker waiting = task;
        if (waiting != null) {
            waiting.finishWith(request, null);
        }
    }

    @Override
    public void onLost(Network network) {
        ready = false;
        owner.onNetwork(this, null);
    }
}
