/*
 * Keeps a list of transfer listeners and relays each stage of a read to them in order:
 * transferInitializing, transferStarted with the spec, bytesTransferred for each read, then
 * transferEnded. The spec given at start is held so the byte and end events can pass it on, and
 * isNetwork, fixed at construction, goes with every event.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the data sources that read by themselves (content, UDP): it tells the transfer
 * listeners when a transfer is set up, starts, moves bytes and ends.
 */
public abstract class BaseDataSource2 {
    public final boolean isNetwork;
    public final ArrayList listeners = new ArrayList(1);
    public DataSpec dataSpec;

    public BaseDataSource2(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public abstract long open(DataSpec dataSpec) throws IOException;

    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    public abstract Uri getUri();

    public abstract void close() throws IOException;

    public final void addTransferListener(TransferListener listener) {
        // A listener added twice is kept once, so it hears each event a single time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void transferInitializing() {
        for (Object listener : listeners) {
            ((TransferListener) listener).onTransferInitializing(this, isNetwork);
        }
    }

    public final void transferStarted(DataSpec dataSpec) {
        // Stored before the loop so that bytesTransferred and transferEnded report the same spec
        // the start event did.
        this.dataSpec = dataSpec;
        for (Object listener : listeners) {
            ((TransferListener) listener).onTransferStart(this, dataSpec, isNetwork);
        }
    }

    public final void bytesTransferred(int bytes) {
        for (Object listener : listeners) {
            ((TransferListener) listener).onBytesTransferred(this, dataSpec, isNetwork, bytes);
        }
    }

    public final void transferEnded() {
        for (Object listener : listeners) {
            ((TransferListener) listener).onTransferEnd(this, dataSpec, isNetwork);
        }
        // Cleared only after the listeners ran, so a byte event that comes after the end passes a
        // null spec.
        dataSpec = null;
    }
}
