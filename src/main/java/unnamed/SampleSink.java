/*
 * Callback that receives float sample arrays stamped with a time, and an end signal.
 */
package unnamed;

public interface SampleSink {
    void onSamples(long time, float[] values);

    void onFinish();
}
