// Stand-in for Media3 ExoPlayer's ImageOutput: where decoded images go.
package androidx.media3.exoplayer.image;

import android.graphics.Bitmap;

public interface ImageOutput {
    void onImageAvailable(long presentationTimeUs, Bitmap bitmap);

    /** Called when the output is disabled. */
    void a();
}
