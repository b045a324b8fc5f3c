/*
 * Wraps another zoom controller. When an offscreen canvas is available, it draws the inner content
 * into that canvas once and then copies the image on each pass; otherwise it draws the inner
 * controller directly. Inner changes, activation changes and resizes mark the cached image stale.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ViewOverlay extends ZoomController implements Listener {
	public final ZoomController inner;
	public final CropRect bounds;
	public Canvas2 animation;
	public boolean started;
	public float lastX;
	public float lastY;

	public ViewOverlay(final ThemeResources context, final ZoomController inner) {
		super(context);
		this.inner = inner;
		this.bounds = new CropRect();
		inner.getClass();
		// The inner controller refers back to this overlay only through a weak reference.
		inner.listenerRef = new WeakReference<>(this);
	}

	@Override
	public final void attach(final TypedHolder g) {
		if (this.animation != null && this.animation.isAvailable()) {
			// Render the inner content once into the offscreen canvas, then reuse it
			if (!this.started) {
				this.animation.prepare();
				this.bounds.set(0.0f, 0.0f, this.animation.width, this.animation.height);
				this.animation.canvas.clipTo(this.bounds);
				this.inner.attach(this.animation.canvas);
				this.started = true;
			}
			this.animation.drawTo(g, 0.0f, 0.0f);
		} else {
			this.inner.attach(g);
		}
	}

	@Override
	public final void onChanged() {
		this.started = false;
		this.notifyListener();
	}

	@Override
	public final void setActive(final boolean active) {
		this.inner.setActive(false);
		this.started = false;
		if (active) {
			this.notifyListener();
		}
	}

	@Override
	public final void setBounds(final float n, final float n2, final CropRect rect) {
		this.lastX = n;
		this.lastY = n2;
		this.inner.setBounds(n, n2, rect);
		// A true result from resize clears started, so the next attach redraws the inner content.
		if (this.animation != null && this.animation.resize(n, n2)) {
			this.started = false;
		}
	}
}
