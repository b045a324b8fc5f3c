/*
 * Base for parsers that receive data through handleData and report events to two optional
 * collaborators. A ControllerCallbacks gets channel and PID updates. A realtime listener, which
 * must be a DataSession, gets time offsets. When one parser reports an offset, the other parsers
 * in the session receive it through setRealtimeDifference, and then the session records it, all
 * while holding the session's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public abstract class DataParser {
    private static final String LOG_TAG = "it1";
    private static int mObjectCount = 0;
    private ParserRealtimeListener mParserRealtimeListener;
    private ControllerCallbacks mSessionInput;

    public DataParser() {
        // Counts instances created and not yet finalized; finalize undoes this increment.
        mObjectCount = mObjectCount + 1;
        this.mSessionInput = null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mObjectCount = mObjectCount - 1;
    }

    public void setSessionInput(ControllerCallbacks controllerCallbacks) {
        mSessionInput = controllerCallbacks;
    }

    public void setRealtimeListener(ParserRealtimeListener parserRealtimeListener) {
        mParserRealtimeListener = parserRealtimeListener;
    }

    public abstract void reset();

    public void shutdown() {
    }

    public void issueChannelChanged(BinaryRecordBuffer binaryRecordBuffer) {
        // Each issue method does nothing while its collaborator is unset.
        ControllerCallbacks sessionInput = mSessionInput;
        if (sessionInput != null) {
            sessionInput.setHandler(binaryRecordBuffer);
        }
    }

    public void issueAvailablePids(int i, Set<Long> set) {
        ControllerCallbacks sessionInput = mSessionInput;
        if (sessionInput != null) {
            sessionInput.updateSelection(i, set);
        }
    }

    /**
     * Loops by index over the session's listener list, which is read only while the session is
     * locked.
     */
    public void issueRealtimeDifference(long timestamp, long difference) {
        ParserRealtimeListener listener = mParserRealtimeListener;
        if (listener != null) {
            // The listener must be a DataSession, otherwise this cast throws ClassCastException.
            DataSession session = (DataSession) listener;
            synchronized (session) {
                // Propagate the difference to all other parsers of the session
                ArrayList listeners = session.listeners;
                int size = listeners.size();
                int index = 0;
                while (index < size) {
                    Object item = listeners.get(index);
                    index++;
                    DataParser parser = (DataParser) item;
                    // The reporting parser is skipped, so it is not sent its own difference.
                    if (parser != this) {
                        parser.setRealtimeDifference(timestamp, difference);
                    }
                }
                // The session is notified only after every other parser has been updated, and the
                // lock is still held.
                session.onTimeSample(timestamp, difference);
            }
        }
    }

    public abstract void handleData(ByteLineBuffer byteLineBuffer, ByteLineBuffer other);

    public abstract void setRealtimeDifference(long timestamp, long difference);
}
