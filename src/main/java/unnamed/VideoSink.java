/*
 * Describes a video frame sink. A caller declares each input format with registerInput, queues
 * frames with queueInputFrame, and marks the end with signalEndOfInput. render is called
 * repeatedly with the playback position so frames reach the output surface at their time. start,
 * stop, flush and disable drive its lifecycle.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.List;

/** Takes decoded video frames and renders them to an output surface at their time. */
public interface VideoSink {
    Surface getSurface();

    void setOutputSurface(Surface outputSurface, Size size);

    void clearOutputSurface();

    void setListener(FrameListener listener);

    void allowReleaseFirstFrameBeforeStarted();

    void setFrameDropper(FrameDropper listener);

    void registerInput(FormatInfo format, long timestampUs, int offsetMs, List dependencies);

    boolean queueInputFrame(long presentationTimeUs, FrameEntry frame);

    void signalEndOfInput();

    boolean isInitialized();

    boolean isEnded();

    /**
     * Processing failures during rendering surface as ProcessingException to the caller.
     */
    void render(long positionUs, long elapsedRealtimeUs) throws ProcessingException;

    void start();

    void stop();

    void flush(boolean resetPosition);

    boolean isFormatSupported(FormatInfo format);

    void setVideoScalingMode(int mode);

    void setPlaybackSpeed(float speed);

    void setStartTime(long startTimeUs);

    void setTimedMetadata(List metadata);

    void setEndOfStream();

    void setPlaying(boolean isPlaying);

    boolean drainOutput(boolean bufForOtherPresentationTimeUs);

    void disable();
}
