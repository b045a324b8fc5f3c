package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Click listener whose kind picks the job: 0 runs an action, 3 reports a marker click, 10 opens
 * or closes the playback overflow, and 2, 4, 11 and 12 close the activity (a cancel button).
 */
public final class ActivityClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ActionBase) target).onClick(view);
                return;
            case 3: {
                MapMarkerView marker = (MapMarkerView) target;
                ResultCallback3 listener = marker.clickListener;
                if (listener != null) {
                    listener.onResult2(marker, marker.payload);
                }
                return;
            }
            case 10: {
                PlaybackControlsAnimator animator = (PlaybackControlsAnimator) target;
                animator.resetHideTimeout();
                if (view == animator.overflowShow) {
                    animator.progressShowAnimator.start();
                } else {
                    animator.progressHideAnimator.start();
                }
                return;
            }
            default:
                ((Activity) target).finish();
        }
    }
}
