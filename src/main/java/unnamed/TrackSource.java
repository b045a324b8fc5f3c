package unnamed;

import java.util.List;

/**
 * A media file and the tracks found in it; rotationOffset is the rotation (degrees) to add to
 * the video's own.
 */
public final class TrackSource {
    public final MediaFile media;
    public final List tracks;
    public final int rotationOffset;

    public TrackSource(MediaFile media, List tracks, int rotationOffset) {
        this.media = media;
        this.tracks = tracks;
        this.rotationOffset = rotationOffset;
    }

    public final int getTrackCount() {
        return tracks.size();
    }

    public final TrackInfo getTrackAt(int index) {
        return (TrackInfo) tracks.get(index);
    }
}
