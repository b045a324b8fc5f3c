package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valrinia.app.engine.services.NotificationService;

/**
 * The connection of one slot to the notification service: bound tells whether a bind is
 * standing, context is where it was made, state what the slot was bound for, service the service
 * once connected.
 */
public final class ObservableList implements ServiceConnection {
    public boolean bound;
    public Context context;
    public int slot;
    public CoStateBundle state;
    public NotificationService service;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder instanceof NotificationBinder ? ((NotificationBinder) binder).service : null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
