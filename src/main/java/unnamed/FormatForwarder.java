/*
 * Fans one format notification out to two listeners, calling secondListener first and then
 * firstListener with the same arguments.
 */
package unnamed;

import android.media.MediaFormat;

public final class FormatForwarder implements FormatListener {
    public final Dashboard firstListener;
    public final FormatListener secondListener;

    public FormatForwarder(Dashboard firstListener, FormatListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public final void onFormat(long offsetMs, long byteCount, MediaFormat2 format, MediaFormat mediaFormat) {
        // The order matters if a listener throws: an exception from secondListener means
        // firstListener is never called.
        this.secondListener.onFormat(offsetMs, byteCount, format, mediaFormat);
        this.firstListener.onFormat(offsetMs, byteCount, format, mediaFormat);
    }
}
