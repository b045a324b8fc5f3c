package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A holder whose role its kind selects: 0 the app's worker sessions ({@link #primary} the
 * container), 1 a pending format and the session id it belongs to, 12 a wheel's element and its
 * elements, 26 the program association table reader of a
 * transport stream.
 */
public final class ExtractorOutputHolder implements ResultCallback4 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /** Kind 0: the running worker sessions, by name. */
    public final HashMap workers;

    public ExtractorOutputHolder(AppContainer app) {
        this(app, 0, null);
    }

    public ExtractorOutputHolder(TsExtractor extractor) {
        this(extractor, 26, null);
    }

    public ExtractorOutputHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.workers = kind == 0 ? new HashMap() : null;
    }

    /** Starts task on a worker thread named name, reporting to callbacks, and keeps it under name. */
    public final PendingRequest start(String name, PluginCallbacks callbacks, CancellableTask2 task) {
        PendingRequest request = new PendingRequest(name, callbacks, task);
        workers.put(name, request);
        return request.start();
    }

    /** The worker kept under name, now reporting to callbacks, or null. */
    public final PendingRequest find(String name, PluginCallbacks callbacks) {
        PendingRequest request = (PendingRequest) workers.get(name);
        if (request != null) {
            request.callbackRef = new WeakReference(callbacks);
            request.ownerRef = new WeakReference(callbacks);
        }
        return request;
    }

    public final PendingRequest attach(String name, PluginCallbacks callbacks) {
        return find(name, callbacks);
    }

    /** Forgets the worker kept under name; its task is not stopped. */
    public final void remove(String name) {
        workers.remove(name);
    }

    /** Forgets the worker kept under name and cancels its task; its callbacks hear no more. */
    public final void release(String name) {
        PendingRequest request = (PendingRequest) workers.remove(name);
        if (request != null) {
            request.callbackRef = new WeakReference(null);
            request.cancel();
        }
    }

    /** Forgets the worker kept under name and cancels its task. */
    public final void cancelWork(String name) {
        PendingRequest request = (PendingRequest) workers.remove(name);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onRequest(TimestampAdjuster adjuster, Context3 output, QuadNode node) {
    }

    /**
     * Kind 26: reads a program association table (table id 0, section syntax set) and registers
     * a program map reader under each program's PID; program 0 names the network PID and is
     * skipped. The table's own reader is then dropped.
     */
    @Override
    public void onReceive(AtomReader data) {
        TsExtractor extractor = (TsExtractor) primary;
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() & 128) == 0) {
            return;
        }
        data.skipBytes(6);
        int programCount = data.bytesLeft() / 4;
        for (int i = 0; i < programCount; i++) {
            int programNumber = data.readUnsignedShort();
            int pid = data.readUnsignedShort() & 0x1FFF;
            if (programNumber == 0) {
                continue;
            }
            ProgramPipeline pmtReader = new ProgramPipeline();
            pmtReader.context = new BitReader(5, new byte[5]);
            pmtReader.activeSlots = new SparseArray();
            pmtReader.handlers = new SparseIntArray();
            pmtReader.handlersByName = extractor;
            pmtReader.programId = pid;
            extractor.payloadReaders.put(pid, new PatReader(pmtReader));
            extractor.sequence++;
        }
        extractor.payloadReaders.remove(0);
    }
}
