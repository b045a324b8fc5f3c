/*
 * Animates scrolling of one host view by reposting itself each animation frame while an
 * OverScroller runs. fling and startScroll start the scroller from the origin, reset lastX and
 * lastY, set scroll state 2 and call scheduleRun. Each run turns the scroller's movement since the
 * last frame into a delta, passes it through host calls that may consume parts of it, and applies
 * any remainder as edge velocity. It then decides whether to post another frame. inAnimation and
 * pendingRerun make a scheduleRun made during run wait until that run ends. fling and startScroll
 * cast host to RecyclerView, so they need that mode.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public final class FlingRunner implements Runnable {
    /**
     * Typed as ViewGroup; each branch of run and scheduleRun casts it according to mode.
     */
    public final ViewGroup host;
    /**
     * Scroller position at the previous frame. Every scroll starts at (0, 0), so these are reset
     * to 0 whenever one starts, and each frame's delta is current minus last.
     */
    public int lastX;
    public int lastY;
    public final int mode;
    /**
     * Compared by identity in fling and startScroll; a different interpolator rebuilds the
     * scroller around it.
     */
    public Interpolator interpolator;
    /**
     * True only while run executes; scheduleRun checks it to decide between posting now and
     * setting pendingRerun.
     */
    public boolean inAnimation;
    public boolean pendingRerun;
    public OverScroller scroller;

    /**
     * Source-retained int constants selecting the host variant; being compile-time constants, they
     * serve as the switch labels in run and scheduleRun.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Mode {
        int ANIMATED_VIEW = 0;
        int RECYCLER_VIEW = 1;
    }

    public FlingRunner(AnimatedView host) {
        super();
        this.mode = Mode.ANIMATED_VIEW;
        this.host = host;
        this.interpolator = AnimatedView.DEFAULT_INTERPOLATOR;
        this.inAnimation = false;
        this.pendingRerun = false;
        this.scroller = new OverScroller(host.getContext(), this.interpolator);
    }

    public FlingRunner(RecyclerView host) {
        super();
        this.mode = Mode.RECYCLER_VIEW;
        this.host = host;
        this.interpolator = RecyclerView.R0;
        this.inAnimation = false;
        this.pendingRerun = false;
        this.scroller = new OverScroller(host.getContext(), this.interpolator);
    }

    public void fling(int velocityX, int velocityY) {
        RecyclerView hostView = (RecyclerView) this.host;
        // Scroll state 2 is set before the scroller starts, and is set back to 0 when run decides
        // to stop.
        hostView.setScrollState(2);
        this.lastY = 0;
        this.lastX = 0;
        // Restores the default R0 interpolator if an earlier startScroll used a custom one.
        // Without this, the fling would run on that interpolator.
        if (this.interpolator != RecyclerView.R0) {
            this.interpolator = RecyclerView.R0;
            this.scroller = new OverScroller(hostView.getContext(), this.interpolator);
        }
        // The bounds span the full int range, so the scroller never clamps the fling; it ends when
        // the velocity decays or run stops it.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.scheduleRun();
    }

    @Override
    public void run() {
        int[] nestedScrollOffsets;
        int currentY;
        int deltaX;
        int deltaY;
        int consumedX;
        int consumedY;
        int unconsumedX;
        int unconsumedY;
        int consumedAllHorizontal;
        int consumedAllVertical;
        int remainingX;
        int remainingY;
        int currentX;
        switch (this.mode) {
            case Mode.ANIMATED_VIEW: {
                AnimatedView hostView = (AnimatedView) this.host;
                // In this branch nestedScrollOffsets and nestedScrollConsumed are both the host's
                // C0 array, so each call that writes into it overwrites the previous call's
                // values.
                nestedScrollOffsets = hostView.C0;
                // With a null w the runner stops: queued posts are removed, the scroller is
                // aborted and nothing is rescheduled.
                if (hostView.w == null) {
                    hostView.removeCallbacks(this);
                    this.scroller.abortAnimation();
                } else {
                    // Cleared and set before stepping, so a scheduleRun made by the host during
                    // this frame only sets pendingRerun instead of posting mid-frame.
                    this.pendingRerun = false;
                    this.inAnimation = true;
                    hostView.consumePendingUpdates();
                    OverScroller scroller = this.scroller;
                    // A false result means the scroller has finished, so no step is taken and only
                    // the pendingRerun check below runs.
                    if (scroller.computeScrollOffset()) {
                        int[] nestedScrollConsumed = hostView.C0;
                        currentX = scroller.getCurrX();
                        currentY = scroller.getCurrY();
                        // Example: last position 120 and current 150 give deltaX 30, and 150
                        // becomes the new last position.
                        deltaX = currentX - this.lastX;
                        deltaY = currentY - this.lastY;
                        this.lastX = currentX;
                        this.lastY = currentY;
                        boolean pre = false;
                        // Only when u returns true are the amounts it wrote into C0 taken off the
                        // deltas.
                        if (hostView.u(deltaX, deltaY, 1, nestedScrollConsumed, null)) {
                            pre = true;
                        }
                        if (pre) {
                            deltaX -= nestedScrollConsumed[0];
                            deltaY -= nestedScrollConsumed[1];
                        }
                        consumedX = 0;
                        consumedY = 0;
                        unconsumedX = 0;
                        unconsumedY = 0;
                        // The host reports through the shared array how much of each delta it
                        // used. Example: delta 30 with 20 consumed leaves unconsumedX 10.
                        if (hostView.v != null) {
                            hostView.preScrollConsume(deltaX, deltaY, nestedScrollOffsets);
                            int scrollXOut = nestedScrollOffsets[0];
                            int scrollYOut = nestedScrollOffsets[1];
                            consumedX = scrollXOut;
                            consumedY = scrollYOut;
                            unconsumedX = deltaX - scrollXOut;
                            unconsumedY = deltaY - scrollYOut;
                        }
                        if (!hostView.y.isEmpty()) {
                            hostView.invalidate();
                        }
                        // Overscroll mode 2 is View.OVER_SCROLL_NEVER, so overscroll handling is
                        // skipped for hosts that disable it.
                        if (hostView.getOverScrollMode() != 2) {
                            hostView.applyOverscroll(deltaX, deltaY);
                        }
                        // When v returns false and some delta is left, the remainder's sign picks
                        // a direction and the scroller's current speed becomes that edge's
                        // velocity.
                        if (!hostView.v(consumedX, consumedY, unconsumedX, unconsumedY, null, 1, nestedScrollConsumed)) {
                            boolean unconsumed = unconsumedX != 0 || unconsumedY != 0;
                            if (unconsumed) {
                                // Example: unconsumedY -5, currentY 300 and speed 1200 give vy
                                // -1200, so the top edge is ensured and S absorbs 1200.
                                int velocity = (int) scroller.getCurrVelocity();
                                int vx = 0;
                                if (unconsumedX != currentX) {
                                    if (unconsumedX < 0) {
                                        vx = -velocity;
                                    } else if (unconsumedX > 0) {
                                        vx = velocity;
                                    }
                                }
                                int vy = 0;
                                if (unconsumedY != currentY) {
                                    if (unconsumedY < 0) {
                                        vy = -velocity;
                                    } else if (unconsumedY > 0) {
                                        vy = velocity;
                                    }
                                }
                                if (hostView.getOverScrollMode() != 2) {
                                    if (vx < 0) {
                                        hostView.ensureLeftEdge();
                                        hostView.R.onAbsorb(-vx);
                                    } else if (vx > 0) {
                                        hostView.ensureRightEdge();
                                        hostView.T.onAbsorb(vx);
                                    }
                                    if (vy < 0) {
                                        hostView.ensureTopEdge();
                                        hostView.S.onAbsorb(-vy);
                                    } else if (vy > 0) {
                                        hostView.ensureBottomEdge();
                                        hostView.U.onAbsorb(vy);
                                    }
                                    if (!(vx == 0 && vy == 0)) {
                                        hostView.postInvalidateOnAnimation();
                                    }
                                }
                                // The scroller keeps running only if, on either axis, no velocity
                                // was produced, the leftover differs from the current position,
                                // and the final coordinate is nonzero; otherwise it is aborted
                                // here.
                                if (!(vx == 0 && unconsumedX != currentX && scroller.getFinalX() != 0)) {
                                    if (!(vy == 0 && unconsumedY != currentY && scroller.getFinalY() != 0)) {
                                        scroller.abortAnimation();
                                    }
                                }
                            }
                        }
                        // Listeners are told only about movement the host actually consumed.
                        if (consumedX != 0 || consumedY != 0) {
                            hostView.notifyNestedScrolled(consumedX, consumedY);
                        }
                        if (!AnimatedView.hasRunningAnimations(hostView)) {
                            hostView.invalidate();
                        }
                        consumedAllHorizontal = 0;
                        consumedAllVertical = 0;
                        // 1 only when there was vertical movement and the host consumed all of it;
                        // zero movement leaves it 0.
                        if (deltaY != 0) {
                            if (deltaY == consumedY) {
                                consumedAllVertical = 1;
                            } else {
                                consumedAllVertical = 0;
                            }
                        }
                        if (deltaX != 0) {
                            // The cast requires the layout manager to be the sticky grid whenever
                            // deltaX is nonzero. A horizontal axis counts as fully consumed only
                            // when the grid scrolls sideways, that is once its model has content.
                            if (((StickyGridLayoutManager) hostView.w).sizeModel.hasContent && consumedX == deltaX) {
                                consumedAllHorizontal = 1;
                            } else {
                                consumedAllHorizontal = 0;
                            }
                        }
                        // Also true when there was no movement at all this frame.
                        boolean finished = (deltaX == 0 && deltaY == 0) ? true : consumedAllHorizontal == 1 || consumedAllVertical == 1;
                        boolean shouldStop = finished;
                        // The scroll ends when the scroller has finished, or when some movement
                        // happened, neither axis consumed all of it, and needsLayout is false.
                        // Otherwise another frame is posted. Example: deltaY 30 with 30 consumed
                        // keeps the runner going.
                        if (scroller.isFinished() || (!shouldStop && !hostView.needsLayout())) {
                            hostView.setScrollState(0);
                            hostView.l0(1);
                        } else {
                            this.scheduleRun();
                            // The prefetch task receives this frame's deltas so it can look ahead
                            // in the scroll direction.
                            PrefetchTask prefetch = hostView.prefetchTask;
                            if (prefetch != null) {
                                prefetch.scheduleView(hostView, deltaX, deltaY);
                            }
                        }
                    }
                    // Cleared before checking pendingRerun, so the scheduleRun below posts at once
                    // instead of only setting the flag again.
                    this.inAnimation = false;
                    if (this.pendingRerun) {
                        this.scheduleRun();
                    }
                }
                break;
            }
            case Mode.RECYCLER_VIEW: {
                RecyclerView hostView = (RecyclerView) this.host;
                // Here too nestedScrollOffsets, nestedScrollConsumed and nestedScrollConsumed2 all
                // refer to the host's C0 array.
                nestedScrollOffsets = hostView.C0;
                if (hostView.w == null) {
                    hostView.removeCallbacks(this);
                    this.scroller.abortAnimation();
                } else {
                    this.pendingRerun = false;
                    this.inAnimation = true;
                    hostView.o();
                    OverScroller scroller = this.scroller;
                    if (scroller.computeScrollOffset()) {
                        int x = scroller.getCurrX();
                        int y = scroller.getCurrY();
                        deltaX = x - this.lastX;
                        deltaY = y - this.lastY;
                        this.lastX = x;
                        this.lastY = y;
                        int deltaXClamped = RecyclerView.n(deltaX, hostView.R, hostView.T, hostView.getWidth());
                        int deltaYClamped = RecyclerView.n(deltaY, hostView.S, hostView.U, hostView.getHeight());
                        int[] nestedScrollConsumed = hostView.C0;
                        // Zeroed before u so values left by an earlier call are not taken off the
                        // deltas when u reports nothing.
                        nestedScrollConsumed[0] = 0;
                        nestedScrollConsumed[1] = 0;
                        boolean pre = false;
                        if (hostView.u(deltaXClamped, deltaYClamped, 1, nestedScrollConsumed, null)) {
                            pre = true;
                        }
                        if (pre) {
                            deltaXClamped -= nestedScrollConsumed[0];
                            deltaYClamped -= nestedScrollConsumed[1];
                        }
                        if (hostView.getOverScrollMode() != 2) {
                            hostView.m(deltaXClamped, deltaYClamped);
                        }
                        consumedX = 0;
                        consumedY = 0;
                        if (hostView.v != null) {
                            // Zeroed so f0's output alone decides consumedX and consumedY.
                            nestedScrollOffsets[0] = 0;
                            nestedScrollOffsets[1] = 0;
                            hostView.f0(deltaXClamped, deltaYClamped, nestedScrollOffsets);
                            int xConsumed = nestedScrollOffsets[0];
                            int yConsumed = nestedScrollOffsets[1];
                            consumedX = xConsumed;
                            consumedY = yConsumed;
                            deltaXClamped -= xConsumed;
                            deltaYClamped -= yConsumed;
                            SmoothScroller smoothScroller = hostView.w.e;
                            // Only a smooth scroller that is running and not stopped is updated
                            // with the movement just consumed.
                            if (smoothScroller != null && !smoothScroller.stopped && smoothScroller.running) {
                                int adapterCount = hostView.q0.b();
                                // A count of 0 stops the smooth scroller. A target at or past the
                                // count is clamped first: target 12 with count 10 becomes 9.
                                if (adapterCount == 0) {
                                    smoothScroller.stop();
                                } else if (smoothScroller.targetPosition >= adapterCount) {
                                    smoothScroller.targetPosition = adapterCount - 1;
                                    smoothScroller.onScrolled(xConsumed, yConsumed);
                                } else {
                                    smoothScroller.onScrolled(xConsumed, yConsumed);
                                }
                            }
                        }
                        if (!hostView.y.isEmpty()) {
                            hostView.invalidate();
                        }
                        int[] nestedScrollConsumed2 = hostView.C0;
                        nestedScrollConsumed2[0] = 0;
                        nestedScrollConsumed2[1] = 0;
                        // The return value of v is not used in this branch; only what it writes
                        // into the just-zeroed array matters.
                        hostView.v(consumedX, consumedY, deltaXClamped, deltaYClamped, null, 1, nestedScrollConsumed2);
                        // nestedScrollConsumed is the same array that v just filled, so these are
                        // the deltas left after that call.
                        remainingX = deltaXClamped - nestedScrollConsumed[0];
                        remainingY = deltaYClamped - nestedScrollConsumed[1];
                        if (consumedX != 0 || consumedY != 0) {
                            hostView.w(consumedX, consumedY);
                        }
                        if (!RecyclerView.c(hostView)) {
                            hostView.invalidate();
                        }
                        // An axis has reached its target when its current position equals the
                        // scroller's final one.
                        boolean horizontalFinished = scroller.getCurrX() == scroller.getFinalX();
                        boolean verticalFinished = scroller.getCurrY() == scroller.getFinalY();
                        // Keep going while an axis has not reached its target and its delta was fully consumed.
                        boolean keepFlinging = !scroller.isFinished()
                                && ((!horizontalFinished && remainingX == 0) || (!verticalFinished && remainingY == 0));
                        SmoothScroller smoothScroller = hostView.w.e;
                        // A stopped smooth scroller also keeps frames coming, so it can be told of
                        // the stop after this frame. The scroll listener hears each continuing
                        // frame's consumed amounts.
                        if ((smoothScroller != null && smoothScroller.stopped) || keepFlinging) {
                            this.scheduleRun();
                            ScrollListener listener = hostView.o0;
                            if (listener != null) {
                                listener.onScrolled(hostView, consumedX, consumedY);
                            }
                        } else {
                            if (hostView.getOverScrollMode() != 2) {
                                // Any remaining delta becomes edge velocity at the scroller's
                                // current speed. Each effect absorbs it only when its isFinished
                                // reports true.
                                int edgeSpeed = (int) scroller.getCurrVelocity();
                                int horizontalSpeed = 0;
                                if (remainingX < 0) {
                                    horizontalSpeed = -edgeSpeed;
                                } else if (remainingX > 0) {
                                    horizontalSpeed = edgeSpeed;
                                }
                                int verticalSpeed = 0;
                                if (remainingY < 0) {
                                    verticalSpeed = -edgeSpeed;
                                } else if (remainingY > 0) {
                                    verticalSpeed = edgeSpeed;
                                }
                                if (horizontalSpeed < 0) {
                                    hostView.y();
                                    if (hostView.R.isFinished()) {
                                        hostView.R.onAbsorb(-horizontalSpeed);
                                    }
                                } else if (horizontalSpeed > 0) {
                                    hostView.z();
                                    if (hostView.T.isFinished()) {
                                        hostView.T.onAbsorb(horizontalSpeed);
                                    }
                                }
                                if (verticalSpeed < 0) {
                                    hostView.A();
                                    if (hostView.S.isFinished()) {
                                        hostView.S.onAbsorb(-verticalSpeed);
                                    }
                                } else if (verticalSpeed > 0) {
                                    hostView.x();
                                    if (hostView.U.isFinished()) {
                                        hostView.U.onAbsorb(verticalSpeed);
                                    }
                                }
                                if (!(horizontalSpeed == 0 && verticalSpeed == 0)) {
                                    hostView.postInvalidateOnAnimation();
                                }
                            }
                            // When the static P0 flag is set, the position cache is emptied: every
                            // entry becomes -1 and size drops to 0.
                            if (RecyclerView.P0) {
                                PositionCache cache = hostView.p0;
                                int[] loc = (int[]) cache.positions;
                                if (loc != null) {
                                    Arrays.fill(loc, -1);
                                }
                                cache.size = 0;
                            }
                        }
                    }
                    SmoothScroller smoothScroller = hostView.w.e;
                    // A stopped smooth scroller gets onScrolled(0, 0) after every frame, whether
                    // or not the fling continues.
                    if (smoothScroller != null && smoothScroller.stopped) {
                        smoothScroller.onScrolled(0, 0);
                    }
                    this.inAnimation = false;
                    // A deferred request is posted straight to the host here, since scheduleRun
                    // would again see inAnimation. With no request, the scroll state returns to 0
                    // and l0(1) is called.
                    if (this.pendingRerun) {
                        hostView.removeCallbacks(this);
                        hostView.postOnAnimation(this);
                    } else {
                        hostView.setScrollState(0);
                        hostView.l0(1);
                    }
                }
                break;
            }
        }
    }

    public void startScroll(int dx, int dy, int duration, Interpolator interpolator) {
        RecyclerView hostView = (RecyclerView) this.host;
        int finalDuration = duration;
        // Integer.MIN_VALUE asks for a derived duration of 300 ms plus 300 ms per view-size of
        // travel on the dominant axis, capped at 2000. Example: dy 540, dx 0 and height 1080 give
        // (0.5 + 1) * 300 = 450 ms.
        if (finalDuration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            // Ties go to the vertical axis, since the horizontal one is chosen only when absDx is
            // strictly greater.
            int viewWidth = absDx > absDy ? 1 : 0;
            int distance = (viewWidth == 0 ? absDy : absDx);
            int maxDistance = (viewWidth != 0 ? hostView.getWidth() : hostView.getHeight());
            // With a zero width or height the float division gives Infinity, which casts to
            // Integer.MAX_VALUE and is capped at 2000. If the distance is also 0, the result is
            // NaN, which casts to 0.
            finalDuration = Math.min((int) (((float) distance / maxDistance + 1.0f) * 300.0f), 2000);
        }
        // A null interpolator means the default R0; the scroller is rebuilt only when this differs
        // from the current one.
        Interpolator useInterpolator = interpolator != null ? interpolator : RecyclerView.R0;
        if (this.interpolator != useInterpolator) {
            this.interpolator = useInterpolator;
            this.scroller = new OverScroller(hostView.getContext(), useInterpolator);
        }
        // The new scroll starts at the origin, so frame deltas are measured from 0.
        this.lastX = 0;
        this.lastY = 0;
        hostView.setScrollState(2);
        this.scroller.startScroll(0, 0, dx, dy, finalDuration);
        this.scheduleRun();
    }

    public final void scheduleRun() {
        switch (this.mode) {
            case Mode.ANIMATED_VIEW: {
                AnimatedView hostView = (AnimatedView) this.host;
                // During run, only pendingRerun is set, and the post happens when run ends.
                // Otherwise any queued post is removed first, so at most one is waiting.
                if (this.inAnimation) {
                    this.pendingRerun = true;
                } else {
                    hostView.removeCallbacks(this);
                    hostView.postOnAnimation(this);
                }
                break;
            }
            case Mode.RECYCLER_VIEW: {
                RecyclerView hostView = (RecyclerView) this.host;
                if (this.inAnimation) {
                    this.pendingRerun = true;
                } else {
                    hostView.removeCallbacks(this);
                    hostView.postOnAnimation(this);
                }
                break;
            }
        }
    }
}
