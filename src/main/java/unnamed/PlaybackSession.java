package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The Bluetooth LE link of a BaseDevice, over a GattManager: it connects, discovers the services,
 * asks for the device's MTU, turns on the notifications of the registered characteristics (one
 * step per PlaybackTask pass), then reports the device connected, hands it every notification and
 * read, sends its queued writes one at a time no closer than its interval, and reconnects after a
 * loss while the device's stream runs.
 */
public final class PlaybackSession implements StepCallback, GattListener {
    public final BaseDevice device;
    public final GattManager gattManager;
    public final Scheduler scheduler;
    public final ArrayList<PlaybackEntry> entries = new ArrayList<>();
    /** The setup pass; also the retry of a pass that found work pending. */
    public final PlaybackTask watchdog;
    /** The periodic read poll. */
    public final PlaybackTask task;
    public final Runnable sender;
    public Runnable setupPass;
    public final Runnable reconnect;
    public int mtu;
    public boolean mtuNegotiated;
    public boolean mtuPending;
    public boolean active;
    public boolean subscribeChanged;
    public boolean allReady;
    public boolean descriptorChanged;
    public int retryCount;
    public int delayMs = 1000;
    public boolean connecting;
    public boolean reported;
    /** Index of the write in flight, -1 for a read, -2 for none. */
    public int inFlight = -2;
    public boolean wrote;

    public PlaybackSession(BaseDevice device, GattManager gattManager) {
        this.device = device;
        this.gattManager = gattManager;
        this.scheduler = device.config.entry.app.components.getScheduler();
        this.watchdog = new PlaybackTask(this, 1);
        this.task = new PlaybackTask(this, 2);
        this.sender = this::sendNext;
        this.setupPass = () -> {
            watchdog.run();
            boolean connected;
            synchronized (this) {
                if (!active && !descriptorChanged) {
                    scheduler.postDelayed2(this.setupPass, subscribeChanged ? 0 : 200);
                }
                connected = active && needsNotify();
            }
            if (connected) {
                synchronized (device) {
                    device.notifyStateChanged();
                }
            }
        };
        this.reconnect = this::connect;
        for (int i = 0; i < device.characteristics.length; i++) {
            if (device.characteristics[i] != null) {
                entries.add(new PlaybackEntry(this, i, device.services[i], device.characteristics[i], device.modes[i]));
            }
        }
        gattManager.listener = this;
    }

