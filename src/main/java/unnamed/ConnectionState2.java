package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ConnectionState2 {
    public boolean connected;
    public final Context context;
    public long lastUpdateMillis;
    public Handler handler;
    public Session2 listener;
    public ConnectionReader reader;
    public int retryCount;

    public ConnectionState2(final Context context) {
        this.context = context;
        this.reader = new StorageHelper(context, '\u0000');
    }
}
