/*
 * Performs one deferred step on a PlaybackControlsAnimator, chosen by an integer action code. The
 * steps are toggling visibility, laying out minimal mode, moving buttons between the basic and
 * overflow bars, or starting one of its animators. It reads and writes that animator's views,
 * animators and flags directly, so it has to run on the thread that owns those views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;

import java.util.ArrayList;

/** Runs one layout or animation step of a {@link PlaybackControlsAnimator}, chosen by {@code action}. */
public final class ControlsUpdateTask implements Runnable {
    public final int action;
    public final PlaybackControlsAnimator controlView;

    public ControlsUpdateTask(PlaybackControlsAnimator controlView,  int action) {
      this.action = action;
      this.controlView = controlView;
    }

    @Override
    public void run() {
      // Codes: 0 toggles visibility, 1 applies minimal-mode layout, 2 reflows buttons into the
      // overflow bar, 3 starts the show animator, 4 starts the bottom-hide animator, 5 starts the
      // hide animator and schedules auto-hide, and any other value sets state 2.
      switch (action) {
        case 0:
          controlView.toggleVisibility();
          break;
        case 1:
            PlaybackControlsAnimator controlView1 = controlView;

            View progressView = controlView1.progressView;
            View minimalControls = controlView1.minimalControls;
            if (minimalControls != null) {
                // The minimal controls are shown only in minimal mode. INVISIBLE rather than GONE
                // keeps their layout space otherwise.
                minimalControls.setVisibility(controlView1.isMinimalMode ? View.VISIBLE :
                        View.INVISIBLE);
            }
            if (progressView != null) {
                int progressDefaultMargin = controlView1.rootView.getResources().getDimensionPixelSize(
                        R.dimen.exo_styled_progress_margin_bottom);
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                if (layoutParams != null) {
                    // In minimal mode the progress view sits flush with the bottom; otherwise it
                    // takes the bottom margin from the dimension resource.
                    layoutParams.bottomMargin = controlView1.isMinimalMode ? 0 :
                            progressDefaultMargin;
                    // Writing the params back is what requests a new layout with the changed
                    // margin.
                    progressView.setLayoutParams(layoutParams);
                }

                if (progressView instanceof AnimatedGaugeView) {
                    AnimatedGaugeView progressBarContainer = (AnimatedGaugeView) progressView;
                    Rect touchSlopBounds = progressBarContainer.bounds;
                    ValueAnimator animator = progressBarContainer.animator;
                    // Minimal mode hides the gauge at value 0. Otherwise state 1 shows it at 0,
                    // state 3 leaves it and any running animation alone, and every other state
                    // shows it at 1. Each branch cancels a started animator before setting the
                    // value, and redraws only the gauge's bounds rectangle.
                    if (controlView1.isMinimalMode) {
                        // The running animator is cancelled first so it cannot overwrite the value
                        // set directly below.
                        if (animator.isStarted()) {
                            animator.cancel();
                        }
                        progressBarContainer.hidden = true;
                        progressBarContainer.currentValue = 0.0F;
                        progressBarContainer.invalidate(touchSlopBounds);
                    } else {
                        switch (controlView1.state) {
                            case 1:
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                progressBarContainer.hidden = false;
                                progressBarContainer.currentValue = 0.0F;
                                progressBarContainer.invalidate(touchSlopBounds);
                                break;
                            case 3:
                                break;
                            default:
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                progressBarContainer.hidden = false;
                                progressBarContainer.currentValue = 1.0F;
                                progressBarContainer.invalidate(touchSlopBounds);
                        }
                    }
                }
            }

            ArrayList visibleViews = controlView1.visibleViews;
            int size = visibleViews.size();
            // In minimal mode only views that isTransportButton accepts become invisible; every
            // other listed view, and every view outside minimal mode, is made visible.
            for (int i = 0; i < size; i++) {
                View view = (View) visibleViews.get(i);
                view.setVisibility(controlView1.isMinimalMode && PlaybackControlsAnimator.isTransportButton(view)
                        ? View.INVISIBLE : View.VISIBLE);
            }
            break;
        case 2:
          {
            ValueAnimator overflowHideAnimator = controlView.progressHideAnimator;
            View overflowShowButton = controlView.overflowShow;
            View rootView = controlView.rootView;
            ViewGroup extraControls = controlView.extraControls;
            ViewGroup basicControls = controlView.basicControls;
            if (basicControls != null && extraControls != null) {
              // The usable width is the root's width minus its left and right padding.
              int availableWidth = rootView.getWidth() - rootView.getPaddingLeft() - rootView.getPaddingRight();
              // move all extra buttons back into the basic bar before measuring
              while (extraControls.getChildCount() > 1) {
                // The second-to-last child is taken each time and inserted at the front of the
                // basic bar, so the original order is restored. For example, extra [a, b, X] gives
                // basic [a, b, ...], and X stays behind in the extra bar.
                int index = extraControls.getChildCount() - 2;
                View child = extraControls.getChildAt(index);
                extraControls.removeViewAt(index);
                basicControls.addView(child, 0);
              }
              if (overflowShowButton != null) {
                // The overflow button starts hidden and is shown below only if the buttons do not
                // fit.
                overflowShowButton.setVisibility(View.GONE);
              }
              // The measured width is the time view plus every basic child except the last one,
              // each including its margins.
              int usedWidth = PlaybackControlsAnimator.getViewWidthWithMargins(controlView.timeView);
              int lastIndex = basicControls.getChildCount() - 1;
              for (int i = 0; i < lastIndex; i++) {
                usedWidth += PlaybackControlsAnimator.getViewWidthWithMargins(basicControls.getChildAt(i));
              }
              // If the buttons overflow, the overflow button's width is added and children are
              // then taken from the front until the rest fit. Example: available 300, used 380
              // with the button, children 50 and 40: removing 50 gives 330, removing 40 gives 290
              // ≤ 300, so two children move. If nothing suffices, all of the first lastIndex
              // children move.
              if (usedWidth > availableWidth) {
                if (overflowShowButton != null) {
                  overflowShowButton.setVisibility(View.VISIBLE);
                  usedWidth += PlaybackControlsAnimator.getViewWidthWithMargins(overflowShowButton);
                }
                ArrayList<View> moved = new ArrayList<>();
                for (int i = 0; i < lastIndex; i++) {
                  View child = basicControls.getChildAt(i);
                  usedWidth -= PlaybackControlsAnimator.getViewWidthWithMargins(child);
                  moved.add(child);
                  if (usedWidth <= availableWidth) {
                    break;
                  }
                }
                if (!moved.isEmpty()) {
                  // The moved children are a prefix of the basic bar, so one removeViews call from
                  // index 0 detaches them all.
                  basicControls.removeViews(0, moved.size());
                  for (int i = 0; i < moved.size(); i++) {
                    // Each view goes just before the extra bar's last child, which keeps the moved
                    // views in order and leaves that child last.
                    int index = extraControls.getChildCount() - 1;
                    extraControls.addView(moved.get(i), index);
                  }
                }
                // Leaving the switch here skips the overflow-panel closing below; it runs only
                // when everything fits.
                break;
              }
              View overflowPanel = controlView.extraControlsScroll;
              // When everything fits, an open overflow panel is closed. The show animator is
              // cancelled first so the two do not run together, and nothing happens if the panel
              // is already hiding.
              if (overflowPanel != null && overflowPanel.getVisibility() == View.VISIBLE
                      && !overflowHideAnimator.isStarted()) {
                controlView.progressShowAnimator.cancel();
                overflowHideAnimator.start();
              }
            }
            break;
          }
        case 3:
          controlView.showAnimator.start();
          break;
        case 4:
          controlView.hideBottomAnimator.start();
          break;
        case 5:
          controlView.hideAnimator.start();
          // The auto-hide runnable is posted 2000 ms after the hide animation starts.
          controlView.postWithDelay(controlView.autoHideRunnable, 2000L);
          break;
        default:
          controlView.setState(2);
          break;
      }

    }
  }