    /** The link to the device at the address of its connection settings. */
    public PlaybackSession(BaseDevice device) {
        this(device, new GattManager(device.config.entry.app.appContext,
                (Handler) device.config.entry.app.components.getScheduler().first,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.config.entry.settings.deviceAddress)));
    }

    /** Connects, and keeps reconnecting after a loss while the device's stream runs. */
    public synchronized void connect() {
        this.connecting = true;
        this.mtu = this.device.mtu;
        if (!this.gattManager.connect(this)) {
            this.scheduler.postDelayed2(this.reconnect, 1000);
        }
    }

    public void close() {
        synchronized (this) {
            this.connecting = false;
            this.scheduler.removeCallback(this.reconnect);
            reset();
            this.gattManager.close();
        }
        synchronized (this.device) {
            this.device.disconnect();
        }
    }

    private void reset() {
        this.active = this.mtuNegotiated = this.mtuPending = this.reported = this.wrote = false;
        this.retryCount = 0;
        this.inFlight = -2;
        for (PlaybackEntry entry : this.entries) {
            entry.reset();
        }
        this.scheduler.removeCallback(this.setupPass);
        this.scheduler.removeCallback(this.watchdog);
        this.scheduler.removeCallback(this.task);
        this.scheduler.removeCallback(this.sender);
    }

    /** True once per connection, when the device is to be told the link is up. */
    public synchronized boolean needsNotify() {
        if (this.reported) {
            return false;
        }
        this.reported = true;
        return true;
    }

    /** Starts sending the device's writes and the reads the poll asks for. */
    public synchronized void dispatch() {
        this.scheduler.removeCallback(this.sender);
        this.scheduler.postDelayed2(this.sender, 0);
    }

    /**
     * Sends the next queued write, else the next read the poll asked for, when nothing is in
     * flight, and comes back after the device's interval; the device hears notifyIdle once its
     * queue is empty. The device lock is never taken inside the session lock.
     */
    private void sendNext() {
        synchronized (this) {
            if (!this.active || this.inFlight != -2) {
                if (this.active) {
                    this.scheduler.postDelayed2(this.sender, Math.max(this.device.interval, 20));
                }
                return;
            }
        }
        PendingOperation op;
        synchronized (this.device) {
            op = (PendingOperation) this.device.writeQueue.poll();
        }
        boolean idle = false;
        synchronized (this) {
            if (!this.active) {
                return;
            }
            PlaybackEntry target = op == null ? null : entryAt(op.value);
            if (target != null && target.characteristic != null) {
                byte[] data = new byte[op.data.remaining()];
                op.data.get(data);
                if (this.gattManager.write(target.characteristic, data)) {
                    this.inFlight = op.value;
                }
            } else if (op == null) {
                for (PlaybackEntry entry : this.entries) {
                    if (entry.readPending) {
                        entry.readIssued = false;
                    } else if (entry.requiresRead && !entry.readIssued && entry.characteristic != null) {
                        entry.readIssued = true;
                        if (this.gattManager.read(entry.characteristic)) {
                            this.inFlight = -1;
                            break;
                        }
                    }
                }
                idle = this.wrote;
                this.wrote = false;
            }
            this.scheduler.postDelayed2(this.sender, Math.max(this.device.interval, 20));
        }
        if (idle) {
            synchronized (this.device) {
                this.device.notifyIdle();
            }
        }
    }

    private PlaybackEntry entryAt(int index) {
        for (PlaybackEntry entry : this.entries) {
            if (entry.index == index) {
                return entry;
            }
        }
        return null;
    }

    private PlaybackEntry entryOf(CharacteristicHolder holder) {
        for (PlaybackEntry entry : this.entries) {
            if (entry.uuid.equals(holder.uuid)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void onRequestFailed() {
        this.scheduler.postDelayed2(this.setupPass, 0);
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onStatusChanged(int status, int event) {
        if (event == 3 && status == 1) {
            this.gattManager.discoverServices();
            return;
        }
        boolean again;
        synchronized (this) {
            reset();
            again = this.connecting;
        }
        synchronized (this.device) {
            this.device.disconnect();
            again &= this.device.running;
        }
        if (again) {
            this.scheduler.removeCallback(this.reconnect);
            this.scheduler.postDelayed2(this.reconnect, 1000);
        }
    }

    @Override
    public void onStepComplete(int status) {
        synchronized (this) {
            ArrayList services = this.gattManager.getServiceEntries();
            for (PlaybackEntry entry : this.entries) {
                for (Object service : services) {
                    if (((CharacteristicEntry) service).uuid.equals(entry.service)) {
                        entry.characteristic = ((CharacteristicEntry) service).find(entry.uuid);
                        if (entry.characteristic != null) {
                            break;
                        }
                    }
                }
                entry.resolved = true;
            }
        }
        this.scheduler.postDelayed2(this.setupPass, 0);
    }

    @Override
    public void onCharacteristicUpdate(CharacteristicHolder holder, int status) {
        PlaybackEntry entry;
        byte[] data = ((BluetoothGattCharacteristic) holder.characteristic).getValue();
        synchronized (this) {
            entry = entryOf(holder);
            if (entry != null && entry.readIssued && this.inFlight == -1) {
                this.inFlight = -2;
            }
            if (entry != null && status == 1) {
                entry.payload = data;
            }
        }
        if (entry != null && status == 1) {
            synchronized (this.device) {
                this.device.lastActivityNanos = System.nanoTime();
                this.device.onDataReceived(entry.index, data);
            }
        }
    }

    @Override
    public void onWriteComplete(CharacteristicHolder holder, int status) {
        int index;
        synchronized (this) {
            index = this.inFlight;
            this.inFlight = -2;
            this.wrote = true;
        }
        if (index >= 0 && status == 1) {
            synchronized (this.device) {
                this.device.onWritten(index);
            }
        }
    }

    @Override
    public void onStateChanged(int status) {
        this.scheduler.postDelayed2(this.setupPass, 0);
    }

    @Override
    public void onTimeout(int value) {
    }
}
