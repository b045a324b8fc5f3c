package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A handler on a given looper; kind tells which Play services part it serves. */
public class ClientHandlerBase extends Handler {
    public final int kind;

    public ClientHandlerBase(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
