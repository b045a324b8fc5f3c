/*
 * Runnable that calls onReleaseStart (mode 0) or onReleaseEnd (any other mode) on the release
 * listener of the FrameRenderer held in the ValueHolder's second slot.
 */
package unnamed;

public final class DelayedCallRunnable implements Runnable
{
    public DelayedCallRunnable(ValueHolder valueholder, int i) {
        mode = i;
        owner = valueholder;
    }

    public final void run() {
        switch (mode) {
        case 0:
            ((FrameRenderer)owner.second).releaseListener.onReleaseStart();
            break;

        default:
            ((FrameRenderer)owner.second).releaseListener.onReleaseEnd();
            break;
        }
    }

    public final int mode;
    public final ValueHolder owner;
}
