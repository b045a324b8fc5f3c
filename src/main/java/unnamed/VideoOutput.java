/*
 * Describes an H.264 video track and moves its timeline forward by one frame for each queued frame
 * until the end time. createFrame opens the encoder on the muxer session the first time it
 * succeeds. isReady reports completion once the timeline reaches the end or reset has cancelled
 * the output.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoOutput implements VideoRenderer2 {

    public final MediaFormat format;

    public final double timeOffset;

    public final long frameDuration;

    public final int bitRate;

    public final int keyFrameInterval;

    public final int colorFormat;
    public final VideoRenderer profile;

    public final long endTime;

    public long position;

    public boolean opened;

    public boolean cancelled;

    public VideoOutput(final VideoSettings settings, final int bitRate, final int keyFrameInterval, final int colorFormat, final VideoRenderer videoProfile) {
        final int fps = settings.frameRate;
        float frameRate = 30.0f;
        // A frame rate of zero or below falls back to 30.
        if (fps > 0) {
            // Map nominal rates to their NTSC equivalents
            if (fps == 24) {
                frameRate = 23.976f;
            } else if (fps == 30) {
                frameRate = 29.97f;
            } else if (fps == 60) {
                frameRate = 59.94f;
            } else {
                frameRate = (float) fps;
            }
        }
        (this.format = MediaFormat.createVideoFormat("video/avc", settings.width, settings.height)).setFloat("frame-rate", frameRate);
        this.timeOffset = settings.startTime;
        // Example: 29.97 frames give 1,000,000 / 29.97 ≈ 33,366.7, truncated to 33,366 per frame.
        this.frameDuration = (long) (1000000.0f / frameRate);
        this.bitRate = bitRate;
        this.keyFrameInterval = keyFrameInterval;
        this.colorFormat = colorFormat;
        this.profile = videoProfile;
        this.position = 0L;
        // Scaled by one million like position, so a duration of 10 gives 10,000,000.
        this.endTime = (long) (settings.duration * 1000000.0);
    }

    @Override
    public final void reset() {
        this.cancelled = true;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final double getScaleFactor(final long n) {
        // Example: an offset of 2.0 and n of 1,500,000 give 3.5.
        return this.timeOffset + (double) n / 1000000.0;
    }

    @Override
    public final void close() {
    }

    @Override
    public final FrameTexture getSurface() {
        return null;
    }

    @Override
    public final ExportResult createFrame(final MuxerSession muxerSession, final CacheHolder cacheHolder) {
        if (!this.opened) {
            final int colorFormat = this.colorFormat;
            final VideoRenderer profile = this.profile;
            // On failure opened stays false, so the next call tries to initialise the encoder
            // again; after a success, later calls return Ok at once.
            if (muxerSession.initializeVideoEncoder(this.format, this.bitRate, this.keyFrameInterval, colorFormat, profile, cacheHolder)) {
                this.opened = true;
            } else {
                cacheHolder.setError("Cannot create video output stream");
                return ExportResult.ErrorCodec;
            }
        }
        return ExportResult.Ok;
    }

    @Override
    public final boolean isReady() {
        // reset sets cancelled, which ends the output whatever the position.
        return this.cancelled || this.position >= this.endTime;
    }

    @Override
    public final void setFlags(final int n) {
    }

    @Override
    public final long getLatestTimestamp() {
        return this.position;
    }

    @Override
    public final boolean tryQueueFrame(final MuxerSession muxerSession, final long n) {
        // Moves forward one frame and clamps at endTime, so isReady becomes true on the last
        // step. Both arguments are ignored.
        final long next = this.position + this.frameDuration;
        this.position = next;
        final long endTime = this.endTime;
        // Example: with endTime 100,000 and a frame duration of 33,366, position goes to 33,366,
        // then 66,732, then 100,098, which is clamped to 100,000.
        if (next > endTime) {
            this.position = endTime;
        }
        return true;
    }
}
