package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * One BLE device found by a scan, and its GATT connection. Every GATT result goes to the
 * StepCallback given to connect, on the handler's thread, with 1 for success and 0 otherwise: a
 * connection as event 3 and a disconnection as event 5 of onStatusChanged, discovered services
 * as onStepComplete, reads and notifications as onCharacteristicUpdate, writes as
 * onWriteComplete, and descriptor writes as onStateChanged.
 */
public final class GattManager extends BluetoothGattCallback {
    /** The client characteristic configuration descriptor. */
    public static final UUID NOTIFY_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;
    public final Handler handler;
    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    public StepCallback callback;
    /** Told when a request sent outside the calls below, such as an MTU request, is refused. */
    public GattListener listener;
    public final ArrayList serviceEntries = new ArrayList();

    public GattManager(Context context, Handler handler, BluetoothDevice device) {
        this.context = context;
        this.handler = handler;
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    /** The address as some devices report it, in lower case. */
    public String getAltAddress() {
        String address = device.getAddress();
        return address == null ? null : address.toLowerCase(Locale.ROOT);
    }

    /** Opens the connection; false when none could be started. */
    public synchronized boolean connect(StepCallback callback) {
        this.callback = callback;
        if (gatt != null) {
            return gatt.connect();
        }
        gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        callback = null;
    }

    /** Drops the connection attempt and the connection. */
    public void cancel() {
        close();
    }

    /** Disconnects on behalf of the session; false when there is no connection to release. */
    public synchronized boolean tryRelease(BleDeviceSession session) {
        if (gatt == null) {
            return false;
        }
        gatt.disconnect();
        return true;
    }

    public synchronized boolean discoverServices() {
        return gatt != null && gatt.discoverServices();
    }

    /** The services found by the last discovery, as CharacteristicEntry. */
    public synchronized ArrayList getServiceEntries() {
        return new ArrayList(serviceEntries);
    }

    /** The connection is open and the characteristic was found on it. */
    public synchronized boolean isReady(CharacteristicHolder holder) {
        return gatt != null && holder.characteristic != null;
    }

    /** Nothing is held back here: each request goes out when it is asked for. */
    public void flush() {
    }

    public synchronized boolean readCharacteristic(CharacteristicHolder holder) {
        return gatt != null && holder != null
                && gatt.readCharacteristic((BluetoothGattCharacteristic) holder.characteristic);
    }

    public boolean read(CharacteristicHolder holder) {
        return readCharacteristic(holder);
    }

    public synchronized boolean writeCharacteristic(CharacteristicHolder holder, byte[] data) {
        if (gatt == null || holder == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) holder.characteristic;
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean write(CharacteristicHolder holder, byte[] data) {
        return writeCharacteristic(holder, data);
    }

    /**
     * Turns notifications (or indications, with indicate) of the characteristic on or off, both
     * locally and in its configuration descriptor.
     */
    public synchronized boolean setNotification(CharacteristicHolder holder, boolean indicate, boolean enable) {
        if (gatt == null || holder == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) holder.characteristic;
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY_DESCRIPTOR);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    private static int result(int status) {
        return status == BluetoothGatt.GATT_SUCCESS ? 1 : 0;
    }

    private static CharacteristicHolder holderOf(BluetoothGattCharacteristic characteristic) {
        return new CharacteristicHolder(new UuidKey(characteristic.getUuid()), characteristic);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        final StepCallback target = callback;
        if (target == null) {
            return;
        }
        final boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
        final int ok = result(status);
        post(() -> {
            if (connected) {
                target.onConnected();
            }
            target.onStatusChanged(ok, connected ? 3 : 5);
        });
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        synchronized (this) {
            serviceEntries.clear();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : g.getServices()) {
                    serviceEntries.add(new CharacteristicEntry(service));
                }
            }
        }
        final StepCallback target = callback;
        if (target != null) {
            final int ok = result(status);
            post(() -> target.onStepComplete(ok));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        final StepCallback target = callback;
        if (target != null) {
            final CharacteristicHolder holder = holderOf(characteristic);
            final int ok = result(status);
            post(() -> target.onCharacteristicUpdate(holder, ok));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        final StepCallback target = callback;
        if (target != null) {
            final CharacteristicHolder holder = holderOf(characteristic);
            post(() -> target.onCharacteristicUpdate(holder, 1));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        final StepCallback target = callback;
        if (target != null) {
            final CharacteristicHolder holder = holderOf(characteristic);
            final int ok = result(status);
            post(() -> target.onWriteComplete(holder, ok));
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        final StepCallback target = callback;
        if (target != null) {
            final int ok = result(status);
            post(() -> target.onStateChanged(ok));
        }
    }
}
