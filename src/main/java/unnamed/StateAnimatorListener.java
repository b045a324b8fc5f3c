/*
 * Moves a PlaybackControlsAnimator through states as an animation runs: state 3 on start, then
 * state 1 at the end for mode 0 and state 2 for any other mode. At the end, if hideRequested was
 * set meanwhile, it posts the owner's onTimeoutShow through the PopupHost and clears the flag.
 * Modes 1 and default behave identically.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final PlaybackControlsAnimator owner;
    public final PopupHost handler;
    public final int mode;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                PlaybackControlsAnimator thisRef = this.owner;
                thisRef.setState(1);
                // Clearing after posting means one request posts at most once across later
                // animation ends.
                if (thisRef.hideRequested) {
                    handler.post(thisRef.onTimeoutShow);
                    thisRef.hideRequested = false;
                    break;
                }
                break;
            }
            case 1: {
                PlaybackControlsAnimator thisRef = this.owner;
                thisRef.setState(2);
                if (thisRef.hideRequested) {
                    handler.post(thisRef.onTimeoutShow);
                    thisRef.hideRequested = false;
                    break;
                }
                break;
            }
            default: {
                PlaybackControlsAnimator thisRef = this.owner;
                thisRef.setState(2);
                if (thisRef.hideRequested) {
                    handler.post(thisRef.onTimeoutShow);
                    thisRef.hideRequested = false;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Every mode enters state 3 when the animation starts.
        switch (this.mode) {
            case 0: {
                this.owner.setState(3);
                break;
            }
            case 1: {
                this.owner.setState(3);
                break;
            }
            default: {
                this.owner.setState(3);
                break;
            }
        }
    }

    public StateAnimatorListener(PlaybackControlsAnimator playbackControlsAnimator, PopupHost popupHost, int mode) {
        super();
        this.mode = mode;
        this.owner = playbackControlsAnimator;
        this.handler = popupHost;
    }
}
