package unnamed;

/**
 * Told by a DataParser how far the device clock is from realtime.
 */
public interface ParserRealtimeListener {
    void onTimeSample(long difference, long timestamp);
}
