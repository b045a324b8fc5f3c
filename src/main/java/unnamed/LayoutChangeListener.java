/*
 * Layout-change listener shared by many hosts, where kind selects how target is cast and what
 * happens. Most kinds pass the host's recyclerView to FeatureRegistry.refreshLayout. Kind 1 posts
 * a carousel task on a size change, kind 6 repositions a showing popup, and kind 7 decides whether
 * the playback controls switch to minimal mode. Any unknown kind takes the default path, which
 * casts like kind 12.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.valrinia.app.ui.export.ExportQueueActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    /**
     * kind must match the type of target, or the cast in onLayoutChange throws ClassCastException.
     */
    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                FeatureRegistry.refreshLayout(((ListenerHost) target).recyclerView);
                break;
            case 1:
                CarouselLayoutManager layout = (CarouselLayoutManager) target;
                // Only a size change counts; a pure move with the same width and height posts
                // nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posting defers the carousel work until after the current layout pass.
                    view.post(new MultiTaskRunnable(layout, 10));
                    break;
                }
                break;
            case 2:
                FeatureRegistry.refreshLayout(((ExportQueueActivity) target).recyclerView);
                break;
            case 3:
                FeatureRegistry.refreshLayout(((GaugeEditorFragment) target).recyclerView);
                break;
            case 4:
                FeatureRegistry.refreshLayout(((LayoutEditorFragment) target).recyclerView);
                break;
            case 5:
                FeatureRegistry.refreshLayout(((ScreenHostC) target).recyclerView);
                break;
            case 6:
                PopupHost popupHost = (PopupHost) target;
                int gap = popupHost.margin;
                PopupWindow popupWindow = popupHost.popupWindow;
                // Runs only for a size change while the popup is showing. Example: host width 400,
                // popup width 100 and gap 8 give x = 292 and y = −(popup height + 8); the −1
                // arguments keep the popup's current size.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) &&
                        popupWindow.isShowing()) {
                    popupHost.reposition();
                    popupWindow.update(view, popupHost.getWidth() - popupWindow.getWidth() - gap,
                            -popupWindow.getHeight() - gap, -1, -1);
                }
                break;
            case 7:
                PlaybackControlsAnimator controls = (PlaybackControlsAnimator) target;
                View rootView = controls.rootView;
                // Available space is the root size minus its padding.
                int maxAvailableWidth = rootView.getWidth() - rootView.getPaddingLeft() - rootView.getPaddingRight();
                int maxAvailableHeight = rootView.getHeight() - rootView.getPaddingBottom() - rootView.getPaddingTop();
                View centerControls = controls.centerControls;
                int requiredCenterWidth = PlaybackControlsAnimator.getViewWidthWithMargins(centerControls)
                        - (centerControls == null ? 0 : (centerControls.getPaddingLeft() + centerControls.getPaddingRight()));
                // Height plus vertical margins (margins counted only for MarginLayoutParams) minus
                // vertical padding; a null view counts as 0.
                int requiredCenterHeight = (centerControls == null)
                        ? 0
                        : centerControls.getHeight()
                        + (!(centerControls.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                        ? 0
                        : ((ViewGroup.MarginLayoutParams) centerControls.getLayoutParams()).topMargin
                        + ((ViewGroup.MarginLayoutParams) centerControls.getLayoutParams()).bottomMargin)
                        - (centerControls == null ? 0 : centerControls.getPaddingTop() + centerControls.getPaddingBottom());
                // The required width is at least the time view and overflow button together.
                int totalWidth = PlaybackControlsAnimator.getViewWidthWithMargins(controls.timeView)
                        + PlaybackControlsAnimator.getViewWidthWithMargins(controls.overflowShow);

                requiredCenterWidth = Math.max(requiredCenterWidth, totalWidth);
                View bottomBar = controls.bottomBar;
                int bottomBarHeight = (bottomBar == null)
                        ? 0
                        : bottomBar.getHeight()
                        + (!(bottomBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                        ? 0
                        : ((ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams()).topMargin
                        + ((ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams()).bottomMargin);

                // Switch to the minimal layout when the centre controls and two bottom bars no longer fit
                boolean shouldMinimize = (maxAvailableWidth <= requiredCenterWidth ||
                        maxAvailableHeight <= (bottomBarHeight * 2) + requiredCenterHeight);
                // Task 1 is posted only when the mode flips, so repeated layouts do not post it
                // again.
                if (controls.isMinimalMode != shouldMinimize) {
                    controls.isMinimalMode = shouldMinimize;
                    view.post(new ControlsUpdateTask(controls, 1));
                }
                // A width change outside minimal mode posts task 2; height changes alone do not.
                boolean layoutChanged = right - left != oldRight - oldLeft;
                if (!controls.isMinimalMode && layoutChanged) {
                    view.post(new ControlsUpdateTask(controls, 2));
                }
                break;
            case 8:
                FeatureRegistry.refreshLayout(((ViewHostA) target).recyclerView);
                break;
            case 9:
                FeatureRegistry.refreshLayout(((SessionListFragment) target).recyclerView);
                break;
            case 10:
                FeatureRegistry.refreshLayout(((ViewHostC) target).recyclerView);
                break;
            case 11:
                FeatureRegistry.refreshLayout(((TrackListFragment2) target).recyclerView);
                break;
            case 12:
            // Kind 12 and any unlisted kind share this cast.
            default:
                FeatureRegistry.refreshLayout(((ViewHostE) target).recyclerView);
                break;
        }
    }
}
