/*
 * Provides overridable no-op defaults plus three helpers whose meaning depends on which
 * constructor filled the two untyped fields. Each helper casts registrar and host to its own pair
 * of types. wrapMenuItem uses a Context and a MenuItemMap, the receiver methods use a ScanReceiver
 * and a Refreshable3, and releaseIfEmpty uses a ReceiverGroup and a CancelHandler. A subclass must
 * pair its constructor with the helpers it calls, or a cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Network;
import android.os.Bundle;
import android.view.MenuItem;

import java.net.DatagramSocket;
import java.net.Socket;
import java.util.HashSet;

public abstract class ReceiverBinding {

    public Object registrar;

    public Object host;

    public ReceiverBinding(Object host, Object receiverReference) {
        this.registrar = host;
        this.host = receiverReference;
    }

    public Network getNetwork() { return null; }

    public ReceiverBinding(Object registrar) {
        this.registrar = registrar;
    }

    public AsyncResult openCursor(String name, String value) { return null; }

    public ReceiverBinding(Refreshable3 owner) {
        this.host = owner;
    }

    public ReceiverBinding(Bundle bundle, String name) {
        this.registrar = name;
        this.host = bundle;
    }

    public NameValuePair2 findDevice(String name, String value) { return null; }

    public void setSelection(NameValuePair2 pair) { }

    public void onResult(Object result) { }

    public void onSocket(Socket socket) { }

    public void onDatagram(DatagramSocket datagramSocket) { }

    public int getFlags() { return 0; }

    public IntentFilter createIntentFilter() { return new IntentFilter(); }

    /** The registered receiver calls this on each broadcast. */
    public void start() { onChange(); }

    public int getMode() { return 1; }

    public void onChange() { }

    /**
     * Returns one cached wrapper per CompatMenuItem and creates the map on first use; any other
     * item comes back unchanged.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem compatItem = (CompatMenuItem) menuItem;
            if (((MenuItemMap) this.host) == null) {
                this.host = new MenuItemMap(0);
            }
            MenuItem wrapped = (MenuItem) ((MenuItemMap) this.host).get(compatItem);
            if (wrapped == null) {
                wrapped = new MenuItemWrapper((Context) this.registrar, compatItem);
                ((MenuItemMap) this.host).put(compatItem, wrapped);
            }
            return wrapped;
        }
        return menuItem;
    }

    /**
     * Unregistering first keeps at most one registration, and a filter with no actions leaves
     * nothing registered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        if (((ScanReceiver) this.registrar) == null) {
            this.registrar = new ScanReceiver(this, 2);
        }
        ((Refreshable3) this.host).context.registerReceiver((ScanReceiver) this.registrar, createIntentFilter);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so that case
     * is ignored and the field is cleared either way.
     */
    public void unregisterReceiver() {
        ScanReceiver scanReceiver = (ScanReceiver) this.registrar;
        if (scanReceiver != null) {
            try {
                ((Refreshable3) this.host).context.unregisterReceiver(scanReceiver);
            } catch (IllegalArgumentException unused) {
            }
            this.registrar = null;
        }
    }

    /**
     * The group is released only when this handler was in it and was its last member.
     */
    public void releaseIfEmpty() {
        ReceiverGroup receiverGroup = (ReceiverGroup) this.registrar;
        CancelHandler cancelHandler = (CancelHandler) this.host;
        HashSet members = receiverGroup.members;
        if (members.remove(cancelHandler) && members.isEmpty()) {
            receiverGroup.release();
        }
    }
}
