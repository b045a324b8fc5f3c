package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

/** Listens for a loudness controller's updates to the owner's codecs; the codecs take them as given. */
public final class LoudnessListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final TypedHolder owner;

    public LoudnessListener(TypedHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle parameters) {
        return parameters;
    }
}
