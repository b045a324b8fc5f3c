/*
 * Fast-scroll thumbs for a RecyclerView: the object registers itself with the view, draws vertical
 * and horizontal thumbs and tracks in e, and turns thumb drags into scrollBy calls. scrollState
 * holds 0 (not shown), 1 (visible) or 2 (dragging); setState moves between these, schedules
 * hideRunnable and fades in through show. dragState records which thumb a drag grabbed. The cached
 * viewWidth and viewHeight must match the view's size before anything is drawn.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class FastScroller extends y22 implements OnItemTouchListener
{
	public static final int[] EMPTY_STATE;
	/**
	 * Drawable state set on the vertical thumb while dragging; EMPTY_STATE restores its default
	 * look.
	 */
	public static final int[] PRESSED_STATE;
	/**
	 * Scratch [start, end] of the draggable horizontal span, rewritten on every move from the
	 * margin and the view width.
	 */
	public final int[] horizontalRange;
	public final int horizontalThumbHeight;
	public final StateListDrawable horizontalThumbDrawable;
	public int horizontalThumbLeft;
	public int horizontalThumbWidth;
	public final Drawable horizontalTrackDrawable;
	public final int horizontalTrackHeight;
	public float horizontalTouchX;
	public boolean horizontalVisible;
	/**
	 * show only starts a fade-in from 0 or 3 and then sets 1; e draws nothing while this is 0.
	 */
	public int animationState;
	/**
	 * 0 for no drag, 1 for the horizontal thumb, 2 for the vertical one.
	 */
	public int dragState;
	public final DispatchRunnable3 hideRunnable;
	public RecyclerView recyclerView;
	public final int[] verticalRange;
	public final int scrollbarMarginOffset;
	public final int scrollbarMinimumRange;
	public int scrollState;
	public final ValueAnimator showHideAnimator;
	public int verticalThumbHeight;
	public final StateListDrawable verticalThumbDrawable;
	public int verticalThumbTop;
	public final Drawable verticalTrackDrawable;
	public final int verticalThumbWidth;
	public float verticalTouchY;
	public boolean verticalVisible;
	public int viewHeight;
	public int viewWidth;
	public final int verticalTrackWidth;
	public FastScroller(final RecyclerView recyclerView, final StateListDrawable verticalThumbDrawable, final Drawable verticalTrackDrawable, final StateListDrawable horizontalThumbDrawable, final Drawable horizontalTrackDrawable, final int year, final int scrollbarMinimumRange, final int scrollbarMarginOffset) {
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.verticalVisible = false;
		this.horizontalVisible = false;
		this.scrollState = 0;
		this.dragState = 0;
		this.verticalRange = new int[2];
		this.horizontalRange = new int[2];
		this.showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		this.animationState = 0;
		this.hideRunnable = new DispatchRunnable3(this, 27);
		final FastScrollerScrollListener fastScrollerScrollListener = new FastScrollerScrollListener(this);
		this.verticalThumbDrawable = verticalThumbDrawable;
		this.verticalTrackDrawable = verticalTrackDrawable;
		this.horizontalThumbDrawable = horizontalThumbDrawable;
		this.horizontalTrackDrawable = horizontalTrackDrawable;
		// Each size is at least year, or the drawable's intrinsic width if that is larger; e.g.
		// year 8 and an intrinsic width of 12 give 12.
		this.verticalThumbWidth = Math.max(year, verticalThumbDrawable.getIntrinsicWidth());
		this.verticalTrackWidth = Math.max(year, verticalTrackDrawable.getIntrinsicWidth());
		this.horizontalThumbHeight = Math.max(year, horizontalThumbDrawable.getIntrinsicWidth());
		this.horizontalTrackHeight = Math.max(year, horizontalTrackDrawable.getIntrinsicWidth());
		this.scrollbarMinimumRange = scrollbarMinimumRange;
		this.scrollbarMarginOffset = scrollbarMarginOffset;
		// Both vertical drawables start fully opaque (alpha 255).
		verticalThumbDrawable.setAlpha(255);
		verticalTrackDrawable.setAlpha(255);
		this.showHideAnimator.addListener(new AnimatorEndListener(this, 1));
		this.showHideAnimator.addUpdateListener(new SheetFadeListener(this, 2));
		final RecyclerView recyclerView2 = this.recyclerView;
		if (recyclerView2 == recyclerView) {
			return;
		}
		if (recyclerView2 != null) {
			final ArrayList y = recyclerView2.y;
			final HostActivity w = recyclerView2.w;
			if (w != null) {
				w.c("Cannot remove item decoration during a scroll  or layout");
			}
			y.remove(this);
			if (y.isEmpty()) {
				boolean willNotDraw = false;
				if (recyclerView2.getOverScrollMode() == 2) {
					willNotDraw = true;
				}
				recyclerView2.setWillNotDraw(willNotDraw);
			}
			recyclerView2.requestLayout();
			final RecyclerView recyclerView3 = this.recyclerView;
			recyclerView3.z.remove(this);
			if (recyclerView3.A == this) {
				recyclerView3.A = null;
			}
			final ArrayList s0 = this.recyclerView.s0;
			if (s0 != null) {
				s0.remove(fastScrollerScrollListener);
			}
			this.recyclerView.removeCallbacks(this.hideRunnable);
		}
		this.recyclerView = recyclerView;
		recyclerView.h(this);
		this.recyclerView.z.add(this);
		this.recyclerView.i(fastScrollerScrollListener);
	}
	/**
	 * Converts a thumb drag into a content scroll by scaling the drag distance by the ratio of
	 * scrollable length to track length. E.g. track [10, 490] (480 long), drag 100 to 160,
	 * scrollRange 2000, viewLength 500: maxScroll is 1500 and delta is 60/480*1500 = 187; from
	 * offset 300 the new offset 487 lies in range, so 187 is returned. A move that would land
	 * below 0, or at or past maxScroll, returns 0 rather than a clamped step.
	 */
	public static int getScrollDelta(final float oldDragPosition, final float newDragPosition, final int[] scrollbarRange, final int scrollRange, final int scrollOffset, final int viewLength) {
		final int rangeLength = scrollbarRange[1] - scrollbarRange[0];
		// A zero-length track would divide by zero, so no scroll is made.
		if (rangeLength == 0) {
			return 0;
		}
		final int maxScroll = scrollRange - viewLength;
		final int scrollDelta = (int)((newDragPosition - oldDragPosition) / rangeLength * maxScroll);
		final int newOffset = scrollOffset + scrollDelta;
		if (newOffset < maxScroll && newOffset >= 0) {
			return scrollDelta;
		}
		return 0;
	}
	@Override
	public final boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
		final int scrollState = this.scrollState;
		// While visible, a press (action 0) on a thumb starts a drag and claims the gesture; the
		// horizontal thumb wins when both are hit. While dragging, every event is claimed.
		if (scrollState == 1) {
			final boolean pointInVerticalThumb = this.isPointInVerticalThumb(motionEvent.getX(), motionEvent.getY());
			final boolean pointInHorizontalThumb = this.isPointInHorizontalThumb(motionEvent.getX(), motionEvent.getY());
			if (motionEvent.getAction() == 0 && (pointInVerticalThumb || pointInHorizontalThumb)) {
				if (pointInHorizontalThumb) {
					this.dragState = 1;
					this.horizontalTouchX = (int)motionEvent.getX();
				}
				else if (pointInVerticalThumb) {
					this.dragState = 2;
					this.verticalTouchY = (int)motionEvent.getY();
				}
				this.setState(2);
				return true;
			}
		}
		else if (scrollState == 2) {
			return true;
		}
		return false;
	}
	@Override
	public final void onTouchEvent(final MotionEvent motionEvent) {
		final int scrollState = this.scrollState;
		// There is nothing to drag while the scrollbar is not shown.
		if (scrollState == 0) {
			return;
		}
		if (motionEvent.getAction() == 0) {
			final boolean pointInVerticalThumb = this.isPointInVerticalThumb(motionEvent.getX(), motionEvent.getY());
			final boolean pointInHorizontalThumb = this.isPointInHorizontalThumb(motionEvent.getX(), motionEvent.getY());
			if (pointInVerticalThumb || pointInHorizontalThumb) {
				if (pointInHorizontalThumb) {
					this.dragState = 1;
					this.horizontalTouchX = (int)motionEvent.getX();
				}
				else if (pointInVerticalThumb) {
					this.dragState = 2;
					this.verticalTouchY = (int)motionEvent.getY();
				}
				this.setState(2);
				return;
			}
		}
		else {
			// Action 1 is up: ending a drag returns to the visible state, which schedules the
			// hide.
			if (motionEvent.getAction() == 1 && this.scrollState == 2) {
				this.verticalTouchY = 0.0f;
				this.horizontalTouchX = 0.0f;
				this.setState(1);
				this.dragState = 0;
				return;
			}
			// Action 2 is move: each step keeps the scrollbar shown and scrolls by the change
			// since the last recorded touch.
			if (motionEvent.getAction() == 2 && this.scrollState == 2) {
				this.show();
				if (this.dragState == 1) {
					final float x = motionEvent.getX();
					final int[] horizontalRange = this.horizontalRange;
					final int scrollbarMarginOffset = this.scrollbarMarginOffset;
					horizontalRange[0] = scrollbarMarginOffset;
					horizontalRange[1] = this.viewWidth - scrollbarMarginOffset;
					// The touch is clamped into the track, and moves closer than 2 to the thumb's
					// centre are ignored.
					final float max = Math.max(scrollbarMarginOffset, Math.min(horizontalRange[1], x));
					if (!(Math.abs(this.horizontalThumbLeft - max) < 2.0f)) {
						final int scrollDelta = getScrollDelta(horizontalTouchX, max, horizontalRange, recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
						if (scrollDelta != 0) {
							recyclerView.scrollBy(scrollDelta, 0);
						}
						// The touch origin advances even when the step was 0, so the next move is
						// measured from here.
						horizontalTouchX = max;
					}
				}
				if (this.dragState == 2) {
					final float y = motionEvent.getY();
					final int[] verticalRange = this.verticalRange;
					final int scrollbarMarginOffset2 = this.scrollbarMarginOffset;
					verticalRange[0] = +scrollbarMarginOffset2;
					verticalRange[1] = this.viewHeight - scrollbarMarginOffset2;
					final float max2 = Math.max(scrollbarMarginOffset2, Math.min(verticalRange[1], y));
					if (Math.abs(verticalThumbTop - max2) < 2.0f) {
						return;
					}
					final int scrollDelta2 = getScrollDelta(verticalTouchY, max2, verticalRange, recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
					if (scrollDelta2 != 0) {
						recyclerView.scrollBy(0, scrollDelta2);
					}
					verticalTouchY = max2;
				}
			}
		}
	}
	@Override
	public final void e(final Canvas canvas, final RecyclerView recyclerView) {
		final int viewWidth = this.viewWidth;
		final RecyclerView recyclerView2 = this.recyclerView;
		// Draws only once the cached size matches the view; on a size change it stores the new
		// size and resets to state 0, skipping this frame.
		if (viewWidth == recyclerView2.getWidth() && this.viewHeight == recyclerView2.getHeight()) {
			if (this.animationState == 0) {
				return;
			}
			if (this.verticalVisible) {
				final int left = this.viewWidth - this.verticalThumbWidth;
				// Thumbs are centred on their stored position; e.g. verticalThumbTop 300 and
				// height 80 put the thumb's top at 260.
				final int top = this.verticalThumbTop - this.verticalThumbHeight / 2;
				this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
				this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
				final WeakHashMap a = ViewCompat.viewInfos;
				// In right-to-left layout the track stays at the left edge and the thumb is
				// mirrored by translating by its width and flipping x; each translate and scale is
				// undone, so the canvas ends where it started.
				if (recyclerView2.getLayoutDirection() == 1) {
					this.verticalTrackDrawable.draw(canvas);
					canvas.translate((float)this.verticalThumbWidth, (float)top);
					canvas.scale(-1.0f, 1.0f);
					this.verticalThumbDrawable.draw(canvas);
					canvas.scale(-1.0f, 1.0f);
					canvas.translate((float)(-this.verticalThumbWidth), (float)(-top));
				}
				else {
					// Left-to-right: track and thumb sit at the right edge.
					canvas.translate((float)left, 0.0f);
					this.verticalTrackDrawable.draw(canvas);
					canvas.translate(0.0f, (float)top);
					this.verticalThumbDrawable.draw(canvas);
					canvas.translate((float)(-left), (float)(-top));
				}
			}
			if (this.horizontalVisible) {
				// The horizontal bar sits along the bottom edge, and its translations are reverted
				// afterwards.
				final int top = this.viewHeight - this.horizontalThumbHeight;
				final int left = this.horizontalThumbLeft - this.horizontalThumbWidth / 2;
				this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
				this.horizontalTrackDrawable.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
				canvas.translate(0.0f, (float)top);
				this.horizontalTrackDrawable.draw(canvas);
				canvas.translate((float)left, 0.0f);
				this.horizontalThumbDrawable.draw(canvas);
				canvas.translate((float)(-left), (float)(-top));
			}
		}
		else {
			this.viewWidth = recyclerView2.getWidth();
			this.viewHeight = recyclerView2.getHeight();
			this.setState(0);
		}
	}
	/**
	 * Hit test for the vertical thumb: x must be within the thumb width of the side edge (left for
	 * right-to-left, right otherwise) and y within half the thumb height of verticalThumbTop,
	 * inclusive. E.g. top 300 and height 80 accept y from 260 to 340.
	 */
	public final boolean isPointInVerticalThumb(final float x, final float y) {
		final WeakHashMap a = ViewCompat.viewInfos;
		if (recyclerView.getLayoutDirection() == 1) {
			if (x > this.verticalThumbWidth) {
				return false;
			}
		}
		else if (x < this.viewWidth - this.verticalThumbWidth) {
			return false;
		}
		final int verticalThumbTop = this.verticalThumbTop;
		final int halfHeight = this.verticalThumbHeight / 2;
		return y >= verticalThumbTop - halfHeight && y <= verticalThumbTop + halfHeight;
	}
	/**
	 * horizontalThumbLeft is the thumb's centre here: x must lie within half the width of it, and
	 * y must be in the bottom strip of thumb height.
	 */
	public final boolean isPointInHorizontalThumb(final float x, final float y) {
		if (y >= this.viewHeight - this.horizontalThumbHeight) {
			final int horizontalThumbLeft = this.horizontalThumbLeft;
			final int halfWidth = this.horizontalThumbWidth / 2;
			if (x >= horizontalThumbLeft - halfWidth && x <= horizontalThumbLeft + halfWidth) {
				return true;
			}
		}
		return false;
	}
	/**
	 * All checks compare against the old scrollState, so the assignment must stay last. Entering 2
	 * presses the thumb and cancels any pending hide; 0 only invalidates, and other states fade
	 * in. Leaving 2 unpresses the thumb and hides after 1200 ms, while entering 1 from elsewhere
	 * hides after 1500 ms.
	 */
	public final void setState(final int state) {
		final DispatchRunnable3 dispatchRunnable3 = this.hideRunnable;
		final StateListDrawable verticalThumbDrawable = this.verticalThumbDrawable;
		if (state == 2 && this.scrollState != 2) {
			verticalThumbDrawable.setState(FastScroller.PRESSED_STATE);
			recyclerView.removeCallbacks(dispatchRunnable3);
		}
		if (state == 0) {
			recyclerView.invalidate();
		}
		else {
			this.show();
		}
		if (this.scrollState == 2 && state != 2) {
			verticalThumbDrawable.setState(FastScroller.EMPTY_STATE);
			recyclerView.removeCallbacks(dispatchRunnable3);
			recyclerView.postDelayed(dispatchRunnable3, 1200);
		}
		else if (state == 1) {
			recyclerView.removeCallbacks(dispatchRunnable3);
			recyclerView.postDelayed(dispatchRunnable3, 1500);
		}
		this.scrollState = state;
	}
	/**
	 * Fades in from the animator's current value to 1 over 500 ms, so an interrupted fade resumes
	 * from its present level; any state other than 0 or 3 is left alone.
	 */
	public final void show() {
		final int animationState = this.animationState;
		final ValueAnimator showHideAnimator = this.showHideAnimator;
		if (animationState != 0) {
			if (animationState != 3) {
				return;
			}
			showHideAnimator.cancel();
		}
		this.animationState = 1;
		showHideAnimator.setFloatValues(new float[] { (float)showHideAnimator.getAnimatedValue(), 1.0f });
		showHideAnimator.setDuration(500L);
		showHideAnimator.setStartDelay(0L);
		showHideAnimator.start();
	}
	static {
		PRESSED_STATE = new int[] { 16842919 };
		EMPTY_STATE = new int[0];
	}
}
