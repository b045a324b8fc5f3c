package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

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
