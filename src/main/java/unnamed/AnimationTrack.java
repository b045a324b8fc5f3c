package unnamed;

import android.os.Handler;

/** The target whose animations are tracked; notifier gets a message when one of them stops. */
public final class AnimationTrack {
    public final Handler notifier;
    public final Object target;

    public AnimationTrack(Handler notifier, Object target) {
        this.notifier = notifier;
        this.target = target;
    }
}
