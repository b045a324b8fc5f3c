/*
 * Choreographer frame callback that runs its Runnable when the frame arrives; both mode branches
 * do the same thing and ignore the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameRunnable implements Choreographer.FrameCallback {

	public final int mode;
	public final Runnable runnable;

	public FrameRunnable(Runnable runnable, int mode) {
		this.mode = mode;
		this.runnable = runnable;
	}

	@Override
	public final void doFrame(long frameTimeNanos) {
		switch (mode) {
			case 0:
				runnable.run();
				break;
			default:
				runnable.run();
				break;
		}
	}

}
