/*
 * Drives one of three overlay buttons on a VideoOverlayPresenter, with mode picking the branch in
 * each method. Alpha, enabled state and the click action all read shared presenter state: the
 * playing flag, the auto-hide timer, the editing flag and the activity host. Every click, whatever
 * the mode, ends by calling handleScrubGesture(1) on the presenter.
 */
package unnamed;

import android.view.View;

/**
 * Serves three different buttons, chosen by mode. Modes 0 and 1 are enabled in opposite states of
 * playerHolder.playing, so only one of them is usable at a time.
 */
public final class ButtonAction extends ActionBase {
    public final int mode;
    public final VideoOverlayPresenter owner;

    public ButtonAction(VideoOverlayPresenter presenter, int mode) {
        this.mode = mode;
        this.owner = presenter;
    }

    @Override
    public float getAlpha() {
        // Only mode 2 changes alpha: fully opaque while the auto-hide timer runs, otherwise dimmed
        // to 0.35.
        switch (mode) {
            case 2:
                return this.owner.autoHideTimer.running ? 1.0f : 0.35f;
            default:
                return super.getAlpha();
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (mode) {
            case 0:
                VideoOverlayPresenter p = this.owner;
                return !p.playerHolder.playing;
            case 1:
                VideoOverlayPresenter p2 = this.owner;
                return p2.playerHolder.playing;
            // Any mode other than 0 or 1 lands here. XOR with true negates the flag, so the button
            // is enabled only when no overlay edit is in progress and the host is not busy.
            default: {
                VideoOverlayPresenter p3 = this.owner;
                return (p3.isEditingOverlay ^ true) && !p3.activityHost.isBusy();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoOverlayPresenter p = this.owner;
                // Modes 0 and 1 send event 11 or 12 with the same second argument 6 and the
                // current comparison index.
                p.timeline.sendEvent(11, 6, p.comparisonIndex);
                p.handleScrubGesture(1);
                return;
            }
            case 1: {
                VideoOverlayPresenter p2 = this.owner;
                p2.timeline.sendEvent(12, 6, p2.comparisonIndex);
                p2.handleScrubGesture(1);
                return;
            }
            default: {
                VideoOverlayPresenter p3 = this.owner;
                // The default branch opens a window of the presenter's windowType for the current
                // comparisonIndex instead of sending a timeline event.
                p3.activityHost.openWindow(p3.windowType, p3.comparisonIndex);
                p3.handleScrubGesture(1);
                return;
            }
        }
    }
}
