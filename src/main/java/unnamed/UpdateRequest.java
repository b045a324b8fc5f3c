package unnamed;

/**
 * An update in flight: when it completes, callback receives the previous and the new record, and
 * the pending slot it occupies is cleared.
 */
public final class UpdateRequest {

    public interface Callback {
        void onUpdate(Object requestKey, Object error, BinaryRecordBuffer previous, BinaryRecordBuffer updated,
                Object options, int flags, Object extras, Object tag, Object origin);
    }

    /** The slot that holds the request in flight; cleared once its callback has run. */
    public static final class Pending {
        public volatile UpdateRequest current;
    }

    public final Callback callback;
    public final Object requestKey;
    public final Object options;
    public final int flags;
    public final Object extras;
    public final Object tag;
    public final Object origin;
    public final Pending pending;

    public UpdateRequest(Callback callback, Object requestKey, Object options, int flags, Object extras,
            Object tag, Object origin, Pending pending) {
        this.callback = callback;
        this.requestKey = requestKey;
        this.options = options;
        this.flags = flags;
        this.extras = extras;
        this.tag = tag;
        this.origin = origin;
        this.pending = pending;
    }
}
