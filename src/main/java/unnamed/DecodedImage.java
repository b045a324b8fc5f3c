package unnamed;

import android.graphics.Bitmap;

/** An output buffer of the image decoder: the decoded bitmap and its sample time. */
public final class DecodedImage extends TimedTask {
    public final ImageDataDecoder owner;
    public Bitmap bitmap;
    public long timeUs;

    public DecodedImage(ImageDataDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void begin() {
        clear();
        this.bitmap = null;
        this.timeUs = 0;
    }

    /** Hands the buffer back to its decoder. */
    @Override
    public void end() {
        this.owner.submit(this);
    }
}
