/*
 * Forwards a drawable's invalidate, schedule and unschedule callbacks to the owning TintedView,
 * ignoring which drawable raised them. A child drawable's redraws and timed runnables therefore go
 * through the owner.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
	public final TintedView owner;

	public DrawableCallbackAdapter(TintedView tintedView) {
		this.owner=tintedView;
	}

	@Override
	public final void invalidateDrawable(Drawable drawable) {
		this.owner.invalidateSelf();
	}

	@Override
	public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
		this.owner.scheduleSelf(runnable, j);
	}

	@Override
	public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
		this.owner.unscheduleSelf(runnable);
	}
}
