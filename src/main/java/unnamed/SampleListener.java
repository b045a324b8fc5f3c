/*
 * Callback that receives each sample with its timestamp as an AtomReader.
 */
package unnamed;

public interface SampleListener {
    void onSample(long timestamp, AtomReader sample);
}
