/*
 * Receives codec frame callbacks as messages that carry a 64-bit time split over two ints, and
 * applies them to its owner. The constructor registers this object as the codec adapter's callback
 * on its own handler. handleMessage rebuilds the time, and onVsync updates the owner's frame
 * state, reports video size changes and sends a first-frame notice.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class VsyncHandler implements Handler.Callback {
    public final androidx.media3.exoplayer.video.a owner;
    public final Handler handler;

    public VsyncHandler(androidx.media3.exoplayer.video.a owner, CodecAdapter mediaCodecAdapter) {
        this.owner = owner;
        this.handler = Tags.createHandler(this);
        mediaCodecAdapter.setCallback(this, this.handler);
    }

    public final void onVsync(final long n) {
        final androidx.media3.exoplayer.video.a owner = this.owner;
        final HandlerPoster dispatcher = owner.R0;
        // Calls from a handler that is no longer owner.B1, or made while owner.W is null, are
        // dropped.
        if (this == owner.B1 && owner.W != null) {
            // Long.MAX_VALUE is a separate case: it only sets C0 and skips the frame work.
            if (n == Long.MAX_VALUE) {
                owner.C0 = true;
                return;
            }
            try {
                owner.D0(n);
                final VideoSize latest = owner.w1;
                // Only real changes are reported: an UNSET size, or one equal to the last reported
                // x1, is not sent.
                if (!latest.equals(VideoSize.UNSET) && !latest.equals(owner.x1)) {
                    owner.x1 = latest;
                    dispatcher.videoSizeChanged(latest);
                }
                ++owner.E0.e;
                final FrameReleaseScheduler state = owner.U0;
                // True only on the first release after the state left 3, so the surface notice
                // below is posted once per such change.
                final boolean firstRelease = state.firstFrameState != 3;
                state.firstFrameState = 3;
                state.clock.getClass();
                state.lastReleaseRealtimeUs = Tags.msToUs(SystemClock.elapsedRealtime());
                if (firstRelease) {
                    final Surface surface = owner.g1;
                    if (surface != null) {
                        final Handler handler = dispatcher.handler;
                        if (handler != null) {
                            handler.post(new DeferredPost(dispatcher, surface, SystemClock.elapsedRealtime()));
                        }
                        owner.j1 = true;
                    }
                }
                owner.i0(n);
            }
            catch (FormatInfo2 error) {
                // A FormatInfo2 failure is kept in owner.D0 and does not escape the message
                // handler.
                owner.D0 = error;
            }
        }
    }

    @Override
    public final boolean handleMessage(final Message message) {
        // Returning false for other message ids leaves them to the Handler's own handling.
        if (message.what != 0) {
            return false;
        }
        final long n = message.arg1;
        final long n2 = message.arg2;
        final String tag = Tags.TAG;
        // arg1为高32位，arg2为低32位
        this.onVsync((n & 0xFFFFFFFFL) << 32 | (n2 & 0xFFFFFFFFL));
        return true;
    }
}
