package unnamed;

import android.os.Bundle;

/**
 * Sink for the output contents.
 */
public interface RecordingSink {
    /**
     * Starts the sink.
     */
    void start();

    /**
     * Sends metadata.
     */
    void sendMetadata(Bundle metadata);

    /**
     * Writes the given track samples.
     */
    void writeSample(
            int trackIndex, SampleBuffer sampleBuffer, long presentationTimeUs, int flags);

    /**
     * Writes an event.
     */
    void writeEvent(int eventCode, int arg1, long presentationTimeUs, int flags);

    /**
     * Flushes the output.
     */
    void flush();

    /**
     * Finishes the recording.
     */
    void finishRecording();

    /**
     * Shuts the sink down.
     */
    void shutdown();
}
