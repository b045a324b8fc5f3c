package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * A Bluetooth LE data source. Subclasses register the characteristics they use by index, turn
 * notifications into records and write commands by index; this class keeps the link state, the
 * queued writes and a watchdog. The radio link, the PlaybackSession opened by startStream,
 * reports through notifyStateChanged (up and subscribed), onDataReceived, onWritten, notifyIdle
 * (no write left) and disconnect, and takes the writes from writeQueue.
 */
public abstract class BaseDevice extends DataSession {
    public final ValueHolder scheduler;
    public final DispatchRunnable3 timerTask;
    /** Service, characteristic and mode of each registered index; null where none. */
    public final UuidKey[] services = new UuidKey[8];
    public final String[] characteristics = new String[8];
    public final int[] modes = new int[8];
    /** Queued writes as PendingOperation type 4, value = characteristic index. */
    public final LinkedList writeQueue = new LinkedList();
    /** MTU to request, 0 for the default. */
    public int mtu;
    /** Link dropped after this long without a record while connected; 0 for never. */
    public int timeoutMs;
    /** Least delay between two writes, in milliseconds. */
    public int interval;
    public boolean running;
    public boolean connected;
    /** The radio link of the running stream. */
    public PlaybackSession link;

    public BaseDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(device, container, logFile, suppressRealtime);
        this.scheduler = container.components.getScheduler();
        this.timerTask = new DispatchRunnable3(this, 12);
    }

    /** Notification or read of the characteristic registered under index. */
    public abstract void onDataReceived(int index, byte[] data);

    /** The link is up with every notification on. */
    public abstract void onConnected();

    /** The link has sent every queued write. */
    public void onStop() {
    }

    /** A write to the characteristic under index went out. */
    public void onWritten(int index) {
    }

    /** The clock base of the realtime difference, as onTimeSample spreads it. */
    public void setStartTime(long difference, long timestamp) {
    }

    /** Clears the device's decoding state; runs on each connection before onConnected. */
    public void reset() {
        this.lastActivityNanos = System.nanoTime();
    }

    /** The link went down or the stream stopped. */
    public void onDisconnect() {
        this.writeQueue.clear();
    }

    public final synchronized void addCharacteristic(int index, UuidKey service, String uuid, int mode) {
        this.services[index] = service;
        this.characteristics[index] = uuid;
        this.modes[index] = mode;
    }

    /** Queues data for the characteristic under index; dropped while not connected. */
    public final synchronized void send(int index, byte[] data) {
        if (this.connected && data != null) {
            PendingOperation op = new PendingOperation(4);
            op.value = index;
            op.data = ByteBuffer.wrap(data);
            this.writeQueue.add(op);
        }
    }

    @Override
    public synchronized void propagateDifference(long difference, long timestamp) {
        super.propagateDifference(difference, timestamp);
        this.setStartTime(difference, timestamp);
    }

    @Override
    public synchronized void startStream() {
        super.startStream();
        this.running = true;
        this.setState(2);
        this.scheduler.removeCallback(this.timerTask);
        this.scheduler.postDelayed2(this.timerTask, 1000);
        this.link = new PlaybackSession(this);
        this.link.connect();
    }

    @Override
    public synchronized void stopStream() {
        super.stopStream();
        this.running = false;
        this.scheduler.removeCallback(this.timerTask);
        if (this.link != null) {
            this.link.close();
        }
        this.disconnect();
        this.setState(1);
    }

    @Override
    public synchronized void close() {
        super.close();
        this.running = false;
        this.scheduler.removeCallback(this.timerTask);
        if (this.link != null) {
            this.link.close();
        }
        this.disconnect();
    }

    /** The link is up and subscribed: state is cleared and the session reads as connected. */
    public final synchronized void notifyStateChanged() {
        if (this.running && !this.connected) {
            this.connected = true;
            this.reset();
            this.setState(3);
            this.onConnected();
        }
    }

    public final synchronized void notifyIdle() {
        if (this.connected) {
            this.onStop();
        }
    }

    /** Drops the link; a running stream goes back to connecting. */
    public final synchronized void disconnect() {
        if (this.connected) {
            this.connected = false;
            this.onDisconnect();
        }
        if (this.running) {
            this.setState(2);
        }
    }

    /** Runs each second while the stream runs: the watchdog. */
    public final synchronized void onTimer() {
        if (this.running) {
            if (this.connected && this.timeoutMs > 0 && this.lastActivityNanos + this.timeoutMs * 1000000L < System.nanoTime()) {
                this.link.gattManager.disconnect();
                this.disconnect();
            }
            this.scheduler.postDelayed2(this.timerTask, 1000);
        }
    }
}
