/*
 * Opens a media source with MediaExtractor and selects its video and audio tracks, keeping each
 * track's index and format. On API 29 and later a FileEntry source is opened by its uri. Otherwise
 * the source must be a FileMediaItem opened by absolute path, or FileNotFoundException is thrown.
 * The video format's rotation is rewritten to combine its own rotation-degrees with the source's
 * rotationOffset, and the recorded width and height are swapped for quarter turns. release stops
 * and releases the output codec, then the input codec, then the extractor.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class MediaTrackReader {
    public final SparseArrayMap bufferInfo;
    public final double playbackRate;
    public final boolean rotationAllowed;
    public final TrackSource source;
    public final MediaExtractor extractor;
    public MediaFormat audioFormat;
    public MediaFormat videoFormat;
    public CodecHolder inputCodec;
    public CodecHolder outputCodec;
    public boolean ended;
    public int audioTrack;
    public int videoTrack;
    /**
     * Size after rotation; it stays 0 when the format lacks width or height.
     */
    public int videoWidth;
    public int videoHeight;

    public MediaTrackReader(Context context, TrackSource source, double rate, boolean rotationAllowed) throws IOException {
        this.bufferInfo = new SparseArrayMap();
        this.extractor = new MediaExtractor();
        this.rotationAllowed = rotationAllowed;
        this.source = source;
        this.playbackRate = rate;

        MediaFile mediaFile;
        // Below API 29 every source takes the path branch.
        if (Build.VERSION.SDK_INT >= 29 && (mediaFile = source.media) instanceof FileEntry) {
            FileEntry fileEntry = (FileEntry) mediaFile;
            extractor.setDataSource(context, fileEntry.uri, null);
        } else {
            MediaFile media = source.media;
            if (!(media instanceof FileMediaItem)) {
                FileNotFoundException exception = new FileNotFoundException();
                throw exception;
            }
            FileMediaItem mediaItem = (FileMediaItem) media;
            String path = mediaItem.file.getAbsolutePath();
            extractor.setDataSource(path);
        }

        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            MediaFormat mediaFormat = extractor.getTrackFormat(i);
            String mime = mediaFormat.getString("mime");
            if (mime != null) {
                // When several tracks share a type, each is selected and the last one's index and
                // format are kept.
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    videoFormat = mediaFormat;
                    videoTrack = i;

                    // A missing rotation key counts as 0 degrees.
                    int rotationDegrees = videoFormat.containsKey("rotation-degrees") ? videoFormat.getInteger("rotation-degrees") : 0;

                    int rotationOffset = source.rotationOffset;
                    // Example: 270 from the file plus an offset of 180 gives 450 % 360 = 90.
                    rotationOffset = (rotationDegrees + rotationOffset) % 360;

                    // Both rotation keys receive the combined angle, so readers of either key see
                    // the same value.
                    videoFormat.setInteger("rotation-degrees", rotationOffset);
                    videoFormat.setInteger("rotation", rotationOffset);

                    videoWidth = 0;
                    videoHeight = 0;
                    if (videoFormat.containsKey("width") && videoFormat.containsKey("height")) {
                        int width = videoFormat.getInteger("width");
                        int height = videoFormat.getInteger("height");
                        // swap dimensions for portrait rotations
                        if (rotationOffset == 90 || rotationOffset == 270) {
                            int temp = width;
                            width = height;
                            height = temp;
                        }
                        // For example, a 1920x1080 track with a combined rotation of 90 records a
                        // width of 1080 and a height of 1920.
                        videoWidth = width;
                        videoHeight = height;
                    }
                } else if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    audioFormat = mediaFormat;
                    audioTrack = i;
                }
            }
        }
    }

    public void release() {
        // A null holder or a null codec is skipped; otherwise each codec is stopped before it is
        // released.
        CodecHolder o = outputCodec;
        if (o != null) {
            MediaCodec outCodec = o.codec;
            if (outCodec != null) {
                outCodec.stop();
                o = outputCodec;
                outCodec = o.codec;
                outCodec.release();
            }
        }

        CodecHolder o2 = inputCodec;
        if (o2 != null) {
            MediaCodec inCodec = o2.codec;
            if (inCodec != null) {
                inCodec.stop();
                o2 = inputCodec;
                inCodec = o2.codec;
                inCodec.release();
            }
        }

        // The extractor is released last, even when no codec was ever set.
        extractor.release();
    }
}
