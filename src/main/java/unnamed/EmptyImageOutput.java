/*
 * Image output that ignores each decoded image; both callbacks are empty.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

public final class EmptyImageOutput implements ImageOutput {
    @Override
    public final void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {
    }

    @Override
    public final void a() {
    }
}
