/*
 * Handles two kinds of Handler messages about service connections. Each carries a ClientKey in
 * msg.obj and looks up its ConnectionState while holding the lock on the manager's
 * connectionStates map. Message 0 unbinds and forgets an idle connection. Message 1 reports a
 * disconnect for a connection in state 3.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

public final class ServiceConnectionHandler implements Handler.Callback {
    public final ConnectionManager manager;

    public ServiceConnectionHandler(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning true marks a message as handled; false for any other what lets the Handler
        // fall back to its own handleMessage.
        switch(msg.what) {
            case 0: {
                ConnectionManager manager = this.manager;
                synchronized (manager.connectionStates){
                    ClientKey key = (ClientKey) msg.obj;
                    ConnectionState state = (ConnectionState) manager.connectionStates.get(key);
                    // A connection is only torn down when nothing is pending on it; otherwise both
                    // the entry and the binding are kept.
                    if (state != null && state.pending.isEmpty()) {
                        if (state.bound) {
                            ClientKey key2 = state.key;
                            ConnectionManager manager2 = state.manager;
                            // Queued message 1 entries for this key are removed first, so no
                            // disconnect report arrives after the unbind.
                            manager2.handler.removeMessages(1, key2);
                            manager2.binder.unbind(manager2.context, state);
                            state.bound = false;
                            state.state = 2;
                        }
                        // The entry is removed even when it was never bound, so an idle, unbound
                        // state is still forgotten.
                        manager.connectionStates.remove(key);
                    }
                }
                return true;
            }
            case 1: {
                ConnectionManager manager = this.manager;
                synchronized (manager.connectionStates){
                    ClientKey key = (ClientKey) msg.obj;
                    ConnectionState state = (ConnectionState) manager.connectionStates.get(key);
                    // A missing state or any state other than 3 makes this message do nothing.
                    if (state == null || state.state != 3){
                        return true;
                    } else {
                        // These objects are created but not used.
                        int messageLength = String.valueOf(key).length() + 47;
                        new StringBuilder(messageLength);
                        new Exception();
                        ComponentName componentName = state.componentName;
                        // When no component name is recorded, one is built from the key's package
                        // name and the class name "unknown"; the package name must not be null.
                        if (componentName == null) {
                            String packageName = key.packageName;
                            Preconditions3.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        state.onServiceDisconnected(componentName);
                    }
                }
                return true;
            }
            default: {
                return false;
            }
    }
    }
}
