package unnamed;

import android.media.AudioTrack;

/** The stream events of an offloaded audio track, received for its TypedHolder; none of them needs an answer here. */
public final class StreamEventListener extends AudioTrack.StreamEventCallback {
    public final TypedHolder owner;

    public StreamEventListener(TypedHolder owner) {
        this.owner = owner;
    }
}
