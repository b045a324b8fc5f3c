package unnamed;

import android.os.IBinder;

/** Client for a tile overlay on the maps service side. */
public final class ITileOverlayDelegate extends RemoteProxy {
    public ITileOverlayDelegate(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
