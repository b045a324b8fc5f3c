package unnamed;

/**
 * Told when trace data starts or stops loading and when a trace's values arrive.
 */
public interface DataListener {
    void onLoadingChanged(boolean loading);

    void onTraceChanged(String tag, BinaryRecordBuffer record);

    default void onData(String tag, BinaryRecordBuffer record) {
        onTraceChanged(tag, record);
    }
}
